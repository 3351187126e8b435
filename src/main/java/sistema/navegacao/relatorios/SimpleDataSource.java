package sistema.navegacao.relatorios;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;

/**
 * A data source kept by columns: set(campo, valor) adds the field's value for the next row, in any
 * order between the fields. There are as many rows as values in the longest column; a field with
 * no value in a row gives null.
 */
public class SimpleDataSource implements JRDataSource {

	private Map<String, List<Object>> colunas = new HashMap<String, List<Object>>();
	private int linha = -1;

	public SimpleDataSource(String... campos) {
		for (String campo : campos)
			colunas.put(campo, new ArrayList<Object>());
	}

	public void set(String campo, Object valor) {
		colunas.get(campo).add(valor);
	}

	@Override
	public boolean next() {
		linha++;
		for (List<Object> valores : colunas.values())
			if (linha < valores.size())
				return true;
		return false;
	}

	@Override
	public Object getFieldValue(JRField campo) {
		List<Object> valores = colunas.get(campo.getName());
		return valores != null && linha < valores.size() ? valores.get(linha) : null;
	}
}
