/*
 * JPA entity for one event recorded on a prospect's scheduling (AgendaProspecto), kept in table
 * ocorrenciaprospecto with a generated identity key. OcorrenciaProspectoDao lists these events for
 * a CNPJ by walking from here to the scheduling's prospect.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "ocorrenciaprospecto")
public class OcorrenciaProspecto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	/**
	 * Keeps the date and the time of day (TIMESTAMP), which OcorrenciaProspectoDao uses to order a
	 * prospect's events.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date data;

	private boolean mostrarHistoricoVendedor;

	/**
	 * Events whose link is empty drop out of getOcorrenciasCliente, because its path through this
	 * field joins to the prospect.
	 */
	@ManyToOne
	@JoinColumn(name = "agendaprospecto")
	private AgendaProspecto agendaProspecto;

	/**
	 * A text column, so long descriptions are not cut to a varchar length.
	 */
	@Column(columnDefinition = "text")
	private String descricao;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public boolean isMostrarHistoricoVendedor() {
		return mostrarHistoricoVendedor;
	}

	public void setMostrarHistoricoVendedor(boolean mostrarHistoricoVendedor) {
		this.mostrarHistoricoVendedor = mostrarHistoricoVendedor;
	}

	public AgendaProspecto getAgendaProspecto() {
		return agendaProspecto;
	}

	public void setAgendaProspecto(AgendaProspecto agendaProspecto) {
		this.agendaProspecto = agendaProspecto;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
