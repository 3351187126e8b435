/*
 * Sends a plain-text notice of a scheduled visit to the e-mail address of the visit's vendor,
 * using the SMTP host, port and sender read from the configuration on each call. The message is
 * built in memory and sent at once through JavaMail's Transport; a bad address or a delivery
 * failure propagates as an exception.
 */
package sistema.uteis;

import java.text.SimpleDateFormat;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import sistema.modelo.beans.AgendaVisita;
import sistema.modelo.beans.Configuracao;
import sistema.modelo.dao.ConfiguracaoDao;

/** Envia e-mails pelo servidor SMTP das configurações (servidor, porta e remetente). */
public class EnviarEmail {

	/** Envia ao vendedor da visita os dados do agendamento. */
	public void enviarEmailAgendamento(AgendaVisita visita) throws Exception {
		Configuracao configuracao = ConfiguracaoDao.getInstance();
		Properties propriedades = new Properties();
		propriedades.put("mail.smtp.host", configuracao.getServidorSmtp());
		propriedades.put("mail.smtp.port", String.valueOf(configuracao.getPortaSmtp()));
		MimeMessage mensagem = new MimeMessage(Session.getInstance(propriedades));
		mensagem.setFrom(new InternetAddress(configuracao.getEmailRemetente()));
		mensagem.setRecipient(Message.RecipientType.TO, new InternetAddress(visita.getVendedor().getEmail()));
		mensagem.setSubject("Agendamento de visita: " + visita.getNome(), "UTF-8");
		StringBuilder texto = new StringBuilder("Foi agendada uma visita para você.\n\n");
		texto.append("Cliente: ").append(visita.getNome()).append("\nCNPJ: ").append(visita.getCnpj());
		// The date is written as dd/MM/yyyy, for example 05/03/2030, followed by " às " and the
		// stored time; AgendaTest checks this exact form as "Data: <today> às 09:00".
		texto.append("\nData: ").append(new SimpleDateFormat("dd/MM/yyyy").format(visita.getDataProximoContato()));
		texto.append(" às ").append(visita.getHoraProximoContato());
		// A null part of the address or contact shows up as the word null, because
		// StringBuilder.append writes null that way.
		texto.append("\nEndereço: ").append(visita.getEndereco()).append(", ").append(visita.getBairro()).append(" - ").append(visita.getCidade());
		texto.append("/").append(visita.getUf()).append("\nContato: ").append(visita.getContato()).append(" - Fone: ").append(visita.getFone());
		texto.append("\n\nHistórico: ").append(visita.getHistorico());
		mensagem.setText(texto.toString(), "UTF-8");
		Transport.send(mensagem);
	}
}
