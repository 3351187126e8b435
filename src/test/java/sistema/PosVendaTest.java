/*
 * Tests the after-sales page reached from a client record. It covers adding, editing and deleting
 * entries, showing prospect occurrences tied to the client's CNPJ, and scheduling telemarketing
 * calls and visits. Clients, CNPJs, page opening and list selection come from the ClientesTest
 * helpers. Each test then reads the written rows back with SQL. The visit test also inspects the
 * mail captured in Aplicacao.correio.
 */
package sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sistema.Aplicacao.consultar;
import static sistema.Aplicacao.executar;
import static sistema.Aplicacao.preencher;
import static sistema.ClientesTest.abrirDoCliente;
import static sistema.ClientesTest.cliente;
import static sistema.ClientesTest.cnpj;
import static sistema.ClientesTest.selecionar;

import java.util.Arrays;

import javax.mail.internet.MimeMessage;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTextArea;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class PosVendaTest {

	private final WebClient navegador = Aplicacao.navegador();

	@BeforeClass
	public static void iniciar() throws Exception {
		Aplicacao.iniciar();
	}

	@After
	public void fechar() {
		navegador.close();
	}

	@Test
	public void posVendaIncluidaAlteradaEExcluidaComAsOcorrenciasDoCnpj() throws Exception {
		// Unique name, CNPJ and occurrence text, so queries by client or text see only this test's
		// rows.
		String razao = Aplicacao.unico("Pos "), cnpj = cnpj(), ocorrencia = Aplicacao.unico("Ligou ");
		int codigo = cliente(razao, cnpj, "Campinas");
		// Builds the chain prospect, then agenda, then occurrence, each insert taking the key
		// returned by the one before; the occurrence reaches the client only through the shared
		// CNPJ.
		Object prospecto = consultar("insert into clienteprospecto (cnpj, nome, carteira, emailexportado) values (?, ?, true, false) returning codigo", cnpj, razao);
		Object agenda = consultar("insert into agendaprospecto (clienteprospecto, contatarnovamente) values (?, false) returning codigo", prospecto);
		executar("insert into ocorrenciaprospecto (data, descricao, mostrarhistoricovendedor, agendaprospecto) values (now(), ?, false, ?)", ocorrencia, agenda);

		HtmlPage pagina = abrirDoCliente(navegador, razao, "posvenda");
		// The page must already list the occurrence recorded for the prospect with the same CNPJ.
		assertTrue(pagina.asNormalizedText().contains(ocorrencia));
		pagina = pagina.getHtmlElementById("f:novo").click();
		((HtmlTextArea) pagina.getHtmlElementById("f:descricao")).setText("Pediu segunda via");
		pagina = pagina.getHtmlElementById("f:gravar").click();
		assertTrue(pagina.asNormalizedText().contains("Pediu segunda via"));
		assertEquals("Pediu segunda via", consultar("select descricao from posvenda where cliente = ?", codigo));

		// Row 0 is this entry because the client is new and has only one after-sales record.
		pagina = pagina.getHtmlElementById("f:tabela:0:alterar").click();
		((HtmlTextArea) pagina.getHtmlElementById("f:descricao")).setText("Segunda via enviada");
		pagina = pagina.getHtmlElementById("f:gravar").click();
		assertEquals("Segunda via enviada", consultar("select descricao from posvenda where cliente = ?", codigo));

		pagina.getHtmlElementById("f:tabela:0:excluir").click();
		// The delete click's page is not needed; the count of zero confirms the row is gone.
		assertEquals(0L, consultar("select count(*) from posvenda where cliente = ?", codigo));
	}

	@Test
	public void agendamentoDeTelemarketingCriaOProspectoUmaVezEAAgendaDoOperador() throws Exception {
		// criarUsuario returns the login, which is what the queries below compare with u.login.
		String razao = Aplicacao.unico("Tele "), cnpj = cnpj(), operador = Aplicacao.criarUsuario("Telemarketing");
		cliente(razao, cnpj, "Campinas");
		HtmlPage pagina = abrirDoCliente(navegador, razao, "posvenda");
		// Scheduling twice for the same client must reuse one portfolio prospect and add one
		// agenda row per date.
		for (String data : new String[] { "20/01/2030", "21/01/2030" }) {
			pagina = pagina.getHtmlElementById("f:telemarketing").click();
			selecionar(pagina, "f:operador", operador);
			preencher(pagina, "f:data", data);
			preencher(pagina, "f:hora", "10:30");
			pagina = pagina.getHtmlElementById("f:gravar").click();
		}
		// string_agg over every portfolio prospect with this CNPJ yields just the name once, so a
		// second prospect would show up as "name,name".
		assertEquals(razao, consultar("select string_agg(nome, ',') from clienteprospecto where cnpj = ? and carteira", cnpj));
		// Dates cast to text come out as yyyy-MM-dd and are ordered, so the two schedulings give
		// exactly "2030-01-20,2030-01-21".
		assertEquals("2030-01-20,2030-01-21", consultar("select string_agg(a.dataproximocontato::text, ',' order by a.dataproximocontato)"
				+ " from agendaprospecto a join clienteprospecto p on p.codigo = a.clienteprospecto join usuario u on u.codigo = a.usuario"
				+ " where p.cnpj = ? and u.login = ? and a.horaproximocontato = '10:30'", cnpj, operador));
	}

	@Test
	public void agendamentoDeVisitaGuardaOEnderecoDoClienteEAvisaOVendedor() throws Exception {
		String razao = Aplicacao.unico("Visita "), vendedor = Aplicacao.criarUsuario("Vendedor");
		int codigo = cliente(razao, cnpj(), "Campinas");
		// Turns on the visit e-mail; the finally block turns it off even when a step fails, so
		// other tests are not affected.
		executar("update configuracao set enviarEmailAgendaVisita = true");
		try {
			HtmlPage pagina = ClientesTest.<HtmlPage>abrirDoCliente(navegador, razao, "posvenda").getHtmlElementById("f:visita").click();
			selecionar(pagina, "f:vendedor", vendedor);
			preencher(pagina, "f:data", "22/01/2030");
			pagina.getHtmlElementById("f:gravar").click();
		} finally {
			executar("update configuracao set enviarEmailAgendaVisita = false");
		}
		// The visit row must hold the client's name, address parts and city, the date in ISO form
		// and the chosen salesman's login, joined by "|".
		assertEquals(razao + "|Rua A 10|Centro|Campinas|2030-01-22|" + vendedor, consultar("select v.nome || '|' || v.endereco || '|' || v.bairro"
				+ " || '|' || v.cidade || '|' || v.dataproximocontato || '|' || u.login from agendavisita v join usuario u on u.codigo = v.vendedor"
				+ " where v.cliente = ?", codigo));
		// Searches every captured message for one sent to the salesman's login at localhost whose
		// subject names the client.
		assertTrue(Arrays.stream(Aplicacao.correio.getReceivedMessages()).anyMatch(m -> para(m, vendedor + "@localhost", razao)));
	}

	/**
	 * Only the first recipient is compared; the checked exceptions of the mail API are rethrown
	 * unchecked so the method can be used inside the stream lambda.
	 */
	private static boolean para(MimeMessage mensagem, String email, String razao) {
		try {
			return mensagem.getAllRecipients()[0].toString().equals(email) && mensagem.getSubject().contains(razao);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
