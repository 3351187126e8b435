/*
 * Checks the report pages against one data set built once in iniciar and kept in static fields
 * shared by every test. gerar opens a report, fills its fields from id/value pairs and returns the
 * raw response, which may be HTML, PDF or a spreadsheet. linhas renders a report as HTML and
 * returns, for each name, the text lines that mention it. Tests assert which names appear, which
 * are missing and what numbers sit on their lines. itemPorIdade changes client A's CNPJ, so that
 * shared data does not stay exactly as built.
 */
package sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class RelatoriosTest {

	private static String item, vendedor, subordinado, a, b, c, d, f, g, operador, mailing;
	private final WebClient navegador = Aplicacao.navegador();

	/**
	 * Dois vendedores da família do administrador (o segundo abaixo do primeiro) e um fora dela.
	 * A e B têm o item e linhas que vencem hoje; C, sem o item, tem uma linha que vence em 40 dias;
	 * D não tem linha; F tem o item há 40 dias; G, do vendedor de fora, tem uma linha que vence hoje.
	 * Um operador agendou dois prospectos do mailing no período e um fora dele.
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Aplicacao.iniciar();
		item = Aplicacao.unico("Item");
		vendedor = Aplicacao.criarUsuario("Vendedor");
		subordinado = Aplicacao.criarUsuario("Vendedor");
		String fora = Aplicacao.criarUsuario("Vendedor");
		// Places the subordinate under the first salesman and leaves the third with no superior,
		// giving the family and outsider split the reports filter on.
		Aplicacao.executar("update usuario set superior = (select codigo from usuario where login = ?) where login = ?", vendedor, subordinado);
		Aplicacao.executar("update usuario set superior = null where login = ?", fora);
		Aplicacao.executar("insert into item (nome, valor) values (?, 10)", item);
		// Arguments are days until the line's due date and days since the item was added; for
		// example A has a line due today and the item since 10 days ago.
		a = cliente("A", vendedor, 0, 10);
		b = cliente("B", subordinado, 0, 5);
		c = cliente("C", vendedor, 40, null);
		d = cliente("D", subordinado, null, null);
		f = cliente("F", vendedor, 40, 40);
		g = cliente("G", fora, 0, null);
		// Um nome mais longo que a coluna do operador, que o relatório mostra inteiro.
		String login = Aplicacao.criarUsuario("Telemarketing");
		// The last six characters of the generated login keep the long name unique between runs.
		operador = "Operadora Conceição Aparecida " + login.substring(login.length() - 6);
		Aplicacao.executar("update usuario set nome = ? where login = ?", operador, login);
		mailing = Aplicacao.unico("Mailing");
		// One agenda per offset, dated 1, 3 and 40 days ago, each for its own prospect of the
		// mailing.
		for (int dias : new int[] { 1, 3, 40 })
			Aplicacao.executar("insert into agendaprospecto (clienteprospecto, usuario, dataAgendamento, contatarNovamente) select (select codigo from"
					+ " clienteprospecto where nome = ?), codigo, current_date - ?, false from usuario where nome = ?", prospecto(dias), dias, operador);
	}

	/** Um cliente ativo do vendedor; com vigência, uma linha que vence nesses dias; com idade, o item nela desde esses dias atrás. */
	private static String cliente(String prefixo, String vendedor, Integer vigencia, Integer idade) throws Exception {
		String razao = Aplicacao.unico(prefixo);
		Aplicacao.executar("insert into complementocliente (fone, email, emailExportado) values ('1933334444', 'c@c.com', false)");
		// Links the client to the complement just inserted through max(codigo), so the two inserts
		// must stay in this order.
		Aplicacao.executar("insert into cliente (razao, cnpj, cidade, tipo, situacaoCliente, vendedor, complementocliente) select ?, '1', 'Campinas',"
				+ " 'Pessoa Jurídica', 'Ativo', codigo, (select max(codigo) from complementocliente) from usuario where login = ?", razao, vendedor);
		if (vigencia != null)
			Aplicacao.executar("insert into linha (cliente, vendedor, numeroLinha, numeroConta, dataHabilitacao, dataVigencia, situacaoBloqueio)"
					+ " select codigo, vendedor, '1999990000', '77', current_date, current_date + ?, 'Sem bloqueio' from cliente where razao = ?", vigencia, razao);
		if (idade != null)
			Aplicacao.executar("insert into itemlinha (linha, item, situacao, data) select (select max(codigo) from linha), codigo, 'Ativo',"
					+ " current_date - ? from item where nome = ?", idade, item);
		return razao;
	}

	private static String prospecto(int dias) throws Exception {
		String nome = mailing + "-" + dias;
		// origem holds the mailing name, which is how the mailing filter finds these prospects.
		Aplicacao.executar("insert into clienteprospecto (nome, cidade, origem, carteira, emailExportado) values (?, 'Campinas', ?, false, false)", nome, mailing);
		return nome;
	}

	private static String dia(int deslocamento) {
		// Formats the day as dd/MM/yyyy, the format the report's date fields are filled with.
		return LocalDate.now().plusDays(deslocamento).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	@After
	public void fechar() {
		navegador.close();
	}

	/** Abre o relatório pelo menu, escolhe os valores (id do campo, valor, ...) e gera no formato. */
	private Page gerar(String relatorio, String formato, String... campos) throws Exception {
		HtmlPage pagina = Aplicacao.abrir(navegador, "admin", "relatorio" + relatorio);
		// Fields come in id/value pairs; ids starting with "data" are typed into text inputs and
		// the rest are chosen in selects, so an odd count ends in an index error.
		for (int i = 0; i < campos.length; i += 2)
			if (campos[i].startsWith("data"))
				Aplicacao.preencher(pagina, "relatorio:" + campos[i], campos[i + 1]);
			else
				((HtmlSelect) pagina.getHtmlElementById("relatorio:" + campos[i])).setSelectedAttribute(campos[i + 1], true);
		((HtmlSelect) pagina.getHtmlElementById("relatorio:formato")).setSelectedAttribute(formato, true);
		// Returns Page rather than HtmlPage because PDF and Excel responses are not HTML.
		return pagina.getHtmlElementById("relatorio:executar").click();
	}

	/** As linhas do relatório em HTML que citam os nomes, na ordem dos nomes (null para o que não aparece). */
	private List<String> linhas(String relatorio, String[] nomes, String... campos) throws Exception {
		// The cast holds because the format is HTML here; a validation error also comes back as
		// HTML.
		String texto = ((HtmlPage) gerar(relatorio, "HTML", campos)).asNormalizedText();
		List<String> linhas = new ArrayList<>();
		for (String nome : nomes)
			linhas.add(Arrays.stream(texto.split("\n")).filter(l -> l.contains(nome)).reduce((x, y) -> x + "\n" + y).orElse(null));
		return linhas;
	}

	@Test
	public void clientesPorItemListaQuemTemOItem() throws Exception {
		// A and B hold the item; C has a line but not the item, so it must be absent.
		List<String> linhas = linhas("ClientesPorItem", new String[] { a, b, c }, "item", item, "ativoInativo", "Ativo");
		assertTrue(linhas.get(0) != null && linhas.get(1) != null);
		assertNull(linhas.get(2));
	}

	@Test
	public void clientesSemItemDeixaDeForaTodoQuemTemOItem() throws Exception {
		// A, B and F hold the item, even F whose item is 40 days old, so all three are left out; C
		// and D, without it, must appear.
		List<String> linhas = linhas("ClientesSemItem", new String[] { a, b, f, c, d }, "item", item, "ativoInativo", "Ativo");
		assertEquals(Arrays.asList(null, null, null), linhas.subList(0, 3));
		assertTrue(linhas.get(3) != null && linhas.get(4) != null);
	}

	@Test
	public void clientesPorVendedorListaCadaClienteDeleUmaVez() throws Exception {
		// B belongs to the subordinate, so filtering on the first salesman drops it; a newline in
		// A's or C's entry would mean the client was listed twice.
		List<String> linhas = linhas("ClientesPorVendedor", new String[] { a, c, b }, "vendedor", vendedor, "tipoCliente", "Pessoa Jurídica", "ativoInativo", "Ativo");
		// Uma linha por cliente, não uma por permissão do vendedor.
		assertTrue(!linhas.get(0).contains("\n") && !linhas.get(1).contains("\n"));
		assertNull(linhas.get(2));
	}

	@Test
	public void itemPorIdadeContaOsDiasAteOFimDoPeriodo() throws Exception {
		// Um CNPJ de 14 dígitos sai inteiro na sua coluna.
		Aplicacao.executar("update cliente set cnpj = '27657200000018' where razao = ?", a);
		// The period runs from 30 days ago to 2 days ago; A's item dates from 10 days ago, so 10 -
		// 2 = 8 days, B's from 5 days ago gives 3, and F's from 40 days ago predates the period.
		List<String> linhas = linhas("ItemPorIdade", new String[] { a, b, f }, "item", item, "dataInicial", dia(-30), "dataFinal", dia(-2));
		// Splitting on whitespace matches "8" as a whole token, not inside the CNPJ or a date.
		assertTrue(linhas.get(0), Arrays.asList(linhas.get(0).split("\\s+")).contains("8"));
		assertTrue(linhas.get(0), Arrays.asList(linhas.get(0).split("\\s+")).contains("27657200000018"));
		assertTrue(linhas.get(1), Arrays.asList(linhas.get(1).split("\\s+")).contains("3"));
		assertNull(linhas.get(2));
	}

	@Test
	public void linhasVencerSemVendedorTomamAFamiliaEComUmSoAsDele() throws Exception {
		String[] nomes = { a, b, c, g };
		// With no salesman, yesterday through tomorrow catches the lines due today of A and B in
		// the family, while C (due in 40 days) and G (outsider) are left out.
		List<String> linhas = linhas("LinhasVencer", nomes, "dataInicial", dia(-1), "dataFinal", dia(1), "tipoCliente", "Pessoa Jurídica", "ativoInativo", "Ativo");
		assertTrue(linhas.get(0) != null && linhas.get(1) != null);
		assertTrue(linhas.get(2) == null && linhas.get(3) == null);
		// Choosing the salesman narrows the list to his own clients, so A stays and the
		// subordinate's B drops out.
		linhas = linhas("LinhasVencer", nomes, "dataInicial", dia(-1), "dataFinal", dia(1), "vendedor", vendedor, "tipoCliente", "Pessoa Jurídica",
				"ativoInativo", "Ativo");
		assertTrue(linhas.get(0) != null && linhas.get(1) == null);
	}

	@Test
	public void atividadeDoTelemarketingListaOsAgendadosNoPeriodo() throws Exception {
		// Agendas dated 1 and 3 days ago fall inside the last 30 days and show the operator's full
		// name; the one from 40 days ago does not.
		List<String> linhas = linhas("RelatorioAtividadeTelemarketingPorMailing", new String[] { mailing + "-1", mailing + "-3", mailing + "-40" },
				"dataInicial", dia(-30), "dataFinal", dia(0), "mailing", mailing, "operador", operador);
		assertTrue(linhas.get(0).contains(operador) && linhas.get(1).contains(operador));
		assertNull(linhas.get(2));
	}

	@Test
	public void pdfEExcelSaemNoSeuFormato() throws Exception {
		Page pdf = gerar("ClientesPorItem", "PDF", "item", item, "ativoInativo", "Ativo");
		assertEquals("application/pdf", pdf.getWebResponse().getContentType());
		// A PDF body begins with the %PDF signature; the Excel response is recognised by the
		// spreadsheetml content type of the Office Open XML format.
		assertTrue(pdf.getWebResponse().getContentAsString().startsWith("%PDF"));
		Page excel = gerar("ClientesPorItem", "Excel", "item", item, "ativoInativo", "Ativo");
		assertTrue(excel.getWebResponse().getContentType().contains("spreadsheetml"));
	}

	@Test
	public void campoObrigatorioVazioDaSuaMensagem() throws Exception {
		// Leaving Item unselected returns the form page with the required-field message instead of
		// a PDF.
		Page pagina = gerar("ClientesPorItem", "PDF", "ativoInativo", "Ativo");
		assertTrue(((HtmlPage) pagina).asNormalizedText().contains("O campo Item é obrigatório."));
		// Only the final date is blank, so only its message may appear, not the one for the
		// initial date.
		pagina = gerar("LinhasVencer", "PDF", "dataInicial", dia(0), "tipoCliente", "Pessoa Jurídica", "ativoInativo", "Ativo");
		assertTrue(((HtmlPage) pagina).asNormalizedText().contains("O campo Data final é obrigatório."));
		assertFalse(((HtmlPage) pagina).asNormalizedText().contains("Data inicial é obrigatório"));
	}
}
