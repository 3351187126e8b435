/*
 * JPA entity for a device model with a name and an optional Marca; it sorts by name ignoring case,
 * and getTexto builds the label for searches.
 */
package sistema.modelo.beans;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "aparelho")
public class Aparelho implements Serializable, Comparable<Aparelho> {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer codigo;

	private String nome;

	@ManyToOne
	@JoinColumn(name = "marca")
	private Marca marca;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Marca getMarca() {
		return marca;
	}

	public void setMarca(Marca marca) {
		this.marca = marca;
	}

	/**
	 * Case-insensitive on nome; a null nome on this object throws NullPointerException.
	 */
	public int compareTo(Aparelho outro) {
		return getNome().compareToIgnoreCase(outro.getNome());
	}

	/** O texto que a busca de aparelhos mostra: o nome e a marca. */
	public String getTexto() {
		// With marca "Marca A" and nome "Modelo 1" the result is "Modelo 1 - Marca A"; with no
		// marca it is just the name.
		return marca == null ? nome : nome + " - " + marca.getNome();
	}
}
