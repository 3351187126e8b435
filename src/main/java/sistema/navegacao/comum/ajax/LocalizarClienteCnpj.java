/*
 * Finds a client by a partial CNPJ match and returns its data as children of consulta/mensagem.
 * The elements cover razao, tipo, phones, address parts, city, state, postal code, contact, email,
 * origin and seller name. A missing or blank cnpj, or no match, leaves mensagem empty. Any
 * exception during lookup is reported as mensagem's text instead of failing the request, so the
 * client tells an error apart by text in place of child elements.
 */
package sistema.navegacao.comum.ajax;

import javax.servlet.http.HttpServletRequest;

import limasoftware.uteis.Util;

import org.jdom.Element;

import sistema.modelo.beans.Cliente;
import sistema.modelo.dao.ClienteDao;

public class LocalizarClienteCnpj implements AjaxService
{
	private ClienteDao clienteDao = new ClienteDao();

	@Override
	public Element doService(HttpServletRequest request) throws Exception
	{
		Element consulta = new Element("consulta");
		Element mensagem = new Element("mensagem");
		consulta.addContent(mensagem);

		try
		{
			String cnpj = request.getParameter("cnpj");
			
			if ((cnpj != null) && (cnpj.trim().length() > 0))
			{
				// Non-digits are removed before the LIKE lookup, so "12.345" is searched as
				// "12345".
				cnpj = Util.extractNumbersFromText(cnpj);
				Cliente c = clienteDao.getClienteCnpjLike(cnpj);
	
				if (c != null)
				{
					Element razao = new Element("razao");
					Element tipo = new Element("tipo");
					Element fone = new Element("fone");
					Element endereco = new Element("endereco");
					Element numero = new Element("numero");
					Element bairro = new Element("bairro");
					Element cidade = new Element("cidade");
					Element uf = new Element("uf");
					Element cep = new Element("cep");
					Element contato = new Element("contato");
					Element email = new Element("email");
					Element origem = new Element("origem");
					Element vendedor = new Element("vendedor");
					Element foneGestor = new Element("foneGestor");
	
					razao.setText(c.getRazao());
					tipo.setText(c.getTipo());
					fone.setText(c.getComplementoCliente().getFone());
					endereco.setText(c.getComplementoCliente().getEndereco());
					numero.setText(c.getComplementoCliente().getNumero());
					bairro.setText(c.getComplementoCliente().getBairro());
					cidade.setText(c.getCidade());
					uf.setText(c.getComplementoCliente().getEstado());
					cep.setText(c.getComplementoCliente().getCep());
					contato.setText(c.getComplementoCliente().getGestor());
					email.setText(c.getComplementoCliente().getEmail());
					origem.setText(c.getComplementoCliente().getOrigemCliente());
					// The seller is optional: a client with none gets an empty vendedor element.
					vendedor.setText(c.getVendedor() != null ? c.getVendedor().getNome() : "");
					foneGestor.setText(c.getComplementoCliente().getFoneGestor());
	
					// All fields are attached only after every value was read, so an exception
					// while reading leaves mensagem without partial children.
					mensagem.addContent(razao);
					mensagem.addContent(tipo);
					mensagem.addContent(fone);
					mensagem.addContent(endereco);
					mensagem.addContent(numero);
					mensagem.addContent(bairro);
					mensagem.addContent(cidade);
					mensagem.addContent(uf);
					mensagem.addContent(cep);
					mensagem.addContent(contato);
					mensagem.addContent(email);
					mensagem.addContent(origem);
					mensagem.addContent(vendedor);
					mensagem.addContent(foneGestor);
				}
			}
		} catch (Exception exe)
		{
			// Catches every Exception, not just AppException, so lookup errors come back as
			// message text rather than a 500 from the dispatcher.
			mensagem.setText(exe.getMessage());
		}

		return consulta;
	}
}
