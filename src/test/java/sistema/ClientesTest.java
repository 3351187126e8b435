/*
 * Covers the client screens through the browser as admin. The tests search by each field, create a
 * client with partners, check that a duplicate CNPJ and partner shares over 100% are refused,
 * alter, inactivate and delete clients, and download the PDF record sheet, the smp spreadsheet and
 * uploaded files. The static helpers build unique CNPJs, insert clients directly, and open a
 * client's links from a search. AjaxTest reuses cnpj and cliente. Each test seeds rows with the
 * statically imported executar, then acts on the page and reads the database back with consultar.
 */
package sistema;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sistema.Aplicacao.consultar;
import static sistema.Aplicacao.executar;
import static sistema.Aplicacao.preencher;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Random;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.WebRequest;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import limasoftware.formatacao.Formatacao;

public class ClientesTest {

	private final WebClient navegador = Aplicacao.navegador();

	@BeforeClass
	public static void iniciar() throws Exception {
		Aplicacao.iniciar();
	}

	@After
	public void fechar() {
		navegador.close();
	}

	/** Um CNPJ de 14 dígitos que nenhum outro cliente tem. */
	static String cnpj() {
		// Keeps nanoTime modulo 10^14 and zero-pads it to 14 digits. For example, a nanoTime of
		// 123456789 gives "00000123456789".
		return String.format("%014d", System.nanoTime() % 100000000000000L);
	}

	/** Um cliente ativo, sem vendedor, com endereço; devolve o código. */
	static int cliente(String razao, String cnpj, String cidade) throws Exception {
		// The insert ends in "returning codigo", so consultar reads the generated key as the first
		// column. The complement row is created first because the client row refers to it.
		Object complemento = consultar("insert into complementocliente (endereco, numero, bairro, fone, emailexportado)"
				+ " values ('Rua A', '10', 'Centro', '1932345678', false) returning codigo");
		return (Integer) consultar("insert into cliente (razao, cnpj, cidade, situacaocliente, linhasativas, complementocliente)"
				+ " values (?, ?, ?, 'Ativo', 0, ?) returning codigo", razao, cnpj, cidade, complemento);
	}

	/**
	 * HtmlUnit's setSelectedAttribute selects the option whose value attribute equals valor.
	 */
	static void selecionar(HtmlPage pagina, String id, String valor) {
		((HtmlSelect) pagina.getHtmlElementById(id)).setSelectedAttribute(valor, true);
	}

	/** Pesquisa (como admin) pela razão na situação e devolve a página do resultado. */
	static HtmlPage pesquisar(WebClient navegador, String razao, String situacao) throws Exception {
		HtmlPage pagina = Aplicacao.abrir(navegador, "admin", "clientes");
		selecionar(pagina, "f:situacao", situacao);
		preencher(pagina, "f:argumento", razao);
		return pagina.getHtmlElementById("f:pesquisar").click();
	}

	/** O link (alterar, ficha, arquivos, posvenda...) da única linha achada pela razão. */
	static <P extends Page> P abrirDoCliente(WebClient navegador, String razao, String link) throws Exception {
		// Row 0 is the first result, so the search is expected to find this client first. The
		// generic return type lets callers receive an HtmlPage or a download such as the PDF or
		// spreadsheet.
		return pesquisar(navegador, razao, "Ativo").getHtmlElementById("f:tabela:0:" + link).click();
	}

	@Test
	public void cadaCampoDaPesquisaAchaSoOSeuCliente() throws Exception {
		String u = String.valueOf(System.nanoTime());
		// Dates from the year 2100 on, offset at random, keep the next-contact dates of separate
		// runs from colliding.
		LocalDate data = LocalDate.of(2100, 1, 1).plusDays(new Random().nextInt(300000));
		String[] argumentos = new String[10];
		for (int i = 0; i < 10; i++) {
			int codigo = cliente("R" + u + i, u + i, "C" + u + i);
			executar("update cliente set fantasia = ?, dataproximocontato = ? where codigo = ?", "F" + u + i, data.plusDays(i), codigo);
			executar("insert into linha (cliente, numerolinha, localidade, numeroconta) values (?, ?, ?, ?)", codigo, u + i, "L" + u + i, "N" + u + i);
			executar("insert into pedido (cnpj, numeroprotocolo) values (?, ?)", u + i, "P" + u + i);
			// The code is generated by the database, so it is the only argument taken from the
			// inserts.
			if (i == 2)
				argumentos[2] = String.valueOf(codigo);
		}
		String[] campos = { "Razão", "Fantasia", "Código", "Cnpj", "Cidade", "Número da linha", "Localidade da linha", "Número da conta",
				"Data para próximo contato", "Número de protocolo" };
		// A lowercase "r" here (and "l" at 571) expects these searches to ignore case.
		argumentos[0] = "r" + u + 0;
		argumentos[1] = "F" + u + 1;
		argumentos[3] = u + 3;
		argumentos[4] = "C" + u + 4;
		// Inserts a hyphen after the first four digits of u. For example, u "123456789" gives
		// "1234-567895".
		argumentos[5] = u.substring(0, 4) + "-" + u.substring(4) + 5;
		argumentos[6] = "l" + u + 6;
		argumentos[7] = "N" + u + 7;
		// Formats the date as dd/MM/yyyy.
		argumentos[8] = String.format("%1$td/%1$tm/%1$tY", data.plusDays(8));
		argumentos[9] = "P" + u + 9;
		HtmlPage pagina = Aplicacao.abrir(navegador, "admin", "clientes");
		for (int i = 0; i < 10; i++) {
			selecionar(pagina, "f:campo", campos[i]);
			preencher(pagina, "f:argumento", argumentos[i]);
			pagina = pagina.getHtmlElementById("f:pesquisar").click();
			String texto = pagina.asNormalizedText();
			// Checks that exactly one client matched and that it is client i.
			assertTrue(campos[i] + ": " + texto, texto.contains("Clientes encontrados: 1") && texto.contains("R" + u + i));
		}
	}

	@Test
	public void novoClienteComDoisSociosGuardaOCnpjEmDigitos() throws Exception {
		String razao = Aplicacao.unico("Cliente "), cnpj = cnpj();
		HtmlPage pagina = Aplicacao.abrir(navegador, "admin", "clientes").getHtmlElementById("f:novo").click();
		preencher(pagina, "f:razao", razao);
		preencher(pagina, "f:cnpj", Formatacao.formatarCnpj(cnpj));
		preencher(pagina, "f:email", "Contato@Cliente.COM");
		for (String socio : new String[] { "Ana", "Bruno" }) {
			pagina = pagina.getHtmlElementById("f:novoSocio").click();
			preencher(pagina, "f:nome", socio);
			preencher(pagina, "f:percentual", "50");
			pagina = pagina.getHtmlElementById("f:gravar").click();
		}
		pagina = pagina.getHtmlElementById("f:gravar").click();
		assertTrue(pagina.asNormalizedText().contains(razao));
		assertEquals(cnpj, consultar("select cnpj from cliente where razao = ?", razao));
		assertEquals("contato@cliente.com", consultar("select k.email from cliente c join complementocliente k on k.codigo = c.complementocliente where razao = ?", razao));
		assertEquals(2L, consultar("select count(*) from socio s join cliente c on c.codigo = s.cliente where razao = ?", razao));
	}

	/** Preenche um cliente novo com os sócios (nome, percentual) e grava; devolve a página. */
	static HtmlPage gravarNovo(WebClient navegador, String razao, String cnpj, String... socios) throws Exception {
		HtmlPage pagina = Aplicacao.abrir(navegador, "admin", "clientes").getHtmlElementById("f:novo").click();
		preencher(pagina, "f:razao", razao);
		preencher(pagina, "f:cnpj", cnpj);
		// socios holds pairs of name and percentage. An odd count makes socios[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < socios.length; i += 2) {
			pagina = pagina.getHtmlElementById("f:novoSocio").click();
			preencher(pagina, "f:nome", socios[i]);
			preencher(pagina, "f:percentual", socios[i + 1]);
			pagina = pagina.getHtmlElementById("f:gravar").click();
		}
		return pagina.getHtmlElementById("f:gravar").click();
	}

	@Test
	public void cnpjDuplicadoEPercentualDemaisSaoRecusados() throws Exception {
		String razao = Aplicacao.unico("Recusado "), existente = cnpj();
		cliente(Aplicacao.unico("Existente "), existente, "Campinas");
		HtmlPage pagina = gravarNovo(navegador, razao, Formatacao.formatarCnpj(existente));
		assertTrue(pagina.asNormalizedText().contains("Já existe um cliente cadastrado com este CNPJ."));
		assertEquals(0L, consultar("select count(*) from cliente where razao = ?", razao));
		// Corrigido o CNPJ, o mesmo formulário grava.
		preencher(pagina, "f:cnpj", cnpj());
		pagina = pagina.getHtmlElementById("f:gravar").click();
		assertEquals(1L, consultar("select count(*) from cliente where razao = ?", razao));

		razao = Aplicacao.unico("Recusado ");
		// 70 plus 50 makes 120, which is over the 100% limit.
		pagina = gravarNovo(navegador, razao, cnpj(), "Ana", "70", "Bruno", "50");
		assertTrue(pagina.asNormalizedText().contains("A soma dos percentuais dos sócios não pode passar de 100%."));
		assertEquals(0L, consultar("select count(*) from cliente where razao = ?", razao));
	}

	@Test
	public void alterarExcluirEInativarFazemOQueDizem() throws Exception {
		String razao = Aplicacao.unico("Alterado "), motivo = Aplicacao.unico("Motivo ");
		int codigo = cliente(razao, cnpj(), "Campinas");
		executar("insert into socio (nome, percentual, representantelegal, cliente) values ('Ana', 50, false, ?), ('Bruno', 50, false, ?)", codigo, codigo);
		executar("insert into motivocancelamento (nome) values (?)", motivo);
		HtmlPage pagina = abrirDoCliente(navegador, razao, "alterar");
		preencher(pagina, "f:cidade", "Sorocaba");
		pagina = pagina.getHtmlElementById("f:socios:1:remover").click();
		pagina = pagina.getHtmlElementById("f:gravar").click();
		assertEquals("Sorocaba", consultar("select cidade from cliente where codigo = ?", codigo));
		assertEquals(1L, consultar("select count(*) from socio where cliente = ?", codigo));

		pagina = abrirDoCliente(navegador, razao, "alterar");
		pagina = pagina.getHtmlElementById("f:inativar").click();
		selecionar(pagina, "f:motivo", motivo);
		pagina.getHtmlElementById("f:inativar").click();
		assertEquals(motivo, consultar("select m.nome from cliente c join motivocancelamento m on m.codigo = c.motivocancelamento"
				+ " where c.codigo = ? and situacaocliente = 'Inativo'", codigo));
		// The inactive client is found only when the search is set to the Inativo situation.
		assertTrue(pesquisar(navegador, razao, "Inativo").asNormalizedText().contains("Clientes encontrados: 1"));

		String outro = Aplicacao.unico("Excluido ");
		cliente(outro, cnpj(), "Campinas");
		// The returned page is ignored, and the deletion is checked in the database.
		abrirDoCliente(navegador, outro, "excluir");
		assertEquals(0L, consultar("select count(*) from cliente where razao = ?", outro));
	}

	@Test
	public void fichaEUmPdfComONomeDoCliente() throws Exception {
		String razao = Aplicacao.unico("Ficha ");
		cliente(razao, cnpj(), "Campinas");
		Page ficha = abrirDoCliente(navegador, razao, "ficha");
		assertEquals("application/pdf", ficha.getWebResponse().getContentType());
		byte[] pdf = ficha.getWebResponse().getContentAsStream().readAllBytes();
		// A PDF file starts with the four bytes "%PDF".
		assertEquals("%PDF", new String(pdf, 0, 4));
		assertTrue(new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1).contains(razao));
	}

	@Test
	public void smpTrazRazaoCnpjECidade() throws Exception {
		String razao = Aplicacao.unico("Smp "), cnpj = cnpj(), cidade = Aplicacao.unico("Cidade ");
		cliente(razao, cnpj, cidade);
		Page smp = abrirDoCliente(navegador, razao, "smp");
		XSSFSheet planilha = new XSSFWorkbook(smp.getWebResponse().getContentAsStream()).getSheetAt(0);
		// POI indexes rows and cells from zero. The razão sits in row 5 cell 0, the formatted CNPJ
		// in row 5 cell 13, and the city in row 14 cell 20.
		assertEquals(razao, planilha.getRow(5).getCell(0).getStringCellValue());
		assertEquals(Formatacao.formatarCnpj(cnpj), planilha.getRow(5).getCell(13).getStringCellValue());
		assertEquals(cidade, planilha.getRow(14).getCell(20).getStringCellValue());
	}

	@Test
	public void arquivoEnviadoVoltaIgualESaiDoDiscoAoExcluir() throws Exception {
		String razao = Aplicacao.unico("Arquivos ");
		int codigo = cliente(razao, cnpj(), "Campinas");
		// 200000 random bytes give a byte-for-byte round-trip check.
		byte[] conteudo = new byte[200000];
		new Random().nextBytes(conteudo);
		File enviado = File.createTempFile("contrato", ".bin");
		Files.write(enviado.toPath(), conteudo);
		HtmlPage pagina = abrirDoCliente(navegador, razao, "arquivos");
		((HtmlFileInput) pagina.getHtmlElementById("f:arquivo")).setFiles(enviado);
		pagina = pagina.getHtmlElementById("f:enviar").click();
		HtmlAnchor baixar = pagina.getHtmlElementById("f:tabela:0:baixar");
		assertEquals(enviado.getName(), baixar.asNormalizedText());
		// The href is resolved against the page URL, since it may be relative.
		URL endereco = new URL(pagina.getUrl(), baixar.getHrefAttribute());
		assertArrayEquals(conteudo, navegador.loadWebResponse(new WebRequest(endereco)).getContentAsStream().readAllBytes());

		// Concatenating with "" turns the first Object into a String so that + compiles. The base
		// path and the stored path are joined with no separator added.
		File noDisco = new File(consultar("select caminhoArquivos from configuracao") + "" + consultar("select caminho from arquivo where cliente = ?", codigo));
		assertTrue(noDisco.exists());
		// Deleting from the page must remove both the file on disk and the arquivo row.
		pagina.getHtmlElementById("f:tabela:0:excluir").click();
		assertFalse(noDisco.exists());
		assertEquals(0L, consultar("select count(*) from arquivo where cliente = ?", codigo));
		enviado.delete();
	}
}
