/*
 * Loads a device by the numeric "codigo" parameter and returns its text in aparelho/nome. A
 * missing or non-numeric code makes parseInt throw, which the dispatcher turns into a 500.
 */
package sistema.navegacao.comum.ajax;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

import sistema.modelo.beans.Aparelho;
import sistema.modelo.dao.AparelhoDao;

public class BuscarAparelhoService implements AjaxService
{
	private AparelhoDao aparelhoDao = new AparelhoDao();

	public Element doService(HttpServletRequest request) throws Exception
	{
		Aparelho a = aparelhoDao.carregarPorCodigo(Integer.parseInt(request.getParameter("codigo")));

		Element aparelho = new Element("aparelho");
		Element nome = new Element("nome");
		nome.setText(a.getTexto());
		aparelho.addContent(nome);
		return aparelho;
	}
}
