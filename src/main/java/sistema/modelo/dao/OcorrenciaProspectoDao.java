/*
 * Data access for OcorrenciaProspecto. It lists, in date order, the events of every scheduling
 * whose prospect has the given CNPJ.
 */
package sistema.modelo.dao;

import java.util.List;

import sistema.modelo.beans.OcorrenciaProspecto;

public class OcorrenciaProspectoDao extends Dao<OcorrenciaProspecto> {

	@SuppressWarnings("unchecked")
	public List<OcorrenciaProspecto> getOcorrenciasCliente(String cnpj) {
		return getSession().createQuery("from OcorrenciaProspecto o where o.agendaProspecto.clienteProspecto.cnpj = :cnpj order by o.data")
				.setParameter("cnpj", cnpj).list();
	}
}
