/*
 * JPA entity recording a stored file: its display name, its path, the upload timestamp, and the
 * Cliente and Pedido it is attached to.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import java.util.Date;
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
@Table(name = "arquivo")
public class Arquivo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	private String nome;

	/**
	 * Path as a plain string; this entity does not read or check the file itself.
	 */
	private String caminho;

	/**
	 * Both cliente and pedido use JPA's default optional many-to-one, so either join column may be
	 * null.
	 */
	@ManyToOne
	@JoinColumn(name = "cliente")
	private Cliente cliente;

	/**
	 * TIMESTAMP keeps the time of sending, unlike the DATE-only fields of the other entities.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataEnvio;

	@ManyToOne
	@JoinColumn(name = "pedido")
	private Pedido pedido;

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

	public String getCaminho() {
		return caminho;
	}

	public void setCaminho(String caminho) {
		this.caminho = caminho;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public Date getDataEnvio() {
		return dataEnvio;
	}

	public void setDataEnvio(Date dataEnvio) {
		this.dataEnvio = dataEnvio;
	}

	public Pedido getPedido() {
		return pedido;
	}

	public void setPedido(Pedido pedido) {
		this.pedido = pedido;
	}
}
