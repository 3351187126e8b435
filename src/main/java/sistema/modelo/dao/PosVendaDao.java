/*
 * Data access for Posvenda. It lists one client's after-sale records ordered by data and then by
 * the horario text.
 */
package sistema.modelo.dao;

import java.util.List;

import sistema.modelo.beans.Cliente;
import sistema.modelo.beans.Posvenda;

public class PosVendaDao extends Dao<Posvenda> {

	@SuppressWarnings("unchecked")
	public List<Posvenda> getPosVendaCliente(Cliente cliente) {
		return getSession().createQuery("from Posvenda where cliente = :cliente order by data, horario").setParameter("cliente", cliente).list();
	}
}
