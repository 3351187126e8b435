/*
 * Backs the report screen: prepararRelatorio instantiates the report class named in the request,
 * resets every filter, lets the report's configure call the setMostrar and setRequerido methods
 * below to fill campos, and then loads only the option lists that the report shows.
 * executarRelatorio later checks the required filters against campos, packs them into Parametros,
 * opens the template and the logo from the web resources, and hands the filled JasperPrint to
 * FacesUteis for export. campos is the state shared by the two: prepararRelatorio must run first,
 * and relatorio stays null until it does.
 */
package sistema.navegacao.relatorios;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import net.sf.jasperreports.engine.JasperPrint;

import sistema.componentes.SelectOneMenu;
import sistema.modelo.beans.AppException;
import sistema.modelo.beans.Item;
import sistema.modelo.beans.Usuario;
import sistema.modelo.dao.ItemDao;
import sistema.modelo.dao.UsuarioDao;
import sistema.persistencia.HibernateUtil;
import sistema.uteis.FacesUteis;

/**
 * The report screen. prepararRelatorio starts the report named by the request parameter
 * "relatorio" (a class of this package); its configure() marks in campos which fields the page
 * shows (mostrarX) and which executarRelatorio requires (xRequerido, xRequerida).
 */
public class ReportManager implements Serializable {

	private static final long serialVersionUID = 1L;

	private Relatorio relatorio;
	/**
	 * Flags set by configure; a key that was never put reads as false through campo.
	 */
	private Map<String, Boolean> campos = new HashMap<String, Boolean>();
	private SelectOneMenu<Item> selectItem = new SelectOneMenu<Item>();
	private SelectOneMenu<Usuario> selectVendedor = new SelectOneMenu<Usuario>();
	private SelectOneMenu<Usuario> selectOperador = new SelectOneMenu<Usuario>();
	private List<SelectItem> mailings = new ArrayList<SelectItem>();
	private String ativoInativo;
	private String tipoCliente;
	private String mailing;
	private Date dataInicial;
	private Date dataFinal;
	/**
	 * Export format handed to FacesUteis.executarRelatorio; reset to "PDF" each time a report is
	 * prepared.
	 */
	private String formato;

	@SuppressWarnings("unchecked")
	public String prepararRelatorio() {
		try {
			String nome = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("relatorio");
			// The class must be in this package, implement Relatorio and have a no-argument
			// constructor; a missing or unknown name ends in the catch below as a fatal message,
			// with a null outcome that keeps the current page.
			relatorio = (Relatorio) Class.forName("sistema.navegacao.relatorios." + nome).getDeclaredConstructor().newInstance();
			// Clears the previous report's flags and values so that fields from an earlier report
			// neither show nor stay required.
			campos.clear();
			selectItem = new SelectOneMenu<Item>();
			selectVendedor = new SelectOneMenu<Usuario>();
			selectOperador = new SelectOneMenu<Usuario>();
			mailings = new ArrayList<SelectItem>();
			// Text filters start as "" rather than null, which is what exigir counts as empty and
			// what the blank mailing option submits.
			ativoInativo = tipoCliente = mailing = "";
			dataInicial = dataFinal = null;
			formato = "PDF";
			// configure must run after the reset and before the lists load, because the lists
			// below are chosen by the flags it sets.
			relatorio.configure(this);
			if (campo("mostrarItem"))
				selectItem = new SelectOneMenu<Item>(new ItemDao().pesquisarTodos("nome"));
			if (campo("mostrarVendedor"))
				selectVendedor = new SelectOneMenu<Usuario>(new UsuarioDao().getFamiliaAtivaDeVendedorDoUsuario(FacesUteis.getUsuarioLogado()));
			if (campo("mostrarOperador"))
				selectOperador = new SelectOneMenu<Usuario>(new UsuarioDao().getFamiliaAtivaDeTelemarketingDoUsuario(FacesUteis.getUsuarioLogado()));
			if (campo("mostrarMailing")) {
				// A blank first option lets the user leave the mailing unset; executarRelatorio
				// turns that "" into null.
				mailings.add(new SelectItem(""));
				// The distinct non-null origins of ClienteProspecto, sorted, become the mailing
				// choices; the unchecked cast expects the query to return strings.
				for (String origem : (List<String>) HibernateUtil.getSession().createQuery("select distinct origem from ClienteProspecto where origem is not null order by origem").list())
					mailings.add(new SelectItem(origem));
			}
			return "relatorio";
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	/**
	 * Checks run in field order, so only the first missing required field is reported. An
	 * AppException becomes an error message and any other exception a fatal one; null is returned
	 * in every case, and only a completed export replaces the page.
	 */
	public String executarRelatorio() {
		try {
			exigir("itemRequerido", selectItem.getObject(), "Item");
			exigir("ativoInativoRequerido", ativoInativo, "Situação");
			exigir("vendedorRequerido", selectVendedor.getObject(), "Vendedor");
			exigir("tipoClienteRequerido", tipoCliente, "Tipo de cliente");
			exigir("dataInicialRequerida", dataInicial, "Data inicial");
			exigir("dataFinalRequerida", dataFinal, "Data final");
			exigir("mailingRequerido", mailing, "Mailing");
			exigir("operadorRequerido", selectOperador.getObject(), "Operador");
			Parametros parametros = new Parametros(selectItem.getObject(), ativoInativo, selectVendedor.getObject(), tipoCliente,
					dataInicial, dataFinal, "".equals(mailing) ? null : mailing, selectOperador.getObject());
			ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("titulo", relatorio.getTituloRelatorio());
			// The template receives the title and the logo stream under the keys "titulo" and
			// "imagem".
			map.put("imagem", context.getResourceAsStream("/imagens/relatorio.jpg"));
			// The template file is looked up under /relatorios/ by getNomeArquivo; a missing file
			// reaches the report as a null stream.
			JasperPrint print = relatorio.executarRelatorio(parametros, context.getResourceAsStream("/relatorios/" + relatorio.getNomeArquivo()), map, FacesUteis.getUsuarioLogado());
			FacesUteis.executarRelatorio(print, formato);
		} catch (AppException exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_ERROR, exe.getMessage());
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
		return null;
	}

	/**
	 * An absent key and false both read as false; Boolean.TRUE.equals avoids unboxing a null.
	 */
	private boolean campo(String nome) {
		return Boolean.TRUE.equals(campos.get(nome));
	}

	/**
	 * Empty means null or the empty string; for example tipoCliente "" with tipoClienteRequerido
	 * true throws "O campo Tipo de cliente é obrigatório.", while the same value with the flag
	 * absent passes.
	 */
	private void exigir(String requerido, Object valor, String nome) throws AppException {
		if (campo(requerido) && (valor == null || "".equals(valor)))
			throw new AppException("O campo " + nome + " é obrigatório.");
	}

	public String getTitulo() {
		// Before any report is prepared the title is empty instead of failing.
		return relatorio == null ? "" : relatorio.getTituloRelatorio();
	}

	/** What configure() set, read by the page: campos.mostrarItem and so on (absent is false). */
	public Map<String, Boolean> getCampos() {
		return campos;
	}

	// Called by the reports' configure().

	public void setMostrarItem(boolean valor) {
		campos.put("mostrarItem", valor);
	}

	public void setItemRequerido(boolean valor) {
		campos.put("itemRequerido", valor);
	}

	public void setMostrarAtivoInativo(boolean valor) {
		campos.put("mostrarAtivoInativo", valor);
	}

	public void setAtivoInativoRequerido(boolean valor) {
		campos.put("ativoInativoRequerido", valor);
	}

	public void setMostrarVendedor(boolean valor) {
		campos.put("mostrarVendedor", valor);
	}

	public void setVendedorRequerido(boolean valor) {
		campos.put("vendedorRequerido", valor);
	}

	public void setMostrarTipoCliente(boolean valor) {
		campos.put("mostrarTipoCliente", valor);
	}

	public void setTipoClienteRequerido(boolean valor) {
		campos.put("tipoClienteRequerido", valor);
	}

	public void setMostrarDataInicial(boolean valor) {
		campos.put("mostrarDataInicial", valor);
	}

	public void setDataInicialRequerida(boolean valor) {
		campos.put("dataInicialRequerida", valor);
	}

	public void setMostrarDataFinal(boolean valor) {
		campos.put("mostrarDataFinal", valor);
	}

	public void setDataFinalRequerida(boolean valor) {
		campos.put("dataFinalRequerida", valor);
	}

	public void setMostrarMailing(boolean valor) {
		campos.put("mostrarMailing", valor);
	}

	public void setMailingRequerido(boolean valor) {
		campos.put("mailingRequerido", valor);
	}

	public void setMostrarOperador(boolean valor) {
		campos.put("mostrarOperador", valor);
	}

	public void setOperadorRequerido(boolean valor) {
		campos.put("operadorRequerido", valor);
	}

	//Getters and Setters
	public SelectOneMenu<Item> getSelectItem() {
		return selectItem;
	}

	public SelectOneMenu<Usuario> getSelectVendedor() {
		return selectVendedor;
	}

	public SelectOneMenu<Usuario> getSelectOperador() {
		return selectOperador;
	}

	public List<SelectItem> getMailings() {
		return mailings;
	}

	public String getAtivoInativo() {
		return ativoInativo;
	}

	public void setAtivoInativo(String ativoInativo) {
		this.ativoInativo = ativoInativo;
	}

	public String getTipoCliente() {
		return tipoCliente;
	}

	public void setTipoCliente(String tipoCliente) {
		this.tipoCliente = tipoCliente;
	}

	public String getMailing() {
		return mailing;
	}

	public void setMailing(String mailing) {
		this.mailing = mailing;
	}

	public Date getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(Date dataInicial) {
		this.dataInicial = dataInicial;
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(Date dataFinal) {
		this.dataFinal = dataFinal;
	}

	public String getFormato() {
		return formato;
	}

	public void setFormato(String formato) {
		this.formato = formato;
	}
}
