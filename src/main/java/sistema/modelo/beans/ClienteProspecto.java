/*
 * JPA entity for a prospective customer, with the contact data, origin, a portfolio flag, an
 * e-mail-export flag and the registration date; AgendaProspecto schedules point at it.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "clienteprospecto")
public class ClienteProspecto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	/**
	 * CNPJ kept as text, so formatting and leading zeros are preserved as typed.
	 */
	private String cnpj;

	private String nome;

	private String cidade;

	private String fone;

	private String endereco;

	private String bairro;

	private String email;

	private String origem;

	/**
	 * Primitive flag, false on any new instance until set.
	 */
	private boolean carteira;

	/**
	 * Separate from ComplementoCliente.emailExportado; each entity keeps its own export flag.
	 */
	private boolean emailExportado;

	/**
	 * DATE-only: the registration keeps just the day.
	 */
	@Temporal(TemporalType.DATE)
	private Date dataCadastro;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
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

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public boolean isCarteira() {
		return carteira;
	}

	public void setCarteira(boolean carteira) {
		this.carteira = carteira;
	}

	public boolean isEmailExportado() {
		return emailExportado;
	}

	public void setEmailExportado(boolean emailExportado) {
		this.emailExportado = emailExportado;
	}

	public Date getDataCadastro() {
		return dataCadastro;
	}

	public void setDataCadastro(Date dataCadastro) {
		this.dataCadastro = dataCadastro;
	}
}
