package sistema.modelo.dao;

import java.util.Date;
import java.util.List;

import sistema.modelo.beans.AgendaProspecto;
import sistema.modelo.beans.ClienteProspecto;
import sistema.modelo.beans.Usuario;

public class AgendaProspectoDao extends Dao<AgendaProspecto> {

	/**
	 * Os prospectos do mailing (origem) agendados no período pelo operador, ou, sem operador, por
	 * qualquer um da família do dono da consulta.
	 */
	@SuppressWarnings("unchecked")
	public List<ClienteProspecto> getClientesAgendadosDoMailing(Date dataInicial, Date dataFinal, String origem, Usuario operador, Usuario dono) {
		return getSession().createQuery("select distinct a.clienteProspecto from AgendaProspecto a where a.dataAgendamento between :inicio and :fim"
				+ " and (:origem = '' or a.clienteProspecto.origem = :origem) and a.usuario in (:usuarios)")
				.setParameter("inicio", dataInicial).setParameter("fim", dataFinal).setParameter("origem", origem == null ? "" : origem)
				.setParameterList("usuarios", operador != null ? List.of(operador) : new UsuarioDao().getFamiliaGeralDoUsuario(dono)).list();
	}

	/** Os agendamentos do prospecto, do mais antigo ao mais recente. */
	@SuppressWarnings("unchecked")
	public List<AgendaProspecto> getAgendamentosCliente(ClienteProspecto clienteProspecto) {
		return getSession().createQuery("from AgendaProspecto where clienteProspecto = :cliente order by dataAgendamento, codigo")
				.setParameter("cliente", clienteProspecto).list();
	}
}
