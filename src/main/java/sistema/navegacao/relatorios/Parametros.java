/*
 * Carries the report filters from ReportManager.executarRelatorio to a report's executarRelatorio;
 * every field is set once by the constructor and there are no setters.
 */
package sistema.navegacao.relatorios;

import java.util.Date;

import sistema.modelo.beans.Item;
import sistema.modelo.beans.Usuario;

/**
 * The filters chosen on the report screen; a field left empty is null.
 */
public class Parametros {

	private Item item;
	/**
	 * Passed exactly as typed on the screen, so when nothing was chosen ReportManager hands over
	 * "" here, not null.
	 */
	private String ativoInativo;
	private Usuario vendedor;
	private String tipoCliente;
	private Date dataInicial;
	private Date dataFinal;
	/**
	 * Unlike the other text filters, a mailing left unchosen arrives as null, because
	 * ReportManager turns "" into null before building this object.
	 */
	private String origem;
	private Usuario operador;

	public Parametros(Item item, String ativoInativo, Usuario vendedor, String tipoCliente, Date dataInicial, Date dataFinal, String origem, Usuario operador) {
		this.item = item;
		this.ativoInativo = ativoInativo;
		this.vendedor = vendedor;
		this.tipoCliente = tipoCliente;
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
		this.origem = origem;
		this.operador = operador;
	}

	public Item getItem() {
		return item;
	}

	public String getAtivoInativo() {
		return ativoInativo;
	}

	public Usuario getVendedor() {
		return vendedor;
	}

	public String getTipoCliente() {
		return tipoCliente;
	}

	public Date getDataInicial() {
		return dataInicial;
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	/** The mailing (ClienteProspecto.origem). */
	public String getOrigem() {
		return origem;
	}

	public Usuario getOperador() {
		return operador;
	}
}
