/*
 * Static helpers for JSF beans: the HTTP session and response of the current request, the
 * logged-in user and its permissions, page messages, a one-use form token kept in the session, and
 * export of a filled report straight into the response. Every helper goes through
 * FacesContext.getCurrentInstance(), so they only work while a JSF request is being processed.
 */
package sistema.uteis;

import java.io.OutputStream;
import java.util.UUID;

import javax.faces.application.FacesMessage;
import javax.faces.application.FacesMessage.Severity;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.HtmlExporter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleHtmlExporterOutput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import sistema.modelo.beans.Usuario;

public class FacesUteis {

	public static HttpSession getHttpSession() {
		// getSession(true) creates a session when none exists, so the session helpers below always
		// get one.
		return (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true);
	}

	public static HttpServletResponse getHttpResponse() {
		return (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
	}

	/** O usuário que o Login pôs na sessão. */
	public static Usuario getUsuarioLogado() {
		return (Usuario) getHttpSession().getAttribute("usuario");
	}

	public static boolean possuiPermissao(String permissao) {
		Usuario usuario = getUsuarioLogado();
		// No user in the session means no permission, instead of a null failure.
		return usuario != null && usuario.getPermissoes().contains(permissao);
	}

	/** A linha da tabela (h:dataTable com este var) cujo link foi usado. */
	public static Object getDataTableObject(String var) {
		return FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get(var);
	}

	public static void addMensagemPublica(Severity severidade, Exception exe) {
		// Prints the stack trace, then shows the exception's message, or its toString when the
		// message is null, so the page never gets an empty text.
		exe.printStackTrace();
		addMensagemPublica(severidade, exe.getMessage() != null ? exe.getMessage() : exe.toString());
	}

	public static void addMensagemPublica(Severity severidade, String mensagem) {
		// A null client id makes this a global message, not tied to any component.
		FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(severidade, mensagem, mensagem));
	}

	/** Abre um formulário: só uma gravação dele será aceita (validateToken). */
	public static void generateToken() {
		getHttpSession().setAttribute("token", UUID.randomUUID().toString());
	}

	/** Verdadeiro uma vez por generateToken; um formulário gravado de novo dá falso. */
	public static boolean validateToken() {
		HttpSession sessao = getHttpSession();
		// The token is removed on every check, valid or not, so a second submission of the same
		// form finds none and gets false.
		boolean valido = sessao.getAttribute("token") != null;
		sessao.removeAttribute("token");
		return valido;
	}

	/** Envia o relatório como resposta, no formato "PDF", "HTML" ou "Excel". */
	public static void executarRelatorio(JasperPrint jasperPrint, String formato) throws Exception {
		HttpServletResponse response = getHttpResponse();
		// The reset discards headers and buffered output written so far, so the report forms the
		// whole body.
		response.reset();
		OutputStream saida = response.getOutputStream();
		// Any value other than the HTML and Excel constants falls back to PDF.
		if (FacesConstantes.HTML.equals(formato)) {
			response.setContentType("text/html; charset=UTF-8");
			HtmlExporter exporter = new HtmlExporter();
			exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
			exporter.setExporterOutput(new SimpleHtmlExporterOutput(saida, "UTF-8"));
			exporter.exportReport();
		} else if (FacesConstantes.EXCEL.equals(formato)) {
			response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
			// Only Excel is sent as an attachment, named relatorio.xlsx; HTML and PDF carry no
			// Content-Disposition, so the browser decides how to show them.
			response.setHeader("Content-Disposition", "attachment; filename=relatorio.xlsx");
			JRXlsxExporter exporter = new JRXlsxExporter();
			exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
			exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(saida));
			exporter.exportReport();
		} else {
			response.setContentType("application/pdf");
			JasperExportManager.exportReportToPdfStream(jasperPrint, saida);
		}
		saida.flush();
		// Marks the response complete so JSF does not render the page after the report.
		FacesContext.getCurrentInstance().responseComplete();
	}
}
