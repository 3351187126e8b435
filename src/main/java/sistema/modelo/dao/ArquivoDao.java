/*
 * Data access for Arquivo. It adds a lookup of one client's files, ordered by dataEnvio with the
 * oldest first.
 */
package sistema.modelo.dao;

import java.util.List;

import sistema.modelo.beans.Arquivo;
import sistema.modelo.beans.Cliente;

public class ArquivoDao extends Dao<Arquivo> {

	@SuppressWarnings("unchecked")
	public List<Arquivo> getArquivosCliente(Cliente cliente) {
		return getSession().createQuery("from Arquivo where cliente = :cliente order by dataEnvio").setParameter("cliente", cliente).list();
	}
}
