/*
 * JPA entity for a system user in table usuario: login data, a type, an active flag, a superior
 * that forms a hierarchy, and a set of permission strings kept in table usuario_permissao.
 * UsuarioDao logs users in by login and password. It also builds each user's family by following
 * the superior links downward, and ClienteDao and AgendaVisitaDao use that family to limit what a
 * user sees.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "usuario")
public class Usuario implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	private String nome;

	private String login;

	/**
	 * UsuarioDao.efetuarLogin compares it by plain equality inside the query, so it must be stored
	 * exactly as callers pass it.
	 */
	private String senha;

	/**
	 * Compared case-sensitively with "Vendedor" and "Telemarketing" when UsuarioDao filters a
	 * family by type.
	 */
	private String tipo;

	private String email;

	private boolean ativo;

	/**
	 * When true, the user's family is only the user, and ClienteDao also hides clients that have
	 * no vendedor.
	 */
	private boolean acessarApenasPropriosDados;

	/**
	 * Points to the user one level up; following these links in reverse gives the users below.
	 */
	@ManyToOne
	@JoinColumn(name = "superior")
	private Usuario superior;

	// Lidas numa consulta à parte: uma junção repetiria, nas consultas por Criteria, cada linha que chega a um usuário.
	@ElementCollection(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@CollectionTable(name = "usuario_permissao", joinColumns = @JoinColumn(name = "usuario"))
	@Column(name = "permissao")
	private Set<String> permissoes = new HashSet<String>();

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	public boolean isAcessarApenasPropriosDados() {
		return acessarApenasPropriosDados;
	}

	public void setAcessarApenasPropriosDados(boolean acessarApenasPropriosDados) {
		this.acessarApenasPropriosDados = acessarApenasPropriosDados;
	}

	public Usuario getSuperior() {
		return superior;
	}

	public void setSuperior(Usuario superior) {
		this.superior = superior;
	}

	public Set<String> getPermissoes() {
		return permissoes;
	}

	public void setPermissoes(Set<String> permissoes) {
		this.permissoes = permissoes;
	}
}
