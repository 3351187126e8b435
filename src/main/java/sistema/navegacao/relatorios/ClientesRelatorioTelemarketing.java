/*
 * Holds one row of the telemarketing report as plain properties filled through setters, and orders
 * rows by mailing and then by client name so that a list of rows can be sorted before the report
 * is filled. A null mailing or client name compares as an empty string, so rows that lack one sort
 * first instead of throwing.
 */
package sistema.navegacao.relatorios;

import java.util.Date;

/**
 * One row of the telemarketing activity report. Rows sort by mailing, then by client name.
 */
public class ClientesRelatorioTelemarketing implements Comparable<ClientesRelatorioTelemarketing> {

	private String mailing;
	private String cliente;
	private String cidade;
	private String usuario;
	private String agendado;
	private String consultor;
	private String visitarealizada;
	private String venda;
	/**
	 * The only column that is not text: the date of the last contact, kept as the setter received
	 * it.
	 */
	private Date ultimocontato;

	@Override
	public int compareTo(ClientesRelatorioTelemarketing outro) {
		// Mailing decides alone when the two differ; for example mailings "A" and "B" order A
		// first whatever the client names are.
		int ordem = texto(mailing).compareTo(texto(outro.mailing));
		return ordem != 0 ? ordem : texto(cliente).compareTo(texto(outro.cliente));
	}

	/**
	 * Turns null into the empty string so compareTo never dereferences null; String comparison is
	 * by char value and case-sensitive, so "b" sorts after "Z".
	 */
	private static String texto(String valor) {
		return valor == null ? "" : valor;
	}

	public String getMailing() {
		return mailing;
	}

	public void setMailing(String mailing) {
		this.mailing = mailing;
	}

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getAgendado() {
		return agendado;
	}

	public void setAgendado(String agendado) {
		this.agendado = agendado;
	}

	public String getConsultor() {
		return consultor;
	}

	public void setConsultor(String consultor) {
		this.consultor = consultor;
	}

	public String getVisitarealizada() {
		return visitarealizada;
	}

	public void setVisitarealizada(String visitarealizada) {
		this.visitarealizada = visitarealizada;
	}

	public String getVenda() {
		return venda;
	}

	public void setVenda(String venda) {
		this.venda = venda;
	}

	public Date getUltimocontato() {
		return ultimocontato;
	}

	public void setUltimocontato(Date ultimocontato) {
		this.ultimocontato = ultimocontato;
	}
}
