/*
 * Manages files attached to a client. consultarArquivosCliente picks the client from the data
 * table and loads its Arquivo records. concluiuUpload copies the uploaded file into the configured
 * folder under a generated name and records it. excluir removes both the record and the file on
 * disk. cliente and listArquivos are set by consultarArquivosCliente and read by the other two
 * methods, so it must run first; disk paths are the configured folder from ConfiguracaoDao
 * followed by the stored caminho.
 */
package sistema.navegacao.cadastros;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.myfaces.custom.fileupload.UploadedFile;

import sistema.modelo.beans.Arquivo;
import sistema.modelo.beans.Cliente;
import sistema.modelo.beans.Pedido;
import sistema.modelo.dao.ArquivoDao;
import sistema.modelo.dao.ConfiguracaoDao;
import sistema.uteis.FacesUteis;

public class CadastrarArquivo implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private Cliente cliente;

	/**
	 * Held only for the page through its accessors; uploads made here are recorded with no pedido.
	 */
	private Pedido pedido;

	private List<Arquivo> listArquivos;
	
	/**
	 * Bound to the upload component; cleared after a successful save so the next form starts
	 * empty.
	 */
	private UploadedFile uploadedFile;

	public void excluir(ActionEvent event)
	{
		try 
		{
			if(FacesUteis.possuiPermissao("Excluir arquivo do cliente"))
			{
				Arquivo arquivo = (Arquivo)FacesUteis.getDataTableObject("arquivo");
				ArquivoDao arquivoDao = new ArquivoDao();
				// The record is deleted before the file, so an exception here leaves the file on
				// disk; File.delete returns false rather than throwing, so a missing file ends the
				// method without a message.
				arquivoDao.excluir(arquivo.getCodigo());
				listArquivos.remove(arquivo);
				File file = new File(ConfiguracaoDao.getInstance().getCaminhoArquivos() + arquivo.getCaminho());
				file.delete();
			}
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
		}
	}

	public String consultarArquivosCliente()
	{
		try 
		{
			if(!FacesUteis.possuiPermissao("Acessar arquivos do cliente"))
				return "acessoNegado";
			
			cliente = (Cliente)FacesUteis.getDataTableObject("cliente");			
			listArquivos = new ArquivoDao().getArquivosCliente(cliente);
			return "arquivo";
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	public String concluiuUpload()
	{
		try 
		{
			String nomePastaArquivo = ConfiguracaoDao.getInstance().getCaminhoArquivos();
			// The regex "\\." splits on a literal dot and the last piece is taken as the
			// extension, e.g. "contrato.final.pdf" gives "pdf"; a name without a dot yields the
			// whole name.
			String[] resultado = uploadedFile.getName().split("\\.");
			String extensaoArquivo = resultado[resultado.length-1];
			Long dataCriacao = System.currentTimeMillis();
			// The stored name is CNPJ, dash, millisecond timestamp and extension, e.g. CNPJ "123",
			// time 1000 and "pdf" give "123-1000.pdf"; the same timestamp becomes dataEnvio.
			String nomeNovoArquivo = cliente.getCnpj() + "-" + String.valueOf(dataCriacao) + "." + extensaoArquivo;
			try (FileOutputStream fos = new FileOutputStream(nomePastaArquivo + nomeNovoArquivo);
					InputStream entrada = uploadedFile.getInputStream();
					FileChannel channelOut = fos.getChannel();
					ReadableByteChannel channelIn = Channels.newChannel(entrada))
			{
				// transferFrom writes from position 0 and copies at most the byte count
				// available() reports at that moment; try-with-resources closes the channels and
				// streams in reverse order.
				channelOut.transferFrom(channelIn, 0, entrada.available());
			}
			Arquivo arquivo = new Arquivo();
			arquivo.setCaminho(nomeNovoArquivo);
			// Keeps only the last path segment of the uploaded name as the display name, while
			// caminho holds the generated one.
			arquivo.setNome(new File(uploadedFile.getName()).getName());
			arquivo.setCliente(cliente);
			arquivo.setDataEnvio(new Date(dataCriacao));
			arquivo.setPedido(null);
			new ArquivoDao().cadastrar(arquivo);
			this.listArquivos.add(arquivo);
			uploadedFile = null;
			return "arquivo";
		} 
		catch (Exception exe) 
		{
			FacesUteis.addMensagemPublica(FacesMessage.SEVERITY_FATAL, exe);
			return null;
		}
	}

	/* ### GETTERS E SETTERS ### */

	public UploadedFile getUploadedFile()
	{
		return uploadedFile;
	}

	public void setUploadedFile(UploadedFile uploadedFile)
	{
		this.uploadedFile = uploadedFile;
	}
	
	public Cliente getCliente() 
	{
		return cliente;
	}

	public void setCliente(Cliente cliente) 
	{
		this.cliente = cliente;
	}

	public List<Arquivo> getListArquivos() 
	{
		return listArquivos;
	}

	public void setListArquivos(List<Arquivo> listArquivos) 
	{
		this.listArquivos = listArquivos;
	}

	public void setPedido(Pedido pedido)
	{
		this.pedido = pedido;
	}
	
	public Pedido getPedido()
	{
		return this.pedido;
	}
}
