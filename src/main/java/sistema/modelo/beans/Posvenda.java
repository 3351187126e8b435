/*
 * JPA entity for one after-sale record of a client, in table posvenda: the client, the user linked
 * to it, the day, the time, the contact person, the phone and what was said. PosVendaDao lists a
 * client's records by data and then by horario.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "posvenda")
public class Posvenda implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	/**
	 * Each record belongs to one client through the cliente column, and PosVendaDao filters on it.
	 */
	@ManyToOne
	@JoinColumn(name = "cliente")
	private Cliente cliente;

	/**
	 * The user linked to the record, stored in the usuario column.
	 */
	@ManyToOne
	@JoinColumn(name = "usuario")
	private Usuario usuario;

	@Temporal(TemporalType.DATE)
	private Date data;

	/**
	 * Free text rather than a time type, so ordering goes by characters: "9:30" sorts after
	 * "10:00" unless hours are written with two digits.
	 */
	private String horario;

	private String contato;

	private String fone;

	/**
	 * A text column, so the description has no varchar limit.
	 */
	@Column(columnDefinition = "text")
	private String descricao;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public String getHorario() {
		return horario;
	}

	public void setHorario(String horario) {
		this.horario = horario;
	}

	public String getContato() {
		return contato;
	}

	public void setContato(String contato) {
		this.contato = contato;
	}

	public String getFone() {
		return fone;
	}

	public void setFone(String fone) {
		this.fone = fone;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
