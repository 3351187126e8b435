/*
 * JPA entity for a Seguimento option in table seguimento: a code and a name, with its natural
 * order taken from the name and ignoring case.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "seguimento")
public class Seguimento implements Serializable, Comparable<Seguimento> {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	private String nome;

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

	/**
	 * "abc" and "ABC" compare as equal (0), so a stable sort keeps both in their input order. A
	 * null nome throws NullPointerException.
	 */
	public int compareTo(Seguimento outro) {
		return getNome().compareToIgnoreCase(outro.getNome());
	}
}
