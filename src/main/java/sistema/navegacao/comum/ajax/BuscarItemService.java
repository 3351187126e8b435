/*
 * Loads an item by the numeric "codigo" parameter and returns its name and value as item/nome and
 * item/valor.
 */
package sistema.navegacao.comum.ajax;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

import sistema.componentes.ConvertValor;
import sistema.modelo.beans.Item;
import sistema.modelo.dao.ItemDao;

public class BuscarItemService implements AjaxService
{
	private ItemDao itemDao = new ItemDao();

	public Element doService(HttpServletRequest request) throws Exception
	{
		Item i = itemDao.carregarPorCodigo(Integer.parseInt(request.getParameter("codigo")));

		Element item = new Element("item");
		Element nome = new Element("nome");
		Element valor = new Element("valor");
		nome.setText(i.getNome());
		// The value is sent already formatted by ConvertValor, so the client shows it as text.
		valor.setText(ConvertValor.formatarValor(i.getValor()));
		item.addContent(nome);
		item.addContent(valor);
		return item;
	}
}
