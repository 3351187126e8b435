/*
 * Fills the ClientesPorVendedor template with the clients of one chosen seller, filtered by client
 * type and active/inactive status. configure marks all three filters as shown and required, and
 * executarRelatorio reads them straight from Parametros into a single Criteria query on Cliente.
 */
package sistema.navegacao.relatorios;

import java.io.InputStream;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

import sistema.modelo.beans.Cliente;
import sistema.modelo.beans.Usuario;
import sistema.persistencia.HibernateUtil;

public class ClientesPorVendedor implements Relatorio {

    private static final long serialVersionUID = 1L;

    @Override
    public void configure(ReportManager manager) {
        manager.setMostrarVendedor(true);
        manager.setMostrarTipoCliente(true);
        manager.setVendedorRequerido(true);
        manager.setTipoClienteRequerido(true);
        manager.setMostrarAtivoInativo(true);
        manager.setAtivoInativoRequerido(true);
    }

    @Override
    public JasperPrint executarRelatorio(Parametros parametros, InputStream stream, Map<String, Object> map, Usuario donoConsulta) throws Exception {

        Criteria criteriaCliente = HibernateUtil.getSession().createCriteria(Cliente.class);
        // The three restrictions are equality tests on Cliente properties, combined with AND.
        criteriaCliente.add(Expression.eq("vendedor", parametros.getVendedor()));
        criteriaCliente.add(Expression.eq("tipo", parametros.getTipoCliente()));
        criteriaCliente.add(Expression.eq("situacaoCliente", parametros.getAtivoInativo()));
        // Razao is the main sort key; city only breaks ties between equal razao values.
        criteriaCliente.addOrder(Order.asc("razao"));
        criteriaCliente.addOrder(Order.asc("cidade"));

        JRBeanCollectionDataSource source = new JRBeanCollectionDataSource(criteriaCliente.list());

        // getVendedor() is dereferenced without a null check, which relies on the seller being
        // required in configure.
        map.put("nomeVendedor", parametros.getVendedor().getNome());
        return JasperFillManager.fillReport(stream, map, source);
    }

    @Override
    public String getNomeArquivo() {
        return "ClientesPorVendedor.jasper";
    }

    @Override
    public String getTituloRelatorio() {
        return "Relatório de clientes por vendedor";
    }
}
