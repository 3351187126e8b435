/*
 * Queries visit schedules (AgendaVisita). The two search methods start from criteriaCalendario,
 * which limits results to the user's family from UsuarioDao, applies the visited flag and the
 * optional city and seller filters, and sets the sort order. pesquisar then adds the name, date
 * range, status and probability filters. The class also lists the distinct cities and the visits
 * created from a telemarketing scheduling.
 */
package sistema.modelo.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import sistema.modelo.beans.AgendaProspecto;
import sistema.modelo.beans.AgendaVisita;
import sistema.modelo.beans.ProbabilidadeVenda;
import sistema.modelo.beans.StatusAgenda;
import sistema.modelo.beans.Usuario;

public class AgendaVisitaDao extends Dao<AgendaVisita> {

	/** As visitas da família do usuário; um filtro vazio ou null não restringe. */
	@SuppressWarnings("unchecked")
	public List<AgendaVisita> pesquisar(String nomeCliente, String cidade, Date dataInicial, Date dataFinal, boolean visitados, Usuario usuario,
			Usuario vendedor, StatusAgenda statusAgenda, ProbabilidadeVenda probabilidadeVenda) {
		Criteria criteria = criteriaCalendario(cidade, visitados, vendedor, usuario);
		// Trimmed and matched case-insensitively anywhere in nome; blank text adds no filter.
		if (nomeCliente != null && nomeCliente.trim().length() > 0)
			criteria.add(Restrictions.ilike("nome", nomeCliente.trim(), MatchMode.ANYWHERE));
		// Só o dia conta: as datas chegam com a hora em que foram escolhidas.
		if (dataInicial != null)
			criteria.add(Restrictions.ge("dataProximoContato", java.sql.Date.valueOf(new java.sql.Date(dataInicial.getTime()).toString())));
		// toString writes the day as yyyy-mm-dd in the default time zone and valueOf reads it back
		// at 00:00, so a final date chosen at 17:30 becomes the start of that same day.
		if (dataFinal != null)
			criteria.add(Restrictions.le("dataProximoContato", java.sql.Date.valueOf(new java.sql.Date(dataFinal.getTime()).toString())));
		if (statusAgenda != null)
			criteria.add(Restrictions.eq("statusAgenda", statusAgenda));
		if (probabilidadeVenda != null)
			criteria.add(Restrictions.eq("probabilidadeVenda", probabilidadeVenda));
		return criteria.list();
	}

	/** As visitas do calendário: as da família do usuário, filtradas por cidade, visitadas e vendedor. */
	@SuppressWarnings("unchecked")
	public List<AgendaVisita> pesquisarCalendario(String cidade, boolean visitados, Usuario vendedor, Usuario usuario) {
		return criteriaCalendario(cidade, visitados, vendedor, usuario).list();
	}

	private Criteria criteriaCalendario(String cidade, boolean visitados, Usuario vendedor, Usuario usuario) {
		Criteria criteria = getSession().createCriteria(AgendaVisita.class);
		// The general variant is used, so the family includes the user and also inactive members.
		criteria.add(Restrictions.in("vendedor", new UsuarioDao().getFamiliaGeralDoUsuario(usuario)));
		// Visited and pending visits never come back together in one result.
		criteria.add(Restrictions.eq("visitaRealizada", visitados));
		if (cidade != null && cidade.length() > 0)
			criteria.add(Restrictions.eq("cidade", cidade));
		// This is added on top of the family filter, so a vendedor outside the family gives an
		// empty list.
		if (vendedor != null)
			criteria.add(Restrictions.eq("vendedor", vendedor));
		return criteria.addOrder(Order.asc("dataProximoContato")).addOrder(Order.asc("horaProximoContato")).addOrder(Order.asc("nome"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getCidades() {
		return getSession().createQuery("select distinct cidade from AgendaVisita where cidade is not null order by cidade").list();
	}

	/** As visitas geradas pelo agendamento do telemarketing; nenhuma quando ele é null. */
	@SuppressWarnings("unchecked")
	public List<AgendaVisita> getAgendamentosVisitas(AgendaProspecto agendaProspecto) {
		// Returns a new empty list instead of running the query with a null parameter.
		if (agendaProspecto == null)
			return new ArrayList<AgendaVisita>();
		return getSession().createQuery("from AgendaVisita where agendaProspecto = :agenda order by dataAgendamento")
				.setParameter("agenda", agendaProspecto).list();
	}
}
