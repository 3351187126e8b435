/*
 * Fills a spreadsheet template with one client's registration data and streams it back as
 * SMP.xlsm. service parses the "codigo" parameter, loads the Cliente and opens the template under
 * the web application's /arquivos folder with Apache POI. It writes values into fixed row and
 * column positions of the first sheet, then writes the workbook to the response. The template file
 * is only read; the filled copy goes only to the response. Errors become a fatal JSF message plus
 * a logged stack trace, and the finally block closes the workbook and the input stream however the
 * method ends.
 */
package sistema.navegacao.comum.file;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import limasoftware.conversao.ConverteDatas;
import limasoftware.formatacao.Formatacao;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import sistema.modelo.beans.Cliente;
import sistema.modelo.beans.Socio;
import sistema.modelo.dao.ClienteDao;
import sistema.modelo.dao.ConfiguracaoDao;
import sistema.uteis.FacesUteis;

public class SmpSupport extends HttpServlet implements Servlet {
	static final long serialVersionUID = 1L;

	/**
	 * Overriding service rather than doGet means GET, POST and any other method all produce the
	 * same download.
	 */
	protected void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Declared outside the try so finally can close them; they stay null if parsing or loading
		// the client fails first, hence the null checks there.
		FileInputStream fis = null;
		XSSFWorkbook wb = null;
		try {
			// Pegar ID.
			int codigoCliente = Integer.parseInt(request.getParameter("codigo"));

			// Carregar bean.
			ClienteDao clienteDao = new ClienteDao();
			Cliente cliente = clienteDao.carregarPorCodigo(codigoCliente);

			// Componentes do arquivo.
			fis = new FileInputStream(request
					.getRealPath("/arquivos/smp.xlsm"));
			wb = new XSSFWorkbook(fis);
			// Row and cell indices below are zero-based POI positions, so getRow(5).getCell(0) is
			// cell A6; they must match the template layout and change together with it.
			XSSFSheet sheet = wb.getSheetAt(0);

			// Empresa.
			sheet.getRow(5).getCell(0).setCellValue(cliente.getRazao());
			sheet.getRow(5).getCell(13).setCellValue(Formatacao.formatarCnpj(cliente.getCnpj()));
			sheet.getRow(5).getCell(22).setCellValue(Formatacao.formatarTelefone(cliente.getComplementoCliente().getFone()));

			// Responsável.
			sheet.getRow(11).getCell(0).setCellValue(cliente.getComplementoCliente().getGestor());
			sheet.getRow(11).getCell(11).setCellValue(Formatacao.formatarCpf(cliente.getComplementoCliente().getCpfGestor()));
			sheet.getRow(11).getCell(16).setCellValue(cliente.getComplementoCliente().getEmailGestor());
			sheet.getRow(11).getCell(25).setCellValue(Formatacao.formatarTelefone(cliente.getComplementoCliente().getFoneGestor()));

			// Endereço.
			sheet.getRow(14).getCell(0).setCellValue(cliente.getComplementoCliente().getEndereco() + " - " + cliente.getComplementoCliente().getNumero() + " " + cliente.getComplementoCliente().getComplemento());
			sheet.getRow(14).getCell(14).setCellValue(cliente.getComplementoCliente().getBairro());
			sheet.getRow(14).getCell(20).setCellValue(cliente.getCidade());
			sheet.getRow(14).getCell(25).setCellValue(cliente.getComplementoCliente().getEstado());
			sheet.getRow(14).getCell(26).setCellValue(Formatacao.formatarCep(cliente.getComplementoCliente().getCep()));
			
			// Código agente.
			sheet.getRow(100).getCell(21).setCellValue(ConfiguracaoDao.getInstance().getCodigoAgente());

			// Cidade e data.
			String localData = cliente.getCidade() + ", "
					+ ConverteDatas.convDateBeanUser(new Date());
			// The client's city followed by today's date as formatted by
			// ConverteDatas.convDateBeanUser.
			sheet.getRow(107).getCell(2).setCellValue(localData);

			// Responsável legal.
			Socio representanteLegal = cliente.getSocioRepresentanteLegal();
			// Without a legal representative these two cells keep whatever the template holds.
			if (representanteLegal != null) {
				sheet.getRow(110).getCell(1).setCellValue(representanteLegal.getRg());
				sheet.getRow(110).getCell(7).setCellValue(representanteLegal.getNome());
			}
			
			response.setContentType("application/octet-stream");
			response.setHeader("Content-disposition",
					"attachment;filename=" + "SMP.xlsm");
			// Headers are set before any workbook bytes are written, because they cannot change
			// once the response is committed.
			wb.write(response.getOutputStream());

		} catch (Exception exe) {
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			exe.printStackTrace();
		} finally {
			// The workbook is closed before the stream it was read from.
			if (wb != null)
				wb.close();

			if (fis != null)
				fis.close();
		}
	}
}
