/*
 * Backs the pages that list, add and edit after-sale records for one client, and that book a
 * telemarketing call or a sales visit for that client. consultarPosVenda must run first: it sets
 * cliente, listPosVenda and listaOcorrencia, and every later step reads that state. Each prepare
 * method checks a permission, creates a token and fills the form state. gravarPosVenda checks that
 * token, then inserts or updates depending on inclusao. Every public action catches its
 * exceptions, posts them as a fatal message and returns null, so the current view is shown again.
 */
package sistema.navegacao.cadastros;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import limasoftware.formatacao.Formatacao;

import sistema.componentes.SelectOneMenu;
import sistema.modelo.beans.AgendaProspecto;
import sistema.modelo.beans.AgendaVisita;
import sistema.modelo.beans.Cliente;
import sistema.modelo.beans.ClienteProspecto;
import sistema.modelo.beans.OcorrenciaProspecto;
import sistema.modelo.beans.Posvenda;
import sistema.modelo.beans.Usuario;
import sistema.modelo.dao.AgendaProspectoDao;
import sistema.modelo.dao.AgendaVisitaDao;
import sistema.modelo.dao.ClienteProspectoDao;
import sistema.modelo.dao.ConfiguracaoDao;
import sistema.modelo.dao.OcorrenciaProspectoDao;
import sistema.modelo.dao.PosVendaDao;
import sistema.modelo.dao.UsuarioDao;
import sistema.persistencia.HibernateUtil;
import sistema.uteis.EnviarEmail;
import sistema.uteis.FacesUteis;

public class CadastrarPosVenda implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * The client whose records are shown, taken from the selected table row; the prepare methods
	 * refresh it from the Hibernate session before copying its data.
	 */
	private Cliente cliente;
	private Posvenda posvenda;
	private List<Posvenda> listPosVenda;
	/**
	 * True after prepararCadastroPosVenda and false after prepararAlteracaoPosVenda;
	 * gravarPosVenda uses it to choose between cadastrar and alterar.
	 */
	private boolean inclusao;
	/**
	 * Starts as an empty menu, so the page never gets null here before a prepare method replaces
	 * it.
	 */
	private SelectOneMenu<Usuario> selectOneUsuario = new SelectOneMenu<>();

	private String nomeVendedorResponsavel;
	private List<OcorrenciaProspecto> listaOcorrencia;

	// agendamento prospecto e visita
	private SelectOneMenu<Usuario> selectOneOperador;
	private SelectOneMenu<Usuario> selectOneVendedor;
	private AgendaVisita agendaVisita;
	/**
	 * Next-contact date and hour for the telemarketing booking; prepararAgendamentoPosVenda sets
	 * both to now, and gravarAgendamentoClienteProspecto copies the edited values.
	 */
	private Date dataAgendamento;
	private String horaAgendamento;

	private String obs;

	@SuppressWarnings("unchecked")
	public String consultarPosVenda(){
		try{
			// Without the permission the method returns the "acessoNegado" outcome and loads
			// nothing, so cliente keeps its previous value.
			if(!FacesUteis.possuiPermissao("Acessar pós venda do cliente")) return "acessoNegado";
			cliente = (Cliente) FacesUteis.getDataTableObject("cliente");
			listPosVenda = new PosVendaDao().getPosVendaCliente(cliente);

			// Occurrences are looked up by the client's CNPJ, not by the client entity.
			listaOcorrencia = new OcorrenciaProspectoDao().getOcorrenciasCliente(cliente.getCnpj());
			return "posvenda";
		}catch(Exception exception){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exception);
			return null;
		}
	}

	public String prepararCadastroPosVenda(){
		try{
			if(!FacesUteis.possuiPermissao("Cadastrar pós venda")) return "acessoNegado";
			FacesUteis.generateToken();
			// Refreshing reloads the client's saved state, so the gestor and phone copied below
			// come from the database.
			HibernateUtil.getSession().refresh(cliente);
			// Lists the users in the logged user's active family and preselects the logged user by
			// name.
			selectOneUsuario = new SelectOneMenu<>(new UsuarioDao().getFamiliaAtivaGeralDoUsuario(FacesUteis.getUsuarioLogado()), FacesUteis.getUsuarioLogado().getNome());
			// definindo comportamento inicial para campos do form
			posvenda = new Posvenda();
			// The time is kept as text, separate from the date; at 09:07:03 the field gets
			// "09:07:03".
			posvenda.setHorario(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			posvenda.setData(new Date());
			posvenda.setUsuario(FacesUteis.getUsuarioLogado());
			posvenda.setContato(cliente.getComplementoCliente().getGestor());
			// The client's phone is stored already formatted by Formatacao.
			posvenda.setFone(Formatacao.formatarTelefone(cliente.getComplementoCliente().getFone()));
			inclusao = true;
			configurarVendedorResponsavel();
			return "posvendaPreparado";
		}catch(Exception exe){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	/**
	 * Builds the label shown on the form, with a fixed message when the client has no vendedor.
	 */
	private void configurarVendedorResponsavel() {
		if(cliente.getVendedor() == null){
			nomeVendedorResponsavel = "Esse cliente ainda não possui um vendedor responsável...";
		}else {
			nomeVendedorResponsavel = new StringBuilder("Vendedor responsável: ").append(cliente.getVendedor().getNome()).toString();
		}
	}

	public String prepararAlteracaoPosVenda(){
		try{
			if(!FacesUteis.possuiPermissao("Alterar cadastro de pós venda")) return "acessoNegado";
			FacesUteis.generateToken();
			posvenda = (Posvenda) FacesUteis.getDataTableObject("posvenda");
			// Preselects the record's author by name, or the empty string when the record has no
			// user.
			selectOneUsuario = new SelectOneMenu<>(new UsuarioDao().getFamiliaAtivaGeralDoUsuario(FacesUteis.getUsuarioLogado()), ((posvenda.getUsuario() != null)? posvenda.getUsuario().getNome() : "") );
			inclusao = false;
			configurarVendedorResponsavel();
			return "posvendaPreparado";
		}catch(Exception exe){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public void excluirPosVenda(ActionEvent e){
		try{
			if(!FacesUteis.possuiPermissao("Excluir cadastro de pós venda")) return;
			// This local variable hides the field, so a delete leaves the record being edited in
			// the field untouched.
			Posvenda posvenda = (Posvenda) FacesUteis.getDataTableObject("posvenda");
			new PosVendaDao().excluir(posvenda.getCodigo());
			// List.remove drops the first element equal to the deleted row, using Posvenda.equals.
			listPosVenda.remove(posvenda);
		}catch(Exception exe){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	public String gravarPosVenda(){
		try{
			// Fails when the token made by a prepare method is not valid; the "operacaoInvalida"
			// outcome is returned and nothing is saved.
			if(!FacesUteis.validateToken()) return "operacaoInvalida";
			PosVendaDao posVendaDao = new PosVendaDao();
			// The user picked in the menu replaces the one set while preparing the form.
			posvenda.setUsuario(selectOneUsuario.getObject());
			if(inclusao){
				// The client is attached only on insert; an update keeps the record's existing
				// client.
				posvenda.setCliente(cliente);
				posVendaDao.cadastrar(posvenda);
				// The new record is appended to the list loaded by consultarPosVenda, so that list
				// must exist before an insert.
				listPosVenda.add(posvenda);
			}else{
				posVendaDao.alterar(posvenda);
			}
			return "posvenda";
		}catch(Exception exe){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String prepararAgendamentoPosVenda(){
		try{
			if(!FacesUteis.possuiPermissao("Gerar agendamento para telemarketing pós venda")) return "acessoNegado";
			FacesUteis.generateToken();
			Date dataAtual = new Date();
			// Hour and minute only; at 14:05:30 horaAgendamento becomes "14:05".
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			setDataAgendamento(dataAtual);
			setHoraAgendamento(sdf.format(dataAtual));
			setObs(null);
			// The operator menu is built with no preselected user.
			selectOneOperador = new SelectOneMenu<>(new UsuarioDao().getFamiliaAtivaDeTelemarketingDoUsuario(FacesUteis.getUsuarioLogado()));
			return "agendamento";
		}catch(Exception exe){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String prepararAgendamentoVisita() {
		try {
			if(!FacesUteis.possuiPermissao("Gerar agendamento de visita pelo pós venda")) return "acessoNegado";
			FacesUteis.generateToken();
			HibernateUtil.getSession().refresh(cliente);

			Date dataAtual = new Date();
			agendaVisita = new AgendaVisita();
			agendaVisita.setDataAgendamento(dataAtual);
			agendaVisita.setDataProximoContato(dataAtual);
			agendaVisita.setCliente(cliente);
			agendaVisita.setNome(cliente.getRazao());
			agendaVisita.setCnpj(cliente.getCnpj());
			// Joins street and number with a space, so "Rua A" and "120" give "Rua A 120";
			// StringBuilder writes "null" for a null part.
			agendaVisita.setEndereco(new StringBuilder().append(cliente.getComplementoCliente().getEndereco()).append(" ").append(cliente.getComplementoCliente().getNumero()).toString());
			agendaVisita.setBairro(cliente.getComplementoCliente().getBairro());
			agendaVisita.setCep(cliente.getComplementoCliente().getCep());
			agendaVisita.setCidade(cliente.getCidade());
			agendaVisita.setUf(cliente.getComplementoCliente().getEstado());
			agendaVisita.setEmail(cliente.getComplementoCliente().getEmail());
			agendaVisita.setFone(cliente.getComplementoCliente().getFone());
			agendaVisita.setCelular(cliente.getComplementoCliente().getFoneGestor());
			agendaVisita.setContato(cliente.getComplementoCliente().getGestor());
			agendaVisita.setHistorico("");
			agendaVisita.setSucessoNegociacao(false);
			agendaVisita.setVisitaRealizada(false);
			agendaVisita.setHoraProximoContato(new SimpleDateFormat("HH:mm").format(dataAtual));
			// Visits booked here always carry "Carteira" as their origem.
			agendaVisita.setOrigem("Carteira");
			agendaVisita.setNumero(cliente.getComplementoCliente().getNumero());
			// The three counters start at zero for a new visit.
			agendaVisita.setAltas(0);
			agendaVisita.setPen(0);
			agendaVisita.setPtt(0);
			selectOneVendedor = new SelectOneMenu<>(new UsuarioDao().getFamiliaAtivaDeVendedorDoUsuario(FacesUteis.getUsuarioLogado()));
			return "agendamentoVisita";
		}catch(Exception exe){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String gravarAgendamentoVisita() {
		try {
			agendaVisita.setVendedor(selectOneVendedor.getObject());
			new AgendaVisitaDao().cadastrar(agendaVisita);
			// The e-mail is sent only when the configuration enables it, and only after cadastrar
			// has returned without an exception.
			if(ConfiguracaoDao.getInstance().isEnviarEmailAgendaVisita()) new EnviarEmail().enviarEmailAgendamento(agendaVisita);
			return "agendamentoVisitaGravado";
		}catch(Exception e){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, e);
			return null;
		}
	}

	/**
	 * Returns the first prospect whose CNPJ matches the client's. When none exists, it builds one
	 * from the client's data, saves it and returns it, so at most one new prospect is created per
	 * call.
	 */
	private ClienteProspecto gravarClienteTeleMarketing() throws Exception {
		List<ClienteProspecto> result = new ClienteProspectoDao().getClientesPorCNPJ(cliente.getCnpj());
		if(result.size() == 0){
			ClienteProspecto clienteProspecto = new ClienteProspecto();
			// Reloads the client before its fields are copied.
			HibernateUtil.refresh(cliente);

			clienteProspecto.setCnpj(cliente.getCnpj());
			clienteProspecto.setNome(cliente.getRazao());
			clienteProspecto.setCidade(cliente.getCidade());
			clienteProspecto.setFone(cliente.getComplementoCliente().getFone());
			// String.valueOf turns a null street into "null" before the number is appended.
			clienteProspecto.setEndereco(new StringBuilder(String.valueOf(cliente.getComplementoCliente().getEndereco())).append(" ").append(cliente.getComplementoCliente().getNumero()).toString());
			clienteProspecto.setBairro(cliente.getComplementoCliente().getBairro());
			// Marks the prospect as coming from the client portfolio.
			clienteProspecto.setCarteira(true);
			clienteProspecto.setDataCadastro(new Date());
			new ClienteProspectoDao().cadastrar(clienteProspecto);
			return clienteProspecto;
		}else{
			// When several prospects share the CNPJ, the first one in the query result is used.
			return result.get(0);
		}
	}

	public String gravarAgendamentoClienteProspecto() {
		try{
			AgendaProspecto agendaProspecto = new AgendaProspecto();
			// The prospect is resolved first, because the booking must reference it before it is
			// saved.
			agendaProspecto.setClienteProspecto(gravarClienteTeleMarketing());
			agendaProspecto.setContatarNovamente(true);
			agendaProspecto.setDataProximoContato(dataAgendamento);
			// dataAgendamento records when the booking was made; the next-contact date and hour
			// come from the form fields.
			agendaProspecto.setDataAgendamento(new Date());
			agendaProspecto.setHoraProximoContato(horaAgendamento);
			// The operator chosen in the telemarketing menu receives the booking.
			agendaProspecto.setUsuario(selectOneOperador.getObject());
			agendaProspecto.setObs(obs);
			new AgendaProspectoDao().cadastrar(agendaProspecto);

			return "agendamentoGravado";
		}catch(Exception e){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, e);
			return null;
		}
	}

	//Getters and Setters
	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public Posvenda getPosvenda() {
		return posvenda;
	}

	public void setPosvenda(Posvenda posvenda) {
		this.posvenda = posvenda;
	}

	public List<Posvenda> getListPosVenda() {
		return listPosVenda;
	}

	public void setListPosVenda(List<Posvenda> listPosVenda) {
		this.listPosVenda = listPosVenda;
	}

	public SelectOneMenu<Usuario> getSelectOneUsuario() {
		return selectOneUsuario;
	}

	public void setSelectOneUsuario(SelectOneMenu<Usuario> selectOneUsuario) {
		this.selectOneUsuario = selectOneUsuario;
	}

	public String getNomeVendedorResponsavel() {
		return nomeVendedorResponsavel;
	}

	public void setNomeVendedorResponsavel(String nomeVendedorResponsavel) {
		this.nomeVendedorResponsavel = nomeVendedorResponsavel;
	}

	public void setListaOcorrencia(List<OcorrenciaProspecto> listaOcorrencia) {
		this.listaOcorrencia = listaOcorrencia;
	}

	public List<OcorrenciaProspecto> getListaOcorrencia() {
		return listaOcorrencia;
	}

	public void setSelectOneOperador(SelectOneMenu<Usuario> selectOneOperador) {
		this.selectOneOperador = selectOneOperador;
	}

	public SelectOneMenu<Usuario> getSelectOneOperador() {
		return selectOneOperador;
	}

	public void setDataAgendamento(Date dataAgendamento) {
		this.dataAgendamento = dataAgendamento;
	}

	public Date getDataAgendamento() {
		return dataAgendamento;
	}

	public void setHoraAgendamento(String horaAgendamento) {
		this.horaAgendamento = horaAgendamento;
	}

	public String getHoraAgendamento() {
		return horaAgendamento;
	}

	public boolean isInclusao() {
		return inclusao;
	}

	public void setInclusao(boolean inclusao) {
		this.inclusao = inclusao;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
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

}
