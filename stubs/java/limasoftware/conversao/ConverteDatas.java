/*
 * Substituto (stand-in) da biblioteca limasoftware, que não é distribuída: apenas o membro que o
 * sistema chama, escrito a partir dos seus chamadores.
 */
package limasoftware.conversao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConverteDatas {

	/** Data para o usuário, no formato "dd/MM/yyyy"; null dá "". */
	public static String convDateBeanUser(Date data) {
		return data == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(data);
	}
}
