/*
 * Fills the LinhasVencer template with unblocked, uncancelled lines whose vigência date falls in
 * the chosen period, for clients of the chosen type and status. The seller filter is optional:
 * configure shows it without requiring it, and executarRelatorio falls back to the requester's
 * whole seller family when no seller is chosen.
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

import sistema.modelo.beans.Linha;
import sistema.modelo.beans.Usuario;
import sistema.modelo.dao.UsuarioDao;
import sistema.persistencia.HibernateUtil;

public class LinhasVencer implements Relatorio {

    private static final long serialVersionUID = 1L;

    @Override
    public void configure(ReportManager manager) {
        manager.setMostrarDataInicial(true);
        manager.setMostrarDataFinal(true);
        manager.setMostrarVendedor(true);
        manager.setMostrarAtivoInativo(true);
        manager.setMostrarTipoCliente(true);
        manager.setDataInicialRequerida(true);
        manager.setDataFinalRequerida(true);
        manager.setAtivoInativoRequerido(true);
        manager.setTipoClienteRequerido(true);
    }

    @Override
    public String getNomeArquivo() {
        return "LinhasVencer.jasper";
    }

    @Override
    public JasperPrint executarRelatorio(Parametros parametros, InputStream stream, Map<String, Object> map, Usuario donoConsulta) throws Exception {
        Criteria criteriaLinha = HibernateUtil.getSession().createCriteria(Linha.class);
        Criteria criteriaCliente = criteriaLinha.createCriteria("cliente");
        // Only lines whose situacaoBloqueio equals exactly Sem bloqueio and that have no
        // cancellation reason are kept.
        criteriaLinha.add(Expression.eq("situacaoBloqueio", "Sem bloqueio"));
        criteriaLinha.add(Expression.isNull("motivoCancelamento"));
        // between is inclusive at both ends of the period.
        criteriaLinha.add(Expression.between("dataVigencia", parametros.getDataInicial(), parametros.getDataFinal()));
        // When no seller is chosen, every seller in the requester's family is included; a chosen
        // seller is matched by equality and is not checked against that family.
        if (parametros.getVendedor() == null) {
            criteriaLinha.add(Expression.in("vendedor", new UsuarioDao().getFamiliaGeralDoUsuario(donoConsulta)));
        } else {
            criteriaLinha.add(Expression.eq("vendedor", parametros.getVendedor()));
        }
        criteriaCliente.add(Expression.eq("tipo", parametros.getTipoCliente()));
        criteriaCliente.add(Expression.eq("situacaoCliente", parametros.getAtivoInativo()));
        // Sort order is client razao first, then vigência date, then account number.
        criteriaCliente.addOrder(Order.asc("razao"));
        criteriaLinha.addOrder(Order.asc("dataVigencia"));
        criteriaLinha.addOrder(Order.asc("numeroConta"));

        // Linha entities become the template's beans, and client data is reached through each
        // line's cliente property.
        JRBeanCollectionDataSource rs = new JRBeanCollectionDataSource(criteriaLinha.list());
        return JasperFillManager.fillReport(stream, map, rs);
    }

    @Override
    public String getTituloRelatorio() {
        return "Relatório de linhas a vencer por data de vigência";
    }
}
