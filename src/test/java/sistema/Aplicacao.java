package sistema;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Sobe a aplicação como ela é instalada (o webapp no Jetty, sobre o PostgreSQL que .ci/run inicia)
 * e o GreenMail no SMTP das configurações (localhost, na porta delas), uma vez para todos os testes, e dá o
 * navegador (HtmlUnit) e o acesso ao banco com que cada teste cria os seus dados.
 */
public class Aplicacao {

	public static final int PORTA = Integer.getInteger("crm.porta.teste", 8181);
	public static final String URL = "http://localhost:" + PORTA + "/crm/";
	public static GreenMail correio;
	private static Server servidor;

	public static synchronized void iniciar() throws Exception {
		if (servidor != null)
			return;
		correio = new GreenMail(new ServerSetup((Integer) consultar("select portaSmtp from configuracao"), "127.0.0.1", "smtp"));
		correio.start();
		WebAppContext contexto = new WebAppContext();
		contexto.setContextPath("/crm");
		contexto.setBaseResource(new ResourceCollection(new String[] { "src/main/webapp", "target/jasper" }));
		contexto.setParentLoaderPriority(true);
		contexto.setThrowUnavailableOnStartupException(true);
		servidor = new Server(PORTA);
		servidor.setHandler(contexto);
		servidor.start();
	}

	public static Connection conexao() throws Exception {
		return DriverManager.getConnection(System.getProperty("db.url", "jdbc:postgresql://localhost:5432/crm"), "crm", "crm");
	}

	public static int executar(String sql, Object... parametros) throws Exception {
		try (Connection conexao = conexao(); PreparedStatement comando = preparar(conexao, sql, parametros)) {
			return comando.executeUpdate();
		}
	}

	/** A primeira coluna da primeira linha, ou null. */
	public static Object consultar(String sql, Object... parametros) throws Exception {
		try (Connection conexao = conexao(); PreparedStatement comando = preparar(conexao, sql, parametros); ResultSet resultado = comando.executeQuery()) {
			return resultado.next() ? resultado.getObject(1) : null;
		}
	}

	private static PreparedStatement preparar(Connection conexao, String sql, Object... parametros) throws Exception {
		PreparedStatement comando = conexao.prepareStatement(sql);
		for (int i = 0; i < parametros.length; i++)
			comando.setObject(i + 1, parametros[i]);
		return comando;
	}

	/** Um texto novo a cada chamada, para os dados de cada teste não se cruzarem. */
	public static String unico(String prefixo) {
		return prefixo + System.nanoTime();
	}

	/**
	 * Cria um usuário ativo com estas permissões (todas as do administrador quando nenhuma é dada),
	 * abaixo do administrador; devolve o login, que é também a senha e o nome.
	 */
	public static String criarUsuario(String tipo, String... permissoes) throws Exception {
		String login = unico("usuario");
		executar("insert into usuario (nome, login, senha, tipo, email, ativo, acessarApenasPropriosDados, superior)"
				+ " select ?, ?, ?, ?, ?, true, false, codigo from usuario where login = 'admin'", login, login, login, tipo, login + "@localhost");
		if (permissoes.length == 0)
			executar("insert into usuario_permissao select (select codigo from usuario where login = ?), permissao from usuario_permissao"
					+ " where usuario = (select codigo from usuario where login = 'admin')", login);
		for (String permissao : permissoes)
			executar("insert into usuario_permissao values ((select codigo from usuario where login = ?), ?)", login, permissao);
		return login;
	}

	public static WebClient navegador() {
		WebClient navegador = new WebClient();
		navegador.getOptions().setCssEnabled(false);
		navegador.getOptions().setThrowExceptionOnScriptError(false);
		navegador.getOptions().setThrowExceptionOnFailingStatusCode(false);
		return navegador;
	}

	public static HtmlPage entrar(WebClient navegador, String login, String senha) throws Exception {
		HtmlPage pagina = navegador.getPage(URL);
		preencher(pagina, "login:nomeUsuario", login);
		preencher(pagina, "login:senha", senha);
		return pagina.getHtmlElementById("login:entrar").click();
	}

	/** Troca o valor do campo (o bean de sessão pode ter deixado um valor nele). */
	public static void preencher(HtmlPage pagina, String id, String valor) {
		((HtmlInput) pagina.getHtmlElementById(id)).setValue(valor);
	}

	/** Entra como o usuário (senha = login) e abre, no menu, o link de id "menu:" + link. */
	public static HtmlPage abrir(WebClient navegador, String login, String link) throws Exception {
		return entrar(navegador, login, login).getHtmlElementById("menu:" + link).click();
	}
}
