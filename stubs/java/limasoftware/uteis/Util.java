/*
 * Substituto (stand-in) da biblioteca limasoftware, que não é distribuída: apenas o membro que o
 * sistema chama, escrito a partir dos seus chamadores.
 */
package limasoftware.uteis;

public class Util {

	/** Mantém apenas os dígitos do texto: "12.345/0001-90" dá "12345000190"; null dá null. */
	public static String extractNumbersFromText(String texto) {
		return texto == null ? null : texto.replaceAll("[^0-9]", "");
	}
}
