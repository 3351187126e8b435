/*
 * JPA entity for one line of a Cliente, with its number, account number, locality, activation and
 * validity dates, blocking situation, cancellation reason and the vendedor responsible.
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
@Table(name = "linha")
public class Linha implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	/**
	 * Owning side of Cliente.linhas: this join column is what stores the link, so setting only the
	 * Cliente's list does not attach the line.
	 */
	@ManyToOne
	@JoinColumn(name = "cliente")
	private Cliente cliente;

	/**
	 * Separate from Cliente.vendedor, so a line can name a different Usuario than its client.
	 */
	@ManyToOne
	@JoinColumn(name = "vendedor")
	private Usuario vendedor;

	/**
	 * Line and account numbers are strings, which keeps leading zeros and typed formatting.
	 */
	private String numeroLinha;

	private String numeroConta;

	private String localidade;

	/**
	 * Both dates are DATE-only, so only the day is stored.
	 */
	@Temporal(TemporalType.DATE)
	private Date dataHabilitacao;

	@Temporal(TemporalType.DATE)
	private Date dataVigencia;

	/**
	 * Free-text blocking situation; no allowed values are enforced here.
	 */
	private String situacaoBloqueio;

	/**
	 * Same MotivoCancelamento type as Cliente.motivoCancelamento, but a separate join column, so a
	 * line and its client can hold different reasons.
	 */
	@ManyToOne
	@JoinColumn(name = "motivocancelamento")
	private MotivoCancelamento motivoCancelamento;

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

	public Usuario getVendedor() {
		return vendedor;
	}

	public void setVendedor(Usuario vendedor) {
		this.vendedor = vendedor;
	}

	public String getNumeroLinha() {
		return numeroLinha;
	}

	public void setNumeroLinha(String numeroLinha) {
		this.numeroLinha = numeroLinha;
	}

	public String getNumeroConta() {
		return numeroConta;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public String getLocalidade() {
		return localidade;
	}

	public void setLocalidade(String localidade) {
		this.localidade = localidade;
	}

	public Date getDataHabilitacao() {
		return dataHabilitacao;
	}

	public void setDataHabilitacao(Date dataHabilitacao) {
		this.dataHabilitacao = dataHabilitacao;
	}

	public Date getDataVigencia() {
		return dataVigencia;
	}

	public void setDataVigencia(Date dataVigencia) {
		this.dataVigencia = dataVigencia;
	}

	public String getSituacaoBloqueio() {
		return situacaoBloqueio;
	}

	public void setSituacaoBloqueio(String situacaoBloqueio) {
		this.situacaoBloqueio = situacaoBloqueio;
	}

	public MotivoCancelamento getMotivoCancelamento() {
		return motivoCancelamento;
	}

	public void setMotivoCancelamento(MotivoCancelamento motivoCancelamento) {
		this.motivoCancelamento = motivoCancelamento;
	}
}
