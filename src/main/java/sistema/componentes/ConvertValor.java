package sistema.componentes;

import java.text.NumberFormat;
import java.util.Locale;

public class ConvertValor {

	/** Valor em dinheiro como texto, no formato brasileiro: 1234.5 dá "1.234,50"; null dá "". */
	public static String formatarValor(Double valor) {
		if (valor == null)
			return "";
		NumberFormat formato = NumberFormat.getNumberInstance(new Locale("pt", "BR"));
		formato.setMinimumFractionDigits(2);
		formato.setMaximumFractionDigits(2);
		return formato.format(valor);
	}
}
