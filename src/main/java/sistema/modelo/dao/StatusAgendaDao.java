/*
 * Data access for StatusAgenda. It adds the list of statuses flagged ativo, sorted by nome.
 */
package sistema.modelo.dao;

import java.util.List;

import sistema.modelo.beans.StatusAgenda;

public class StatusAgendaDao extends Dao<StatusAgenda> {

	@SuppressWarnings("unchecked")
	public List<StatusAgenda> getStatusAtivos() {
		return getSession().createQuery("from StatusAgenda where ativo = true order by nome").list();
	}
}
