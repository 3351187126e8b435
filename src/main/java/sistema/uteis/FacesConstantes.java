/*
 * Holds the application's fixed text values and exposes them as JSF SelectItem objects that pages
 * can bind to. Public static constants carry the display strings. The constructor wraps each
 * string in a single-value SelectItem, whose label and value are the same text, and builds several
 * arrays that group related choices in a fixed order. Every item field is assigned in the
 * constructor, so a new instance is fully populated and a getter returns null only if a setter
 * stored null. Two shared exception instances and a getter for the logged-in user's login are also
 * exposed here.
 */
package sistema.uteis;

import javax.faces.model.SelectItem;

import sistema.modelo.beans.AppException;

/**
 * Each instance builds its own SelectItem objects, so a setter called on one instance does not
 * affect another, while the static strings and exceptions are shared by all instances.
 */
public class FacesConstantes {

	//Versão do sistema
	public static final String VERSAO_SISTEMA = "4.1.882";
	
	/**
	 * CREDITO and DEBITO are the texts of the two entries in selectDebitoCredito, with CREDITO
	 * placed first.
	 */
	public static final String CREDITO = "Crédito";
	public static final String CONCLUIDO = "Concluído";
	public static final String LANCAMENTO = "Lançamento";
	public static final String DEBITO = "Débito";	
	
	/**
	 * Written as single camelCase tokens, unlike the accented display labels around them.
	 */
	public static final String OPERACAO_INVALIDA = "operacaoInvalida";
	/**
	 * Both package prefixes end with a dot, so appending a simple class name gives a full name:
	 * "sistema.modelo.beans." + "AppException" yields "sistema.modelo.beans.AppException", the
	 * class imported above.
	 */
	public static final String NOME_PACOTE_BEANS = "sistema.modelo.beans.";
	public static final String NOME_PACOTE_AJAX = "sistema.navegacao.comum.";	
	public static final String ACESSO_NEGADO = "acessoNegado";	
	
	//FILTROS NO NAVIGATOR
	public static final String DATA_PROXIMO_CONTATO = "Data para próximo contato";
	/**
	 * Each text in this group is both the label and the submitted value of an entry in
	 * selectPesquisaCliente, so rewording one changes what a search form submits. The array lists
	 * them in its own order, starting with RAZAO_CLIENTE.
	 */
	public static final String NUMERO_PROTOCOLO = "Número de protocolo";
	public static final String CODIGO_CLIENTE = "Código" ;
	public static final String FANTASIA_CLIENTE = "Fantasia" ;
	public static final String RAZAO_CLIENTE = "Razão" ;
	public static final String CNPJ_CLIENTE = "Cnpj" ;
	public static final String CIDADE_CLIENTE = "Cidade" ;
	public static final String LINHA_CLIENTE = "Número da linha" ;
	public static final String LOCALIDADE_LINHA = "Localidade da linha";
	public static final String CONTA_CLIENTE = "Número da conta";
	
	/**
	 * USUARIO_OUTROS has the same text as FORMAPAGTOOUTROS, so a submitted "Outros" compared with
	 * String.equals matches both constants and cannot show which list it came from.
	 */
	public static final String USUARIO_VENDEDOR = "Vendedor";
	public static final String USUARIO_TELEMARKETING = "Telemarketing";
	public static final String USUARIO_OUTROS = "Outros";
	
	/**
	 * These three texts appear twice: as the single items selectItemPessoaJuridica and its
	 * siblings, and as separate SelectItem objects in selectTipoCliente. Replacing one of the
	 * single items does not change the array.
	 */
	public static final String PESSOA_JURIDICA = "Pessoa Jurídica";
	public static final String PESSOA_FISICA = "Pessoa Física";
	public static final String PRODUTOR_RURAL = "Produtor Rural";
	public static final String TODOS = "Todos";
	public static final String ATIVO = "Ativo";
	public static final String INATIVO = "Inativo";
	public static final String SIM = "Sim";
	public static final String NAO = "Não";
	/**
	 * Report format labels. Each is wrapped in its own item, and no array groups them.
	 */
	public static final String PDF = "PDF";
	public static final String HTML = "HTML";
	public static final String EXCEL = "Excel";
	/**
	 * The two protocol texts form selectTipo, and the two date texts form selectTipoData, with the
	 * commission date listed before the order date.
	 */
	public static final String PROTOCOLO_EMPRESA = "Protocolo da empresa";
	public static final String PROTOCOLO_VIVO = "Protocolo da Vivo";
	public static final String DATA_PEDIDO = "Data do pedido";
	public static final String DATA_COMISSAO = "Data da comissão";
	
	/**
	 * These five texts form selectFormaPagamento in exactly this order.
	 */
	public static final String FORMAPAGTODINHEIRO = "Dinheiro";
	public static final String FORMAPAGTOCHEQUE = "Cheque";
	public static final String FORMAPAGTOCARTAOCREDITO = "Cartão de crédito";
	public static final String FORMAPAGTOCARTAODEBITO = "Cartão de débito";
	public static final String FORMAPAGTOOUTROS = "Outros";
	
	/**
	 * The seven operator labels are exposed only as individual items, so a page that offers them
	 * must list each getter itself.
	 */
	public static final String OPERADOR_MAIOR = "Maior";
	public static final String OPERADOR_MAIOR_IGUAL = "Maior ou igual";
	public static final String OPERADOR_MENOR = "Menor";
	public static final String OPERADOR_MENOR_IGUAL = "Menor ou igual";
	public static final String OPERADOR_DIFERENTE = "Diferente";
	public static final String OPERADOR_IGUAL = "Igual";
	public static final String OPERADOR_CONTENDO = "Contendo";
	
	/**
	 * Each operation label is wrapped in its own item, and no array groups the four.
	 */
	public static final String OPERACAO_INCLUIR = "Incluir";
	public static final String OPERACAO_EXCLUIR = "Excluir";
	public static final String OPERACAO_ATIVAR = "Ativar";
	public static final String OPERACAO_DESATIVAR = "Desativar";
	
	/**
	 * PERGUNTA_CLIENTE_CARTEIRA has the same text as ORIGEM_CARTEIRA, so a string comparison
	 * cannot tell the two apart.
	 */
	public static final String PERGUNTA_CLIENTE_CARTEIRA = "Carteira";
	public static final String PERGUNTA_CLIENTE_PROSPECCAO = "Prospecção";
	
	/**
	 * The item built from PERGUNTA_TIPO_OPCOES carries the singular text given here, and that text
	 * is the value a form submits.
	 */
	public static final String PERGUNTA_TIPO_INTEIRO = "Inteiro";
	public static final String PERGUNTA_TIPO_VALOR = "Valor";
	public static final String PERGUNTA_TIPO_TEXTO = "Texto";
	public static final String PERGUNTA_TIPO_DATA = "Data";
	public static final String PERGUNTA_TIPO_OPCOES = "Opção";
	
	/**
	 * Each state text backs one single item, built in the constructor in the order pending,
	 * received, reversed.
	 */
	public static final String RECEBIDO = "Recebido";
	public static final String PENDENTE = "Pendente";
	public static final String ESTORNADO = "Estornado";
	
	public static final String ORIGEM_CARTEIRA = "Carteira";
	public static final String ORIGEM_TELEMARKETING = "TeleMarketing";
	public static final String ORIGEM_DIRETO = "Agendamento direto";
	
	/**
	 * Each of these three texts is wrapped unchanged in its own item. The leading asterisk is part
	 * of both the label and the value.
	 */
	public static final String VIVOCORP = "VivoCorp";
	public static final String ASTERISCO_8486 = "*8486";
	public static final String ASTERISCO_4979 = "*4979";
	
	public static final String CONSULTORA_RELACIONAMENTO = "Consultora de relacionamento";
	
	/**
	 * FRESH and BASE each back one item, and neither is grouped into an array.
	 */
	public static final String FRESH = "Fresh";
	public static final String BASE = "Base";
	
	/**
	 * The three block texts back the first three items the constructor creates.
	 */
	public static final String SEM_BLOQUEIO = "Sem bloqueio";
	public static final String BLOQUEIO_PERCA_ROUBO = "Perca ou roubo";
	public static final String BLOQUEIO_MOTIVOS_PARTICULARES = "Motivos particulares";
	
	/**
	 * Each exception is a single instance created once, when the class loads, so every use refers
	 * to the same object carrying the same fixed message.
	 */
	public static final AppException dataInicialObrigatoria = new AppException("A data inicial é obrigatória");
	public static final AppException dataFinalObrigatoria = new AppException("A data final é obrigatória");
	
	/**
	 * Each single-item field is assigned once in the constructor and changes afterwards only
	 * through its setter.
	 */
	private SelectItem selectItemPendente;
	private SelectItem selectItemRecebido;
	private SelectItem selectItemEstornado;
	
	private SelectItem selectItemPessoaJuridica;
	private SelectItem selectItemPessoaFisica;
	private SelectItem selectItemProdutorRural;
	private SelectItem selectItemAtivo;
	private SelectItem selectItemInativo;
	private SelectItem selectItemSexoMasculino;
	private SelectItem selectItemSexoFeminino;
	private SelectItem selectItemSim;
	private SelectItem selectItemNao;
	private SelectItem selectItemComodato;
	private SelectItem selectItemVenda;
	private SelectItem selectItemProtocoloVivo;
	private SelectItem selectItemProtocoloEmpresa;
	
	private SelectItem selectItemEmpresa;
	private SelectItem selectItemCliente;
	/**
	 * Holds a single space, not an empty string, so isEmpty() on its value is false and only
	 * trim() reduces it to empty.
	 */
	private SelectItem selectItemBranco;
	
	private SelectItem selectItemUsuarioVendedor;
	private SelectItem selectItemUsuarioTeleMarketing;
	private SelectItem selectItemUsuarioOutros;
	
	private SelectItem selectItemPDF;
	private SelectItem selectItemExcel;
	private SelectItem selectItemHTML;
	
	private SelectItem selectItemTodos;	

	private SelectItem selectOperadorMaior;
	private SelectItem selectOperadorMaiorIgual;
	private SelectItem selectOperadorMenor;
	private SelectItem selectOperadorMenorIgual;
	private SelectItem selectOperadorDiferente;
	private SelectItem selectOperadorIgual;
	private SelectItem selectOperadorContendo;

	private SelectItem selectOperacaoIncluir;
	private SelectItem selectOperacaoExcluir;
	private SelectItem selectOperacaoAtivar;
	private SelectItem selectOperacaoDesativar;

	private SelectItem selectPerguntaClienteCarteira;
	private SelectItem selectPerguntaClienteProspeccao;

	private SelectItem selectTipoPerguntaInteiro;
	private SelectItem selectTipoPerguntaValor;
	private SelectItem selectTipoPerguntaTexto;
	private SelectItem selectTipoPerguntaData;
	private SelectItem selectTipoPerguntaOpcao;
	
	private SelectItem selectVivoCorp;
	private SelectItem selectAsterisco8486;
	private SelectItem selectAsterisco4979;
	
	private SelectItem selectConsultoraRelacionamento;
	
	private SelectItem selectItemFresh;
	private SelectItem selectItemBase;
	
	private SelectItem selectItemSemBloqueio;
	private SelectItem selectItemBloqueioPercaRoubo;
	private SelectItem selectItemBloqueioMotivosParticulares;
	
	
	/**
	 * The element order of each array is the order in which a bound list shows the choices. Every
	 * element is a fresh SelectItem, separate from the single-item fields.
	 */
	private SelectItem[] selectTipoCliente;
	private SelectItem[] selectTipo;
	private SelectItem[] selectTipoData;
	private SelectItem[] selectDebitoCredito;
	private SelectItem[] selectFormaPagamento;
	private SelectItem[] selectPesquisaCliente;
	private SelectItem[] selectOrigemAgendaVisita;

	
	
	/**
	 * Builds every item and array from the constants above. Nothing here depends on statement
	 * order, because each line reads only static constants or string literals.
	 */
	public FacesConstantes() {
			
		selectItemSemBloqueio = new SelectItem(SEM_BLOQUEIO);
		selectItemBloqueioPercaRoubo = new SelectItem(BLOQUEIO_PERCA_ROUBO);
		selectItemBloqueioMotivosParticulares = new SelectItem(BLOQUEIO_MOTIVOS_PARTICULARES);
		
		selectItemBase = new SelectItem(BASE);
		selectItemFresh = new SelectItem(FRESH);
		
		selectVivoCorp = new SelectItem(VIVOCORP);
		selectAsterisco8486 = new SelectItem(ASTERISCO_8486);
		selectAsterisco4979 = new SelectItem(ASTERISCO_4979);
		
		selectConsultoraRelacionamento = new SelectItem(CONSULTORA_RELACIONAMENTO);
		
		selectPerguntaClienteCarteira = new SelectItem(PERGUNTA_CLIENTE_CARTEIRA);
		selectPerguntaClienteProspeccao = new SelectItem(PERGUNTA_CLIENTE_PROSPECCAO);
		
		selectTipoPerguntaInteiro = new SelectItem(PERGUNTA_TIPO_INTEIRO);
		selectTipoPerguntaValor = new SelectItem(PERGUNTA_TIPO_VALOR);
		selectTipoPerguntaTexto = new SelectItem(PERGUNTA_TIPO_TEXTO);
		selectTipoPerguntaData = new SelectItem(PERGUNTA_TIPO_DATA);
		selectTipoPerguntaOpcao = new SelectItem(PERGUNTA_TIPO_OPCOES);
		
		selectItemProtocoloVivo = new SelectItem(PROTOCOLO_VIVO);
		selectItemProtocoloEmpresa = new SelectItem(PROTOCOLO_EMPRESA);

		selectItemPessoaJuridica = new SelectItem(PESSOA_JURIDICA);
		selectItemPessoaFisica = new SelectItem(PESSOA_FISICA);
		selectItemProdutorRural = new SelectItem(PRODUTOR_RURAL);
		selectItemAtivo = new SelectItem(ATIVO);
		selectItemInativo = new SelectItem(INATIVO);
		// The two sex items use inline literals instead of named constants, so comparisons
		// elsewhere must use the same text.
		selectItemSexoMasculino = new SelectItem("Masculino");
		selectItemSexoFeminino = new SelectItem("Feminino");

		selectOperadorMaior = new SelectItem(OPERADOR_MAIOR);
		selectOperadorMaiorIgual = new SelectItem(OPERADOR_MAIOR_IGUAL);
		selectOperadorMenor = new SelectItem(OPERADOR_MENOR);
		selectOperadorMenorIgual = new SelectItem(OPERADOR_MENOR_IGUAL);
		selectOperadorDiferente = new SelectItem(OPERADOR_DIFERENTE);
		selectOperadorIgual = new SelectItem(OPERADOR_IGUAL);
		selectOperadorContendo = new SelectItem(OPERADOR_CONTENDO);

		selectOperacaoIncluir = new SelectItem(OPERACAO_INCLUIR);
		selectOperacaoExcluir = new SelectItem(OPERACAO_EXCLUIR);
		selectOperacaoAtivar = new SelectItem(OPERACAO_ATIVAR);
		selectOperacaoDesativar = new SelectItem(OPERACAO_DESATIVAR);

		selectItemPendente = new SelectItem(PENDENTE);
		selectItemRecebido = new SelectItem(RECEBIDO);
		selectItemEstornado = new SelectItem(ESTORNADO);

		selectItemUsuarioVendedor = new SelectItem(USUARIO_VENDEDOR);
		selectItemUsuarioTeleMarketing = new SelectItem(USUARIO_TELEMARKETING);
		selectItemUsuarioOutros = new SelectItem(USUARIO_OUTROS);

		selectItemSim = new SelectItem(SIM);
		selectItemNao = new SelectItem(NAO);
		// The values of these two items are the two-letter texts shown, not the words in their
		// field names. Those texts are also the labels.
		selectItemComodato = new SelectItem("CO");
		selectItemVenda = new SelectItem("VE");

		// New SelectItem objects are created here rather than reusing selectItemPessoaJuridica and
		// the other single items set above.
		selectTipoCliente = new SelectItem[]{new SelectItem(PESSOA_JURIDICA), new SelectItem(PESSOA_FISICA), new SelectItem(PRODUTOR_RURAL)};
		selectTipo = new SelectItem[]{new SelectItem(PROTOCOLO_VIVO), new SelectItem(PROTOCOLO_EMPRESA)};
		selectTipoData = new SelectItem[]{new SelectItem(DATA_COMISSAO), new SelectItem(DATA_PEDIDO)};

		selectItemPDF = new SelectItem(PDF);
		selectItemHTML = new SelectItem(HTML);
		selectItemExcel = new SelectItem(EXCEL);

		selectItemCliente = new SelectItem("Cliente");
		selectItemEmpresa = new SelectItem("Empresa");
		// The single-space text makes this item a blank-looking choice with a non-empty value.
		selectItemBranco = new SelectItem(" ");

		// Despite the field name, CREDITO comes first, so a list bound to this array shows credit
		// above debit.
		selectDebitoCredito = new SelectItem[]{new SelectItem(CREDITO), new SelectItem(DEBITO)};

		selectFormaPagamento = new SelectItem[]{new SelectItem(FORMAPAGTODINHEIRO), new SelectItem(FORMAPAGTOCHEQUE), new SelectItem(FORMAPAGTOCARTAOCREDITO), new SelectItem(FORMAPAGTOCARTAODEBITO), new SelectItem(FORMAPAGTOOUTROS)};

		// Ten entries, starting with RAZAO_CLIENTE and ending with NUMERO_PROTOCOLO. A list that
		// preselects its first element starts on the Razão search.
		selectPesquisaCliente = new SelectItem[]{new SelectItem(RAZAO_CLIENTE), new SelectItem(FANTASIA_CLIENTE), new SelectItem(CODIGO_CLIENTE), new SelectItem(CNPJ_CLIENTE), new SelectItem(CIDADE_CLIENTE), new SelectItem(LINHA_CLIENTE), new SelectItem(LOCALIDADE_LINHA), new SelectItem(CONTA_CLIENTE), new SelectItem(DATA_PROXIMO_CONTATO), new SelectItem(NUMERO_PROTOCOLO)};
		
		selectOrigemAgendaVisita = new SelectItem[]{new SelectItem(TODOS),new SelectItem(ORIGEM_CARTEIRA),new SelectItem(ORIGEM_DIRETO),new SelectItem(ORIGEM_TELEMARKETING)};
		
		// Has the same text as the first element of selectOrigemAgendaVisita, but it is a separate
		// object.
		selectItemTodos = new SelectItem(TODOS);
	}

	/**
	 * The getter and setter pairs from here on follow JavaBean naming. Setters store whatever they
	 * receive, null included, without checking or copying.
	 */
	public SelectItem getSelectItemPessoaJuridica() {
		return selectItemPessoaJuridica;
	}

	public void setSelectItemPessoaJuridica(SelectItem selectItemPessoaJuridica) {
		this.selectItemPessoaJuridica = selectItemPessoaJuridica;
	}

	public SelectItem getSelectItemPessoaFisica() {
		return selectItemPessoaFisica;
	}

	public void setSelectItemPessoaFisica(SelectItem selectItemPessoaFisica) {
		this.selectItemPessoaFisica = selectItemPessoaFisica;
	}

	public SelectItem getSelectItemProdutorRural() {
		return selectItemProdutorRural;
	}

	public void setSelectItemProdutorRural(SelectItem selectItemProdutorRural) {
		this.selectItemProdutorRural = selectItemProdutorRural;
	}

	public SelectItem getSelectItemAtivo() {
		return selectItemAtivo;
	}

	public void setSelectItemAtivo(SelectItem selectItemAtivo) {
		this.selectItemAtivo = selectItemAtivo;
	}

	public SelectItem getSelectItemInativo() {
		return selectItemInativo;
	}

	public void setSelectItemInativo(SelectItem selectItemInativo) {
		this.selectItemInativo = selectItemInativo;
	}

	public SelectItem getSelectItemSexoMasculino() {
		return selectItemSexoMasculino;
	}

	public void setSelectItemSexoMasculino(SelectItem selectItemSexoMasculino) {
		this.selectItemSexoMasculino = selectItemSexoMasculino;
	}

	public SelectItem getSelectItemSexoFeminino() {
		return selectItemSexoFeminino;
	}

	public void setSelectItemSexoFeminino(SelectItem selectItemSexoFeminino) {
		this.selectItemSexoFeminino = selectItemSexoFeminino;
	}

	public SelectItem getSelectItemSim() {
		return selectItemSim;
	}

	public void setSelectItemSim(SelectItem selectItemSim) {
		this.selectItemSim = selectItemSim;
	}

	public SelectItem getSelectItemNao() {
		return selectItemNao;
	}

	public void setSelectItemNao(SelectItem selectItemNao) {
		this.selectItemNao = selectItemNao;
	}

	public SelectItem getSelectItemComodato() {
		return selectItemComodato;
	}

	public void setSelectItemComodato(SelectItem selectItemComodato) {
		this.selectItemComodato = selectItemComodato;
	}

	public SelectItem getSelectItemVenda() {
		return selectItemVenda;
	}

	public void setSelectItemVenda(SelectItem selectItemVenda) {
		this.selectItemVenda = selectItemVenda;
	}

	/**
	 * Returns the internal array itself, so a caller that reassigns an element changes what this
	 * instance returns from then on.
	 */
	public SelectItem[] getSelectPesquisaCliente() {
		return selectPesquisaCliente;
	}

	/**
	 * Replaces the whole array reference, and later reads return the caller's array, not a copy.
	 */
	public void setSelectPesquisaCliente(SelectItem[] selectPesquisaCliente) {
		this.selectPesquisaCliente = selectPesquisaCliente;
	}

	public SelectItem getSelectItemEmpresa() {
		return selectItemEmpresa;
	}

	public void setSelectItemEmpresa(SelectItem selectItemEmpresa) {
		this.selectItemEmpresa = selectItemEmpresa;
	}

	public SelectItem getSelectItemCliente() {
		return selectItemCliente;
	}

	public void setSelectItemCliente(SelectItem selectItemCliente) {
		this.selectItemCliente = selectItemCliente;
	}

	public SelectItem getSelectItemBranco() {
		return selectItemBranco;
	}

	public void setSelectItemBranco(SelectItem selectItemBranco) {
		this.selectItemBranco = selectItemBranco;
	}

	public SelectItem getSelectItemUsuarioVendedor() {
		return selectItemUsuarioVendedor;
	}

	public void setSelectItemUsuarioVendedor(SelectItem selectItemUsuarioVendedor) {
		this.selectItemUsuarioVendedor = selectItemUsuarioVendedor;
	}

	public SelectItem getSelectItemUsuarioTeleMarketing() {
		return selectItemUsuarioTeleMarketing;
	}

	public void setSelectItemUsuarioTeleMarketing(SelectItem selectItemUsuarioTeleMarketing) {
		this.selectItemUsuarioTeleMarketing = selectItemUsuarioTeleMarketing;
	}

	public SelectItem getSelectItemUsuarioOutros() {
		return selectItemUsuarioOutros;
	}

	public void setSelectItemUsuarioOutros(SelectItem selectItemUsuarioOutros) {
		this.selectItemUsuarioOutros = selectItemUsuarioOutros;
	}

	/**
	 * Returns the live array of the five payment forms built in the constructor.
	 */
	public SelectItem[] getSelectFormaPagamento() {
		return selectFormaPagamento;
	}

	public void setSelectFormaPagamento(SelectItem[] selectFormaPagamento) {
		this.selectFormaPagamento = selectFormaPagamento;
	}

	/**
	 * Returns the live array, with the credit entry first.
	 */
	public SelectItem[] getSelectDebitoCredito() {
		return selectDebitoCredito;
	}

	public void setSelectDebitoCredito(SelectItem[] selectDebitoCredito) {
		this.selectDebitoCredito = selectDebitoCredito;
	}

	public SelectItem getSelectItemPDF() {
		return selectItemPDF;
	}

	public void setSelectItemPDF(SelectItem selectItemPDF) {
		this.selectItemPDF = selectItemPDF;
	}

	public SelectItem getSelectItemHTML() {
		return selectItemHTML;
	}

	public void setSelectItemHTML(SelectItem selectItemHTML) {
		this.selectItemHTML = selectItemHTML;
	}

	public SelectItem getSelectItemProtocoloVivo() {
		return selectItemProtocoloVivo;
	}

	public void setSelectItemProtocoloVivo(SelectItem selectItemProtocoloVivo) {
		this.selectItemProtocoloVivo = selectItemProtocoloVivo;
	}

	public SelectItem getSelectItemProtocoloEmpresa() {
		return selectItemProtocoloEmpresa;
	}

	public void setSelectItemProtocoloEmpresa(SelectItem selectItemProtocoloEmpresa) {
		this.selectItemProtocoloEmpresa = selectItemProtocoloEmpresa;
	}

	/**
	 * Returns the two protocol items, in the order set by the constructor.
	 */
	public SelectItem[] getSelectTipo() {
		return selectTipo;
	}

	public void setSelectTipo(SelectItem[] selectTipo) {
		this.selectTipo = selectTipo;
	}

	/**
	 * The only static getter. It returns the constant directly, without needing an instance.
	 */
	public static String getPESSOA_JURIDICA() {
		return PESSOA_JURIDICA;
	}

	/**
	 * Returns the three customer-type items, built separately from the single fields of the same
	 * text.
	 */
	public SelectItem[] getSelectTipoCliente() {
		return selectTipoCliente;
	}

	public void setSelectTipoCliente(SelectItem[] selectTipoCliente) {
		this.selectTipoCliente = selectTipoCliente;
	}

	public SelectItem getSelectItemTodos() {
		return selectItemTodos;
	}

	public void setSelectItemTodos(SelectItem selectItemTodos) {
		this.selectItemTodos = selectItemTodos;
	}

	public SelectItem getSelectTipoPerguntaData() {
		return selectTipoPerguntaData;
	}

	public void setSelectTipoPerguntaData(SelectItem selectTipoPerguntaData) {
		this.selectTipoPerguntaData = selectTipoPerguntaData;
	}

	public SelectItem getSelectTipoPerguntaOpcao() {
		return selectTipoPerguntaOpcao;
	}

	public void setSelectTipoPerguntaOpcao(SelectItem selectTipoPerguntaOpcao) {
		this.selectTipoPerguntaOpcao = selectTipoPerguntaOpcao;
	}

	public SelectItem getSelectPerguntaClienteCarteira() {
		return selectPerguntaClienteCarteira;
	}

	public void setSelectPerguntaClienteCarteira(SelectItem selectPerguntaClienteCarteira) {
		this.selectPerguntaClienteCarteira = selectPerguntaClienteCarteira;
	}

	public SelectItem getSelectPerguntaClienteProspeccao() {
		return selectPerguntaClienteProspeccao;
	}

	public void setSelectPerguntaClienteProspeccao(SelectItem selectPerguntaClienteProspeccao) {
		this.selectPerguntaClienteProspeccao = selectPerguntaClienteProspeccao;
	}

	public SelectItem getSelectTipoPerguntaTexto() {
		return selectTipoPerguntaTexto;
	}

	public void setSelectTipoPerguntaTexto(SelectItem selectTipoPerguntaTexto) {
		this.selectTipoPerguntaTexto = selectTipoPerguntaTexto;
	}

	public SelectItem getSelectTipoPerguntaInteiro() {
		return selectTipoPerguntaInteiro;
	}

	public void setSelectTipoPerguntaInteiro(SelectItem selectTipoPerguntaInteiro) {
		this.selectTipoPerguntaInteiro = selectTipoPerguntaInteiro;
	}

	public SelectItem getSelectTipoPerguntaValor() {
		return selectTipoPerguntaValor;
	}

	public void setSelectTipoPerguntaValor(SelectItem selectTipoPerguntaValor) {
		this.selectTipoPerguntaValor = selectTipoPerguntaValor;
	}

	/**
	 * The operator getters return the individual items built from the seven operator constants.
	 */
	public SelectItem getSelectOperadorMaior() {
		return selectOperadorMaior;
	}

	public void setSelectOperadorMaior(SelectItem selectOperadorMaior) {
		this.selectOperadorMaior = selectOperadorMaior;
	}

	public SelectItem getSelectOperadorMaiorIgual() {
		return selectOperadorMaiorIgual;
	}

	public void setSelectOperadorMaiorIgual(SelectItem selectOperadorMaiorIgual) {
		this.selectOperadorMaiorIgual = selectOperadorMaiorIgual;
	}

	public SelectItem getSelectOperadorMenor() {
		return selectOperadorMenor;
	}

	public void setSelectOperadorMenor(SelectItem selectOperadorMenor) {
		this.selectOperadorMenor = selectOperadorMenor;
	}

	public SelectItem getSelectOperadorMenorIgual() {
		return selectOperadorMenorIgual;
	}

	public void setSelectOperadorMenorIgual(SelectItem selectOperadorMenorIgual) {
		this.selectOperadorMenorIgual = selectOperadorMenorIgual;
	}

	public SelectItem getSelectOperadorDiferente() {
		return selectOperadorDiferente;
	}

	public void setSelectOperadorDiferente(SelectItem selectOperadorDiferente) {
		this.selectOperadorDiferente = selectOperadorDiferente;
	}

	public SelectItem getSelectOperadorIgual() {
		return selectOperadorIgual;
	}

	public void setSelectOperadorIgual(SelectItem selectOperadorIgual) {
		this.selectOperadorIgual = selectOperadorIgual;
	}

	public SelectItem getSelectOperadorContendo() {
		return selectOperadorContendo;
	}

	public void setSelectOperadorContendo(SelectItem selectOperadorContendo) {
		this.selectOperadorContendo = selectOperadorContendo;
	}

	/**
	 * The operation getters return the items for include, delete, activate and deactivate.
	 */
	public SelectItem getSelectOperacaoIncluir() {
		return selectOperacaoIncluir;
	}

	public void setSelectOperacaoIncluir(SelectItem selectOperacaoIncluir) {
		this.selectOperacaoIncluir = selectOperacaoIncluir;
	}

	public SelectItem getSelectOperacaoExcluir() {
		return selectOperacaoExcluir;
	}

	public void setSelectOperacaoExcluir(SelectItem selectOperacaoExcluir) {
		this.selectOperacaoExcluir = selectOperacaoExcluir;
	}

	public SelectItem getSelectOperacaoAtivar() {
		return selectOperacaoAtivar;
	}

	public void setSelectOperacaoAtivar(SelectItem selectOperacaoAtivar) {
		this.selectOperacaoAtivar = selectOperacaoAtivar;
	}

	public SelectItem getSelectOperacaoDesativar() {
		return selectOperacaoDesativar;
	}

	public void setSelectOperacaoDesativar(SelectItem selectOperacaoDesativar) {
		this.selectOperacaoDesativar = selectOperacaoDesativar;
	}
	
	/**
	 * Reads the login at each call instead of caching it, so the value follows the current user.
	 * If FacesUteis.getUsuarioLogado() returns null, the chained getLogin() call throws a
	 * NullPointerException.
	 */
	public String getNomeUsuarioLogado(){
		return FacesUteis.getUsuarioLogado().getLogin();
	}
	
	/**
	 * Accepts and discards a value, so the property has a setter while the getter keeps reading
	 * from the logged-in user.
	 */
	public void setNomeUsuarioLogado(String nome){
		
	}

	public SelectItem getSelectItemExcel() {
		return selectItemExcel;
	}

	public void setSelectItemExcel(SelectItem selectItemExcel) {
		this.selectItemExcel = selectItemExcel;
	}

	public SelectItem getSelectItemPendente() {
		return selectItemPendente;
	}

	public void setSelectItemPendente(SelectItem selectItemPendente) {
		this.selectItemPendente = selectItemPendente;
	}

	public SelectItem getSelectItemRecebido() {
		return selectItemRecebido;
	}

	public void setSelectItemRecebido(SelectItem selectItemRecebido) {
		this.selectItemRecebido = selectItemRecebido;
	}

	public SelectItem getSelectItemEstornado() {
		return selectItemEstornado;
	}

	public void setSelectItemEstornado(SelectItem selectItemEstornado) {
		this.selectItemEstornado = selectItemEstornado;
	}

	/**
	 * Returns the two date-type items, with the commission date first.
	 */
	public SelectItem[] getSelectTipoData() {
		return selectTipoData;
	}

	public void setSelectTipoData(SelectItem[] selectTipoData) {
		this.selectTipoData = selectTipoData;
	}

	public SelectItem[] getSelectOrigemAgendaVisita() {
		return selectOrigemAgendaVisita;
	}

	public void setSelectOrigemAgendaVisita(SelectItem[] selectOrigemAgendaVisita) {
		this.selectOrigemAgendaVisita = selectOrigemAgendaVisita;
	}
	
	/**
	 * Exposes the static version string as an instance property. There is no setter, so the value
	 * cannot be changed through an instance.
	 */
	public String getVersaoSistema(){
		return VERSAO_SISTEMA;
	}

	/**
	 * Returns the item whose label and value are the VIVOCORP text.
	 */
	public SelectItem getSelectVivoCorp() {
		return selectVivoCorp;
	}

	/**
	 * The two asterisk items keep their exact text, and a form submits that text unchanged.
	 */
	public SelectItem getSelectAsterisco8486() {
		return selectAsterisco8486;
	}

	public SelectItem getSelectAsterisco4979() {
		return selectAsterisco4979;
	}

	public void setSelectVivoCorp(SelectItem selectVivoCorp) {
		this.selectVivoCorp = selectVivoCorp;
	}

	public void setSelectAsterisco8486(SelectItem selectAsterisco8486) {
		this.selectAsterisco8486 = selectAsterisco8486;
	}

	public void setSelectAsterisco4979(SelectItem selectAsterisco4979) {
		this.selectAsterisco4979 = selectAsterisco4979;
	}

	/**
	 * Returns the only item for CONSULTORA_RELACIONAMENTO, and no array groups it.
	 */
	public SelectItem getSelectConsultoraRelacionamento() {
		return selectConsultoraRelacionamento;
	}

	public void setSelectConsultoraRelacionamento(SelectItem selectConsultoraRelacionamento) {
		this.selectConsultoraRelacionamento = selectConsultoraRelacionamento;
	}

	/**
	 * FRESH and BASE are exposed only as these two single items.
	 */
	public SelectItem getSelectItemFresh() {
		return selectItemFresh;
	}

	public SelectItem getSelectItemBase() {
		return selectItemBase;
	}

	public void setSelectItemFresh(SelectItem selectItemFresh) {
		this.selectItemFresh = selectItemFresh;
	}

	public void setSelectItemBase(SelectItem selectItemBase) {
		this.selectItemBase = selectItemBase;
	}

	/**
	 * The three block-state items are exposed individually, so a list offering all three must
	 * reference each getter.
	 */
	public SelectItem getSelectItemSemBloqueio() {
		return selectItemSemBloqueio;
	}

	public SelectItem getSelectItemBloqueioPercaRoubo() {
		return selectItemBloqueioPercaRoubo;
	}

	public SelectItem getSelectItemBloqueioMotivosParticulares() {
		return selectItemBloqueioMotivosParticulares;
	}

	public void setSelectItemSemBloqueio(SelectItem selectItemSemBloqueio) {
		this.selectItemSemBloqueio = selectItemSemBloqueio;
	}

	public void setSelectItemBloqueioPercaRoubo(SelectItem selectItemBloqueioPercaRoubo) {
		this.selectItemBloqueioPercaRoubo = selectItemBloqueioPercaRoubo;
	}

	public void setSelectItemBloqueioMotivosParticulares(SelectItem selectItemBloqueioMotivosParticulares) {
		this.selectItemBloqueioMotivosParticulares = selectItemBloqueioMotivosParticulares;
	}

}
