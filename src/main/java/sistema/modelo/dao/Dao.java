package sistema.modelo.dao;

import java.lang.reflect.ParameterizedType;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import sistema.persistencia.HibernateUtil;

/**
 * Base das classes de acesso a dados: XDao extends Dao<X>. Cada gravação roda na sua própria
 * transação, na sessão da requisição.
 */
public class Dao<T> {

	@SuppressWarnings("unchecked")
	private final Class<T> classe = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

	/** Conexão JDBC ao mesmo banco de dados do Hibernate; quem a pede a fecha. */
	public static Connection getConnection() throws Exception {
		return DriverManager.getConnection(HibernateUtil.getPropriedade("hibernate.connection.url"),
				HibernateUtil.getPropriedade("hibernate.connection.username"), HibernateUtil.getPropriedade("hibernate.connection.password"));
	}

	protected Session getSession() {
		return HibernateUtil.getSession();
	}

	@SuppressWarnings("unchecked")
	public List<T> pesquisarTodos(String propriedadeOrdem) {
		return getSession().createCriteria(classe).addOrder(Order.asc(propriedadeOrdem)).list();
	}

	@SuppressWarnings("unchecked")
	public List<T> pesquisar(String propriedade, Object valor) {
		return getSession().createCriteria(classe).add(Restrictions.eq(propriedade, valor)).list();
	}

	public T carregarPorCodigo(int codigo) {
		return getSession().get(classe, codigo);
	}

	public void cadastrar(T objeto) throws Exception {
		gravar(objeto, true);
	}

	/** O objeto pode vir de outra requisição: a sessão é limpa e o objeto religado a ela. */
	public void alterar(T objeto) throws Exception {
		gravar(objeto, false);
	}

	public void excluir(Integer codigo) throws Exception {
		Transaction transacao = getSession().beginTransaction();
		try {
			getSession().delete(getSession().load(classe, codigo));
			transacao.commit();
		} catch (Exception e) {
			transacao.rollback();
			getSession().clear();
			throw e;
		}
	}

	private void gravar(T objeto, boolean inclusao) throws Exception {
		Session session = getSession();
		if (!inclusao)
			session.clear();
		Transaction transacao = session.beginTransaction();
		try {
			if (inclusao)
				session.save(objeto);
			else
				session.update(objeto);
			transacao.commit();
		} catch (Exception e) {
			transacao.rollback();
			session.clear();
			throw e;
		}
	}
}
