/*
 * Produces a semicolon-separated CSV download of names and e-mail addresses, either of active
 * portfolio clients (Cliente) or of prospects (ClienteProspecto). One of the two preparation
 * methods must run first: it checks the permission, sets tipoExportacao and the title, and refills
 * the city list with a leading empty entry. exportarEmail then dispatches on tipoExportacao. Each
 * export writes a header line and one line per selected record, and marks each written record as
 * exported in the database. It finishes by flushing the writer and completing the JSF response.
 */
package sistema.navegacao.ferramentas;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import sistema.modelo.beans.Cliente;
import sistema.modelo.beans.ClienteProspecto;
import sistema.modelo.dao.ClienteDao;
import sistema.modelo.dao.ClienteProspectoDao;
import sistema.uteis.FacesUteis;

public class ExportarEmail implements Serializable {
	private static final long serialVersionUID = 1L;

	// Atributos.
	private String cidade;
	/**
	 * Expected values are "sim" or "nao"; any other value matches no record, so the file holds
	 * only the header line.
	 */
	private String exportadoSimNao;
	private List<SelectItem> itensCidade = new ArrayList<SelectItem>();
	/**
	 * Stays null until a preparation method runs; exportarEmail would then throw a
	 * NullPointerException, which is reported as a fatal message.
	 */
	private String tipoExportacao = null;
	private String titulo;

	public String prepararExportacaoCarteira() {
		try {
			if (!FacesUteis.possuiPermissao("Exportar e-mail da carteira"))
				return "acessoNegado";

			// Injetar.
			this.cidade = "";
			this.tipoExportacao = "carteira";
			this.titulo = "Exportação de e-mails da carteira";

			// Carregar cidades.
			ClienteDao clienteDao = new ClienteDao();
			List<String> cidades = clienteDao.getCidades();

			// Popular itens.
			this.itensCidade.clear();
			// The empty first item matches the cidade value reset above, so the selection starts
			// blank.
			this.itensCidade.add(new SelectItem(""));
			for (String c : cidades)
				this.itensCidade.add(new SelectItem(c));

			return "ok";

		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String prepararExportacaoProspecto() {
		try {
			if (!FacesUteis.possuiPermissao("Exportar e-mail da prospecção"))
				return "acessoNegado";

			// Injetar.
			this.cidade = "";
			this.tipoExportacao = "prospecto";
			this.titulo = "Exportação de e-mails da prospecção";

			// Carregar cidades.
			ClienteProspectoDao clienteProspectoDao = new ClienteProspectoDao();
			List<String> cidades = clienteProspectoDao.getCidades();

			// Popular itens.
			this.itensCidade.clear();
			this.itensCidade.add(new SelectItem(""));
			for (String c : cidades)
				this.itensCidade.add(new SelectItem(c));

			return "ok";

		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String exportarEmail() {
		try {
			if (this.tipoExportacao.equals("carteira"))
				exportarEmailsCarteira();
			else
				exportarEmailProspecto();

		} catch (Exception e) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, e);
		}
		// Returns null in every case; after a successful export the response has already been
		// marked complete.
		return null;
	}

	private void exportarEmailsCarteira() throws Exception {
		// Configurar o response.
		this.iniciarExportacao();
		
		// Atualizar Bean.
		ClienteDao clienteDao = new ClienteDao();
		List<Cliente> clientes = clienteDao.getClientesPorCidade(this.cidade,
				"Ativo", FacesUteis.getUsuarioLogado());
		for (Cliente c : clientes) {
			if (!c.getComplementoCliente().getEmail().trim().equals("")) {
				// && binds tighter than ||, so "nao" picks clients not yet exported and "sim"
				// picks those already exported. With "nao", a client whose flag is false is
				// written and then flagged, so a second "nao" run skips it while a "sim" run lists
				// it again.
				if (this.exportadoSimNao.equals("nao")
						&& !c.getComplementoCliente().isEmailExportado()
						|| this.exportadoSimNao.equals("sim")
						&& c.getComplementoCliente().isEmailExportado()) {
					this.adicionarEmail(c.getRazao(), c.getComplementoCliente().getEmail());
					c.getComplementoCliente().setEmailExportado(true);
					// Saved one at a time inside the loop, so records processed before a later
					// exception keep their new flag.
					clienteDao.alterar(c);
				}
			}
		}
		
		this.concluirExportacao();
	}

	private void exportarEmailProspecto() throws Exception {
		// Inicializar o response.		
		this.iniciarExportacao();
		
		ClienteProspectoDao clienteProspectoDao = new ClienteProspectoDao();
		List<ClienteProspecto> clientes = clienteProspectoDao
				.getClientesPorCidade(this.cidade);
		for (ClienteProspecto cp : clientes) {
			// Prospects marked as carteira are left out, as are those with a blank e-mail; the
			// same sim/nao rule as the portfolio export then applies.
			if (!cp.getEmail().trim().equals("") && !cp.isCarteira()) {
				if (this.exportadoSimNao.equals("nao")
						&& !cp.isEmailExportado() || this.exportadoSimNao.equals("sim")
						&& cp.isEmailExportado()) {
					this.adicionarEmail(cp.getNome(), cp.getEmail());
					cp.setEmailExportado(true);
					clienteProspectoDao.alterar(cp);
				}
			}
		}
		
		this.concluirExportacao();
	}

	private void iniciarExportacao() throws Exception{
		// resetBuffer discards whatever was buffered so far so the CSV starts clean; it throws if
		// the response is already committed.
		FacesUteis.getHttpResponse().resetBuffer();
		FacesUteis.getHttpResponse().setContentType("application/octet-stream");
		FacesUteis.getHttpResponse().setHeader("Content-disposition", "attachment;filename=exportacao.csv");
		PrintWriter pw = FacesUteis.getHttpResponse().getWriter();
		pw.println("Nome;End. de email"); 
	}

	private void adicionarEmail(String nome, String email) throws Exception{
		// Fetches the response writer again on every call; each call appends one "name;email" line
		// after the header.
		PrintWriter pw = FacesUteis.getHttpResponse().getWriter();
		pw.println(nome + ";" + email); 
	}

	private void concluirExportacao() throws Exception{
		// O conteúdo foi escrito pelo writer, então é ele que deve ser descarregado.
		FacesUteis.getHttpResponse().getWriter().flush();
		// responseComplete tells JSF to skip rendering the view, so only the CSV reaches the
		// client.
		FacesContext.getCurrentInstance().responseComplete();
	}
	// Seters e geters.
	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getCidade() {
		return cidade;
	}

	public List<SelectItem> getItensCidade() {
		return itensCidade;
	}

	public void setItensCidade(List<SelectItem> itensCidade) {
		this.itensCidade = itensCidade;
	}

	public String getExportadoSimNao() {
		return exportadoSimNao;
	}

	public void setExportadoSimNao(String exportadoSimNao) {
		this.exportadoSimNao = exportadoSimNao;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
}
