/*
 * Client data access: checks for duplicate CNPJs and for partner percentages, updates from a
 * visit, deactivation, and a group of searches. Each search passes an HQL fragment to the private
 * pesquisar. The fragment aliases Cliente as c and ends in a condition on :argumento. pesquisar
 * then appends the family, unassigned-client and situation conditions and orders the result by
 * razao.
 */
package sistema.modelo.dao;

import java.text.SimpleDateFormat;
import java.util.List;

import org.hibernate.query.Query;

import limasoftware.uteis.Util;
import sistema.modelo.beans.AgendaVisita;
import sistema.modelo.beans.AppException;
import sistema.modelo.beans.Cliente;
import sistema.modelo.beans.MotivoCancelamento;
import sistema.modelo.beans.Socio;
import sistema.modelo.beans.Usuario;

/**
 * As pesquisas de clientes trazem apenas os da família do usuário logado (e, para quem não está
 * limitado aos próprios dados, os que ainda não têm vendedor), na situação escolhida.
 */
public class ClienteDao extends Dao<Cliente> {

	public void verificarCnpjDuplicado(Cliente cliente) throws AppException {
		// A new client has no codigo yet, so -1 is bound and every row is compared; a saved client
		// leaves out its own row.
		Long quantidade = (Long) getSession().createQuery("select count(*) from Cliente where cnpj = :cnpj and codigo <> :codigo")
				.setParameter("cnpj", Util.extractNumbersFromText(cliente.getCnpj()))
				.setParameter("codigo", cliente.getCodigo() == null ? -1 : cliente.getCodigo()).uniqueResult();
		if (quantidade > 0)
			throw new AppException("Já existe um cliente cadastrado com este CNPJ.");
	}

	public void verificarPercentualSocios(Cliente cliente) throws AppException {
		double total = 0;
		// A null percentual counts as 0. For example, 60 + 40 + null is exactly 100 and passes,
		// while 60 + 50 is 110 and throws.
		for (Socio socio : cliente.getSocios())
			total += socio.getPercentual() == null ? 0 : socio.getPercentual();
		if (total > 100)
			throw new AppException("A soma dos percentuais dos sócios não pode passar de 100%.");
	}

	/** O primeiro cliente cujo CNPJ contém o texto, ou null. */
	public Cliente getClienteCnpjLike(String cnpj) {
		// The search text gets % on both sides. setMaxResults(1) keeps uniqueResult from failing
		// when several clients match, and the lowest codigo wins.
		return (Cliente) getSession().createQuery("from Cliente where cnpj like :cnpj order by codigo").setParameter("cnpj", "%" + cnpj + "%")
				.setMaxResults(1).uniqueResult();
	}

	/** Copia para o cliente os dados digitados na visita. */
	public void atualizarDadosCliente(AgendaVisita visita, Cliente cliente) throws Exception {
		// getComplementoCliente must already be set; otherwise the copy stops with
		// NullPointerException before anything is saved.
		cliente.setRazao(visita.getNome());
		cliente.setCidade(visita.getCidade());
		cliente.getComplementoCliente().setEndereco(visita.getEndereco());
		cliente.getComplementoCliente().setNumero(visita.getNumero());
		cliente.getComplementoCliente().setBairro(visita.getBairro());
		cliente.getComplementoCliente().setCep(visita.getCep());
		cliente.getComplementoCliente().setEstado(visita.getUf());
		cliente.getComplementoCliente().setFone(visita.getFone());
		cliente.getComplementoCliente().setFoneGestor(visita.getCelular());
		cliente.getComplementoCliente().setEmail(visita.getEmail());
		cliente.getComplementoCliente().setGestor(visita.getContato());
		// alterar clears the session before the update, so objects loaded earlier in the same
		// request become detached.
		alterar(cliente);
	}

	public void inativarCliente(Cliente cliente, MotivoCancelamento motivo) throws Exception {
		// This literal must match the situacao values that pesquisar filters on.
		cliente.setSituacaoCliente("Inativo");
		cliente.setMotivoCancelamento(motivo);
		alterar(cliente);
	}

	@SuppressWarnings("unchecked")
	public List<String> getCidades() {
		return getSession().createQuery("select distinct cidade from Cliente where cidade is not null order by cidade").list();
	}

	/** Os clientes da cidade (vazia: de todas) na situação, da família do usuário. */
	public List<Cliente> getClientesPorCidade(String cidade, String situacao, Usuario usuario) {
		// null and "" both become "", which the query reads as any city.
		return pesquisar("from Cliente c where (:argumento = '' or c.cidade = :argumento)", usuario, situacao, cidade == null ? "" : cidade);
	}

	public List<Cliente> pesquisarPorCodigo(Usuario usuario, String situacao, String codigo) {
		// str compares the code as text, so "12" finds client 12 and not 120.
		return pesquisar("from Cliente c where str(c.codigo) = :argumento", usuario, situacao, codigo.trim());
	}

	public List<Cliente> pesquisarPorLinha(Usuario usuario, String numeroLinha, String situacao) {
		// distinct keeps a client with several matching lines from appearing more than once.
		return pesquisar("select distinct c from Cliente c join c.linhas l where l.numeroLinha = :argumento", usuario, situacao, numeroLinha);
	}

	public List<Cliente> pesquisarPorLocalidade(Usuario usuario, String localidade, String situacao) {
		return pesquisar("select distinct c from Cliente c join c.linhas l where lower(l.localidade) like :argumento", usuario, situacao,
				"%" + localidade.toLowerCase() + "%");
	}

	public List<Cliente> pesquisarPorConta(Usuario usuario, String conta, String situacao) {
		return pesquisar("select distinct c from Cliente c join c.linhas l where l.numeroConta = :argumento", usuario, situacao, conta.trim());
	}

	/** A data vem como o usuário a digita: "dd/MM/yyyy". */
	public List<Cliente> pesquisarProximoContato(Usuario usuario, String situacao, String data) throws Exception {
		// Strict parsing makes a day 32 or a month 13 throw ParseException instead of rolling over
		// into the next month.
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		formato.setLenient(false);
		return pesquisar("from Cliente c where c.dataProximoContato = :argumento", usuario, situacao, formato.parse(data.trim()));
	}

	public List<Cliente> pesquisarPorFantasia(Usuario usuario, String situacao, String fantasia) {
		return pesquisarCamposComumCliente(usuario, situacao, "fantasia", fantasia);
	}

	/** campo é uma propriedade de texto do cliente (cnpj, razao, cidade...), procurada por parte do texto. */
	public List<Cliente> pesquisarCamposComumCliente(Usuario usuario, String situacao, String campo, String argumento) {
		// campo is pasted into the query text, so it must name a text property of Cliente.
		// argumento is bound, lowercased and matched as a substring.
		return pesquisar("from Cliente c where lower(c." + campo + ") like :argumento", usuario, situacao, "%" + argumento.toLowerCase() + "%");
	}

	/** Os clientes cujo CNPJ tem um pedido com este número de protocolo. */
	public List<Cliente> pesquisarPorNumeroProtocolo(Usuario usuario, String situacao, String numeroProtocolo) {
		// Matches on the CNPJ text, so a client appears once even when several orders share the
		// protocol number.
		return pesquisar("from Cliente c where c.cnpj in (select p.cnpj from Pedido p where p.numeroProtocolo = :argumento)", usuario, situacao,
				numeroProtocolo.trim());
	}

	@SuppressWarnings("unchecked")
	private List<Cliente> pesquisar(String consulta, Usuario usuario, String situacao, Object argumento) {
		// The fragment must alias Cliente as c, end in a where condition, use :argumento and have
		// no order by of its own, because this text is added after it. A client passes if its
		// vendedor is in the family, or if it has no vendedor and the user is not limited to their
		// own data.
		Query<Cliente> query = getSession().createQuery(consulta + " and (c.vendedor in (:familia) or (c.vendedor is null and :todos = true))"
				+ " and (:situacao = 'Todos' or c.situacaoCliente = :situacao) order by c.razao");
		query.setParameter("argumento", argumento).setParameterList("familia", new UsuarioDao().getFamiliaGeralDoUsuario(usuario));
		query.setParameter("todos", !usuario.isAcessarApenasPropriosDados()).setParameter("situacao", situacao == null ? "Todos" : situacao);
		return query.list();
	}
}
