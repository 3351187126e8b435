/*
 * JPA entity joining a Linha and an Item, with a free-text situation and a date, so one line can
 * carry many items and one item can sit on many lines.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import java.util.Date;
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
@Table(name = "itemlinha")
public class ItemLinha implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	/**
	 * Both join columns use JPA's default optional many-to-one and are not cascaded, so the Linha
	 * and Item must already be persisted.
	 */
	@ManyToOne
	@JoinColumn(name = "linha")
	private Linha linha;

	@ManyToOne
	@JoinColumn(name = "item")
	private Item item;

	/**
	 * Free-text situation; no allowed values are enforced here.
	 */
	private String situacao;

	/**
	 * DATE-only: the time of day is dropped on save.
	 */
	@Temporal(TemporalType.DATE)
	private Date data;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public Linha getLinha() {
		return linha;
	}

	public void setLinha(Linha linha) {
		this.linha = linha;
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}
}
