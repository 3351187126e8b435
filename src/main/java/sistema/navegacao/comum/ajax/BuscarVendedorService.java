/*
 * Loads a user by the numeric "codigo" parameter. It returns the name in vendedor/nome only when
 * the user's tipo is exactly "Vendedor"; any other type throws, and the dispatcher answers with a
 * 500.
 */
package sistema.navegacao.comum.ajax;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

import sistema.modelo.beans.Usuario;
import sistema.modelo.dao.UsuarioDao;

public class BuscarVendedorService implements AjaxService
{
	private UsuarioDao usuarioDao = new UsuarioDao();

	public Element doService(HttpServletRequest request) throws Exception
	{
		Usuario u = usuarioDao.carregarPorCodigo(Integer.parseInt(request.getParameter("codigo")));

		if (u.getTipo().equals("Vendedor"))
		{
			Element usuario = new Element("vendedor");
			Element nome = new Element("nome");
			nome.setText(u.getNome());
			usuario.addContent(nome);
			return usuario;
		}
		else
			throw new IllegalArgumentException();
	}
}
