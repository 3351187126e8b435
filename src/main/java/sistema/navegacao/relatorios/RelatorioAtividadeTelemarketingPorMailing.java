/*
 * Summarises telemarketing work per prospect. It fetches the prospect clients scheduled in the
 * period for the chosen mailing and operator, then for each one finds its latest prospect schedule
 * and the visit schedules tied to it, and flattens the outcome into one
 * ClientesRelatorioTelemarketing row. Rows are sorted by that class's natural order before
 * filling. Each client costs two more DAO queries.
 */
package sistema.navegacao.relatorios;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import sistema.modelo.beans.AgendaProspecto;
import sistema.modelo.beans.AgendaVisita;
import sistema.modelo.beans.ClienteProspecto;
import sistema.modelo.beans.Usuario;
import sistema.modelo.dao.AgendaProspectoDao;
import sistema.modelo.dao.AgendaVisitaDao;

public class RelatorioAtividadeTelemarketingPorMailing implements Relatorio {

    private static final long serialVersionUID = 1L;

    @Override
    public void configure(ReportManager manager) {
        // Only the two dates are required; mailing and operator are optional and are passed to the
        // DAO as given.
        manager.setMostrarDataInicial(true);
        manager.setMostrarDataFinal(true);
        manager.setMostrarMailing(true);
        manager.setMostrarOperador(true);
        manager.setDataInicialRequerida(true);
        manager.setDataFinalRequerida(true);
    }

    @Override
    public JasperPrint executarRelatorio(Parametros parametros, InputStream stream, Map<String, Object> map, Usuario donoConsulta) throws Exception {
        List<ClienteProspecto> result;

        AgendaProspectoDao dao = new AgendaProspectoDao();

        result = dao.getClientesAgendadosDoMailing(
                parametros.getDataInicial(),
                parametros.getDataFinal(),
                parametros.getOrigem(),
                parametros.getOperador(),
                donoConsulta);

        List<ClientesRelatorioTelemarketing> source = new ArrayList<ClientesRelatorioTelemarketing>();

        for (ClienteProspecto c : result) {

            List<AgendaProspecto> listAgendamentos = dao.getAgendamentosCliente(c);
            // The last schedule in the list is taken; with none, ultimoAgendamento is null and is
            // still passed to getAgendamentosVisitas.
            AgendaProspecto ultimoAgendamento = (listAgendamentos.size() == 0 ? null : listAgendamentos.get(listAgendamentos.size() - 1));

            List<AgendaVisita> agendamentosVisita = new AgendaVisitaDao().getAgendamentosVisitas(ultimoAgendamento);


            ClientesRelatorioTelemarketing crt = new ClientesRelatorioTelemarketing();

            crt.setMailing(c.getOrigem());
            crt.setCliente(c.getNome());
            crt.setCidade(c.getCidade());
            crt.setUsuario((ultimoAgendamento != null ? ultimoAgendamento.getUsuario().getNome() : ""));
            // Every visit column reads the last visit in the list: agendado is Sim when any visit
            // exists, while consultor, visita realizada and venda stay blank when none does.
            // Example: two visits, the last one realized without a sale, give agendado Sim, visita
            // realizada Sim and venda Não.
            crt.setAgendado(agendamentosVisita.size() == 0 ? "Não" : "Sim");
            crt.setConsultor(agendamentosVisita.size() == 0 ? "" : agendamentosVisita.get(agendamentosVisita.size() - 1).getVendedor().getNome());
            crt.setVisitarealizada(agendamentosVisita.size() == 0 ? "" : (agendamentosVisita.get(agendamentosVisita.size() - 1).getVisitaRealizada() ? "Sim" : "Não"));
            crt.setVenda(agendamentosVisita.size() == 0 ? "" : (agendamentosVisita.get(agendamentosVisita.size() - 1).getSucessoNegociacao() ? "Sim" : "Não"));
            // ultimocontato takes the date of the last ocorrência, and is set only when a latest
            // schedule exists with at least one ocorrência.
            if (ultimoAgendamento != null && ultimoAgendamento.getOcorrencias() != null && ultimoAgendamento.getOcorrencias().size() > 0) {
                crt.setUltimocontato(ultimoAgendamento.getOcorrencias().get(ultimoAgendamento.getOcorrencias().size() - 1).getData());
            }

            source.add(crt);
        }

        // Collections.sort needs ClientesRelatorioTelemarketing to be Comparable; the sort key is
        // defined in that class.
        Collections.sort(source);


        JRBeanCollectionDataSource jcds = new JRBeanCollectionDataSource(source);

        return JasperFillManager.fillReport(stream, map, jcds);
    }

    @Override
    public String getNomeArquivo() {
        return "TelemarketingPorMailing.jasper";
    }

    @Override
    public String getTituloRelatorio() {
        return "Atividades do Telemarketing por mailing";
    }
}
