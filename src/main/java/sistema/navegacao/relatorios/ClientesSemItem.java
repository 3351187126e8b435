/*
 * Lists clients that never had a given item on any line, in two steps. First, a native SQL query
 * collects the codes of clients with at least one itemlinha row for the item. Then a Criteria
 * query on Cliente excludes those codes while filtering by status and by the requester's seller
 * family. The first step ignores item situation and line cancellation, so a client whose only
 * entry for the item is inactive or cancelled is still excluded.
 */
package sistema.navegacao.relatorios;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

import sistema.modelo.beans.Cliente;
import sistema.modelo.beans.Usuario;
import sistema.modelo.dao.UsuarioDao;
import sistema.persistencia.HibernateUtil;

public class ClientesSemItem implements Relatorio {

    private static final long serialVersionUID = 1L;

    @Override
    public void configure(ReportManager manager) {
        manager.setMostrarAtivoInativo(true);
        manager.setMostrarItem(true);
        manager.setItemRequerido(true);
        manager.setAtivoInativoRequerido(true);
    }

    @Override
    public JasperPrint executarRelatorio(Parametros parametros, InputStream stream, Map<String, Object> map, Usuario donoConsulta) throws Exception {

        // Joins linha to itemlinha by line code, skips lines without a client, and groups by
        // client so each client code appears once.
        String queryString = "select linha.cliente from linha,itemlinha "
                + "where linha.cliente is not null and linha.codigo = itemlinha.linha "
                + "and itemlinha.item = :item "
                + "group by linha.cliente";

        SQLQuery query = HibernateUtil.getSession().createSQLQuery(queryString);
        query.setInteger("item", parametros.getItem().getCodigo());
        List<Integer> clientesComItem = query.list();

        Criteria criteriaCliente = HibernateUtil.getSession().createCriteria(Cliente.class);
        criteriaCliente.add(Expression.eq("situacaoCliente", parametros.getAtivoInativo()));
        criteriaCliente.add(Expression.in("vendedor", new UsuarioDao().getFamiliaGeralDoUsuario(donoConsulta)));
        // The NOT IN restriction is added only for a non-empty list; with no codes, every client
        // passing the other filters is kept.
        if (clientesComItem.size() > 0) {
            criteriaCliente.add(Expression.not(Expression.in("codigo", clientesComItem)));
        }

        // Results are sorted by city, then by razao within a city.
        criteriaCliente.addOrder(Order.asc("cidade"));
        criteriaCliente.addOrder(Order.asc("razao"));
        criteriaCliente.addOrder(Order.asc("cidade"));
        criteriaCliente.addOrder(Order.asc("razao"));

        JRBeanCollectionDataSource source = new JRBeanCollectionDataSource(criteriaCliente.list());

        map.put("nomeItem", parametros.getItem().getNome());
        return JasperFillManager.fillReport(stream, map, source);
    }

    @Override
    public String getNomeArquivo() {
        return "ClientesSemItem.jasper";
    }

    @Override
    public String getTituloRelatorio() {
        return "Relatório de clientes que não possuem determinado item";
    }
}
