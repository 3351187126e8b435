/*
 * Backs the visit-scheduling screens: it searches scheduled visits, creates, edits and deletes
 * them, and edits a visit's history. prepararConsulta builds the search filter menus, sets the
 * date range to today and fills listAgenda, and the search, delete and save actions then keep that
 * list up to date. prepararCadastro or prepararAlteracao must run before gravarVisita, because
 * they set the shared agendaVisita, inclusao and codigoVendedorAtual fields that the save reads.
 * Every action catches any exception, posts a fatal message and returns null, so JSF shows the
 * same view again.
 */
package sistema.navegacao.agenda;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import limasoftware.uteis.Util;

import sistema.componentes.SelectOneMenu;
import sistema.modelo.beans.AgendaVisita;
import sistema.modelo.beans.Cliente;
import sistema.modelo.beans.OcorrenciaProspecto;
import sistema.modelo.beans.ProbabilidadeVenda;
import sistema.modelo.beans.StatusAgenda;
import sistema.modelo.beans.Usuario;
import sistema.modelo.dao.AgendaVisitaDao;
import sistema.modelo.dao.ClienteDao;
import sistema.modelo.dao.ConfiguracaoDao;
import sistema.modelo.dao.ProbabilidadeVendaDao;
import sistema.modelo.dao.StatusAgendaDao;
import sistema.modelo.dao.UsuarioDao;
import sistema.persistencia.HibernateUtil;
import sistema.uteis.EnviarEmail;
import sistema.uteis.FacesUteis;

public class CadastrarVisita implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Menus come in pairs: the plain ones feed the create/edit form and the Pesquisa ones feed the
	 * search filters, so editing a visit never changes the active filters.
	 */
	private SelectOneMenu<Usuario> selectOneVendedor = new SelectOneMenu<Usuario>();
	private SelectOneMenu<Usuario> selectOneVendedorPesquisa = new SelectOneMenu<Usuario>();
	private SelectOneMenu<StatusAgenda> selectOneStatusAgenda = new SelectOneMenu<StatusAgenda>();
	private SelectOneMenu<StatusAgenda> selectOneStatusAgendaPesquisa = new SelectOneMenu<StatusAgenda>();
	private SelectOneMenu<ProbabilidadeVenda> selectOneProbabilidadeVenda = new SelectOneMenu<ProbabilidadeVenda>();
	private SelectOneMenu<ProbabilidadeVenda> selectOneProbabilidadeVendaPesquisa = new SelectOneMenu<ProbabilidadeVenda>();

	private AgendaVisita agendaVisita;

	/**
	 * True after prepararCadastro and false after prepararAlteracao; gravarVisita uses it to
	 * choose between insert and update and to decide whether to send email.
	 */
	private boolean inclusao;

	private String nomeCliente;
	private Date dataInicial;
	private Date dataFinal;
	private String nomeCidade;
	private List<SelectItem> cidadesItens;
	private List<AgendaVisita> listAgenda;
	private boolean clientesVisitados;
	/**
	 * Holds only the prospect occurrences flagged to be shown to the salesperson;
	 * prepararAlteracaoHistorico rebuilds it on every call.
	 */
	private List<OcorrenciaProspecto> ocorrencias = new ArrayList<OcorrenciaProspecto>();

	// Código do vendedor ajuda a controla o envio de email na agenda de visita
	private Integer codigoVendedorAtual = null;

	/**
	 * Deletes the visit in the clicked table row and removes it from listAgenda, so the table
	 * updates without running the query again.
	 */
	public void excluir(ActionEvent e) {
		try {
			if (FacesUteis.possuiPermissao("Excluir agendamento de visita")) {
				agendaVisita = (AgendaVisita) FacesUteis.getDataTableObject("agendaVisita");
				new AgendaVisitaDao().excluir(agendaVisita.getCodigo());
				// remove matches by equals, so the row object must be the same as, or equal to,
				// the one held in listAgenda.
				listAgenda.remove(agendaVisita);
			}
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	/**
	 * Entry point of the search page: checks the permission, rebuilds every filter menu and runs a
	 * first query before returning "ok".
	 */
	public String prepararConsulta() {
		try {
			if (!FacesUteis.possuiPermissao("Acessar agenda de visita"))
				return "acessoNegado";
			
			selectOneVendedorPesquisa = new SelectOneMenu<Usuario>(
					new UsuarioDao().getFamiliaAtivaDeVendedorDoUsuario(FacesUteis.getUsuarioLogado()));
			// Users limited to their own data get the salesperson filter preset to their own name.
			if (FacesUteis.getUsuarioLogado().isAcessarApenasPropriosDados())
				selectOneVendedorPesquisa.setCurrentValue(FacesUteis.getUsuarioLogado().getNome());
			
			selectOneStatusAgendaPesquisa = new SelectOneMenu<StatusAgenda>(new StatusAgendaDao().getStatusAtivos());
			selectOneProbabilidadeVendaPesquisa = new SelectOneMenu<ProbabilidadeVenda>(new ProbabilidadeVendaDao().pesquisarTodos("nome"));

			cidadesItens = new ArrayList<SelectItem>();
			List<String> cidades = new AgendaVisitaDao().getCidades();
			// An empty first item gives the city dropdown a "no city" choice.
			cidadesItens.add(new SelectItem(""));
			for (String c : cidades)
				cidadesItens.add(new SelectItem(c));

			// Both dates are set to now, so the page opens showing today's visits with the
			// visited-clients filter off.
			this.dataInicial = new Date();
			this.dataFinal = new Date();
			this.clientesVisitados = false;
			executarConsulta();
			return "ok";
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	/**
	 * Loads the clicked visit for history editing and collects the occurrences of its linked
	 * prospect that are meant for the salesperson.
	 */
	public String prepararAlteracaoHistorico() {
		try {
			this.ocorrencias = new ArrayList<OcorrenciaProspecto>();
			agendaVisita = (AgendaVisita) FacesUteis.getDataTableObject("agendaVisita");
			// refresh reloads the row from the database, so the history page starts from stored
			// values and not from any unsaved changes left on the row object.
			HibernateUtil.getSession().refresh(agendaVisita);
			// With no linked prospect, ocorrencias stays empty and the history page still opens.
			if (agendaVisita.getAgendaProspecto() != null) {
				for (OcorrenciaProspecto o : agendaVisita.getAgendaProspecto().getOcorrencias())
					if (o.isMostrarHistoricoVendedor())
						ocorrencias.add(o);
				return "historico";
			} else
				return "historico";
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	/**
	 * Saves the agendaVisita loaded by prepararAlteracaoHistorico, so that method must have run
	 * first.
	 */
	public String gravarHistorico() {
		try {
			new AgendaVisitaDao().alterar(this.agendaVisita);
			return "historico";
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public void consultarAgenda(ActionEvent e) {
		executarConsulta();
	}

	/**
	 * Runs the search with every filter field and the logged-in user, and replaces listAgenda. On
	 * failure the old list is kept and a message is shown.
	 */
	private void executarConsulta() {
		try {
			AgendaVisitaDao agendaVisitaDao = new AgendaVisitaDao();
			listAgenda = agendaVisitaDao.pesquisar(nomeCliente, nomeCidade, dataInicial, dataFinal, clientesVisitados, FacesUteis.getUsuarioLogado(),
					selectOneVendedorPesquisa.getObject(), selectOneStatusAgendaPesquisa.getObject(), selectOneProbabilidadeVendaPesquisa.getObject());
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	/**
	 * Prepares editing of the clicked visit: reloads it, marks the session as an update and
	 * preselects its salesperson, status and probability in the form menus.
	 */
	public String prepararAlteracao() {
		try {
			if (!FacesUteis.possuiPermissao("Alterar agendamento de visita de vendedor"))
				return "acessoNegado";
			
			agendaVisita = (AgendaVisita) FacesUteis.getDataTableObject("agendaVisita");
			HibernateUtil.getSession().refresh(agendaVisita);
			inclusao = false;
			// Stores the salesperson the visit had before editing; gravarVisita compares against
			// it to send email only when the salesperson changes.
			codigoVendedorAtual = agendaVisita.getVendedor().getCodigo();
			this.selectOneVendedor = new SelectOneMenu<Usuario>(new UsuarioDao().getFamiliaAtivaDeVendedorDoUsuario(FacesUteis.getUsuarioLogado()),
					agendaVisita.getVendedor().getNome());
			this.selectOneStatusAgenda = new SelectOneMenu<StatusAgenda>(new StatusAgendaDao().getStatusAtivos(),
					agendaVisita.getStatusAgenda() == null ? "" : agendaVisita.getStatusAgenda().getNome());
			this.selectOneProbabilidadeVenda = new SelectOneMenu<ProbabilidadeVenda>(new ProbabilidadeVendaDao().pesquisarTodos("nome"),
					agendaVisita.getProbabilidadeVenda() == null ? "" : agendaVisita.getProbabilidadeVenda().getNome());
			return "visita";
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	/**
	 * Starts a new visit with today's date and time as both the scheduling date and the next
	 * contact, and with its flags and counters set to defaults.
	 */
	public String prepararCadastro() {
		try {
			if (!FacesUteis.possuiPermissao("Cadastrar agenda visita de vendedor"))
				return "acessoNegado";
			
			Date data = new Date();
			agendaVisita = new AgendaVisita();
			inclusao = true;
			agendaVisita.setDataAgendamento(data);
			agendaVisita.setDataProximoContato(data);
			// The time is stored as text in 24-hour form, e.g. 2:05 pm becomes "14:05".
			agendaVisita.setHoraProximoContato(new SimpleDateFormat("HH:mm").format(data));
			agendaVisita.setSucessoNegociacao(false);
			agendaVisita.setVisitaRealizada(false);
			agendaVisita.setOrigem("Agendamento direto");
			// The three counters start at zero.
			agendaVisita.setAltas(0);
			agendaVisita.setPen(0);
			agendaVisita.setPtt(0);

			// The form menus are rebuilt with nothing selected.
			this.selectOneVendedor = new SelectOneMenu<Usuario>(new UsuarioDao().getFamiliaAtivaDeVendedorDoUsuario(FacesUteis.getUsuarioLogado()));
			this.selectOneStatusAgenda = new SelectOneMenu<StatusAgenda>(new StatusAgendaDao().getStatusAtivos());
			this.selectOneProbabilidadeVenda = new SelectOneMenu<ProbabilidadeVenda>(new ProbabilidadeVendaDao().pesquisarTodos("nome"));

			return "visita";
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	/**
	 * Saves the form's visit, optionally updates the matching client, optionally emails the
	 * salesperson, and keeps listAgenda sorted.
	 */
	public String gravarVisita() {
		try {
			AgendaVisitaDao agendaVisitaDao = new AgendaVisitaDao();

			// The menu choices are copied into the entity before saving; until then the visit
			// still holds its old references.
			agendaVisita.setVendedor(this.selectOneVendedor.getObject());
			agendaVisita.setStatusAgenda(this.selectOneStatusAgenda.getObject());
			agendaVisita.setProbabilidadeVenda(this.selectOneProbabilidadeVenda.getObject());

			if (inclusao) {
				agendaVisitaDao.cadastrar(agendaVisita);
				// New visits are appended to the list on screen, so listAgenda must already be
				// filled by prepararConsulta.
				listAgenda.add(agendaVisita);
			} else
				agendaVisitaDao.alterar(agendaVisita);

			if (ConfiguracaoDao.getInstance().isAtualizarDadosClienteAgendaVisita()) {
				// The client sync runs only when the CNPJ is not blank. The lookup passes the CNPJ
				// through Util.extractNumbersFromText, and when no client matches nothing is
				// updated.
				if (agendaVisita.getCnpj().trim().length() > 0) {
					ClienteDao clienteDao = new ClienteDao();
					Cliente clienteCorrespondente = clienteDao.getClienteCnpjLike(Util.extractNumbersFromText(agendaVisita.getCnpj()));
					if (clienteCorrespondente != null)
						clienteDao.atualizarDadosCliente(agendaVisita, clienteCorrespondente);
				}
			}

			// Enviar email de agendamento
			if (ConfiguracaoDao.getInstance().isEnviarEmailAgendaVisita())
				if (inclusao || !agendaVisita.getVendedor().getCodigo().equals(codigoVendedorAtual))
					new EnviarEmail().enviarEmailAgendamento(agendaVisita);

			// Sorting uses AgendaVisita's natural order; it places a new entry, and an edited one
			// whose sort fields changed, in the right position.
			Collections.sort(listAgenda);
			return "visita";
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	/* ======================= Getters and Setters ============================ */

	public AgendaVisita getAgendaVisita() {
		return agendaVisita;
	}

	public void setAgendaVisita(AgendaVisita agendaVisita) {
		this.agendaVisita = agendaVisita;
	}

	public SelectOneMenu<Usuario> getSelectOneVendedor() {
		return selectOneVendedor;
	}

	public void setSelectOneVendedor(SelectOneMenu<Usuario> selectOneVendedor) {
		this.selectOneVendedor = selectOneVendedor;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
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

	public String getNomeCidade() {
		return nomeCidade;
	}

	public void setNomeCidade(String nomeCidade) {
		this.nomeCidade = nomeCidade;
	}

	public List<SelectItem> getCidadesItens() {
		return cidadesItens;
	}

	public void setCidadesItens(List<SelectItem> cidadesItens) {
		this.cidadesItens = cidadesItens;
	}

	public List<AgendaVisita> getListAgenda() {
		return listAgenda;
	}

	public void setListAgenda(List<AgendaVisita> listAgenda) {
		this.listAgenda = listAgenda;
	}

	public boolean getClientesVisitados() {
		return clientesVisitados;
	}

	public void setClientesVisitados(boolean clientesVisitados) {
		this.clientesVisitados = clientesVisitados;
	}

	public SelectOneMenu<StatusAgenda> getSelectOneStatusAgenda() {
		return selectOneStatusAgenda;
	}

	public void setSelectOneStatusAgenda(SelectOneMenu<StatusAgenda> selectOneStatusAgenda) {
		this.selectOneStatusAgenda = selectOneStatusAgenda;
	}

	public SelectOneMenu<ProbabilidadeVenda> getSelectOneProbabilidadeVenda() {
		return selectOneProbabilidadeVenda;
	}

	public void setSelectOneProbabilidadeVenda(SelectOneMenu<ProbabilidadeVenda> selectOneProbabilidadeVenda) {
		this.selectOneProbabilidadeVenda = selectOneProbabilidadeVenda;
	}

	public SelectOneMenu<Usuario> getSelectOneVendedorPesquisa() {
		return selectOneVendedorPesquisa;
	}

	public void setSelectOneVendedorPesquisa(SelectOneMenu<Usuario> selectOneVendedorPesquisa) {
		this.selectOneVendedorPesquisa = selectOneVendedorPesquisa;
	}

	public SelectOneMenu<StatusAgenda> getSelectOneStatusAgendaPesquisa() {
		return selectOneStatusAgendaPesquisa;
	}

	public void setSelectOneStatusAgendaPesquisa(SelectOneMenu<StatusAgenda> selectOneStatusAgendaPesquisa) {
		this.selectOneStatusAgendaPesquisa = selectOneStatusAgendaPesquisa;
	}

	public SelectOneMenu<ProbabilidadeVenda> getSelectOneProbabilidadeVendaPesquisa() {
		return selectOneProbabilidadeVendaPesquisa;
	}

	public void setSelectOneProbabilidadeVendaPesquisa(SelectOneMenu<ProbabilidadeVenda> selectOneProbabilidadeVendaPesquisa) {
		this.selectOneProbabilidadeVendaPesquisa = selectOneProbabilidadeVendaPesquisa;
	}

	public List<OcorrenciaProspecto> get() {
		return ocorrencias;
	}

	public void setOcorrencias(List<OcorrenciaProspecto> ocorrencias) {
		this.ocorrencias = ocorrencias;
	}

	public List<OcorrenciaProspecto> getOcorrencias() {
		return ocorrencias;
	}

	/**
	 * Read from the logged-in user on each call, not cached, so the page follows that user's
	 * current setting.
	 */
	public boolean getAcessoApenasPropriaAgenda() {
		return FacesUteis.getUsuarioLogado().isAcessarApenasPropriosDados();
	}
}
