/*
 * Checks the calendar page in month view and day view, with visits seeded for a newly created
 * seller. mes is the first day of the current month, fixed for the test instance. x prefixes the
 * client names. The first visita call creates vendedor, and later calls reuse it. pagina holds the
 * current page; Aplicacao.abrir sets it, and clicar and abrirVisita replace it after each click.
 * Day cells are found by ids that end in the date written as eight digits with no separators.
 */
package sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Cada teste entra como um vendedor novo que só vê os próprios dados: o calendário mostra só as visitas dele. */
public class CalendarioTest {

	private final WebClient navegador = Aplicacao.navegador();
	private final LocalDate mes = LocalDate.now().withDayOfMonth(1);
	private final String x = Aplicacao.unico("Cliente");
	private String vendedor;
	private HtmlPage pagina;

	@BeforeClass
	public static void iniciar() throws Exception {
		Aplicacao.iniciar();
	}

	@After
	public void fechar() {
		navegador.close();
	}

	private void visita(String nome, LocalDate data) throws Exception {
		if (vendedor == null) {
			vendedor = Aplicacao.criarUsuario("Vendedor");
			Aplicacao.executar("update usuario set acessarApenasPropriosDados = true where login = ?", vendedor);
		}
		// The date is passed in ISO form and the hour is always 09:00.
		AgendaTest.visita(nome, null, data.toString(), "09:00", vendedor, false, null, null);
	}

	/** O texto do dia no calendário, ou null quando o dia não está à vista. */
	private String dia(LocalDate data) {
		HtmlElement corpo = (HtmlElement) pagina.getElementById("calendario:agenda_body_" + data.format(DateTimeFormatter.BASIC_ISO_DATE));
		// Null means the day is not rendered in the current view. An empty string means the day is
		// shown but has no visits.
		return corpo == null ? null : corpo.asNormalizedText();
	}

	private void clicar(String id) throws Exception {
		pagina = pagina.getHtmlElementById(id).click();
	}

	private void abrirVisita(LocalDate data) throws Exception {
		String dia = data.format(DateTimeFormatter.BASIC_ISO_DATE);
		// Clicks the first link inside the day cell. If the day has no link, the cast of null
		// fails with a NullPointerException.
		pagina = ((HtmlElement) pagina.getFirstByXPath("//div[@id='calendario:agenda_body_" + dia + "']//a")).click();
	}

	@Test
	public void mesMostraCadaVisitaNoSeuDiaEAnteriorEProximoAndamPorMesOuPorDia() throws Exception {
		visita(x + "A", mes.plusDays(2));
		visita(x + "B", mes.plusDays(11));
		visita(x + "C", mes.plusMonths(1).plusDays(7));
		// Uma visita sem hora entra às 08:00.
		AgendaTest.visita(x + "D", null, mes.plusDays(20).toString(), null, vendedor, false, null, null);
		pagina = Aplicacao.abrir(navegador, vendedor, "calendario");
		assertTrue(dia(mes.plusDays(20)).contains("8:00") && dia(mes.plusDays(20)).contains(x + "D"));
		assertTrue(dia(mes.plusDays(2)).contains(x + "A"));
		assertTrue(dia(mes.plusDays(11)).contains(x + "B"));
		assertFalse(pagina.asNormalizedText().contains(x + "C"));

		clicar("calendario:proximo");
		assertTrue(dia(mes.plusMonths(1).plusDays(7)).contains(x + "C"));
		assertFalse(pagina.asNormalizedText().contains(x + "B"));
		clicar("calendario:anterior");
		clicar("calendario:anterior");
		// From the next month, two steps back reach the previous month, whose fifteenth day
		// renders with no text.
		assertEquals("", dia(mes.minusMonths(1).plusDays(14)));
		clicar("calendario:proximo");
		assertTrue(dia(mes.plusDays(11)).contains(x + "B"));

		// O cabeçalho do dia abre o dia; então anterior e próximo andam por dia, e "Mês" volta ao mês.
		clicar("calendario:agenda_header_" + mes.plusDays(11).format(DateTimeFormatter.BASIC_ISO_DATE));
		assertTrue(dia(mes.plusDays(11)).contains(x + "B"));
		// In day view only the chosen day is rendered, so the day before it yields null.
		assertNull(dia(mes.plusDays(10)));
		clicar("calendario:proximo");
		// In day view, next moves one day: from day 12 of the month (index 11) to index 12.
		assertEquals("", dia(mes.plusDays(12)));
		clicar("calendario:anterior");
		clicar("calendario:anterior");
		assertEquals("", dia(mes.plusDays(10)));
		// Two steps back from index 12 reach index 10, so index 11 is no longer rendered.
		assertNull(dia(mes.plusDays(11)));
		clicar("calendario:mes");
		assertTrue(dia(mes.plusDays(2)).contains(x + "A"));
		assertTrue(dia(mes.plusDays(11)).contains(x + "B"));

		// Reaberto pelo menu depois da visão do dia, o calendário mostra o mês e próximo anda por mês.
		clicar("calendario:agenda_header_" + mes.plusDays(11).format(DateTimeFormatter.BASIC_ISO_DATE));
		clicar("topo:menu");
		clicar("menu:calendario");
		clicar("calendario:proximo");
		assertTrue(dia(mes.plusMonths(1).plusDays(7)).contains(x + "C"));
	}

	@Test
	public void cliqueNoDiaAbreVisitaNovaNaDataENaVisitaAbreParaAlterarGravarEExcluirMudamOCalendario() throws Exception {
		// Quatro visitas: a segunda é levada para depois da terceira, que então é excluída.
		visita(x + "A", mes);
		visita(x + "B", mes.plusDays(1));
		visita(x + "C", mes.plusDays(2));
		visita(x + "D", mes.plusDays(4));
		pagina = Aplicacao.abrir(navegador, vendedor, "calendario");

		// Clicking the empty body of a day opens a new visit form.
		clicar("calendario:agenda_body_" + mes.plusDays(19).format(DateTimeFormatter.BASIC_ISO_DATE));
		// The form's date field is prefilled with the clicked day in dd/MM/yyyy.
		assertEquals(mes.plusDays(19).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), pagina.<HtmlInput>getHtmlElementById("visita:data").getValue());
		AgendaTest.preencher(pagina, "visita", "nome", x + "N", "hora", "15:00");
		clicar("visita:gravar");
		assertTrue(dia(mes.plusDays(19)).contains(x + "N"));
		// The visit created from the calendar belongs to the logged-in seller.
		assertEquals(vendedor, Aplicacao.consultar("select u.login from agendavisita a join usuario u on u.codigo = a.vendedor where a.nome = ?", x + "N"));

		abrirVisita(mes.plusDays(1));
		assertEquals(x + "B", pagina.<HtmlInput>getHtmlElementById("visita:nome").getValue());
		// Moves visit B from index 1 to index 3, after visit C.
		AgendaTest.preencher(pagina, "visita", "data", mes.plusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
		clicar("visita:gravar");
		assertFalse(dia(mes.plusDays(1)).contains(x + "B"));
		assertTrue(dia(mes.plusDays(3)).contains(x + "B"));

		abrirVisita(mes.plusDays(2));
		assertEquals(x + "C", pagina.<HtmlInput>getHtmlElementById("visita:nome").getValue());
		clicar("visita:excluir");
		assertFalse(dia(mes.plusDays(2)).contains(x + "C"));
		// Null from consultar means the row is gone from the database, not just hidden on the
		// page.
		assertNull(Aplicacao.consultar("select codigo from agendavisita where nome = ?", x + "C"));
		// The visits that were not touched stay on their days.
		assertTrue(dia(mes).contains(x + "A") && dia(mes.plusDays(4)).contains(x + "D"));
	}
}
