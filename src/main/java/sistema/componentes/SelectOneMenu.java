package sistema.componentes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Menu de seleção de uma página: os itens são os nomes (getNome()) dos objetos da lista, com um
 * item em branco no início; getObject() devolve o objeto cujo nome é o valor escolhido.
 */
public class SelectOneMenu<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> objetos;
	private String currentValue = "";

	public SelectOneMenu() {
		this(new ArrayList<T>());
	}

	public SelectOneMenu(List<T> objetos) {
		this(objetos, "");
	}

	public SelectOneMenu(List<T> objetos, String currentValue) {
		this.objetos = objetos;
		setCurrentValue(currentValue);
	}

	public List<SelectItem> getItems() {
		List<SelectItem> itens = new ArrayList<SelectItem>();
		itens.add(new SelectItem(""));
		for (T objeto : objetos)
			itens.add(new SelectItem(nome(objeto)));
		return itens;
	}

	public T getObject() {
		for (T objeto : objetos)
			if (nome(objeto).equals(currentValue))
				return objeto;
		return null;
	}

	public String getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue == null ? "" : currentValue;
	}

	private String nome(T objeto) {
		try {
			return String.valueOf(objeto.getClass().getMethod("getNome").invoke(objeto));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
