/*
 * Checks whether a CNPJ is already taken by a client other than the given one. The result goes in
 * consulta/mensagem: "ok" when free, otherwise the AppException message. When no client code is
 * given, meaning a new client, it also adds a pedido sibling with the contact fields of that
 * CNPJ's last order, so the form can be prefilled.
 */
package sistema.navegacao.comum.ajax;

import javax.servlet.http.HttpServletRequest;

import limasoftware.conversao.ConverteValores;
import limasoftware.uteis.Util;

import org.jdom.Element;

import sistema.modelo.beans.AppException;
import sistema.modelo.beans.Cliente;
import sistema.modelo.beans.Pedido;
import sistema.modelo.dao.ClienteDao;
import sistema.modelo.dao.PedidoDao;

public class ClienteCnpjService implements AjaxService
{
	private ClienteDao clienteDao = new ClienteDao();
	private PedidoDao pedidoDao = new PedidoDao();

	@Override
	public Element doService(HttpServletRequest request) throws Exception
	{
		Element consulta = new Element("consulta");
		Element mensagem = new Element("mensagem");
		consulta.addContent(mensagem);

		try
		{
			String codigoCliente = request.getParameter("codigo");
			// Digits only, so formatted and unformatted CNPJs compare alike.
			String cnpjCliente = Util.extractNumbersFromText(request.getParameter("cnpj"));
			Cliente cliente = new Cliente();
			// A null code after conversion marks a new client, which enables the prefill branch
			// below.
			cliente.setCodigo(ConverteValores.convIntegerUserBean(codigoCliente));
			cliente.setCnpj(cnpjCliente);

			// Signals a duplicate with AppException, which the catch turns into mensagem text.
			// Other exceptions propagate and become a 500.
			clienteDao.verificarCnpjDuplicado(cliente);
			// Set only after the duplicate check passes.
			mensagem.setText("ok");
			
			if (cliente.getCodigo() == null)
			{
				Pedido p = pedidoDao.getUltimoPedidoCliente(cnpjCliente);

				if (p != null)
				{
					Element pedido = new Element("pedido");
					Element nome = new Element("nome");
					Element tipo = new Element("tipo");
					Element fone = new Element("fone");
					Element email = new Element("email");
					Element contato = new Element("contato");
	
					nome.setText(p.getNome());
					tipo.setText(p.getTipo());
					fone.setText(p.getTelefone());
					email.setText(p.getEmail());
					contato.setText(p.getContato());

					pedido.addContent(nome);
					pedido.addContent(tipo);
					pedido.addContent(fone);
					pedido.addContent(email);
					pedido.addContent(contato);
	
					// Added beside mensagem, not inside it, so the client reads both children of
					// consulta.
					consulta.addContent(pedido);
				}				
			}
		} catch (AppException exe)
		{
			mensagem.setText(exe.getMessage());
		}

		return consulta;
	}
}
