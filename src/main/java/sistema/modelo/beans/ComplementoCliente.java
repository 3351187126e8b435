/*
 * JPA entity with the additional data of a Cliente: state registration, address, manager contact,
 * e-mails, client origin, Seguimento and an e-mail-export flag. It has no link back to its
 * Cliente; the Cliente side owns the one-to-one join column and cascades every operation onto it.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Lifecycle follows Cliente: persisting, merging or removing the Cliente does the same here
 * through its cascade ALL.
 */
@Entity
@Table(name = "complementocliente")
public class ComplementoCliente implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	/**
	 * State registration kept as free text; no format is checked here.
	 */
	private String inscricao;

	private String fone;

	private String endereco;

	private String numero;

	private String complemento;

	private String bairro;

	/**
	 * State kept as its own text column; unlike AgendaVisita, it is named estado rather than uf.
	 */
	private String estado;

	private String cep;

	/**
	 * Manager name, CPF, e-mail and phone are four independent columns; none is required by this
	 * class.
	 */
	private String gestor;

	private String cpfGestor;

	private String emailGestor;

	private String foneGestor;

	/**
	 * Three separate addresses: the company e-mail, the manager's emailGestor and
	 * emailConsultorRel; setting one does not fill the others.
	 */
	private String email;

	private String emailConsultorRel;

	private String origemCliente;

	/**
	 * Many complements share one Seguimento; no cascade here, so the Seguimento must already be
	 * persisted before the complement is saved.
	 */
	@ManyToOne
	@JoinColumn(name = "seguimento")
	private Seguimento seguimento;

	/**
	 * Primitive flag, false on new instances; kept apart from ClienteProspecto's flag of the same
	 * name.
	 */
	private boolean emailExportado;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getInscricao() {
		return inscricao;
	}

	public void setInscricao(String inscricao) {
		this.inscricao = inscricao;
	}

	public String getFone() {
		return fone;
	}

	public void setFone(String fone) {
		this.fone = fone;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getGestor() {
		return gestor;
	}

	public void setGestor(String gestor) {
		this.gestor = gestor;
	}

	public String getCpfGestor() {
		return cpfGestor;
	}

	public void setCpfGestor(String cpfGestor) {
		this.cpfGestor = cpfGestor;
	}

	public String getEmailGestor() {
		return emailGestor;
	}

	public void setEmailGestor(String emailGestor) {
		this.emailGestor = emailGestor;
	}

	public String getFoneGestor() {
		return foneGestor;
	}

	public void setFoneGestor(String foneGestor) {
		this.foneGestor = foneGestor;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmailConsultorRel() {
		return emailConsultorRel;
	}

	public void setEmailConsultorRel(String emailConsultorRel) {
		this.emailConsultorRel = emailConsultorRel;
	}

	public String getOrigemCliente() {
		return origemCliente;
	}

	public void setOrigemCliente(String origemCliente) {
		this.origemCliente = origemCliente;
	}

	public Seguimento getSeguimento() {
		return seguimento;
	}

	public void setSeguimento(Seguimento seguimento) {
		this.seguimento = seguimento;
	}

	public boolean isEmailExportado() {
		return emailExportado;
	}

	public void setEmailExportado(boolean emailExportado) {
		this.emailExportado = emailExportado;
	}
}
