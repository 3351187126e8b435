/*
 * Serves a stored file as a download. doGet reads the numeric "codigo" request parameter and loads
 * the matching Arquivo through ArquivoDao. It joins the base directory configured in
 * ConfiguracaoDao with the record's relative path and sends the bytes from fileToByte as an
 * attachment named after the record. Any failure, including a missing or non-numeric parameter, is
 * caught and its stack trace is printed to the response stream instead.
 */
package sistema.navegacao.comum.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import sistema.modelo.beans.Arquivo;
import sistema.modelo.dao.ArquivoDao;
import sistema.modelo.dao.ConfiguracaoDao;

public class FileSupport extends HttpServlet implements Servlet {
	static final long serialVersionUID = 1L;

	/**
	 * One DAO instance per servlet instance, shared by every request that reaches it.
	 */
	private ArquivoDao arquivoDao = new ArquivoDao();

	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		try {
			// Carregar Bean.
			Arquivo arquivoBean = this.arquivoDao.carregarPorCodigo(Integer
					.parseInt(request.getParameter("codigo")));

			// Instanciar.
			File file = new File(ConfiguracaoDao.getInstance()
					.getCaminhoArquivos() + arquivoBean.getCaminho());
			byte[] conteudo = fileToByte(file);

			response.setContentType("application/octet-stream");
			// The length comes from the byte array, so the declared size matches exactly what is
			// written below.
			response.setContentLength(conteudo.length);
			response.setHeader("Content-disposition", "attachment;filename=\""
					+ arquivoBean.getNome() + "\"");
			ServletOutputStream outputStream = response.getOutputStream();
			outputStream.write(conteudo);
			outputStream.flush();
			outputStream.close();

		} catch (Exception exe) {
			exe.printStackTrace(new PrintStream(response.getOutputStream()));
		}
	}

	public static byte[] fileToByte(File imagem) throws Exception {
		try (FileInputStream fis = new FileInputStream(imagem)) {
			// The buffer is sized from available() and filled by one read call; the bytes are then
			// copied through a ByteArrayOutputStream before being returned.
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(buffer);
			return baos.toByteArray();
		}
	}
}
