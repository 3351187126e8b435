/*
 * Substituto (stand-in) da biblioteca limasoftware, que não é distribuída: apenas os membros que o
 * sistema chama, escritos a partir dos seus chamadores.
 */
package limasoftware.formatacao;

public class Formatacao {

	/** "12345678000190" dá "12.345.678/0001-90". */
	public static String formatarCnpj(String cnpj) {
		return aplicar(cnpj, "##.###.###/####-##");
	}

	/** "12345678901" dá "123.456.789-01". */
	public static String formatarCpf(String cpf) {
		return aplicar(cpf, "###.###.###-##");
	}

	/** "1932345678" dá "(19) 3234-5678"; com nove dígitos, "(19) 99123-4567". */
	public static String formatarTelefone(String fone) {
		String numeros = fone == null ? "" : fone.replaceAll("[^0-9]", "");
		return aplicar(numeros, numeros.length() == 11 ? "(##) #####-####" : "(##) ####-####");
	}

	/** "13010000" dá "13010-000". */
	public static String formatarCep(String cep) {
		return aplicar(cep, "#####-###");
	}

	/** Põe os dígitos do valor na máscara; se a quantidade não casa, devolve o valor como veio. */
	private static String aplicar(String valor, String mascara) {
		if (valor == null)
			return "";
		String numeros = valor.replaceAll("[^0-9]", "");
		if (numeros.length() != mascara.replaceAll("[^#]", "").length())
			return valor;
		StringBuilder resultado = new StringBuilder();
		int i = 0;
		for (char c : mascara.toCharArray())
			resultado.append(c == '#' ? numeros.charAt(i++) : c);
		return resultado.toString();
	}
}
