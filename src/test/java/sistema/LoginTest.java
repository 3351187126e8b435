package sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoginTest {

	private final WebClient navegador = Aplicacao.navegador();

	@BeforeClass
	public static void iniciar() throws Exception {
		Aplicacao.iniciar();
	}

	@After
	public void restaurar() throws Exception {
		Aplicacao.executar("update configuracao set versao = '4.1.882'");
		navegador.close();
	}

	@Test
	public void primeiroUsuarioEntraNoMenuESai() throws Exception {
		// A sessão aberta na página de login não é a do usuário que entrou.
		navegador.getPage(Aplicacao.URL);
		String sessaoAnterior = navegador.getCookieManager().getCookie("JSESSIONID").getValue();
		HtmlPage menu = Aplicacao.entrar(navegador, "admin", "admin");
		assertNotEquals(sessaoAnterior, navegador.getCookieManager().getCookie("JSESSIONID").getValue());
		assertTrue(menu.getUrl().getPath().contains("/menu.jsf"));
		assertTrue(menu.asNormalizedText().contains("Usuário: admin"));
		assertTrue(menu.asNormalizedText().contains("Versão 4.1.882"));
		HtmlPage login = menu.getHtmlElementById("menu:sair").click();
		assertTrue(login.getUrl().getPath().contains("/login.jsf"));
		// A sessão acabou: o menu não mostra mais o usuário.
		HtmlPage depois = navegador.getPage(Aplicacao.URL + "menu.jsf");
		assertTrue(!depois.asNormalizedText().contains("Usuário: admin"));
	}

	@Test
	public void senhaErradaDaSuaMensagem() throws Exception {
		HtmlPage pagina = Aplicacao.entrar(navegador, "admin", "errada");
		assertTrue(pagina.asNormalizedText().contains("Nome de usuário e/ou senha inválida"));
		assertTrue(pagina.getUrl().getPath().contains("/login.jsf"));
	}

	@Test
	public void versaoDiferenteDoBancoDaSuaMensagem() throws Exception {
		Aplicacao.executar("update configuracao set versao = '4.1.000'");
		HtmlPage pagina = Aplicacao.entrar(navegador, "admin", "admin");
		assertTrue(pagina.asNormalizedText().contains("A versão do sistema é a 4.1.882 sendo que a versão do banco de dados é a 4.1.000"));
	}

	@Test
	public void prazoVencidoBloqueiaELiberacaoERecusada() throws Exception {
		// O registro local existe desde o primeiro acesso; o teste vence o seu período e depois o devolve como estava.
		Aplicacao.entrar(navegador, "admin", "admin");
		Object fim = Aplicacao.consultar("select datafim from controleacesso");
		Aplicacao.executar("update controleacesso set datafim = current_date - 1");
		try {
			bloqueadoELiberacaoRecusada();
		} finally {
			Aplicacao.executar("update controleacesso set bloqueado = false, datafim = ?", fim);
		}
	}

	private void bloqueadoELiberacaoRecusada() throws Exception {
		HtmlPage pagina = Aplicacao.entrar(navegador, "admin", "admin");
		assertTrue(pagina.asNormalizedText().contains("O prazo de uso do software venceu"));
		assertEquals(Boolean.TRUE, Aplicacao.consultar("select bloqueado from controleacesso"));

		// Sem código: o servidor de licenças (o substituto) não liberou este cliente.
		pagina = pagina.getHtmlElementById("liberacao:liberar").click();
		assertTrue(pagina.asNormalizedText().contains("A sua licença de uso ainda não foi desbloqueada"));

		// Com um código digitado: nenhum código foi emitido, então nenhum é válido.
		Aplicacao.preencher(pagina, "liberacao:codigoLiberacao", "ABC-123");
		pagina = pagina.getHtmlElementById("liberacao:liberar").click();
		assertTrue(pagina.asNormalizedText().contains("O código de liberação informado não é válido"));

		// Continua bloqueado.
		pagina = Aplicacao.entrar(navegador, "admin", "admin");
		assertTrue(pagina.asNormalizedText(), pagina.asNormalizedText().contains("O prazo de uso do software venceu"));
	}
}
