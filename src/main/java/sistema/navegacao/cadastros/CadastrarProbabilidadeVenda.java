/*
 * Backs the pages that list and maintain sales-probability entries. prepararConsulta loads all
 * entries ordered by nome. The two prepare methods set the entry being edited, set inclusao and
 * create a token. gravar checks that token, inserts or updates the entry, then sorts the list in
 * place. excluir deletes the selected row from the database and then from the list.
 */
package sistema.navegacao.cadastros;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import sistema.modelo.beans.ProbabilidadeVenda;
import sistema.modelo.dao.ProbabilidadeVendaDao;
import sistema.uteis.FacesUteis;

public class CadastrarProbabilidadeVenda implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Chooses insert or update in gravar; it is true after prepararCadastro and false after
	 * prepararAlteracao.
	 */
	private boolean inclusao;
	private ProbabilidadeVenda probabilidadeVenda;
	/**
	 * Filled by prepararConsulta; gravar and excluir edit this list in place instead of reloading
	 * it.
	 */
	private List<ProbabilidadeVenda> listProbabilidade;

	public String prepararCadastro(){
		try{
			if(!FacesUteis.possuiPermissao("Cadastrar probabilidade de venda")) return "acessoNegado";
			FacesUteis.generateToken();
			inclusao = true;
			probabilidadeVenda = new ProbabilidadeVenda();
			return "probabilidadeVenda";
		}catch(Exception exe){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String gravar(){
		try{
			if(!FacesUteis.validateToken()) return "operacaoInvalida";
			ProbabilidadeVendaDao probabilidadeVendaDao = new ProbabilidadeVendaDao();
			if(inclusao){
				probabilidadeVendaDao.cadastrar(probabilidadeVenda);
				listProbabilidade.add(probabilidadeVenda);
			}else{
				probabilidadeVendaDao.alterar(probabilidadeVenda);
			}
			// The list is sorted by ProbabilidadeVenda's natural ordering after updates as well as
			// inserts, because an edited entry may change its place.
			Collections.sort(listProbabilidade);
			return "probabilidadeVenda";
		}catch(Exception exe){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	/**
	 * Has no try block of its own; atualizarLista posts any error and keeps the old list, and the
	 * outcome is still "ok".
	 */
	public String prepararConsulta(){
		if(!FacesUteis.possuiPermissao("Consultar cadastro de probabilidade de venda")) return "acessoNegado";
		atualizarLista();
		return "ok";
	}

	private void atualizarLista(){
		try{
			// The "nome" argument is passed to pesquisarTodos as the field that orders the result.
			listProbabilidade = new ProbabilidadeVendaDao().pesquisarTodos("nome");
		}catch(Exception exe){
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	public String prepararAlteracao(){
		if(!FacesUteis.possuiPermissao("Alterar cadastro de probabilidade de venda")) return "acessoNegado";
		inclusao = false;
		FacesUteis.generateToken();
		probabilidadeVenda = (ProbabilidadeVenda) FacesUteis.getDataTableObject("probabilidadeVenda");
		return "probabilidadeVenda";
	}

	public void excluir(ActionEvent event){
		try {
			// When the user lacks the permission, nothing is deleted and no message is posted.
			if(FacesUteis.possuiPermissao("Excluir cadastro de probabilidade de venda")) {
				probabilidadeVenda = (ProbabilidadeVenda) FacesUteis.getDataTableObject("probabilidadeVenda");
				new ProbabilidadeVendaDao().excluir(probabilidadeVenda.getCodigo());
				// Removes the first list element equal to the deleted entry.
				listProbabilidade.remove(probabilidadeVenda);
			}
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	//Getters and Setters
	public ProbabilidadeVenda getProbabilidadeVenda() {
		return probabilidadeVenda;
	}

	public void setProbabilidadeVenda(ProbabilidadeVenda probabilidadeVenda) {
		this.probabilidadeVenda = probabilidadeVenda;
	}

	public List<ProbabilidadeVenda> getListProbabilidade() {
		return listProbabilidade;
	}

	public void setListProbabilidade(List<ProbabilidadeVenda> listProbabilidade) {
		this.listProbabilidade = listProbabilidade;
	}
}
