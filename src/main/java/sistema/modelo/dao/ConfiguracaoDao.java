package sistema.modelo.dao;

import sistema.modelo.beans.Configuracao;
import sistema.persistencia.HibernateUtil;

public class ConfiguracaoDao extends Dao<Configuracao> {

	/** A linha de configurações do sistema (a de menor código). */
	public static Configuracao getInstance() {
		return (Configuracao) HibernateUtil.getSession().createQuery("from Configuracao order by codigo").setMaxResults(1).uniqueResult();
	}
}
