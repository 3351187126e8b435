/*
 * Backs a visit-scheduling screen that shows each visit record as a one-hour box on a MyFaces
 * schedule, filtered by city, salesperson and a visited flag. prepararConsulta fills the filter
 * menus, resets to month view on today and calls executarConsulta, which rebuilds every entry in
 * the shared model. A click on the schedule is first stored by eventoMouse;
 * navegacaoCadastroAlteracao then reads it to open either a blank visit form (prepararCadastro) or
 * the selected visit (prepararAlteracao). gravarVisita saves the form and updates the model, so it
 * needs one of those two preparers to have set inclusao, agendaVisita and the menus first. The
 * model, the view mode flag and the navigation cursor are held in fields and shared across
 * requests.
 */
package sistema.navegacao.agenda;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import limasoftware.conversao.ConverteDatas;
import limasoftware.uteis.Util;

import org.apache.myfaces.custom.schedule.ScheduleMouseEvent;
import org.apache.myfaces.custom.schedule.model.DefaultScheduleEntry;
import org.apache.myfaces.custom.schedule.model.ScheduleDay;
import org.apache.myfaces.custom.schedule.model.ScheduleEntry;
import org.apache.myfaces.custom.schedule.model.SimpleScheduleModel;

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
import sistema.uteis.EnviarEmail;
import sistema.uteis.FacesUteis;

/**
 * Its state is read by the pages through getters and setters, so several fields carry values from
 * one request to the next.
 */
public class ConsultarVisitaCalendario implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Salesperson picked in the visit form; gravarVisita writes its selected object into the
     * visit.
     */
    private SelectOneMenu<Usuario> selectOneVendedor = new SelectOneMenu<Usuario>();
    /**
     * Salesperson filter passed to pesquisarCalendario; when the user may see only their own data
     * it is preselected with their name.
     */
    private SelectOneMenu<Usuario> selectOneVendedorPesquisa = new SelectOneMenu<Usuario>();
    private SelectOneMenu<StatusAgenda> selectOneStatusAgenda = new SelectOneMenu<StatusAgenda>();
    private SelectOneMenu<ProbabilidadeVenda> selectOneProbabilidadeVenda = new SelectOneMenu<ProbabilidadeVenda>();
    /**
     * City options for the filter; prepararConsulta rebuilds it each time with a blank first item,
     * so an empty city can be chosen.
     */
    private List<SelectItem> cidadesItens = new ArrayList<SelectItem>();
    private List<AgendaVisita> listAgenda = new ArrayList<AgendaVisita>();
    /**
     * Occurrences of the visit's linked prospect that are flagged for the salesperson history,
     * filled only by prepararAlteracao.
     */
    private List<OcorrenciaProspecto> ocorrencias = new ArrayList<OcorrenciaProspecto>();
    private AgendaVisita agendaVisita = new AgendaVisita();
    /**
     * True after prepararCadastro and false after prepararAlteracao; gravarVisita uses it to
     * choose between cadastrar and alterar.
     */
    private boolean inclusao;
    private String nomeCliente;
    private String nomeCidade;
    private boolean clientesVisitados;
    //##########################################################################
    // Atributos para caledário
    //##########################################################################
    private SimpleScheduleModel model = new SimpleScheduleModel();
    /**
     * Navigation cursor for proximo and anterior; in month mode it moves from its own value, and
     * in day mode it is first reset from the model's selected date.
     */
    private Calendar calendar = GregorianCalendar.getInstance();
    /**
     * True for month view, false for day view; it sets the step of proximo and anterior and where
     * prepararCadastro takes the hour from.
     */
    private boolean verMeses = true;
    //##########################################################################
    private int tipoEvento;
    private Date dataVisita;
    /**
     * Salesperson code at the moment an edit was loaded; gravarVisita compares against it so an
     * email goes out only when the salesperson changed.
     */
    private Integer codigoVendedorAtual = null;

    /**
     * Deletes by the code of agendaVisita, as loaded by prepararAlteracao, and then removes the
     * model's selected entry, so both must refer to the same visit.
     */
    public String excluir() {
        try {
            if (!FacesUteis.possuiPermissao("Excluir agendamento de visita")) {
                return "acessoNegado";
            }
            new AgendaVisitaDao().excluir(agendaVisita.getCodigo());

            // removendo o item do calendário
            model.removeEntry(model.getSelectedEntry());
            model.refresh();
            return "calendario";
        } catch (Exception exe) {
            FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
            return null;
        }
    }

    public String prepararConsulta() {
        try {
            if (!FacesUteis.possuiPermissao("Acessar agenda de visita")) {
                return "acessoNegado";
            }
            // The filter offers the active salespeople related to the logged user, as returned by
            // getFamiliaAtivaDeVendedorDoUsuario.
            selectOneVendedorPesquisa = new SelectOneMenu<Usuario>(new UsuarioDao().getFamiliaAtivaDeVendedorDoUsuario(FacesUteis.getUsuarioLogado()));
            if(FacesUteis.getUsuarioLogado().isAcessarApenasPropriosDados()) {
                selectOneVendedorPesquisa.setCurrentValue(FacesUteis.getUsuarioLogado().getNome());
            }
            cidadesItens = new ArrayList<SelectItem>();
            List<String> cidades = new AgendaVisitaDao().getCidades();
            cidadesItens.add(new SelectItem(""));
            for (String c : cidades) {
                cidadesItens.add(new SelectItem(c));
            }
            clientesVisitados = false;
            // Resets to month view on the current date before loading, whatever view was used on
            // the last visit to the page.
            model.setMode(SimpleScheduleModel.MONTH);
            verMeses = true;
            model.setSelectedDate(new Date());
            executarConsulta();
            return "calendario";
        } catch (Exception exe) {
            FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
            return null;
        }
    }

    /**
     * Fills one schedule entry from a visit and adds it to the model; the title joins the name and
     * phone, and the history text is the description.
     */
    private void mostrarCompromisso(DefaultScheduleEntry e, AgendaVisita av) throws Exception {
        e.setId(av.getCodigo().toString());
        e.setTitle(av.getNome() + " Fone: " + av.getFone());
        e.setDescription(av.getHistorico());
        
        // An hour that fails validarHorario falls back to 08:00; for example "14:30" is kept,
        // while a null hour gives 08:00.
        String hora = this.validarHorario(av.getHoraProximoContato()) ? av.getHoraProximoContato() : "08:00";
        // The converted date and the hour are joined and parsed with the pattern dd/MM/yyyy HH:mm,
        // so the converted date must be in day/month/year form or parse throws.
        String data = ConverteDatas.convDateBeanUser(av.getDataProximoContato());
        String result = data + " " + hora;
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Date dataAgenda = formato.parse(result);
        
        Calendar c = GregorianCalendar.getInstance();
        c.setTime(dataAgenda);
        e.setStartTime(c.getTime());
        // The box always lasts one hour; a start of 23:30 ends at 00:30 on the following day.
        c.add(GregorianCalendar.HOUR_OF_DAY, 1);
        e.setEndTime(c.getTime());
        
        model.addEntry(e);
        // The model is refreshed after every single entry, including each one added during
        // executarConsulta.
        model.refresh();
    }

    /**
     * Accepts a null-free string that parses as HH:mm or, failing that, HH:mm:ss; parse reads only
     * a leading match and the formats are lenient by default, so text such as "10:15xyz" or
     * "25:00" is also accepted.
     */
    public boolean validarHorario(String horario) {
        if (horario == null) {
            return false;
        }
        try {
            new SimpleDateFormat("HH:mm").parse(horario);
        } catch (ParseException pe) {
            try {
                new SimpleDateFormat("HH:mm:ss").parse(horario);
            } catch (ParseException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only records the click; the navigation action that follows in the same interaction acts on
     * these values.
     */
    public void eventoMouse(ScheduleMouseEvent e) {
        tipoEvento = e.getEventType();
        dataVisita = e.getClickedDate();
    }

    /**
     * A body click opens a new visit on the clicked date and an entry click opens the selected
     * visit; any other event type switches to day view on the clicked date and stays on the page
     * by returning null.
     */
    public String navegacaoCadastroAlteracao() throws Exception {
        // 1: clique no corpo do calendário; 3: clique em um compromisso
        if (tipoEvento == ScheduleMouseEvent.SCHEDULE_BODY_CLICKED) {
            return prepararCadastro();
        } else if (tipoEvento == ScheduleMouseEvent.SCHEDULE_ENTRY_CLICKED) {
            return prepararAlteracao();
        } else {
            model.setSelectedDate(dataVisita);
            model.setMode(SimpleScheduleModel.DAY);
            verMeses = false;
            return null;
        }
    }

    public String voltarCalendario() {
        return "calendario";
    }

    //##########################################################################
    // Métodos para tratar o calendário
    //##########################################################################
    public void visualizacao(ActionEvent e) {
        model.setMode(SimpleScheduleModel.MONTH);
        model.refresh();
        verMeses = true;
    }

    /**
     * In month mode the cursor goes to day 1 before the month changes, so starting on day 31 gives
     * day 1 of the next month rather than a clamped month end; in day mode it moves one day from
     * the model's selected date.
     */
    public void proximo(ActionEvent e) {
        if (verMeses) {
            calendar.set(Calendar.DATE, 1);
            calendar.add(Calendar.MONTH, 1);
            model.setSelectedDate(calendar.getTime());
            model.refresh();
        } else {
            calendar.setTime(model.getSelectedDate());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            model.setSelectedDate(calendar.getTime());
            model.refresh();
        }
    }

    /**
     * Mirror of proximo: one month back from day 1 of the cursor, or one day back from the
     * selected date in day view.
     */
    public void anterior(ActionEvent e) {
        if (verMeses) {
            calendar.set(Calendar.DATE, 1);
            calendar.add(Calendar.MONTH, -1);
            model.setSelectedDate(calendar.getTime());
            model.refresh();
        } else {
            calendar.setTime(model.getSelectedDate());
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            model.setSelectedDate(calendar.getTime());
            model.refresh();
        }
    }
    //##########################################################################

    public void consultarAgenda(ActionEvent event) {
        executarConsulta();
    }

    /**
     * Queries with the city, visited flag, chosen salesperson and logged user, empties the
     * schedule, then adds one entry per returned visit; errors are shown as a fatal message and
     * the page stays as it was.
     */
    private void executarConsulta() {
        try {
            AgendaVisitaDao agendaVisitaDao = new AgendaVisitaDao();
            List<AgendaVisita> listAgenda = agendaVisitaDao.pesquisarCalendario(nomeCidade, clientesVisitados,
                    selectOneVendedorPesquisa.getObject(), FacesUteis.getUsuarioLogado());
            
            // limpando o calendário para exibir a consulta realilzada
            for (int i = 0; i < model.size(); i++) {
                ScheduleDay d = (ScheduleDay) model.get(i);
                Iterator<ScheduleEntry> it = d.iterator();
                while(it.hasNext()) {
                    model.removeEntry(it.next());
                }
            }

            // mostrando os compromissos no calendário
            for (AgendaVisita av : listAgenda) {
                mostrarCompromisso(new DefaultScheduleEntry(), av);
            }
            // Clearing the selection keeps excluir and prepararAlteracao from acting on an entry
            // that is no longer shown.
            model.setSelectedEntry(null);
            model.refresh();
        } catch (Exception exe) {
            FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
        }
    }

    /**
     * Loads the visit behind the selected entry and fills the form menus with its current
     * salesperson, status and probability, using an empty name when status or probability is null.
     */
    public String prepararAlteracao() {
        try {
            if (!FacesUteis.possuiPermissao("Alterar agendamento de visita de vendedor")) {
                return "acessoNegado";
            }
            agendaVisita = new AgendaVisitaDao().carregarPorCodigo(Integer.parseInt(model.getSelectedEntry().getId()));
            inclusao = false;

            codigoVendedorAtual = agendaVisita.getVendedor().getCodigo();
            selectOneVendedor = new SelectOneMenu<Usuario>(new UsuarioDao().getFamiliaAtivaDeVendedorDoUsuario(FacesUteis.getUsuarioLogado()),
                    agendaVisita.getVendedor().getNome());
            selectOneStatusAgenda = new SelectOneMenu<StatusAgenda>(new StatusAgendaDao().getStatusAtivos(),
                    agendaVisita.getStatusAgenda() == null ? "" : agendaVisita.getStatusAgenda().getNome());
            selectOneProbabilidadeVenda = new SelectOneMenu<ProbabilidadeVenda>(new ProbabilidadeVendaDao().pesquisarTodos("nome"),
                    agendaVisita.getProbabilidadeVenda() == null ? "" : agendaVisita.getProbabilidadeVenda().getNome());
            // carregando ocorrências. Apenas as que estão marcadas no cadastro de agenda de vendedor
            ocorrencias = new ArrayList<OcorrenciaProspecto>();
            // Without a linked prospect the occurrence list stays empty; both branches go to the
            // visit page.
            if (agendaVisita.getAgendaProspecto() != null) {
                for (OcorrenciaProspecto o : agendaVisita.getAgendaProspecto().getOcorrencias()) {
                    if (o.isMostrarHistoricoVendedor()) {
                        ocorrencias.add(o);
                    }
                }
                return "visita";
            } else {
                return "visita";
            }
        } catch (Exception exe) {
            FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
            return null;
        }
    }

    /**
     * Starts a new visit dated for the clicked day, with the current moment as scheduling date,
     * both outcome flags false and the three counters at zero.
     */
    public String prepararCadastro() {
        try {
            if (!FacesUteis.possuiPermissao("Cadastrar agenda visita de vendedor")) {
                return "acessoNegado";
            }
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date data = new Date();

            inclusao = true;
            agendaVisita = new AgendaVisita();
            agendaVisita.setDataAgendamento(data);
            agendaVisita.setDataProximoContato(dataVisita);
            agendaVisita.setSucessoNegociacao(false);
            agendaVisita.setVisitaRealizada(false);
            agendaVisita.setOrigem("Agendamento direto");
            agendaVisita.setAltas(0);
            agendaVisita.setPen(0);
            agendaVisita.setPtt(0);

            // In month view the hour comes from the current clock; in day view it comes from the
            // time of the clicked date itself.
            if (verMeses) {
                agendaVisita.setHoraProximoContato(sdf.format(data));
            } else {
                agendaVisita.setHoraProximoContato(sdf.format(dataVisita));
            }

            // The salesperson menu is preselected with the logged user's name, while status and
            // probability start with no preselection.
            selectOneVendedor = new SelectOneMenu<Usuario>(new UsuarioDao().getFamiliaAtivaDeVendedorDoUsuario(FacesUteis.getUsuarioLogado()),
                    FacesUteis.getUsuarioLogado().getNome());
            selectOneStatusAgenda = new SelectOneMenu<StatusAgenda>(new StatusAgendaDao().getStatusAtivos());
            selectOneProbabilidadeVenda = new SelectOneMenu<ProbabilidadeVenda>(new ProbabilidadeVendaDao().pesquisarTodos("nome"));

            return "visita";
        } catch (Exception exe) {
            FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
            return null;
        }
    }

    /**
     * Copies the three menu choices into the visit, saves it and updates the schedule, then
     * optionally syncs client data and sends an email; any failure shows a fatal message and
     * returns null.
     */
    public String gravarVisita() {
        try {
            AgendaVisitaDao agendaVisitaDao = new AgendaVisitaDao();
            agendaVisita.setVendedor(selectOneVendedor.getObject());
            agendaVisita.setStatusAgenda(selectOneStatusAgenda.getObject());
            agendaVisita.setProbabilidadeVenda(selectOneProbabilidadeVenda.getObject());
            if (inclusao) {
                agendaVisitaDao.cadastrar(agendaVisita);
                // A new visit gets a fresh entry, and it appears in the schedule without a new
                // query.
                mostrarCompromisso(new DefaultScheduleEntry(), agendaVisita);
            } else {
                agendaVisitaDao.alterar(agendaVisita);
                // Reuses the selected entry so the edited visit updates its existing box instead
                // of adding a second one. It leaves the model's sorted set before its time changes.
                model.removeEntry(model.getSelectedEntry());
                mostrarCompromisso((DefaultScheduleEntry) model.getSelectedEntry(), agendaVisita);
            }
            // atualizando dados do cliente correspondente ao CNPJ da visita
            if (ConfiguracaoDao.getInstance().isAtualizarDadosClienteAgendaVisita() && agendaVisita.getCnpj().trim().length() > 0) {
                ClienteDao clienteDao = new ClienteDao();
                Cliente clienteCorrespondente = clienteDao.getClienteCnpjLike(Util.extractNumbersFromText(agendaVisita.getCnpj()));
                if (clienteCorrespondente != null) {
                    clienteDao.atualizarDadosCliente(agendaVisita, clienteCorrespondente);
                }
            }

            // The email goes out for every new visit, or for an edit whose salesperson changed;
            // for example, loaded with code 7 and saved with code 9 it is sent, while saved again
            // with 7 it is not.
            if (ConfiguracaoDao.getInstance().isEnviarEmailAgendaVisita() &&  
                    (inclusao || !agendaVisita.getVendedor().getCodigo().equals(codigoVendedorAtual))) {
                new EnviarEmail().enviarEmailAgendamento(agendaVisita);
            }
            return "calendario";
        } catch (Exception exe) {
            FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
            return null;
        }
    }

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

    public List<OcorrenciaProspecto> getOcorrencias() {
        return ocorrencias;
    }

    public void setOcorrencias(List<OcorrenciaProspecto> ocorrencias) {
        this.ocorrencias = ocorrencias;
    }

    public void setModel(SimpleScheduleModel model) {
        this.model = model;
    }

    public SimpleScheduleModel getModel() {
        return model;
    }

    /**
     * True for users limited to their own data, matching the preselection of their name done in
     * prepararConsulta.
     */
    public boolean isDesabilitarComboVendedor() {
        return FacesUteis.getUsuarioLogado().isAcessarApenasPropriosDados();
    }

    public boolean isVerMeses() {
        return verMeses;
    }

    public void setVerMeses(boolean verMeses) {
        this.verMeses = verMeses;
    }

    public boolean isInclusao() {
        return inclusao;
    }

    public void setInclusao(boolean inclusao) {
        this.inclusao = inclusao;
    }


}
