/*
 * Backs the client (Cliente) screens: search, insert and edit with in-memory editing of partners
 * (Socio), deletion, inactivation with a reason, and printing a client sheet as PDF.
 * prepararConsultaCliente resets the search state, and consultarClientes fills listPesquisaCliente
 * according to the chosen field label. The prepare methods set inclusaoCliente, issue a form token
 * and load the seller and segment selectors that gravarCliente later reads. The partner methods
 * call no DAO and only change cliente.getSocios(), so partner changes depend on gravarCliente
 * saving the client. Failures become faces messages with a null outcome.
 */
package sistema.navegacao.cadastros;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import limasoftware.uteis.Util;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import sistema.componentes.SelectOneMenu;
import sistema.modelo.beans.Cliente;
import sistema.modelo.beans.Configuracao;
import sistema.modelo.beans.MotivoCancelamento;
import sistema.modelo.beans.Seguimento;
import sistema.modelo.beans.Socio;
import sistema.modelo.beans.Usuario;
import sistema.modelo.dao.ClienteDao;
import sistema.modelo.dao.ConfiguracaoDao;
import sistema.modelo.dao.Dao;
import sistema.modelo.dao.MotivoCancelamentoDao;
import sistema.modelo.dao.SeguimentoDao;
import sistema.modelo.dao.UsuarioDao;
import sistema.persistencia.HibernateUtil;
import sistema.uteis.FacesUteis;

public class CadastrarCliente implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Cliente cliente;
	/**
	 * True after prepararCadastroCliente and false after prepararAlteracaoCliente; gravarCliente
	 * uses it to choose insert or update, and getDisabled returns its negation.
	 */
	private boolean inclusaoCliente;
	private SelectOneMenu<Usuario> selectVendedor = new SelectOneMenu<Usuario>();
	private SelectOneMenu<Seguimento> selectSeguimento = new SelectOneMenu<Seguimento>();
	private SelectOneMenu<MotivoCancelamento> selectMotivo = new SelectOneMenu<MotivoCancelamento>();
	private Socio socio;
	/**
	 * Set by the two partner prepare methods; gravarSocio attaches the partner to the client only
	 * when it is true.
	 */
	private boolean inclusaoSocio;
	private String argumentoPesquisa;
	private String campoPesquisa;
	private List<Cliente> listPesquisaCliente;
	/**
	 * Situation filter passed to every search; prepararConsultaCliente resets it to "Ativo".
	 */
	private String situacaoCliente;
	/**
	 * Size of the last search result, recomputed after each consultarClientes.
	 */
	private int quantidadeClientes;
	
	public void exluirCliente(ActionEvent event)
	{
		try 
		{
			if(FacesUteis.possuiPermissao("Excluir cadastro de cliente"))
			{
				// This local shadows the field, so deleting a row never changes the client being
				// edited.
				Cliente cliente = (Cliente)FacesUteis.getDataTableObject("cliente");
				ClienteDao clienteDao = new ClienteDao();
				clienteDao.excluir(cliente.getCodigo());
				// The row leaves the on-screen list only after the DAO delete has succeeded.
				listPesquisaCliente.remove(cliente);
			}
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	public String prepararCadastroCliente()
	{
		try 
		{
			if(!FacesUteis.possuiPermissao("Cadastrar cliente"))
				return "acessoNegado";
			FacesUteis.generateToken();
			inclusaoCliente = true;
			cliente = new Cliente();			
			// New clients start with zero active lines and the inscription preset to "ISENTO".
			cliente.setLinhasAtivas(0);
			cliente.getComplementoCliente().setInscricao("ISENTO");
			// Seller options are limited to what getFamiliaAtivaDeVendedorDoUsuario returns for
			// the logged-in user; the segment options list every Seguimento.
			this.selectVendedor = new SelectOneMenu<Usuario>(new UsuarioDao().getFamiliaAtivaDeVendedorDoUsuario(FacesUteis.getUsuarioLogado()));
			this.selectSeguimento = new SelectOneMenu<Seguimento>(new SeguimentoDao().pesquisarTodos("nome"));
			return "cliente";
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String prepararAlteracaoCliente()
	{
		try 
		{
			if(!FacesUteis.possuiPermissao("Alterar cadastro de cliente"))
				return "acessoNegado";
			
			cliente = (Cliente)FacesUteis.getDataTableObject("cliente");
			// Refresh reloads the row from the database, so values left on the object by an
			// abandoned earlier edit are dropped before the form shows it.
			HibernateUtil.getSession().refresh(cliente);
			inclusaoCliente = false;
			FacesUteis.generateToken();
			// The second arguments preselect the current seller and segment by name, or "" when
			// none is set.
			this.selectVendedor = new SelectOneMenu<Usuario>(new UsuarioDao().getFamiliaAtivaDeVendedorDoUsuario(FacesUteis.getUsuarioLogado()), cliente.getVendedor() == null ? "" : cliente.getVendedor().getNome());
			this.selectSeguimento = new SelectOneMenu<Seguimento>(new SeguimentoDao().pesquisarTodos("nome"), cliente.getComplementoCliente().getSeguimento() == null ? "" : cliente.getComplementoCliente().getSeguimento().getNome());
			return "cliente";
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String gravarCliente()
	{
		try 
		{
			Configuracao configuracao = ConfiguracaoDao.getInstance();
			// When the configuration requires partners, a client with no partners is rejected
			// here, before any DAO call.
			if(configuracao.isSocioObrigatorio() && cliente.getSocios().size() == 0)
			{
				FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, "O cadastro de sócios é obrigatório.");
				return null;
			}
			ClienteDao clienteDao = new ClienteDao();
			// Their return values are not used; an exception from either ends the save with a
			// fatal message, and both run before the token check.
			clienteDao.verificarCnpjDuplicado(cliente);
			clienteDao.verificarPercentualSocios(cliente);
			// Without a token accepted by validateToken the outcome is "operacaoInvalida" and
			// nothing is written.
			if(!FacesUteis.validateToken())
				return "operacaoInvalida";
			// Seller and segment always come from the selectors, replacing what the object held.
			cliente.getComplementoCliente().setSeguimento(this.selectSeguimento.getObject());
			cliente.setVendedor(this.selectVendedor.getObject());
			// The CNPJ goes through the same Util.extractNumbersFromText used for the line-number
			// search.
			cliente.setCnpj(Util.extractNumbersFromText(cliente.getCnpj()));
			// E-mails are lowercased before saving; a null e-mail throws here, and the catch turns
			// it into a fatal message with nothing saved.
			cliente.getComplementoCliente().setEmailGestor(cliente.getComplementoCliente().getEmailGestor().toLowerCase());
			cliente.getComplementoCliente().setEmail(cliente.getComplementoCliente().getEmail().toLowerCase());
			cliente.getComplementoCliente().setEmailConsultorRel(cliente.getComplementoCliente().getEmailConsultorRel().toLowerCase());
			if(inclusaoCliente)
			{
				clienteDao.cadastrar(cliente);
				this.listPesquisaCliente.add(cliente);
			}
			else
				clienteDao.alterar(cliente);
			return "cliente";
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	// *** SOCIO **** //
	public String prepararAlteracaoSocio()
	{
		// Takes the partner row from the data table; no permission check or token is involved.
		socio = (Socio)FacesUteis.getDataTableObject("socio");
		inclusaoSocio = false;
		return "socio";
	}

	public String prepararCadastroSocio()
	{
		socio = new Socio();
		inclusaoSocio = true;
		return "socio";
	}

	public void excluirSocio(ActionEvent event)
	{
		// Removal uses Socio.equals against the client's collection; nothing is written to the
		// database here.
		this.cliente.getSocios().remove(FacesUteis.getDataTableObject("socio"));
	}

	public String gravarSocio()
	{
		// Only a new partner needs attaching and linking back to the client; an edited one is left
		// as the form bound it.
		if(inclusaoSocio)
		{
			this.cliente.getSocios().add(socio);
			socio.setCliente(cliente);
		}
		return "socio";
	}
	
	public String prepararConsultaCliente()
	{
		if(FacesUteis.possuiPermissao("Consultar cadastro de cliente"))
		{	
			// Resets the search to no results, situation "Ativo" and an empty argument, so
			// getMostrarTabela is false until a search finds something.
			quantidadeClientes = 0;
			situacaoCliente = "Ativo";
			listPesquisaCliente = new ArrayList<Cliente>();
			argumentoPesquisa = null;
			return "ok";
		}
		else
			return "acessoNegado";
	}

	public void consultarClientes(ActionEvent event)
	{
		try 
		{
			ClienteDao dao = new ClienteDao();
			// Dispatches on the visible label text of the chosen field. Every query is scoped to
			// the logged-in user and situacaoCliente, though the DAO methods take these parameters
			// in different orders. A label matching no branch leaves the previous list in place.
			if("Código".equals(campoPesquisa))
				listPesquisaCliente = dao.pesquisarPorCodigo(FacesUteis.getUsuarioLogado(),situacaoCliente, argumentoPesquisa);
			else if("Número da linha".equals(campoPesquisa))
				listPesquisaCliente = dao.pesquisarPorLinha(FacesUteis.getUsuarioLogado(), Util.extractNumbersFromText(argumentoPesquisa), situacaoCliente);
			else if("Localidade da linha".equals(campoPesquisa))
				listPesquisaCliente = dao.pesquisarPorLocalidade(FacesUteis.getUsuarioLogado(), argumentoPesquisa, situacaoCliente);
			else if("Número da conta".equals(campoPesquisa))
				listPesquisaCliente = dao.pesquisarPorConta(FacesUteis.getUsuarioLogado(), argumentoPesquisa, situacaoCliente);
			else if("Data para próximo contato".equals(campoPesquisa))
				listPesquisaCliente = dao.pesquisarProximoContato(FacesUteis.getUsuarioLogado(), situacaoCliente, argumentoPesquisa);
			else if("Fantasia".equals(campoPesquisa))
				listPesquisaCliente = dao.pesquisarPorFantasia(FacesUteis.getUsuarioLogado(), situacaoCliente, argumentoPesquisa);
			else if("Cnpj".equals(campoPesquisa))
				listPesquisaCliente = dao.pesquisarCamposComumCliente(FacesUteis.getUsuarioLogado(), situacaoCliente, "cnpj", argumentoPesquisa);
			else if("Razão".equals(campoPesquisa))
				listPesquisaCliente = dao.pesquisarCamposComumCliente(FacesUteis.getUsuarioLogado(), situacaoCliente, "razao", argumentoPesquisa);
			else if("Cidade".equals(campoPesquisa))
				listPesquisaCliente = dao.pesquisarCamposComumCliente(FacesUteis.getUsuarioLogado(), situacaoCliente, "cidade", argumentoPesquisa);
			else if("Número de protocolo".equals(campoPesquisa))
				listPesquisaCliente = dao.pesquisarPorNumeroProtocolo(FacesUteis.getUsuarioLogado(), situacaoCliente, argumentoPesquisa);
			// Counts the list just produced, or the previous one when no branch matched.
			quantidadeClientes = listPesquisaCliente.size();
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	public void imprimirFichaCliente(ActionEvent event)
	{
		try 
		{
			// The report receives the client code, the real path of the relatorios folder as
			// SUBREPORT_DIR for its subreports, and the logo image as a stream; it is filled over
			// a JDBC connection from Dao and sent as "PDF".
			Map<String, Object> map = new HashMap<String, Object>();
			ExternalContext context = FacesContext.getCurrentInstance().getExternalContext(); 
			InputStream stream = context.getResourceAsStream("/relatorios/FichaCliente.jasper");
			HttpServletRequest request = (HttpServletRequest) context.getRequest();
			// Uses the clicked row, not the client held in the edit form.
			Cliente cliente = (Cliente)FacesUteis.getDataTableObject("cliente");
			map.put("codigoCliente", cliente.getCodigo());
			map.put("SUBREPORT_DIR", request.getRealPath("/relatorios/"));
			map.put("imagem", context.getResourceAsStream("/imagens/relatorio.jpg"));
			JasperPrint jasperPrint = JasperFillManager.fillReport(stream, map, Dao.getConnection());
			FacesUteis.executarRelatorio(jasperPrint, "PDF");
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}
	
	public String inativar() 
	{
		try
		{
			ClienteDao clienteDao = new ClienteDao();
			// Inactivates the client held in cliente with the reason chosen in selectMotivo, which
			// prepararInativacaoCliente must have loaded; errors here use SEVERITY_ERROR rather
			// than FATAL.
			clienteDao.inativarCliente(this.cliente, this.selectMotivo.getObject());
			return "inativado";
		}
		catch (Exception e) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_ERROR, e);
			return null;
		}
	}
	
	public String prepararInativacaoCliente() throws Exception
	{
		try
		{
			// Loads every MotivoCancelamento into a fresh selector with nothing preselected.
			this.selectMotivo = new SelectOneMenu<MotivoCancelamento>(new MotivoCancelamentoDao().pesquisarTodos("nome"));
			return "inativarPreparado";
		}
		catch (Exception e) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_ERROR, e);
			return null;
		}
	}
	
	/**
	 * True only after a search returned at least one client; the empty setter exists so the
	 * property can be bound.
	 */
	public boolean getMostrarTabela()
	{
		return this.listPesquisaCliente != null && this.listPesquisaCliente.size() != 0;	
	}
	
	public void setMostrarTabela(boolean mostrar)
	{
		
	}
	
	public Cliente getCliente()
	{
		return cliente;
	}

	public void setCliente(Cliente cliente)
	{
		this.cliente = cliente;
	}

	public Socio getSocio()
	{
		return socio;
	}

	public void setSocio(Socio socio)
	{
		this.socio = socio;
	}

	public SelectOneMenu<Usuario> getSelectVendedor()
	{
		return selectVendedor;
	}

	public void setSelectVendedor(SelectOneMenu<Usuario> selectVendedor) 
	{
		this.selectVendedor = selectVendedor;
	}

	public SelectOneMenu<Seguimento> getSelectSeguimento() 
	{
		return selectSeguimento;
	}

	public void setSelectSeguimento(SelectOneMenu<Seguimento> selectSeguimento) 
	{
		this.selectSeguimento = selectSeguimento;
	}
	
	public void setSelectMotivo(SelectOneMenu<MotivoCancelamento> selectMotivo)
	{
		this.selectMotivo = selectMotivo;
	}
	
	public SelectOneMenu<MotivoCancelamento> getSelectMotivo()
	{
		return this.selectMotivo;
	}

	public List<Cliente> getListPesquisaCliente() 
	{
		return listPesquisaCliente;
	}

	public void setListPesquisaCliente(List<Cliente> listPesquisaCliente) 
	{
		this.listPesquisaCliente = listPesquisaCliente;
	}

	public String getArgumentoPesquisa() 
	{
		return argumentoPesquisa;
	}

	public void setArgumentoPesquisa(String argumentoPesquisa) 
	{
		this.argumentoPesquisa = argumentoPesquisa;
	}

	public String getCampoPesquisa() 
	{
		return campoPesquisa;
	}

	public void setCampoPesquisa(String campoPesquisa) 
	{
		this.campoPesquisa = campoPesquisa;
	}

	/**
	 * Inputs bound to this are disabled when editing an existing client and enabled for a new one;
	 * the setter ignores its value.
	 */
	public boolean getDisabled() 
	{
		return !inclusaoCliente;
	}
	
	public void setDisabled(boolean b)
	{
		
	}

	public String getSituacaoCliente()
	{
		return situacaoCliente;
	}

	public void setSituacaoCliente(String situacaoCliente)
	{
		this.situacaoCliente = situacaoCliente;
	}
	
	public int getQuantidadeClientes() 
	{
		return quantidadeClientes;
	}

	public void setQuantidadeClientes(int quantidadeClientes) 
	{
		this.quantidadeClientes = quantidadeClientes;
	}

	public boolean isInclusaoCliente()
	{
		return inclusaoCliente;
	}

	public void setInclusaoCliente(boolean inclusaoCliente) 
	{
		this.inclusaoCliente = inclusaoCliente;
	}
}
