/*
 * Exercises the lookup services reached through the "ajax" path with a serviceName parameter, over
 * real HTTP against the running webapp. Each test seeds rows straight into the database through
 * Aplicacao, calls a service with the new code, number or CNPJ, and checks the returned XML text
 * or the HTTP status. The server is started once before the class, and each test gets its own
 * WebClient that is closed afterwards. Names from Aplicacao.unico keep the rows of separate tests
 * apart.
 */
package sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.htmlunit.WebClient;
import org.htmlunit.WebResponse;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class AjaxTest {

	/**
	 * JUnit builds one instance per test method, so each test gets a fresh client.
	 * Aplicacao.navegador turns off exceptions on failing status codes, which is what lets tests
	 * read a 500 status instead of catching an error.
	 */
	private final WebClient navegador = Aplicacao.navegador();

	@BeforeClass
	public static void iniciar() throws Exception {
		// Aplicacao.iniciar returns at once when the server is already up, so every test class can
		// call it safely.
		Aplicacao.iniciar();
	}

	@After
	public void fechar() {
		navegador.close();
	}

	private WebResponse chamar(String parametros) throws Exception {
		// The argument is appended unencoded after serviceName, so it carries the service name
		// followed by that service's own "&name=value" pairs.
		return navegador.getPage(Aplicacao.URL + "ajax?serviceName=" + parametros).getWebResponse();
	}

	@Test
	public void buscaAparelhoItemEVendedorPeloCodigo() throws Exception {
		String modelo = Aplicacao.unico("Modelo");
		Aplicacao.executar("insert into marca (nome) values ('MarcaX')");
		Aplicacao.executar("insert into aparelho (nome, marca) values (?, (select max(codigo) from marca))", modelo);
		Object aparelho = Aplicacao.consultar("select codigo from aparelho where nome = ?", modelo);
		// The expected name joins the device name and its brand with " - ".
		assertTrue(chamar("BuscarAparelhoService&codigo=" + aparelho).getContentAsString().contains("<nome>" + modelo + " - MarcaX</nome>"));

		Aplicacao.executar("insert into item (nome, valor) values (?, 1234.5)", modelo);
		Object item = Aplicacao.consultar("select codigo from item where nome = ?", modelo);
		String xml = chamar("BuscarItemService&codigo=" + item).getContentAsString();
		// The value 1234.5 must come back as "1.234,50": a dot between thousands, a comma and two
		// decimals.
		assertTrue(xml.contains("<nome>" + modelo + "</nome>") && xml.contains("<valor>1.234,50</valor>"));

		String vendedor = Aplicacao.criarUsuario("Vendedor");
		String outro = Aplicacao.criarUsuario("Telemarketing");
		Object codigoVendedor = Aplicacao.consultar("select codigo from usuario where login = ?", vendedor);
		assertTrue(chamar("BuscarVendedorService&codigo=" + codigoVendedor).getContentAsString().contains("<nome>" + vendedor + "</nome>"));
		Object codigoOutro = Aplicacao.consultar("select codigo from usuario where login = ?", outro);
		// Only a user of type Vendedor is returned as a seller; the Telemarketing user's code gets
		// status 500.
		assertEquals(500, chamar("BuscarVendedorService&codigo=" + codigoOutro).getStatusCode());
	}

	@Test
	public void codigoInexistenteDaOErroDoAjaxSupport() throws Exception {
		// Code 0 is assumed to match no row; the service name is the assertion message, so a
		// failure shows which one broke.
		for (String servico : new String[] { "BuscarAparelhoService", "BuscarItemService", "BuscarVendedorService" })
			assertEquals(servico, 500, chamar(servico + "&codigo=0").getStatusCode());
	}

	@Test
	public void buscaClienteDaLinhaEPeloCnpj() throws Exception {
		String razao = Aplicacao.unico("Empresa");
		String cnpj = ClientesTest.cnpj();
		Integer cliente = ClientesTest.cliente(razao, cnpj, "Campinas");
		String numero = cnpj.substring(3, 14);
		Aplicacao.executar("insert into linha (cliente, numeroLinha) values (?, ?)", cliente, numero);
		assertTrue(chamar("BuscaLinhaService&numeroLinha=(" + numero.substring(0, 2) + ") " + numero.substring(2)).getContentAsString()
				.contains("<cliente>" + razao + "</cliente>"));
		assertFalse(chamar("BuscaLinhaService&numeroLinha=1").getContentAsString().contains("<cliente>"));

		// The CNPJ is sent with a dot after its first two digits, but the client was stored with
		// digits only, so the lookup has to match across the two forms.
		String xml = chamar("LocalizarClienteCnpj&cnpj=" + cnpj.substring(0, 2) + "." + cnpj.substring(2)).getContentAsString();
		// The phone is the value that ClientesTest.cliente writes into complementocliente. The
		// vendedor element is empty because that helper sets no seller.
		assertTrue(xml, xml.contains("<razao>" + razao + "</razao>") && xml.contains("<fone>1932345678</fone>") && xml.contains("<vendedor />"));
		assertTrue(chamar("LocalizarClienteCnpj&cnpj=" + ClientesTest.cnpj()).getContentAsString().contains("<mensagem />"));
	}

	@Test
	public void cnpjDuplicadoERecusadoEUmNovoTrazOUltimoPedido() throws Exception {
		String cnpj = ClientesTest.cnpj();
		Integer cliente = ClientesTest.cliente(Aplicacao.unico("Empresa"), cnpj, "Campinas");
		// An empty codigo marks a new client, so an existing CNPJ is refused.
		assertTrue(chamar("ClienteCnpjService&codigo=&cnpj=" + cnpj).getContentAsString().contains("Já existe um cliente cadastrado com este CNPJ."));
		// The client's own code lets it keep its CNPJ.
		assertTrue(chamar("ClienteCnpjService&codigo=" + cliente + "&cnpj=" + cnpj).getContentAsString().contains("<mensagem>ok</mensagem>"));

		String novo = ClientesTest.cnpj();
		String semPedido = chamar("ClienteCnpjService&codigo=&cnpj=" + novo).getContentAsString();
		assertTrue(semPedido, semPedido.contains("<mensagem>ok</mensagem>") && !semPedido.contains("<pedido>"));
		// Two orders share the new CNPJ, one nine days old and one from today. The check that
		// follows expects the most recent one, "Recente".
		Aplicacao.executar("insert into pedido (cnpj, data, nome, tipo, telefone, email, contato) values (?, current_date - 9, 'Antigo', 'A', '1', 'a@a', 'A'),"
				+ " (?, current_date, 'Recente', 'Pessoa Física', '1912345678', 'r@r.com', 'Rita')", novo, novo);
		String xml = chamar("ClienteCnpjService&codigo=&cnpj=" + novo).getContentAsString();
		assertTrue(xml, xml.contains("<mensagem>ok</mensagem>") && xml.contains("<nome>Recente</nome>") && xml.contains("<contato>Rita</contato>"));
	}
}
