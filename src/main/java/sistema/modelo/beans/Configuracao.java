/*
 * JPA entity holding system settings: version, company CNPJ, file storage path, agent code,
 * behaviour flags for sócios and visit schedules, and SMTP sending parameters. It only stores the
 * values; nothing in this class reads or applies them.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "configuracao")
public class Configuracao implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Identity key; this class itself does not limit how many configuration rows can exist.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	private String versao;

	private String cnpj;

	/**
	 * Path kept as plain text; whether it exists or ends with a separator is not checked here.
	 */
	private String caminhoArquivos;

	private String codigoAgente;

	/**
	 * The three flags are primitives, so all are false on a new instance until set.
	 */
	private boolean socioObrigatorio;

	private boolean atualizarDadosClienteAgendaVisita;

	private boolean enviarEmailAgendaVisita;

	/**
	 * SMTP host, port and sender address; portaSmtp is an Integer, so an unset port stays null
	 * rather than 0.
	 */
	private String servidorSmtp;

	private Integer portaSmtp;

	private String emailRemetente;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCaminhoArquivos() {
		return caminhoArquivos;
	}

	public void setCaminhoArquivos(String caminhoArquivos) {
		this.caminhoArquivos = caminhoArquivos;
	}

	public String getCodigoAgente() {
		return codigoAgente;
	}

	public void setCodigoAgente(String codigoAgente) {
		this.codigoAgente = codigoAgente;
	}

	public boolean isSocioObrigatorio() {
		return socioObrigatorio;
	}

	public void setSocioObrigatorio(boolean socioObrigatorio) {
		this.socioObrigatorio = socioObrigatorio;
	}

	public boolean isAtualizarDadosClienteAgendaVisita() {
		return atualizarDadosClienteAgendaVisita;
	}

	public void setAtualizarDadosClienteAgendaVisita(boolean atualizarDadosClienteAgendaVisita) {
		this.atualizarDadosClienteAgendaVisita = atualizarDadosClienteAgendaVisita;
	}

	public boolean isEnviarEmailAgendaVisita() {
		return enviarEmailAgendaVisita;
	}

	public void setEnviarEmailAgendaVisita(boolean enviarEmailAgendaVisita) {
		this.enviarEmailAgendaVisita = enviarEmailAgendaVisita;
	}

	public String getServidorSmtp() {
		return servidorSmtp;
	}

	public void setServidorSmtp(String servidorSmtp) {
		this.servidorSmtp = servidorSmtp;
	}

	public Integer getPortaSmtp() {
		return portaSmtp;
	}

	public void setPortaSmtp(Integer portaSmtp) {
		this.portaSmtp = portaSmtp;
	}

	public String getEmailRemetente() {
		return emailRemetente;
	}

	public void setEmailRemetente(String emailRemetente) {
		this.emailRemetente = emailRemetente;
	}
}
