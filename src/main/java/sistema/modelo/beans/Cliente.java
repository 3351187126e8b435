/*
 * JPA entity for a customer company: identity columns, a vendedor, a cancellation reason, an owned
 * ComplementoCliente with extra data, its Socio list and the Linha records pointing at it. Saving
 * or deleting a Cliente carries its complement and sócios along through cascades, while lines are
 * only read through the inverse mapping. getSocioRepresentanteLegal picks the sócio to treat as
 * legal representative.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "cliente")
public class Cliente implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	private String cnpj;

	private String razao;

	private String fantasia;

	private String tipo;

	private String cidade;

	/**
	 * Free-text status; no set of allowed values is enforced here.
	 */
	private String situacaoCliente;

	@Temporal(TemporalType.DATE)
	private Date dataProximoContato;

	/**
	 * Stored number kept as its own column; nothing here derives it from the linhas list.
	 */
	private Integer linhasAtivas;

	@ManyToOne
	@JoinColumn(name = "vendedor")
	private Usuario vendedor;

	@ManyToOne
	@JoinColumn(name = "motivocancelamento")
	private MotivoCancelamento motivoCancelamento;

	/**
	 * cascade ALL makes persist, merge and remove of the Cliente apply to the complement too; the
	 * field starts as a new empty complement, so a fresh Cliente has one unless
	 * setComplementoCliente(null) is called.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "complementocliente")
	private ComplementoCliente complementoCliente = new ComplementoCliente();

	/**
	 * Socio.cliente owns the foreign key, so each sócio must point back to this Cliente; with
	 * orphanRemoval, taking a sócio out of this list deletes its row on flush.
	 */
	@OneToMany(mappedBy = "cliente", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<Socio> socios = new ArrayList<Socio>();

	/**
	 * Inverse, non-cascaded side of Linha.cliente: Linha rows are saved on their own and this list
	 * only reflects them.
	 */
	@OneToMany(mappedBy = "cliente")
	private List<Linha> linhas = new ArrayList<Linha>();

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getRazao() {
		return razao;
	}

	public void setRazao(String razao) {
		this.razao = razao;
	}

	public String getFantasia() {
		return fantasia;
	}

	public void setFantasia(String fantasia) {
		this.fantasia = fantasia;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getSituacaoCliente() {
		return situacaoCliente;
	}

	public void setSituacaoCliente(String situacaoCliente) {
		this.situacaoCliente = situacaoCliente;
	}

	public Date getDataProximoContato() {
		return dataProximoContato;
	}

	public void setDataProximoContato(Date dataProximoContato) {
		this.dataProximoContato = dataProximoContato;
	}

	public Integer getLinhasAtivas() {
		return linhasAtivas;
	}

	public void setLinhasAtivas(Integer linhasAtivas) {
		this.linhasAtivas = linhasAtivas;
	}

	public Usuario getVendedor() {
		return vendedor;
	}

	public void setVendedor(Usuario vendedor) {
		this.vendedor = vendedor;
	}

	public MotivoCancelamento getMotivoCancelamento() {
		return motivoCancelamento;
	}

	public void setMotivoCancelamento(MotivoCancelamento motivoCancelamento) {
		this.motivoCancelamento = motivoCancelamento;
	}

	public ComplementoCliente getComplementoCliente() {
		return complementoCliente;
	}

	public void setComplementoCliente(ComplementoCliente complementoCliente) {
		this.complementoCliente = complementoCliente;
	}

	public List<Socio> getSocios() {
		return socios;
	}

	public void setSocios(List<Socio> socios) {
		this.socios = socios;
	}

	public List<Linha> getLinhas() {
		return linhas;
	}

	public void setLinhas(List<Linha> linhas) {
		this.linhas = linhas;
	}

	/** O sócio marcado como representante legal; sem ele, o primeiro sócio; sem sócios, null. */
	public Socio getSocioRepresentanteLegal() {
		// First sócio flagged as legal representative wins: with three sócios where only the
		// second is flagged, the second is returned.
		for (Socio socio : socios)
			if (socio.isRepresentanteLegal())
				return socio;
		// No flag set: falls back to the first in list order; an empty list gives null, and a null
		// list throws NullPointerException.
		return socios.isEmpty() ? null : socios.get(0);
	}
}
