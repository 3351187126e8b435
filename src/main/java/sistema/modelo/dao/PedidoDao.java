package sistema.modelo.dao;

import sistema.modelo.beans.Pedido;

public class PedidoDao extends Dao<Pedido> {

	/** O pedido mais recente do CNPJ, ou null. */
	public Pedido getUltimoPedidoCliente(String cnpj) {
		return (Pedido) getSession().createQuery("from Pedido where cnpj = :cnpj order by data desc, codigo desc").setParameter("cnpj", cnpj)
				.setMaxResults(1).uniqueResult();
	}
}
