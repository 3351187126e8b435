/*
 * Exercises the visit agenda through a headless browser: tests insert rows directly over SQL,
 * drive the agenda, visit and history forms, and check the page text, the database and the e-mails
 * received. Each test saves the two configuracao flags for e-mail sending and client update before
 * it runs and writes them back afterwards, so tests that switch them leave the configuration as
 * they found it. Visit names are x followed by a letter, and buscar counts those letters in the
 * result page to tell which visits a search found.
 */
package sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Message;

import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTextArea;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class AgendaTest {

	/**
	 * Today's date in the dd/MM/yyyy form that the e-mail text uses.
	 */
	static final String HOJE = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	private final WebClient navegador = Aplicacao.navegador();
	/**
	 * The two configuracao flags as they were before the test, written back by restaurar.
	 */
	private Object enviar, atualizar;
	private HtmlPage pagina;
	/**
	 * Prefix of every visit name in a test; the letters A to D after it identify each visit.
	 */
	private String x = Aplicacao.unico("Cliente");

	@BeforeClass
	public static void iniciar() throws Exception {
		Aplicacao.iniciar();
	}

	@Before
	public void guardar() throws Exception {
		// Reading the flags before each test lets restaurar put back whatever the database held,
		// not a fixed default.
		enviar = Aplicacao.consultar("select enviarEmailAgendaVisita from configuracao");
		atualizar = Aplicacao.consultar("select atualizarDadosClienteAgendaVisita from configuracao");
	}

	@After
	public void restaurar() throws Exception {
		configurar(enviar, atualizar);
		navegador.close();
	}

	static void configurar(Object enviar, Object atualizar) throws Exception {
		Aplicacao.executar("update configuracao set enviarEmailAgendaVisita = ?, atualizarDadosClienteAgendaVisita = ?", enviar, atualizar);
	}

	/** Grava uma visita pelo JDBC (data no formato yyyy-mm-dd) e devolve o código. */
	static Integer visita(String nome, String cidade, String data, String hora, String vendedor, boolean visitada, Object status, Object probabilidade)
			throws Exception {
		// Uses a literal false for sucessoNegociacao and empty cnpj and fone, casts the date text
		// to a date in SQL and finds the vendor by login, so an unknown login leaves the vendor
		// null; returning codigo yields the new key.
		return (Integer) Aplicacao.consultar("insert into agendavisita (nome, cidade, dataProximoContato, horaProximoContato, visitaRealizada,"
				+ " sucessoNegociacao, cnpj, fone, statusagenda, probabilidadevenda, vendedor) values (?, ?, ?::date, ?, ?, false, '', '', ?, ?,"
				+ " (select codigo from usuario where login = ?)) returning codigo", nome, cidade, data, hora, visitada, status, probabilidade, vendedor);
	}

	/** Preenche os campos do formulário (pares id, valor): textos, menus e caixas de marcar ("true"). */
	static void preencher(HtmlPage pagina, String formulario, String... campos) {
		// Steps through the arguments two at a time, so an odd count fails on the last pair's
		// missing value.
		for (int i = 0; i < campos.length; i += 2) {
			DomElement campo = pagina.getElementById(formulario + ":" + campos[i]);
			// Menus select the option with the matching value, checkboxes are checked only for
			// "true" (any other text unchecks them), and other inputs go through
			// Aplicacao.preencher.
			if (campo instanceof HtmlSelect)
				((HtmlSelect) campo).setSelectedAttribute(campos[i + 1], true);
			else if (campo instanceof HtmlCheckBoxInput)
				((HtmlCheckBoxInput) campo).setChecked(Boolean.parseBoolean(campos[i + 1]));
			else if (campo instanceof HtmlTextArea)
				((HtmlTextArea) campo).setText(campos[i + 1]);
			else
				Aplicacao.preencher(pagina, formulario + ":" + campos[i], campos[i + 1]);
		}
	}

	/** Usa o link da linha da tabela que mostra o texto. */
	static HtmlPage clicar(HtmlPage pagina, String texto, String link) throws Exception {
		// Clicks, in the first table row containing the text, the link whose id contains ":" and
		// the link name, such as ":alterar"; the text goes into the XPath unescaped, so it must
		// not contain a single quote.
		return ((HtmlElement) pagina.getFirstByXPath("//tr[td[contains(., '" + texto + "')]]//a[contains(@id, ':" + link + "')]")).click();
	}

	static List<Message> emails(String login) throws Exception {
		List<Message> emails = new ArrayList<Message>();
		// Keeps the received messages whose first recipient is login@localhost, so emails(v1)
		// counts what was sent to that vendor.
		for (Message email : Aplicacao.correio.getReceivedMessages())
			if (email.getAllRecipients()[0].toString().equals(login + "@localhost"))
				emails.add(email);
		return emails;
	}

	private String buscar(String... campos) throws Exception {
		// Resets every filter to a known state first (client x, dates across January 2030, visited
		// box cleared); the extra pairs then override one filter each.
		preencher(pagina, "agenda", "cliente", x, "cidade", "", "dataInicial", "01/01/2030", "dataFinal", "31/01/2030", "visitados", "false",
				"vendedor", "", "status", "", "probabilidade", "");
		preencher(pagina, "agenda", campos);
		pagina = pagina.getHtmlElementById("agenda:consultar").click();
		// Cada visita achada conta uma vez por linha da tabela: uma linha repetida aparece repetida.
		String achadas = "";
		for (String letra : new String[] { "A", "B", "C" })
			achadas += letra.repeat(pagina.asNormalizedText().split(x + letra, -1).length - 1);
		return achadas;
	}

	@Test
	public void cadaFiltroAchaSoAsSuasVisitas() throws Exception {
		String c1 = Aplicacao.unico("Cidade"), c2 = Aplicacao.unico("Cidade"), s1 = Aplicacao.unico("Status"), s2 = Aplicacao.unico("Status");
		String p1 = Aplicacao.unico("Chance"), p2 = Aplicacao.unico("Chance");
		String v1 = Aplicacao.criarUsuario("Vendedor"), v2 = Aplicacao.criarUsuario("Vendedor");
		Object status1 = Aplicacao.consultar("insert into statusagenda (ativo, nome) values (true, ?) returning codigo", s1);
		Object status2 = Aplicacao.consultar("insert into statusagenda (ativo, nome) values (true, ?) returning codigo", s2);
		Object chance1 = Aplicacao.consultar("insert into probabilidadevenda (nome) values (?) returning codigo", p1);
		Object chance2 = Aplicacao.consultar("insert into probabilidadevenda (nome) values (?) returning codigo", p2);
		visita(x + "A", c1, "2030-01-10", "09:00", v1, false, status1, chance1);
		visita(x + "B", c2, "2030-01-20", "09:00", v2, false, status2, chance2);
		visita(x + "C", c1, "2030-01-10", "09:00", v1, true, status1, chance1);
		visita(x + "D", c1, "2030-02-10", "09:00", v1, false, status1, chance1);
		pagina = Aplicacao.abrir(navegador, "admin", "agenda");

		// With the defaults A and B are found: C is visited and excluded by the cleared box, and D
		// on 10/02/2030 falls outside January.
		assertEquals("AB", buscar());
		assertEquals("", buscar("cliente", "Outro" + x));
		assertEquals("A", buscar("cidade", c1));
		// From 15/01 only B (20/01) remains, and with the end at 10/01 only A (10/01), which shows
		// that the end date is inclusive.
		assertEquals("B", buscar("dataInicial", "15/01/2030"));
		assertEquals("A", buscar("dataFinal", "10/01/2030"));
		// With the box checked only C comes back, so it selects visited visits instead of adding
		// them.
		assertEquals("C", buscar("visitados", "true"));
		assertEquals("B", buscar("vendedor", v2));
		assertEquals("A", buscar("status", s1));
		assertEquals("B", buscar("probabilidade", p2));
	}

	@Test
	public void visitaNovaEntraEmOrdemEVaiPorEmailAoVendedorConformeAConfiguracao() throws Exception {
		// E-mail sending on, client update off.
		configurar(true, false);
		String v1 = Aplicacao.criarUsuario("Vendedor"), v2 = Aplicacao.criarUsuario("Vendedor");
		// An existing 10:00 visit today, so the new 09:00 visit must be listed before it.
		visita(x + "B", null, LocalDate.now().toString(), "10:00", v1, false, null, null);
		pagina = Aplicacao.abrir(navegador, "admin", "agenda").getHtmlElementById("agenda:nova").click();
		preencher(pagina, "visita", "nome", x + "A", "hora", "09:00", "vendedor", v1);
		pagina = pagina.getHtmlElementById("visita:gravar").click();
		String texto = pagina.asNormalizedText();
		assertTrue(texto, texto.indexOf(x + "A") >= 0 && texto.indexOf(x + "A") < texto.indexOf(x + "B"));
		assertEquals(1, emails(v1).size());
		assertTrue(emails(v1).get(0).getSubject().contains(x + "A"));
		// The body carries today's date and the chosen time in the form EnviarEmail writes.
		assertTrue(emails(v1).get(0).getContent().toString().contains("Data: " + HOJE + " às 09:00"));

		// Alterada sem trocar o vendedor: nenhum e-mail; a lista se reordena.
		pagina = clicar(pagina, x + "A", "alterar");
		preencher(pagina, "visita", "hora", "11:00");
		pagina = pagina.getHtmlElementById("visita:gravar").click();
		texto = pagina.asNormalizedText();
		// At 11:00, xA now comes after xB's 10:00.
		assertTrue(texto.indexOf(x + "B") < texto.indexOf(x + "A"));
		assertEquals(1, emails(v1).size());

		// Outro vendedor: o e-mail vai para ele.
		pagina = clicar(pagina, x + "A", "alterar");
		preencher(pagina, "visita", "vendedor", v2);
		pagina = pagina.getHtmlElementById("visita:gravar").click();
		assertEquals(1, emails(v2).size());
		// The change of vendor is stored, not only mailed.
		assertEquals(v2, Aplicacao.consultar("select u.login from agendavisita a join usuario u on u.codigo = a.vendedor where a.nome = ?", x + "A"));

		// Com a configuração desligada, a visita nova não é enviada.
		configurar(false, false);
		pagina = pagina.getHtmlElementById("agenda:nova").click();
		preencher(pagina, "visita", "nome", x + "C", "vendedor", v1);
		pagina = pagina.getHtmlElementById("visita:gravar").click();
		assertTrue(pagina.asNormalizedText().contains(x + "C"));
		// v1 still has only the first e-mail, so with sending off nothing went out for xC.
		assertEquals(1, emails(v1).size());
	}

	@Test
	public void visitaComOCnpjDeUmClienteAtualizaOCliente() throws Exception {
		configurar(false, true);
		// A 14-digit cnpj taken from the clock and padded with zeros, so each run uses a new
		// client.
		String cnpj = String.format("%014d", System.nanoTime() % 100000000000000L);
		Object complemento = Aplicacao.consultar("insert into complementocliente (emailExportado) values (false) returning codigo");
		Aplicacao.executar("insert into cliente (cnpj, razao, situacaoCliente, complementocliente) values (?, 'Antiga', 'Ativo', ?)", cnpj, complemento);
		pagina = Aplicacao.abrir(navegador, "admin", "agenda").getHtmlElementById("agenda:nova").click();
		// The client row holds the plain digits while the form gets the masked form
		// NN.NNN.NNN/NNNN-NN of the same number.
		preencher(pagina, "visita", "nome", x, "cnpj", cnpj.replaceFirst("(..)(...)(...)(....)(..)", "$1.$2.$3/$4-$5"), "cidade", "Campinas",
				"fone", "1933334444", "vendedor", "Administrador");
		pagina.getHtmlElementById("visita:gravar").click();
		// The visit's name, city and phone overwrite the client's razao and cidade and the
		// complement's fone.
		assertEquals(x, Aplicacao.consultar("select razao from cliente where cnpj = ?", cnpj));
		assertEquals("Campinas", Aplicacao.consultar("select cidade from cliente where cnpj = ?", cnpj));
		assertEquals("1933334444", Aplicacao.consultar("select fone from complementocliente where codigo = ?", complemento));
	}

	@Test
	public void excluirTiraAVisita() throws Exception {
		Integer codigo = visita(x, null, LocalDate.now().toString(), "08:00", "admin", false, null, null);
		pagina = Aplicacao.abrir(navegador, "admin", "agenda");
		assertTrue(pagina.asNormalizedText().contains(x));
		pagina = clicar(pagina, x, "excluir");
		assertFalse(pagina.asNormalizedText().contains(x));
		// The row is gone from the database as well, not only from the list.
		assertNull(Aplicacao.consultar("select codigo from agendavisita where codigo = ?", codigo));
	}

	@Test
	public void historicoListaSoAsOcorrenciasDoVendedorEGravaOTexto() throws Exception {
		// One agenda with two occurrences, one marked for the vendor history and one not, so the
		// page must show x+Vendedor and hide x+Interna.
		Object agenda = Aplicacao.consultar("insert into agendaprospecto (contatarNovamente) values (false) returning codigo");
		Aplicacao.executar("insert into ocorrenciaprospecto (data, descricao, mostrarHistoricoVendedor, agendaprospecto) values"
				+ " (now(), ?, true, ?), (now(), ?, false, ?)", x + "Vendedor", agenda, x + "Interna", agenda);
		Integer codigo = visita(x, null, LocalDate.now().toString(), "08:00", "admin", false, null, null);
		Aplicacao.executar("update agendavisita set agendaprospecto = ? where codigo = ?", agenda, codigo);
		pagina = clicar(Aplicacao.abrir(navegador, "admin", "agenda"), x, "historico");
		assertTrue(pagina.asNormalizedText().contains(x + "Vendedor"));
		assertFalse(pagina.asNormalizedText().contains(x + "Interna"));
		preencher(pagina, "historico", "texto", "Pediu proposta");
		pagina = pagina.getHtmlElementById("historico:gravar").click();
		// Saving returns to agenda.jsf and stores the text in the visit's historico column.
		assertTrue(pagina.getUrl().getPath().endsWith("/agenda.jsf"));
		assertEquals("Pediu proposta", Aplicacao.consultar("select historico from agendavisita where codigo = ?", codigo));
	}
}
