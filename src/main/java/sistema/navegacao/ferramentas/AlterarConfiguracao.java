/*
 * Backing bean for the configuration screen. prepararAlteracao checks the permission, issues a
 * token and loads the current Configuracao from ConfiguracaoDao.getInstance(). gravarConfiguracao
 * later validates that token and saves the configuracao field through ConfiguracaoDao.alterar, so
 * the preparation step must run first. Failures add a fatal public message and return null, which
 * keeps the current view.
 */
package sistema.navegacao.ferramentas;

import java.io.Serializable;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import sistema.modelo.beans.Configuracao;
import sistema.modelo.dao.ConfiguracaoDao;
import sistema.uteis.FacesUteis;

public class AlterarConfiguracao implements Serializable{
	private static final long serialVersionUID = 2L;
	private Configuracao configuracao;
	
	public void doGarbageCollection(ActionEvent e){
		System.gc();
	}
	
	public String prepararAlteracao(){
		try {
			if(! FacesUteis.possuiPermissao("Alterar cadastro de configurações"))
				return "acessoNegado";

			// Token.
			FacesUteis.generateToken();
			
			// Injetar.
			this.configuracao = ConfiguracaoDao.getInstance();
			return "configuracoesPreparadas";
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String gravarConfiguracao(){
		try {
			if(! FacesUteis.validateToken())
				return "operacaoInvalida";

			// Alterar.
			ConfiguracaoDao configuracaoDao = new ConfiguracaoDao();
			configuracaoDao.alterar(this.configuracao);
			return "inicial";
			
		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	// Seters e Geters
	public Configuracao getConfiguracao() {
		return configuracao;
	}

	public void setConfiguracao(Configuracao configuracao) {
		this.configuracao = configuracao;
	}
	
	public boolean isDesativarCnpj(){
		try {
			Configuracao c = ConfiguracaoDao.getInstance();
			// True when a CNPJ is stored (not null and not blank), and also when loading the
			// configuration throws.
			return c.getCnpj() != null && ! c.getCnpj().trim().equals("");
		} catch (Exception exe) {
			return true;
		}
	}
	/**
	 * Accepts and ignores the value; the flag is always recomputed by isDesativarCnpj.
	 */
	public void setDesativarCnpj(boolean i){}
}
