/*
 * Data access for prospects: a lookup by exact CNPJ, the distinct non-null cities, and prospects
 * by city.
 */
package sistema.modelo.dao;

import java.util.List;

import sistema.modelo.beans.ClienteProspecto;

public class ClienteProspectoDao extends Dao<ClienteProspecto> {

	@SuppressWarnings("unchecked")
	public List<ClienteProspecto> getClientesPorCNPJ(String cnpj) {
		// Several prospects may share a CNPJ; all of them come back, lowest codigo first.
		return getSession().createQuery("from ClienteProspecto where cnpj = :cnpj order by codigo").setParameter("cnpj", cnpj).list();
	}

	@SuppressWarnings("unchecked")
	public List<String> getCidades() {
		return getSession().createQuery("select distinct cidade from ClienteProspecto where cidade is not null order by cidade").list();
	}

	/** Os prospectos da cidade; cidade vazia dá os de todas. */
	@SuppressWarnings("unchecked")
	public List<ClienteProspecto> getClientesPorCidade(String cidade) {
		// null and "" are both bound as "", which the condition treats as every city.
		return getSession().createQuery("from ClienteProspecto where (:cidade = '' or cidade = :cidade) order by nome")
				.setParameter("cidade", cidade == null ? "" : cidade).list();
	}
}
