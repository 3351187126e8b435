package sistema.persistencia;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Uma sessão do Hibernate por requisição: aberta no primeiro uso e fechada ao fim da requisição
 * (esta classe é registrada como listener no web.xml). As entidades guardadas nos beans de sessão
 * ficam desligadas entre as requisições; refresh as religa e as coleções preguiçosas ainda carregam
 * (hibernate.enable_lazy_load_no_trans).
 */
public class HibernateUtil implements ServletRequestListener {

	private static final Configuration configuracao = new Configuration().configure();
	private static final SessionFactory sessionFactory = configuracao.buildSessionFactory();
	private static final ThreadLocal<Session> sessao = new ThreadLocal<Session>();

	public static Session getSession() {
		Session session = sessao.get();
		if (session == null || !session.isOpen()) {
			session = sessionFactory.openSession();
			sessao.set(session);
		}
		return session;
	}

	public static void refresh(Object objeto) {
		getSession().refresh(objeto);
	}

	public static String getPropriedade(String nome) {
		return configuracao.getProperty(nome);
	}

	public static void fecharSessao() {
		Session session = sessao.get();
		sessao.remove();
		if (session != null && session.isOpen())
			session.close();
	}

	public void requestInitialized(ServletRequestEvent evento) {
	}

	public void requestDestroyed(ServletRequestEvent evento) {
		fecharSessao();
	}
}
