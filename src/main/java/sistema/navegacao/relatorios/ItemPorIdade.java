/*
 * Reports how long each active entry of one item has been held. Item entries dated in the chosen
 * period, on uncancelled lines of the requester's seller family with active clients, become rows
 * whose tempoDias counts days from the entry date to the period's final date. Rows are written
 * field by field into a SimpleDataSource, which gives the template flat column names for nested
 * and derived values.
 */
package sistema.navegacao.relatorios;

import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

import limasoftware.conversao.ConverteDatas;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;
import org.joda.time.DateTime;
import org.joda.time.Days;

import sistema.modelo.beans.ItemLinha;
import sistema.modelo.beans.Usuario;
import sistema.modelo.dao.UsuarioDao;
import sistema.persistencia.HibernateUtil;

public class ItemPorIdade implements Relatorio {

    private static final long serialVersionUID = 1L;

    @Override
    public void configure(ReportManager manager) {
        manager.setMostrarDataInicial(true);
        manager.setDataInicialRequerida(true);
        manager.setMostrarDataFinal(true);
        manager.setDataFinalRequerida(true);
        manager.setMostrarItem(true);
        manager.setItemRequerido(true);
    }

    @Override
    public JasperPrint executarRelatorio(Parametros parametros, InputStream stream, Map<String, Object> map, Usuario donoConsulta) throws Exception {
        Criteria criteriaItemLinha = HibernateUtil.getSession().createCriteria(ItemLinha.class);
        Criteria criteriaLinha = criteriaItemLinha.createCriteria("linha");
        Criteria criteriaCliente = criteriaLinha.createCriteria("cliente");
        criteriaItemLinha.add(Expression.eq("item", parametros.getItem()));
        criteriaItemLinha.add(Expression.eq("situacao", "Ativo"));
        // between includes both bounds, so entries dated on the initial or final date are kept.
        criteriaItemLinha.add(Expression.between("data", parametros.getDataInicial(), parametros.getDataFinal()));
        criteriaLinha.add(Expression.isNull("motivoCancelamento"));
        criteriaLinha.add(Expression.in("vendedor", new UsuarioDao().getFamiliaGeralDoUsuario(donoConsulta)));
        // Client status is fixed to Ativo here; configure offers no status filter for this report.
        criteriaCliente.add(Expression.eq("situacaoCliente", "Ativo"));
        criteriaLinha.addOrder(Order.asc("dataHabilitacao"));
        criteriaCliente.addOrder(Order.asc("razao"));

        // The root criteria is listed, so each result is an ItemLinha whose line and client are
        // reached through its getters.
        List<ItemLinha> listItemLinha = criteriaItemLinha.list();

        map.put("nomeItem", parametros.getItem().getNome());
        map.put("periodo", new StringBuilder("Período de ").append(ConverteDatas.convDateBeanUser(parametros.getDataInicial())).append(" até ").append(ConverteDatas.convDateBeanUser(parametros.getDataFinal())).toString());

        // These column names must match the ds.set keys below and the template's fields.
        SimpleDataSource ds = new SimpleDataSource("razao", "cnpj", "dataHabilitacao", "email", "tempoDias", "vendedor", "linha");
        for (ItemLinha itemLinha : listItemLinha) {
            ds.set("razao", itemLinha.getLinha().getCliente().getRazao());
            ds.set("cnpj", itemLinha.getLinha().getCliente().getCnpj());
            ds.set("dataHabilitacao", itemLinha.getData());
            ds.set("linha", itemLinha.getLinha().getNumeroLinha());
            ds.set("email", itemLinha.getLinha().getCliente().getComplementoCliente().getEmail());
            // Example: an entry dated 1 March with a final date of 31 March gives a tempoDias of
            // 30.
            ds.set("tempoDias", getQuantidadeDias(itemLinha.getData(), parametros.getDataFinal()));
            ds.set("vendedor", itemLinha.getLinha().getCliente().getVendedor().getNome());
        }

        return JasperFillManager.fillReport(stream, map, ds);
    }

    /**
     * Counts whole days with Joda-Time, so a partial last day is dropped: 10 Jan 18:00 to 12 Jan
     * 09:00 gives 1. The query keeps only entries dated up to dataFinal, so the result is not
     * negative here.
     */
    private Integer getQuantidadeDias(Date dataBase, Date dataTeto) {
        return Days.daysBetween(new DateTime(dataBase), new DateTime(dataTeto)).getDays();
    }

    @Override
    public String getNomeArquivo() {
        return "ItensPorIdadeContrato.jasper";
    }

    @Override
    public String getTituloRelatorio() {
        return "Itens por idade de contrato";
    }
}
