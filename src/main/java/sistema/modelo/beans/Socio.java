/*
 * JPA entity for one partner of a client, in table socio. It holds nome, rg, cpf, a share
 * percentage and a representanteLegal flag, and links to its Cliente.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "socio")
public class Socio implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	private String nome;

	private String rg;

	private String cpf;

	/**
	 * Nullable. ClienteDao.verificarPercentualSocios counts null as 0 and rejects a client whose
	 * partners' percentages add up to more than 100.
	 */
	private Double percentual;

	private boolean representanteLegal;

	/**
	 * Many partners point to one client through the cliente column, and ClienteDao reads them
	 * through Cliente.getSocios.
	 */
	@ManyToOne
	@JoinColumn(name = "cliente")
	private Cliente cliente;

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

	public String getRg() {
		return rg;
	}

	public void setRg(String rg) {
		this.rg = rg;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public Double getPercentual() {
		return percentual;
	}

	public void setPercentual(Double percentual) {
		this.percentual = percentual;
	}

	public boolean isRepresentanteLegal() {
		return representanteLegal;
	}

	public void setRepresentanteLegal(boolean representanteLegal) {
		this.representanteLegal = representanteLegal;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}
}
