/*
 * Backs the pages that list and maintain segments (Seguimento). prepararConsulta loads every
 * segment ordered by nome. The prepare methods set the segment being edited and the inclusao flag.
 * gravar checks the token, inserts or updates the segment, then sorts the list in place. excluir
 * deletes the selected row and removes it from the list.
 */
package sistema.navegacao.cadastros;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import sistema.modelo.beans.Seguimento;
import sistema.modelo.dao.SeguimentoDao;
import sistema.uteis.FacesUteis;

public class CadastrarSeguimento implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Set to true by prepararCadastro and to false by prepararAlteracao; gravar reads it to choose
	 * cadastrar or alterar.
	 */
	private boolean inclusao;
	private Seguimento seguimento;
	/**
	 * Loaded by prepararConsulta and then kept in step with each insert and delete without
	 * querying again.
	 */
	private List<Seguimento> listSeguimento;

	public String prepararCadastro(){
		try{
			if(!FacesUteis.possuiPermissao("Cadastrar segmento")) return "acessoNegado";
			FacesUteis.generateToken();
			inclusao = true;
			seguimento = new Seguimento();
			return "seguimento";
		}catch(Exception exe){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String gravar(){
		try{
			if(!FacesUteis.validateToken()) return "operacaoInvalida";
			SeguimentoDao seguimentoDao = new SeguimentoDao();
			if(inclusao){
				seguimentoDao.cadastrar(seguimento);
				listSeguimento.add(seguimento);
			}else{
				seguimentoDao.alterar(seguimento);
			}
			// Sorts by Seguimento's natural ordering, which puts a new or renamed segment in its
			// place.
			Collections.sort(listSeguimento);
			return "seguimento";
		}catch(Exception exe){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String prepararConsulta(){
		if(!FacesUteis.possuiPermissao("Consultar cadastro de segmento")) return "acessoNegado";
		// A token is also created here, before the list is loaded.
		FacesUteis.generateToken();
		atualizarLista();
		return "ok";
	}

	private void atualizarLista(){
		try{
			// When the query fails, the error is posted and the previous list stays in place.
			listSeguimento = new SeguimentoDao().pesquisarTodos("nome");
		}catch(Exception exe){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	public String prepararAlteracao(){
		if(!FacesUteis.possuiPermissao("Alterar cadastro de segmento")) return "acessoNegado";
		FacesUteis.generateToken();
		seguimento = (Seguimento) FacesUteis.getDataTableObject("seguimento");
		inclusao = false;
		return "seguimento";
	}

	public void excluir(ActionEvent event){
		try {
			// Without the permission the click does nothing and posts no message.
			if(FacesUteis.possuiPermissao("Excluir cadastro de segmento")) {
				seguimento = (Seguimento) FacesUteis.getDataTableObject("seguimento");
				new SeguimentoDao().excluir(seguimento.getCodigo());
				// The removed element is the first one in the list equal to the deleted segment.
				listSeguimento.remove(seguimento);
			}
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	//Getters and Setters
	public Seguimento getSeguimento() {
		return seguimento;
	}

	public void setSeguimento(Seguimento seguimento) {
		this.seguimento = seguimento;
	}

	public List<Seguimento> getListSeguimento() {
		return listSeguimento;
	}

	public void setListSeguimento(List<Seguimento> listSeguimento) {
		this.listSeguimento = listSeguimento;
	}
}
