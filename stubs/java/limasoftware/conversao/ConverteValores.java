/*
 * Substituto (stand-in) da biblioteca limasoftware, que não é distribuída: apenas o membro que o
 * sistema chama, escrito a partir dos seus chamadores.
 */
package limasoftware.conversao;

public class ConverteValores {

	/** Converte o texto digitado em Integer; vazio ou null dá null. */
	public static Integer convIntegerUserBean(String valor) {
		if (valor == null || valor.trim().length() == 0)
			return null;
		return Integer.valueOf(valor.trim());
	}
}
