/*
 * JPA entity for one prospect schedule: it links a ClienteProspecto to the Usuario who holds it,
 * keeps the scheduling date, the next-contact date and hour, and a flag for contacting again, and
 * exposes its OcorrenciaProspecto entries as an ordered read-side collection. Every field is
 * reached through plain getters and setters, so no rule is enforced in this class.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "agendaprospecto")
public class AgendaProspecto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled by the database identity column on insert, so it stays null on a new instance until
	 * it is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	@ManyToOne
	@JoinColumn(name = "clienteprospecto")
	private ClienteProspecto clienteProspecto;

	@ManyToOne
	@JoinColumn(name = "usuario")
	private Usuario usuario;

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day set here is lost on save.
	 */
	@Temporal(TemporalType.DATE)
	private Date dataAgendamento;

	@Temporal(TemporalType.DATE)
	private Date dataProximoContato;

	/**
	 * The hour is free text kept apart from dataProximoContato; nothing here checks its format.
	 */
	private String horaProximoContato;

	private boolean contatarNovamente;

	/**
	 * Mapped to a "text" column, so notes are not held to the default varchar length.
	 */
	@Column(columnDefinition = "text")
	private String obs;

	/**
	 * Inverse side: OcorrenciaProspecto.agendaProspecto owns the foreign key, so adding to this
	 * list alone writes nothing; with no cascade, each occurrence is persisted on its own. Loaded
	 * rows come sorted ascending by the occurrence's data property.
	 */
	@OneToMany(mappedBy = "agendaProspecto")
	@OrderBy("data")
	private List<OcorrenciaProspecto> ocorrencias = new ArrayList<OcorrenciaProspecto>();

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public ClienteProspecto getClienteProspecto() {
		return clienteProspecto;
	}

	public void setClienteProspecto(ClienteProspecto clienteProspecto) {
		this.clienteProspecto = clienteProspecto;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public Date getDataAgendamento() {
		return dataAgendamento;
	}

	public void setDataAgendamento(Date dataAgendamento) {
		this.dataAgendamento = dataAgendamento;
	}

	public Date getDataProximoContato() {
		return dataProximoContato;
	}

	public void setDataProximoContato(Date dataProximoContato) {
		this.dataProximoContato = dataProximoContato;
	}

	public String getHoraProximoContato() {
		return horaProximoContato;
	}

	public void setHoraProximoContato(String horaProximoContato) {
		this.horaProximoContato = horaProximoContato;
	}

	public boolean isContatarNovamente() {
		return contatarNovamente;
	}

	public void setContatarNovamente(boolean contatarNovamente) {
		this.contatarNovamente = contatarNovamente;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

	public List<OcorrenciaProspecto> getOcorrencias() {
		return ocorrencias;
	}

	public void setOcorrencias(List<OcorrenciaProspecto> ocorrencias) {
		this.ocorrencias = ocorrencias;
	}
}
