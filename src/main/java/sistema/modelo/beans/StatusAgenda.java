/*
 * JPA entity for a scheduling status in table statusagenda: a name and an active flag, sorted by
 * name ignoring case.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "statusagenda")
public class StatusAgenda implements Serializable, Comparable<StatusAgenda> {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	private String nome;

	/**
	 * StatusAgendaDao.getStatusAtivos returns only rows with this set; inactive rows stay stored.
	 */
	private boolean ativo;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public boolean isAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	/**
	 * Compares by nome, ignoring case. A null nome throws NullPointerException.
	 */
	public int compareTo(StatusAgenda outro) {
		return getNome().compareToIgnoreCase(outro.getNome());
	}
}
