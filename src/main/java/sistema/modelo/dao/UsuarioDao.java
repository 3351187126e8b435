package sistema.modelo.dao;

import java.util.ArrayList;
import java.util.List;

import sistema.modelo.beans.Usuario;

/**
 * A família de um usuário é ele mesmo e os usuários abaixo dele (os que o têm como superior, e os
 * abaixo destes). Quem acessa apenas os próprios dados tem uma família de um.
 */
public class UsuarioDao extends Dao<Usuario> {

	/** O usuário ativo com este login e senha, ou null. */
	public Usuario efetuarLogin(String login, String senha) {
		return (Usuario) getSession().createQuery("from Usuario where login = :login and senha = :senha and ativo = true")
				.setParameter("login", login).setParameter("senha", senha).uniqueResult();
	}

	public List<Usuario> getFamiliaGeralDoUsuario(Usuario usuario) {
		return getFamilia(usuario, false, null);
	}

	public List<Usuario> getFamiliaAtivaGeralDoUsuario(Usuario usuario) {
		return getFamilia(usuario, true, null);
	}

	public List<Usuario> getFamiliaAtivaDeVendedorDoUsuario(Usuario usuario) {
		return getFamilia(usuario, true, "Vendedor");
	}

	public List<Usuario> getFamiliaAtivaDeTelemarketingDoUsuario(Usuario usuario) {
		return getFamilia(usuario, true, "Telemarketing");
	}

	private List<Usuario> getFamilia(Usuario usuario, boolean apenasAtivos, String tipo) {
		List<Usuario> familia = new ArrayList<Usuario>();
		familia.add(carregarPorCodigo(usuario.getCodigo()));
		if (!usuario.isAcessarApenasPropriosDados()) {
			List<Usuario> todos = pesquisarTodos("nome");
			for (int i = 0; i < familia.size(); i++)
				for (Usuario u : todos)
					if (u.getSuperior() != null && u.getSuperior().getCodigo().equals(familia.get(i).getCodigo()) && !familia.contains(u))
						familia.add(u);
		}
		List<Usuario> resultado = new ArrayList<Usuario>();
		for (Usuario u : familia)
			if ((!apenasAtivos || u.isAtivo()) && (tipo == null || tipo.equals(u.getTipo())))
				resultado.add(u);
		resultado.sort((a, b) -> a.getNome().compareTo(b.getNome()));
		return resultado;
	}
}
