/*
 * JSF backing bean for listing, creating, editing and deleting agenda status records. Each action
 * first checks the user's permission and returns the "acessoNegado" outcome when it is missing.
 * prepararConsulta loads the list. prepararCadastro or prepararAlteracao then sets the edit mode,
 * chooses the record and issues a form token. gravar accepts a save only if that token is valid,
 * then writes through StatusAgendaDao. The in-memory list is updated in place after each write
 * instead of being reloaded, so prepararConsulta must run before gravar or excluir touch it.
 */
package sistema.navegacao.cadastros;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import sistema.modelo.beans.StatusAgenda;
import sistema.modelo.dao.StatusAgendaDao;
import sistema.uteis.FacesUteis;

public class CadastrarStatusAgenda implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * True after prepararCadastro and false after prepararAlteracao; gravar reads it to choose
	 * between cadastrar (insert) and alterar (update).
	 */
	private boolean inclusao;
	private StatusAgenda statusAgenda;
	/**
	 * Filled by atualizarLista; gravar and excluir then keep it in step with the database by hand.
	 */
	private List<StatusAgenda> listStatusAgenda;

	public String prepararCadastro()
	{
		try
		{
			if (!FacesUteis.possuiPermissao("Cadastrar status de agenda"))
				return "acessoNegado";

			// The token made here is the one gravar checks, so a save is only accepted after an
			// edit form was prepared.
			FacesUteis.generateToken();
			inclusao = true;
			statusAgenda = new StatusAgenda();
			return "statusAgenda";
		} catch (Exception exe)
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}

		// A null outcome keeps the user on the current view, with the fatal message added in the
		// catch block.
		return null;
	}

	public String gravar()
	{
		try
		{
			if (!FacesUteis.validateToken())
				return "operacaoInvalida";

			StatusAgendaDao statusAgendaDao = new StatusAgendaDao();

			if (inclusao)
			{
				statusAgendaDao.cadastrar(statusAgenda);
				// Only a new record is appended; an edited one is assumed to be in the list
				// already.
				listStatusAgenda.add(statusAgenda);
			} else
				statusAgendaDao.alterar(statusAgenda);

			// Sorting uses StatusAgenda's natural ordering. It runs after updates too, because an
			// edited record may belong in a new position.
			Collections.sort(listStatusAgenda);
			return "statusAgenda";
		} catch (Exception exe)
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}

		return null;
	}

	public String prepararConsulta()
	{
		if (!FacesUteis.possuiPermissao("Consultar cadastro de status de agenda"))
			return "acessoNegado";

		atualizarLista();
		return "ok";
	}

	private void atualizarLista()
	{
		try
		{
			// Loaded ordered by "nome". On failure the previous list stays and a fatal message is
			// shown.
			this.listStatusAgenda = new StatusAgendaDao().pesquisarTodos("nome");
		} catch (Exception exe)
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	public String prepararAlteracao()
	{
		if (!FacesUteis.possuiPermissao("Alterar cadastro de status de agenda"))
			return "acessoNegado";

		this.inclusao = false;
		FacesUteis.generateToken();
		this.statusAgenda = (StatusAgenda)FacesUteis.getDataTableObject("statusAgenda");

		return "statusAgenda";
	}

	public void excluir(ActionEvent event)
	{
		try
		{
			// Without permission the method returns silently, with no message and no outcome.
			if (FacesUteis.possuiPermissao("Excluir cadastro de status de agenda"))
			{
				this.statusAgenda = (StatusAgenda)FacesUteis.getDataTableObject("statusAgenda");
				new StatusAgendaDao().excluir(statusAgenda.getCodigo());
				// The record is removed from the list only after the database delete succeeds; if
				// the delete throws, the list is left as it was.
				listStatusAgenda.remove(statusAgenda);
			}
		} catch (Exception exe)
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	public StatusAgenda getStatusAgenda()
	{
		return statusAgenda;
	}

	public void setStatusAgenda(StatusAgenda statusAgenda)
	{
		this.statusAgenda = statusAgenda;
	}

	public List<StatusAgenda> getListStatusAgenda()
	{
		return listStatusAgenda;
	}

	public void setListStatusAgenda(List<StatusAgenda> listStatusAgenda)
	{
		this.listStatusAgenda = listStatusAgenda;
	}
}
