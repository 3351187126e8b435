/*
 * JPA entity for a scheduled sales visit to a Cliente by a vendedor Usuario, with its status, sale
 * probability, an optional link back to the AgendaProspecto it came from, and its own copy of
 * name, address and contact columns. Visits sort by compareTo: next-contact date, then hour, then
 * name, so sorted lists read as a call schedule. Apart from compareTo, the class only stores
 * values.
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
@Table(name = "agendavisita")
public class AgendaVisita implements Serializable, Comparable<AgendaVisita> {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	@ManyToOne
	@JoinColumn(name = "cliente")
	private Cliente cliente;

	@ManyToOne
	@JoinColumn(name = "vendedor")
	private Usuario vendedor;

	@ManyToOne
	@JoinColumn(name = "statusagenda")
	private StatusAgenda statusAgenda;

	@ManyToOne
	@JoinColumn(name = "probabilidadevenda")
	private ProbabilidadeVenda probabilidadeVenda;

	/**
	 * Join column agendaprospecto; JPA's default optional many-to-one leaves it null for visits
	 * not tied to a prospect schedule.
	 */
	@ManyToOne
	@JoinColumn(name = "agendaprospecto")
	private AgendaProspecto agendaProspecto;

	/**
	 * Both dates are DATE-only; the time of the next contact lives in horaProximoContato as text.
	 */
	@Temporal(TemporalType.DATE)
	private Date dataAgendamento;

	@Temporal(TemporalType.DATE)
	private Date dataProximoContato;

	private String horaProximoContato;

	/**
	 * Name, CNPJ, address, phones, e-mail and contact are columns of this table, distinct from the
	 * Cliente row, so editing one does not change the other here.
	 */
	private String nome;

	private String cnpj;

	private String endereco;

	private String numero;

	private String bairro;

	private String cep;

	private String cidade;

	private String uf;

	private String fone;

	private String celular;

	private String email;

	private String contato;

	/**
	 * Stored as "text" so the history is not held to the default column length.
	 */
	@Column(columnDefinition = "text")
	private String historico;

	private String origem;

	/**
	 * Boolean wrappers, so null (not yet informed) is distinct from false.
	 */
	private Boolean sucessoNegociacao;

	private Boolean visitaRealizada;

	/**
	 * Nullable Integer columns; null is distinct from zero.
	 */
	private Integer altas;

	private Integer pen;

	private Integer ptt;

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

	public StatusAgenda getStatusAgenda() {
		return statusAgenda;
	}

	public void setStatusAgenda(StatusAgenda statusAgenda) {
		this.statusAgenda = statusAgenda;
	}

	public ProbabilidadeVenda getProbabilidadeVenda() {
		return probabilidadeVenda;
	}

	public void setProbabilidadeVenda(ProbabilidadeVenda probabilidadeVenda) {
		this.probabilidadeVenda = probabilidadeVenda;
	}

	public AgendaProspecto getAgendaProspecto() {
		return agendaProspecto;
	}

	public void setAgendaProspecto(AgendaProspecto agendaProspecto) {
		this.agendaProspecto = agendaProspecto;
	}

	public Date getDataAgendamento() {
		return dataAgendamento;
	}

	public void setDataAgendamento(Date dataAgendamento) {
		this.dataAgendamento = dataAgendamento;
	}

	public Date getDataProximoContato() {
		return dataProximoContato;
	}

	public void setDataProximoContato(Date dataProximoContato) {
		this.dataProximoContato = dataProximoContato;
	}

	public String getHoraProximoContato() {
		return horaProximoContato;
	}

	public void setHoraProximoContato(String horaProximoContato) {
		this.horaProximoContato = horaProximoContato;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getFone() {
		return fone;
	}

	public void setFone(String fone) {
		this.fone = fone;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContato() {
		return contato;
	}

	public void setContato(String contato) {
		this.contato = contato;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public Boolean getSucessoNegociacao() {
		return sucessoNegociacao;
	}

	public void setSucessoNegociacao(Boolean sucessoNegociacao) {
		this.sucessoNegociacao = sucessoNegociacao;
	}

	public Boolean getVisitaRealizada() {
		return visitaRealizada;
	}

	public void setVisitaRealizada(Boolean visitaRealizada) {
		this.visitaRealizada = visitaRealizada;
	}

	public Integer getAltas() {
		return altas;
	}

	public void setAltas(Integer altas) {
		this.altas = altas;
	}

	public Integer getPen() {
		return pen;
	}

	public void setPen(Integer pen) {
		this.pen = pen;
	}

	public Integer getPtt() {
		return ptt;
	}

	public void setPtt(Integer ptt) {
		this.ptt = ptt;
	}

	/** Pela data do próximo contato, depois a hora e o nome. */
	public int compareTo(AgendaVisita outra) {
		// dataProximoContato must be non-null on both visits, or this throws NullPointerException.
		int comparacao = dataProximoContato.compareTo(outra.dataProximoContato);
		if (comparacao == 0)
			comparacao = String.valueOf(horaProximoContato).compareTo(String.valueOf(outra.horaProximoContato));
		// Final tie-break is the name, ignoring case, so "ana" and "Ana" compare equal; a null
		// name is compared as the word "null".
		return comparacao != 0 ? comparacao : String.valueOf(nome).compareToIgnoreCase(String.valueOf(outra.nome));
	}
}
