/*
 * Fills the ClientesPorItem template with item-line records for one chosen item. It keeps only
 * active entries on uncancelled lines sold within the requester's seller family, for clients in
 * the chosen status. configure declares which form filters are shown and required, and
 * executarRelatorio reads them from Parametros, builds a joined Hibernate Criteria query and hands
 * the results to Jasper.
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

import sistema.modelo.beans.ItemLinha;
import sistema.modelo.beans.Usuario;
import sistema.modelo.dao.UsuarioDao;
import sistema.persistencia.HibernateUtil;

public class ClientesPorItem implements Relatorio {

    private static final long serialVersionUID = 1L;

    @Override
    public void configure(ReportManager manager) {
        manager.setMostrarItem(true);
        manager.setItemRequerido(true);
        manager.setMostrarAtivoInativo(true);
        manager.setAtivoInativoRequerido(true);
    }

    @Override
    public JasperPrint executarRelatorio(Parametros parametros, InputStream stream, Map<String, Object> map, Usuario donoConsulta) throws Exception {
        Criteria criteriaItemLinha = HibernateUtil.getSession().createCriteria(ItemLinha.class);
        // Sub-criteria join each ItemLinha to its linha and to that line's cliente, so
        // restrictions and orders added to each one apply to the joined entity.
        Criteria criteriaLinha = criteriaItemLinha.createCriteria("linha");
        Criteria criteriaCliente = criteriaLinha.createCriteria("cliente");
        criteriaItemLinha.add(Expression.eq("item", parametros.getItem()));
        criteriaItemLinha.add(Expression.eq("situacao", "Ativo"));
        criteriaLinha.add(Expression.isNull("motivoCancelamento"));
        criteriaLinha.add(Expression.in("vendedor", new UsuarioDao().getFamiliaGeralDoUsuario(donoConsulta)));
        criteriaCliente.add(Expression.eq("situacaoCliente", parametros.getAtivoInativo()));
        // Sort keys apply in the order they are added: habilitation date, then client razao, then
        // account number.
        criteriaLinha.addOrder(Order.asc("dataHabilitacao"));
        criteriaCliente.addOrder(Order.asc("razao"));
        criteriaLinha.addOrder(Order.asc("numeroConta"));

        // getItem() is read without a null check, which relies on the item being required in
        // configure.
        map.put("nomeItem", parametros.getItem().getNome());

        JRBeanCollectionDataSource source = new JRBeanCollectionDataSource(criteriaCliente.list());
        return JasperFillManager.fillReport(stream, map, source);
    }

    @Override
    public String getNomeArquivo() {
        return "ClientesPorItem.jasper";
    }

    @Override
    public String getTituloRelatorio() {
        return "Relatório de clientes por item";
    }
}
