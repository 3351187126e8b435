package sistema.modelo.beans;

/** Erro de regra do sistema, com a mensagem que o usuário lê. */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	public AppException(String mensagem) {
		super(mensagem);
	}
}
