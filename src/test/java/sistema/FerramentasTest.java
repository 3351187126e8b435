/*
 * Drives the administration tools through HtmlUnit against the running application: the
 * configuration page and the e-mail export pages for the customer portfolio and for prospects.
 * Each test logs in as admin through Aplicacao.abrir and fills and submits the forms. It then
 * checks both the page that comes back and the rows read with Aplicacao.consultar. Names from
 * Aplicacao.unico keep each test's rows apart from those of other tests and runs. The After step
 * undoes the configuration changes and closes the browser.
 */
package sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlRadioButtonInput;
import org.htmlunit.html.HtmlSelect;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class FerramentasTest {

	/**
	 * An instance field, so JUnit 4 builds a fresh browser for each test method, and restaurar
	 * closes it after each one.
	 */
	private final WebClient navegador = Aplicacao.navegador();

	@BeforeClass
	public static void iniciar() throws Exception {
		// Runs once before the class's tests, so the application is up before any field's browser
		// is used.
		Aplicacao.iniciar();
	}

	@After
	public void restaurar() throws Exception {
		// Undoes what the configuration test saves, so the next test and the next run do not
		// inherit its CNPJ, its agent code or its mandatory-partner flag.
		Aplicacao.executar("update configuracao set cnpj = '', codigoAgente = '', socioObrigatorio = false");
		navegador.close();
	}

	@Test
	public void configuracoesGravadasValemNoCadastroEOCnpjFicaTravado() throws Exception {
		HtmlPage pagina = Aplicacao.abrir(navegador, "admin", "configuracoes");
		assertEquals("4.1.882", pagina.getHtmlElementById("configuracao:versao").asNormalizedText());
		// Before a CNPJ is saved the field must be editable; it becomes disabled only after
		// saving, as checked further down.
		assertFalse(pagina.getHtmlElementById("configuracao:cnpj").hasAttribute("disabled"));
		Aplicacao.preencher(pagina, "configuracao:cnpj", "12345678000190");
		Aplicacao.preencher(pagina, "configuracao:codigoAgente", "AG-7");
		((HtmlCheckBoxInput) pagina.getHtmlElementById("configuracao:socioObrigatorio")).setChecked(true);
		// A successful save lands on the menu, so the menu URL shows the form was accepted.
		pagina = pagina.getHtmlElementById("configuracao:gravar").click();
		assertTrue(pagina.getUrl().getPath().contains("/menu.jsf"));
		assertEquals("AG-7", Aplicacao.consultar("select codigoAgente from configuracao"));
		// O sócio obrigatório vale no formulário do cliente.
		String razao = Aplicacao.unico("SemSocio");
		// With partners now mandatory, saving a new client that has none must be refused with this
		// message, and the count below confirms no row was written.
		assertTrue(ClientesTest.gravarNovo(navegador, razao, ClientesTest.cnpj()).asNormalizedText().contains("O cadastro de sócios é obrigatório."));
		assertEquals(0L, Aplicacao.consultar("select count(*) from cliente where razao = ?", razao));

		pagina = Aplicacao.abrir(navegador, "admin", "configuracoes");
		// Once saved, the CNPJ comes back as a disabled input.
		assertTrue(pagina.getHtmlElementById("configuracao:cnpj").hasAttribute("disabled"));
		// The coletarLixo button is clicked and its resulting page is discarded, so the save below
		// clicks on the configuration page opened above.
		pagina.getHtmlElementById("configuracao:coletarLixo").click();
		// O CNPJ travado não é enviado: gravar de novo o mantém.
		pagina = pagina.getHtmlElementById("configuracao:gravar").click();
		// A disabled input is not submitted with the form, so saving again leaves the stored CNPJ
		// as it was.
		assertEquals("12345678000190", Aplicacao.consultar("select cnpj from configuracao"));
	}

	@Test
	public void exportaEmailsDaCarteiraUmaVezEMarcaComoExportados() throws Exception {
		String cidade = Aplicacao.unico("Cidade");
		String razao = Aplicacao.unico("Empresa");
		// Um cliente ativo e um inativo da cidade.
		for (String situacao : new String[] { "Ativo", "Inativo" }) {
			// The complement row must be inserted first, because the client insert links to it by
			// taking max(codigo) from complementocliente.
			Aplicacao.executar("insert into complementocliente (email, emailExportado) values (?, false)", razao + situacao + "@cliente.com");
			Aplicacao.executar("insert into cliente (razao, cidade, situacaoCliente, vendedor, complementocliente) select ?, ?, ?, u.codigo,"
					+ " (select max(codigo) from complementocliente) from usuario u where login = 'admin'", razao + situacao, cidade, situacao);
		}
		String linha = razao + "Ativo;" + razao + "Ativo@cliente.com";

		// "nao" asks only for e-mails not exported yet; the inactive client must be left out, and
		// the exported one is flagged.
		String csv = exportar("emailCarteira", cidade, "nao");
		assertTrue(csv.contains(linha) && !csv.contains(razao + "Inativo"));
		assertEquals(Boolean.TRUE, Aplicacao.consultar("select emailExportado from complementocliente c join cliente on c.codigo = complementocliente where razao = ?", razao + "Ativo"));
		// A second "nao" export no longer returns the flagged e-mail, while "sim" returns it
		// again.
		assertFalse(exportar("emailCarteira", cidade, "nao").contains(linha));
		assertTrue(exportar("emailCarteira", cidade, "sim").contains(linha));
	}

	@Test
	public void exportaEmailsDaProspeccaoSemOsDaCarteira() throws Exception {
		String cidade = Aplicacao.unico("Cidade");
		// Two prospects in the same city; only the one outside the portfolio (carteira false) may
		// be exported.
		Aplicacao.executar("insert into clienteprospecto (nome, cidade, email, carteira, emailExportado) values ('Prospecto', ?, 'p@p.com', false, false),"
				+ " ('Carteira', ?, 'c@c.com', true, false)", cidade, cidade);
		String csv = exportar("emailProspeccao", cidade, "nao");
		assertTrue(csv.contains("Prospecto;p@p.com"));
		assertFalse(csv.contains("c@c.com"));
		assertEquals(Boolean.TRUE, Aplicacao.consultar("select emailExportado from clienteprospecto where cidade = ? and nome = 'Prospecto'", cidade));
		assertFalse(exportar("emailProspeccao", cidade, "nao").contains("p@p.com"));
		assertTrue(exportar("emailProspeccao", cidade, "sim").contains("Prospecto;p@p.com"));
	}

	@Test
	public void telaDeExportacaoListaCadaCidadeUmaVez() throws Exception {
		String cidade = Aplicacao.unico("Cidade");
		// A prospect with an empty e-mail still puts its city into the list of cities.
		Aplicacao.executar("insert into clienteprospecto (nome, cidade, email, carteira, emailExportado) values ('X', ?, '', false, false)", cidade);
		HtmlPage pagina = Aplicacao.abrir(navegador, "admin", "emailProspeccao");
		// The page is reached again through the top menu, so the list checked below is the one
		// built on the menu path.
		pagina = pagina.getHtmlElementById("topo:menu").click();
		pagina = pagina.getHtmlElementById("menu:emailProspeccao").click();
		HtmlSelect cidades = pagina.getHtmlElementById("exportacao:cidade");
		// Exactly one option must carry the new city as its value.
		assertEquals(1, cidades.getOptions().stream().filter(o -> o.getValueAttribute().equals(cidade)).count());
	}

	/** Abre a exportação pelo menu, escolhe a cidade e se os e-mails já foram exportados, e devolve o CSV. */
	private String exportar(String link, String cidade, String exportado) throws Exception {
		// Each call opens a new page, so export state flagged by an earlier call is seen.
		HtmlPage pagina = Aplicacao.abrir(navegador, "admin", link);
		((HtmlSelect) pagina.getHtmlElementById("exportacao:cidade")).setSelectedAttribute(cidade, true);
		// Checks only the radio button whose value equals exportado ("sim" or "nao") and clears
		// the others.
		for (HtmlRadioButtonInput opcao : pagina.getHtmlElementById("exportacao:exportado").<HtmlRadioButtonInput>getByXPath(".//input"))
			opcao.setChecked(opcao.getValueAttribute().equals(exportado));
		// The click returns a plain Page, not an HtmlPage, because the response is the CSV file.
		Page csv = pagina.getHtmlElementById("exportacao:exportar").click();
		return csv.getWebResponse().getContentAsString();
	}
}
