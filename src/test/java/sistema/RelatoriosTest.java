package sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class RelatoriosTest {

	private static final String HOJE = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
	private static String item, comItem, semItem, vendedor, operador, mailing, prospecto;
	private final WebClient navegador = Aplicacao.navegador();

	/** Um vendedor com dois clientes (um com o item numa linha que vence hoje, outro sem) e um prospecto agendado por um operador. */
	@BeforeClass
	public static void iniciar() throws Exception {
		Aplicacao.iniciar();
		item = Aplicacao.unico("Item");
		comItem = Aplicacao.unico("ComItem");
		semItem = Aplicacao.unico("SemItem");
		vendedor = Aplicacao.criarUsuario("Vendedor");
		// Um nome curto, que cabe na coluna do operador.
		String login = Aplicacao.criarUsuario("Telemarketing");
		operador = "Op" + login.substring(login.length() - 6);
		Aplicacao.executar("update usuario set nome = ? where login = ?", operador, login);
		mailing = Aplicacao.unico("Mailing");
		prospecto = Aplicacao.unico("Prospecto");
		Aplicacao.executar("insert into item (nome, valor) values (?, 10)", item);
		for (String razao : new String[] { comItem, semItem }) {
			Aplicacao.executar("insert into complementocliente (fone, email, emailExportado) values ('1933334444', 'c@c.com', false)");
			Aplicacao.executar("insert into cliente (razao, cnpj, cidade, tipo, situacaoCliente, vendedor, complementocliente) select ?, '1', 'Campinas',"
					+ " 'Pessoa Jurídica', 'Ativo', codigo, (select max(codigo) from complementocliente) from usuario where login = ?", razao, vendedor);
		}
		Aplicacao.executar("insert into linha (cliente, vendedor, numeroLinha, numeroConta, dataHabilitacao, dataVigencia, situacaoBloqueio)"
				+ " select c.codigo, c.vendedor, '1999990000', '77', current_date, current_date, 'Sem bloqueio' from cliente c where razao = ?", comItem);
		Aplicacao.executar("insert into itemlinha (linha, item, situacao, data) select (select max(codigo) from linha), codigo, 'Ativo', current_date"
				+ " from item where nome = ?", item);
		Aplicacao.executar("insert into clienteprospecto (nome, cidade, origem, carteira, emailExportado) values (?, 'Campinas', ?, false, false)", prospecto, mailing);
		Aplicacao.executar("insert into agendaprospecto (clienteprospecto, usuario, dataAgendamento, contatarNovamente) select"
				+ " (select max(codigo) from clienteprospecto), codigo, current_date, false from usuario where nome = ?", operador);
	}

	@After
	public void fechar() {
		navegador.close();
	}

	/** Abre o relatório pelo menu, escolhe os valores (id do campo, valor, ...) e gera no formato. */
	private Page gerar(String relatorio, String formato, String... campos) throws Exception {
		HtmlPage pagina = Aplicacao.abrir(navegador, "admin", "relatorio" + relatorio);
		for (int i = 0; i < campos.length; i += 2)
			if (campos[i].startsWith("data"))
				Aplicacao.preencher(pagina, "relatorio:" + campos[i], campos[i + 1]);
			else
				((HtmlSelect) pagina.getHtmlElementById("relatorio:" + campos[i])).setSelectedAttribute(campos[i + 1], true);
		((HtmlSelect) pagina.getHtmlElementById("relatorio:formato")).setSelectedAttribute(formato, true);
		return pagina.getHtmlElementById("relatorio:executar").click();
	}

	private String html(String relatorio, String... campos) throws Exception {
		return gerar(relatorio, "HTML", campos).getWebResponse().getContentAsString();
	}

	@Test
	public void cadaRelatorioListaOsSeusDados() throws Exception {
		String porItem = html("ClientesPorItem", "item", item, "ativoInativo", "Ativo");
		assertTrue(porItem.contains(comItem) && !porItem.contains(semItem));
		String semOItem = html("ClientesSemItem", "item", item, "ativoInativo", "Ativo");
		assertTrue(semOItem.contains(semItem) && !semOItem.contains(comItem));
		String porVendedor = html("ClientesPorVendedor", "vendedor", vendedor, "tipoCliente", "Pessoa Jurídica", "ativoInativo", "Ativo");
		// Uma linha por cliente.
		assertEquals(2, porVendedor.split(comItem, -1).length + porVendedor.split(semItem, -1).length - 2);
		assertTrue(html("ItemPorIdade", "item", item, "dataInicial", HOJE, "dataFinal", HOJE).contains(comItem));
		String vencer = html("LinhasVencer", "dataInicial", HOJE, "dataFinal", HOJE, "vendedor", vendedor, "tipoCliente", "Pessoa Jurídica", "ativoInativo", "Ativo");
		assertTrue(vencer.contains(comItem) && !vencer.contains(semItem));
		String telemarketing = html("RelatorioAtividadeTelemarketingPorMailing", "dataInicial", HOJE, "dataFinal", HOJE, "mailing", mailing, "operador", operador);
		assertTrue(telemarketing.contains(prospecto) && telemarketing.contains(operador));
	}

	@Test
	public void pdfEExcelSaemNoSeuFormato() throws Exception {
		Page pdf = gerar("ClientesPorItem", "PDF", "item", item, "ativoInativo", "Ativo");
		assertEquals("application/pdf", pdf.getWebResponse().getContentType());
		assertTrue(pdf.getWebResponse().getContentAsString().startsWith("%PDF"));
		Page excel = gerar("ClientesPorItem", "Excel", "item", item, "ativoInativo", "Ativo");
		assertTrue(excel.getWebResponse().getContentType().contains("spreadsheetml"));
	}

	@Test
	public void campoObrigatorioVazioDaSuaMensagem() throws Exception {
		Page pagina = gerar("ClientesPorItem", "PDF", "ativoInativo", "Ativo");
		assertTrue(((HtmlPage) pagina).asNormalizedText().contains("O campo Item é obrigatório."));
		pagina = gerar("LinhasVencer", "PDF", "dataInicial", HOJE, "tipoCliente", "Pessoa Jurídica", "ativoInativo", "Ativo");
		assertTrue(((HtmlPage) pagina).asNormalizedText().contains("O campo Data final é obrigatório."));
		assertFalse(((HtmlPage) pagina).asNormalizedText().contains("Data inicial é obrigatório"));
	}
}
