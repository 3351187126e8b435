/*
 * Backs the device (Aparelho) screens. prepararConsulta loads every device into listAparelho.
 * prepararCadastro or prepararAlteracao sets the inclusao flag, issues a form token and fills the
 * brand selector. gravar then reads the selected brand, inserts or updates through AparelhoDao,
 * and keeps listAparelho in step. prepararConsulta and both prepare methods return "acessoNegado"
 * when the user lacks the named permission, and exceptions become fatal faces messages with a null
 * outcome. gravar and excluir both use listAparelho, so prepararConsulta must run before them.
 */
package sistema.navegacao.cadastros;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import sistema.componentes.SelectOneMenu;
import sistema.modelo.beans.Aparelho;
import sistema.modelo.beans.Marca;
import sistema.modelo.dao.AparelhoDao;
import sistema.modelo.dao.MarcaDao;
import sistema.uteis.FacesUteis;

public class CadastrarAparelho implements Serializable
{	
	private static final long serialVersionUID = 1L;
	/**
	 * True after prepararCadastro and false after prepararAlteracao; gravar reads it to choose
	 * between inserting (and appending to listAparelho) and updating.
	 */
	private boolean inclusao;
	private Aparelho aparelho;
	/**
	 * Starts as an empty selector so the page can bind before any prepare method runs; each
	 * prepare method replaces it with one holding every brand.
	 */
	private SelectOneMenu<Marca> selectMarca = new SelectOneMenu<Marca>();
	private List<Aparelho> listAparelho;
	
	
	public String prepararAlteracao()
	{
		try 
		{
			if(!FacesUteis.possuiPermissao("Alterar cadastro de aparelho"))
				return "acessoNegado";
			FacesUteis.generateToken();
			aparelho = (Aparelho)FacesUteis.getDataTableObject("aparelho");
			// The second argument preselects the device's current brand by name, or "" when the
			// device has no brand.
			this.selectMarca = new SelectOneMenu<Marca>(new MarcaDao().pesquisarTodos("nome"), aparelho.getMarca() == null ? "" : aparelho.getMarca().getNome());			
			inclusao = false;
			return "aparelho";
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public void excluir(ActionEvent event)
	{
		try 
		{			
			// Without the permission the click does nothing and no message is shown.
			if(FacesUteis.possuiPermissao("Excluir cadastro de aparelho"))
			{
				aparelho = (Aparelho)FacesUteis.getDataTableObject("aparelho");
				AparelhoDao aparelhoDao = new AparelhoDao();
				aparelhoDao.excluir(aparelho.getCodigo());
				// List.remove finds the row through Aparelho.equals; the database row is deleted
				// first, so a failed delete leaves the list untouched.
				listAparelho.remove(aparelho);
			}
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}
	
	public String prepararConsulta()
	{
		if(!FacesUteis.possuiPermissao("Consultar cadastro de aparelho"))
			return "acessoNegado";
		atualizarLista();
		return "ok";
	}
	
	private void atualizarLista()
	{
		try 
		{
			listAparelho = new AparelhoDao().pesquisarTodos("nome");
		} 
		catch (Exception exe)
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	public Aparelho getAparelho()
	{
		return aparelho;
	}

	public void setAparelho(Aparelho aparelho)
	{
		this.aparelho = aparelho;
	}

	public String prepararCadastro()
	{
		try 
		{
			if(!FacesUteis.possuiPermissao("Cadastrar aparelho"))
				return "acessoNegado";
			// gravar answers "operacaoInvalida" unless validateToken accepts the token issued
			// here.
			FacesUteis.generateToken();
			inclusao = true;
			aparelho = new Aparelho();
			this.selectMarca = new SelectOneMenu<Marca>(new MarcaDao().pesquisarTodos("nome"));			
			return "aparelho";
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String gravar()
	{
		try 
		{
			if(!FacesUteis.validateToken())
				return "operacaoInvalida";
			// The brand always comes from the selector at save time, replacing whatever the device
			// held before.
			aparelho.setMarca(this.selectMarca.getObject());
			
			AparelhoDao aparelhoDao = new AparelhoDao();
			if(inclusao)
			{
				aparelhoDao.cadastrar(aparelho);
				listAparelho.add(aparelho);
			}
			else				
				aparelhoDao.alterar(aparelho);
			
			// Re-sorts by Aparelho's natural ordering, because a new device was just appended at
			// the end and an edited one may have changed its sort key.
			Collections.sort(listAparelho);
			
			return "aparelho";
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public List<Aparelho> getListAparelho() 
	{
		return listAparelho;
	}

	public void setListAparelho(List<Aparelho> listAparelho) 
	{
		this.listAparelho = listAparelho;
	}
	
	public SelectOneMenu<Marca> getSelectMarca()
	{
		return selectMarca;
	}

	public void setSelectMarca(SelectOneMenu<Marca> selectMarca)
	{
		this.selectMarca = selectMarca;
	}	
}
