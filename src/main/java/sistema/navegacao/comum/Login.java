/*
 * JSF bean for login, logout and the usage-license lock. efetuarLogin first requires the
 * application version to match the database version. It then authenticates the user and checks the
 * local lock. When locked, it sets deveBloquearSistema so the page can ask for a release code;
 * otherwise it starts a background access sync and stores the user in a session with a new id.
 * liberarSistema clears the lock, either online against the server or offline with the typed code.
 * Each helper opens its JDBC connections through ControleAcesso and closes them in finally blocks.
 */
package sistema.navegacao.comum;

import java.io.Serializable;
import java.sql.Connection;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import sistema.modelo.beans.Usuario;
import sistema.modelo.dao.ConfiguracaoDao;
import sistema.modelo.dao.UsuarioDao;
import sistema.uteis.ControleAcesso;
import sistema.uteis.FacesConstantes;
import sistema.uteis.FacesUteis;

public class Login implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String nomeUsuario;
	private String senha;
	/**
	 * Set when a valid login meets a locked system; reset by liberarSistema after a successful
	 * release.
	 */
	private boolean deveBloquearSistema = false;
	/**
	 * Code typed by the user. A blank value selects the online release path, anything else the
	 * offline one.
	 */
	private String codigoLiberacao;

	public String efetuarLogin()
	{
		try
		{
			// Runs before the credential check, so a version mismatch blocks every login with a
			// fatal message that names both versions.
			validarVersao();
			
			UsuarioDao usuarioDao = new UsuarioDao();

			Usuario usuario = usuarioDao.efetuarLogin(nomeUsuario, senha);
			
			if (usuario != null)
			{
				// The lock is checked only for valid credentials, so wrong passwords never reach
				// the license tables.
				if (isSistemaBloqueado())
				{
					FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_WARN, "O prazo de uso do software venceu...");
					deveBloquearSistema = true;
					return null;				
				}
				
				// The sync runs on its own thread so login does not wait for it. Its errors are
				// only printed.
				dispararSincronizadorServidorAcesso();
				
				HttpServletRequest req = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
				// The session id is changed before the user is stored, so the id issued before
				// authentication does not identify the logged-in session.
				req.changeSessionId();
				req.getSession().setAttribute("usuario", usuario);				
				return "sucesso";
			}
			else
				FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_INFO, "Nome de usuário e/ou senha inválida...");
			
			return null;
		} catch (Exception exe)
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}

		return null;
	}
	
	private void validarVersao() throws Exception
	{
		String versaoSistema = FacesConstantes.VERSAO_SISTEMA;
		String versaoBancoDados = ConfiguracaoDao.getInstance().getVersao();
		
		if (!versaoSistema.equals(versaoBancoDados))
			throw new Exception(new StringBuilder("A versão do sistema difere da versão atual do banco de dados. A versão do sistema é a ").append(versaoSistema).append(" sendo que a versão do banco de dados é a ").append(versaoBancoDados).append(". Por favor entre em contato com o suporte técnico.").toString());
	}

	public String efetuarLogout()
	{
		// Invalidating the session also drops the "usuario" attribute stored at login.
		FacesUteis.getHttpSession().invalidate();
		System.gc();
		
		return "logout";
	}
	
	@SuppressWarnings("unused")
	public void liberarSistema(ActionEvent evento)
	{
		try
		{
			// Whitespace-only input also counts as blank; for example, "   " trims to length 0 and
			// triggers the online check.
			if (codigoLiberacao.trim().length() == 0)
				realizarLiberacaoOnLine();

			else
				realizarLiberacaoOffLine();
			
			// Reached only if the chosen path did not throw. The user must then log in again.
			deveBloquearSistema = false;
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_INFO, "A sua licença de uso foi desbloqueada com sucesso. Por favor tente acessar o sistema novamente!");
		} catch (Exception e)
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_ERROR, e);
		}
	}
	
	@SuppressWarnings("unused")
	private void realizarLiberacaoOnLine() throws Exception
	{
		Connection cnnServidor = null;
		Connection cnnLocal = null;
		ControleAcesso controle = null;
		String cnpjCliente = null;
		
		try
		{
			controle = new ControleAcesso();
			cnnLocal = controle.getConexaoLocal();

			cnnServidor = controle.getConexaoServidor();
			// The client CNPJ is read from the local database and used as the key for the
			// server-side lock lookup.
			cnpjCliente = controle.getCnpjCliente(cnnLocal);
			
			// If the server still shows the client as locked, an exception is thrown before
			// anything local changes.
			if (controle.isBloqueadoServidor(cnnServidor, cnpjCliente))
				throw new Exception("A sua licença de uso ainda não foi desbloqueada. Por favor entre em contato com o nosso suporte.");
			
			controle.desbloquearCliente(cnnLocal);
		} catch (Exception e)
		{
			throw e;
		} finally
		{
			if (cnnLocal != null)
				cnnLocal.close();
			
			if (cnnServidor != null)
				cnnServidor.close();
		}
	}
	
	@SuppressWarnings("unused")
	private void realizarLiberacaoOffLine() throws Exception
	{
		Connection cnnLocal = null;
		ControleAcesso controle = null;
		
		try
		{
			controle = new ControleAcesso();
			cnnLocal = controle.getConexaoLocal();
			
			// The offline path checks the code against the local database only. The local record
			// is unlocked, and the code is stored only after the check passes.
			if (!controle.isCodigoLiberacaoValido(cnnLocal, codigoLiberacao))
				throw new Exception("O código de liberação informado não é válido. Por favor entre em contato com o suporte.");

			controle.desbloquearCliente(cnnLocal);
			controle.armazenarCodigoLiberacaoCliente(cnnLocal, codigoLiberacao);
		} catch (Exception e)
		{
			throw e;
		} finally
		{
			if (cnnLocal != null)
				cnnLocal.close();
		}	
	}

	@SuppressWarnings("unused")
	public boolean isSistemaBloqueado() throws Exception
	{
		Connection cnnLocal = null;

		try
		{
			ControleAcesso controle = new ControleAcesso();
			cnnLocal = controle.getConexaoLocal();

			// Runs on the same connection before the lock flag is read.
			controle.verificarExistenciaControleAcessoLocal(cnnLocal);

			return controle.isBloqueadoLocal(cnnLocal);
		} catch (Exception e)
		{
			throw e;
		} finally
		{
			if (cnnLocal != null)
				cnnLocal.close();
		}
	}
	
	private void dispararSincronizadorServidorAcesso()
	{
		// Anonymous Thread subclass; run calls back into this bean's instance method.
		Thread sincronizador = new Thread()
		{
			public void run()
			{
				try
				{
					realizarSincronizacaoServidorAcesso();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		
		sincronizador.start();
	}

	@SuppressWarnings("unused")
	private void realizarSincronizacaoServidorAcesso() throws Exception
	{
		Connection cnnServidor = null;
		Connection cnnLocal = null;
		
		try
		{
			ControleAcesso controleAcesso = new ControleAcesso();
			cnnLocal = controleAcesso.getConexaoLocal();
			// The access counter grows on every successful login. The server connection is opened
			// only when isPrecisaSincronizar says a sync is due.
			controleAcesso.somaQuantidadeAcessosCliente(cnnLocal);

			if (controleAcesso.isPrecisaSincronizar(cnnLocal))
			{
				cnnServidor = controleAcesso.getConexaoServidor();
				controleAcesso.sincronizarServidor(cnnLocal, cnnServidor);				
			}
		}
		catch (Exception e)
		{
			// Errors are caught and printed here, so only a failure to close a connection can
			// reach the thread's own catch.
			e.printStackTrace();
		}
		finally
		{
			if (cnnLocal != null)
				cnnLocal.close();
			
			if (cnnServidor != null)
				cnnServidor.close();
		}				
	}

	public String getNomeUsuario()
	{
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario)
	{
		this.nomeUsuario = nomeUsuario;
	}

	public String getSenha()
	{
		return senha;
	}

	public void setSenha(String senha)
	{
		this.senha = senha;
	}
	
	public boolean isDeveBloquearSistema()
	{
		return deveBloquearSistema;
	}
	
	public void setDeveBloquearSistema(boolean deveBloquearSistema)
	{
		this.deveBloquearSistema = deveBloquearSistema;
	}
	
	public String getCodigoLiberacao()
	{
		return codigoLiberacao;
	}
	
	public void setCodigoLiberacao(String codigoLiberacao)
	{
		this.codigoLiberacao = codigoLiberacao;
	}
}
