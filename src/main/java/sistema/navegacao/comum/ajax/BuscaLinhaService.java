/*
 * Looks up a phone line by the digits of the "numeroLinha" parameter. It returns a linha element
 * holding the first match's client razao in a cliente child. A missing or blank parameter, or no
 * match, yields an empty linha element.
 */
package sistema.navegacao.comum.ajax;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import limasoftware.uteis.Util;

import org.jdom.Element;

import sistema.modelo.beans.Linha;
import sistema.modelo.dao.LinhaDao;

public class BuscaLinhaService implements AjaxService
{
	private LinhaDao linhaDao = new LinhaDao();

	@Override
	public Element doService(HttpServletRequest request) throws Exception
	{
		Element eLinha = new Element("linha");

		String numeroLinha = request.getParameter("numeroLinha");

		if ((numeroLinha != null) && (numeroLinha.trim().length() > 0))
		{
			// Non-digits are stripped first, so "(11) 9999-0000" is searched as "1199990000".
			List<Linha> linhas = linhaDao.pesquisar("numeroLinha", Util.extractNumbersFromText(numeroLinha));

			if ((linhas != null) && (linhas.size() > 0))
			{
				Element eCliente = new Element("cliente");
				eCliente.setText(linhas.get(0).getCliente().getRazao());
				eLinha.addContent(eCliente);
			}
		}

		return eLinha;
	}
}
