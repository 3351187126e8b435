/*
 * Drives the simple registration screens through the browser as admin. Each test opens a list from
 * the menu, creates, alters and deletes rows, and then checks both the rendered list and the
 * database. registro holds the shared scenario. A Campos callback fills the fields that vary per
 * screen and is told the pass number, so it can check what the form shows before it writes. Other
 * tests check that saving the same form twice leads to operacaoInvalida, and that a user without
 * permission reaches acessoNegado.
 */
package sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class CadastrosTest {

	private final WebClient navegador = Aplicacao.navegador();

	interface Campos {
		/** Preenche os outros campos do formulário; vez 0 e 1 são os novos, 2 a alteração. */
		void preencher(HtmlPage form, int vez) throws Exception;
	}

	@BeforeClass
	public static void iniciar() throws Exception {
		Aplicacao.iniciar();
	}

	@After
	public void fechar() {
		navegador.close();
	}

	private static HtmlPage link(HtmlPage lista, String nome, String acao) throws Exception {
		// Finds the first row that has a cell whose text equals nome, then the link in that row
		// whose id contains ":" plus acao. If no row matches, getFirstByXPath yields null and the
		// click fails with a NullPointerException.
		return ((HtmlElement) lista.getFirstByXPath("//tr[td='" + nome + "']//a[contains(@id,':" + acao + "')]")).click();
	}

	private static HtmlPage gravar(HtmlPage form, String nome, Campos campos, int vez) throws Exception {
		// The name is filled before the callback runs.
		Aplicacao.preencher(form, "form:nome", nome);
		campos.preencher(form, vez);
		return form.getHtmlElementById("form:gravar").click();
	}

	private static void emOrdem(HtmlPage lista, String antes, String depois) {
		String texto = lista.asNormalizedText();
		// Fails when antes is absent. It also fails when depois is absent, because then indexOf
		// returns -1 and antes cannot come before it.
		assertTrue(texto, texto.indexOf(antes) >= 0 && texto.indexOf(antes) < texto.indexOf(depois));
	}

	/** Cadastra B e A, altera A para C e exclui B, conferindo a ordem da lista e o banco; devolve o prefixo. */
	private String registro(String menu, String tabela, Campos campos) throws Exception {
		String p = Aplicacao.unico("R");
		HtmlPage lista = Aplicacao.abrir(navegador, "admin", menu);
		lista = gravar(lista.getHtmlElementById("lista:novo").click(), p + "B", campos, 0);
		lista = gravar(lista.getHtmlElementById("lista:novo").click(), p + "A", campos, 1);
		emOrdem(lista, p + "A", p + "B");
		lista = gravar(link(lista, p + "A", "alterar"), p + "C", campos, 2);
		// After A is renamed to C, B sorts before it.
		emOrdem(lista, p + "B", p + "C");
		lista = link(lista, p + "B", "excluir");
		assertFalse(lista.asNormalizedText().contains(p + "B"));
		assertTrue(lista.asNormalizedText().contains(p + "C"));
		// string_agg over every name with the prefix must be exactly the C name. This proves B was
		// deleted, A was renamed, and no extra row was left behind.
		assertEquals(p + "C", Aplicacao.consultar("select string_agg(nome, ',') from " + tabela + " where nome like ?", p + "%"));
		return p;
	}

	@Test
	public void aparelhoComSuaMarca() throws Exception {
		String m1 = Aplicacao.unico("M"), m2 = Aplicacao.unico("M");
		Aplicacao.executar("insert into marca (nome) values (?), (?)", m1, m2);
		String p = registro("aparelhos", "aparelho", (form, vez) -> {
			HtmlSelect marca = form.getHtmlElementById("form:marca");
			if (vez == 2)
				assertEquals(m1, marca.getSelectedOptions().get(0).getText());
			// Passes 0 and 1 store m1, so pass 2 first confirms the form shows m1 and then
			// switches it to m2.
			marca.setSelectedAttribute(vez == 2 ? m2 : m1, true);
		});
		assertEquals(m2, Aplicacao.consultar("select m.nome from aparelho a join marca m on m.codigo = a.marca where a.nome = ?", p + "C"));
		// Um aparelho sem marca também abre para alteração.
		Aplicacao.executar("insert into aparelho (nome) values (?)", p + "D");
		HtmlPage form = link(Aplicacao.abrir(navegador, "admin", "aparelhos"), p + "D", "alterar");
		// A device with no brand shows the select's option with empty text.
		assertEquals("", ((HtmlSelect) form.getHtmlElementById("form:marca")).getSelectedOptions().get(0).getText());
	}

	@Test
	public void probabilidadeVenda() throws Exception {
		// An empty callback is enough because these screens need only the name.
		registro("probabilidades", "probabilidadevenda", (form, vez) -> {});
	}

	@Test
	public void seguimento() throws Exception {
		registro("seguimentos", "seguimento", (form, vez) -> {});
	}

	@Test
	public void statusAgendaComSuaSituacao() throws Exception {
		String p = registro("statusAgenda", "statusagenda", (form, vez) -> {
			HtmlCheckBoxInput ativo = form.getHtmlElementById("form:ativo");
			assertEquals(vez == 2, ativo.isChecked());
			ativo.setChecked(vez == 1);
		});
		assertEquals(false, Aplicacao.consultar("select ativo from statusagenda where nome = ?", p + "C"));
	}

	@Test
	public void formularioGravadoDuasVezesDaOperacaoInvalida() throws Exception {
		String nome = Aplicacao.unico("S");
		HtmlPage form = Aplicacao.abrir(navegador, "admin", "seguimentos").getHtmlElementById("lista:novo").click();
		Aplicacao.preencher(form, "form:nome", nome);
		assertTrue(((HtmlPage) form.getHtmlElementById("form:gravar").click()).getUrl().getPath().endsWith("/seguimentoLista.jsf"));
		// Clicks gravar again on the page object from before the first submit, which re-posts the
		// same form.
		HtmlPage denovo = form.getHtmlElementById("form:gravar").click();
		assertTrue(denovo.getUrl().getPath().endsWith("/operacaoInvalida.jsf"));
		// The second post must not create a second row.
		assertEquals(1L, Aplicacao.consultar("select count(*) from seguimento where nome = ?", nome));
	}

	@Test
	public void semPermissaoDaAcessoNegado() throws Exception {
		String nome = Aplicacao.unico("S");
		Aplicacao.executar("insert into seguimento (nome) values (?)", nome);
		// The user holds only the permission to consult segments, so the device list and creating
		// a segment are both refused.
		String login = Aplicacao.criarUsuario("Outros", "Consultar cadastro de segmento");
		assertTrue(Aplicacao.abrir(navegador, login, "aparelhos").getUrl().getPath().endsWith("/acessoNegado.jsf"));
		HtmlPage aberta = Aplicacao.abrir(navegador, login, "seguimentos");
		assertTrue(((HtmlPage) aberta.getHtmlElementById("lista:novo").click()).getUrl().getPath().endsWith("/acessoNegado.jsf"));
		// A lista de novo (os links de uma página que já não está na janela não enviam nada).
		String lista = Aplicacao.URL + "seguimentoLista.jsf";
		assertTrue(link(navegador.getPage(lista), nome, "alterar").getUrl().getPath().endsWith("/acessoNegado.jsf"));
		// Excluir sem a permissão não faz nada.
		assertTrue(link(navegador.getPage(lista), nome, "excluir").asNormalizedText().contains(nome));
		// The count stays 1, so the exclusion was ignored.
		assertEquals(1L, Aplicacao.consultar("select count(*) from seguimento where nome = ?", nome));
	}
}
