/*
 * Keeps the license state in a row of the local controleacesso table and checks it against a
 * license server reached through a second connection; both are configured in banco.properties
 * under the prefixes banco and licenca. The local row holds a use period from datainicio to
 * datafim, a blocked flag and access counters. isBloqueadoLocal blocks once the period has passed,
 * a release code accepted by both databases unblocks it for another DIAS_USO days, and
 * sincronizarServidor sends pending accesses to the server and takes over the server's end date.
 * Most methods take connections the caller opened with getConexaoLocal or getConexaoServidor and
 * leave them open.
 */
package sistema.uteis;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Properties;

/**
 * Controle da licença de uso. O registro local (tabela controleacesso, ver banco/controleacesso.sql)
 * guarda o período de uso e os acessos; o servidor de licenças (endereço em banco.properties) libera
 * o CNPJ, informa um novo fim de período e emite os códigos de liberação.
 */
public class ControleAcesso
{
	//Dias de uso de cada período, contados a partir da criação ou da liberação
	public static final int DIAS_USO = 30;

	private static final String DRIVER = "org.postgresql.Driver";
	private static final String ARQUIVO_PROPRIEDADES = "/banco.properties";

	public Connection getConexaoLocal() throws Exception
	{
		return abrirConexao("banco");
	}

	public Connection getConexaoServidor() throws Exception
	{
		return abrirConexao("licenca");
	}

	/**
	 * Reads the properties file from the classpath on every call and takes prefix.url,
	 * prefix.usuario and prefix.senha; a missing file or blank url throws before the driver is
	 * loaded, while a missing user or password is passed on as null.
	 */
	private Connection abrirConexao(String prefixo) throws Exception
	{
		Properties propriedades = new Properties();

		try (InputStream entrada = ControleAcesso.class.getResourceAsStream(ARQUIVO_PROPRIEDADES))
		{
			if (entrada == null)
				throw new Exception("O arquivo " + ARQUIVO_PROPRIEDADES + " não foi encontrado.");

			propriedades.load(entrada);
		}

		String url = propriedades.getProperty(prefixo + ".url");

		if (url == null || url.trim().length() == 0)
			throw new Exception("A configuração " + prefixo + ".url não foi informada em " + ARQUIVO_PROPRIEDADES + ".");

		Class.forName(DRIVER);

		return DriverManager.getConnection(url.trim(), propriedades.getProperty(prefixo + ".usuario"), propriedades.getProperty(prefixo + ".senha"));
	}

	/**
	 * Takes the cnpj of the configuracao row with the lowest codigo and keeps only its digits, so
	 * "12.345/6" becomes "123456"; no row, a null value or a value without digits yields null.
	 */
	public String getCnpjCliente(Connection local) throws Exception
	{
		try (PreparedStatement ps = local.prepareStatement("select cnpj from configuracao order by codigo limit 1");
			ResultSet rs = ps.executeQuery())
		{
			if (!rs.next() || rs.getString(1) == null)
				return null;

			String cnpj = rs.getString(1).replaceAll("\\D", "");

			return cnpj.length() == 0 ? null : cnpj;
		}
	}

	/**
	 * Creates row codigo 1 with a period from today to today plus DIAS_USO, for example the 1st to
	 * the 31st; on conflict leaves an existing row untouched, so calling it again changes nothing.
	 */
	public void verificarExistenciaControleAcessoLocal(Connection local) throws Exception
	{
		LocalDate hoje = LocalDate.now();

		try (PreparedStatement ps = local.prepareStatement("insert into controleacesso (codigo, datainicio, datafim, bloqueado, quantidadeacessos, acessospendentes) values (1, ?, ?, false, 0, 0) on conflict (codigo) do nothing"))
		{
			ps.setDate(1, Date.valueOf(hoje));
			ps.setDate(2, Date.valueOf(hoje.plusDays(DIAS_USO)));
			ps.executeUpdate();
		}
	}

	/**
	 * A missing row counts as blocked; the period ends after datafim, so use is still allowed on
	 * datafim itself.
	 */
	public boolean isBloqueadoLocal(Connection local) throws Exception
	{
		boolean bloqueado;
		LocalDate dataFim;

		try (PreparedStatement ps = local.prepareStatement("select bloqueado, datafim from controleacesso");
			ResultSet rs = ps.executeQuery())
		{
			if (!rs.next())
				return true;

			bloqueado = rs.getBoolean(1);
			dataFim = rs.getDate(2).toLocalDate();
		}

		if (bloqueado)
			return true;

		// Once today is past datafim the block is stored, and from then on the bloqueado check
		// above answers first; within this class only desbloquearCliente sets it back to false.
		if (LocalDate.now().isAfter(dataFim))
		{
			try (PreparedStatement ps = local.prepareStatement("update controleacesso set bloqueado = ?"))
			{
				ps.setBoolean(1, true);
				ps.executeUpdate();
			}

			return true;
		}

		return false;
	}

	/**
	 * A blank cnpj counts as blocked; otherwise the client is free only if the server has a
	 * licencacliente row for the trimmed cnpj with liberado true.
	 */
	public boolean isBloqueadoServidor(Connection servidor, String cnpj) throws Exception
	{
		if (cnpj == null || cnpj.trim().length() == 0)
			return true;

		try (PreparedStatement ps = servidor.prepareStatement("select 1 from licencacliente where cnpj = ? and liberado = ?"))
		{
			ps.setString(1, cnpj.trim());
			ps.setBoolean(2, true);

			try (ResultSet rs = ps.executeQuery())
			{
				return !rs.next();
			}
		}
	}

	/**
	 * Makes sure the row exists so the update has something to change, then clears the block and
	 * restarts the period from today for DIAS_USO days.
	 */
	public void desbloquearCliente(Connection local) throws Exception
	{
		LocalDate hoje = LocalDate.now();

		verificarExistenciaControleAcessoLocal(local);

		try (PreparedStatement ps = local.prepareStatement("update controleacesso set bloqueado = ?, datainicio = ?, datafim = ?"))
		{
			ps.setBoolean(1, false);
			ps.setDate(2, Date.valueOf(hoje));
			ps.setDate(3, Date.valueOf(hoje.plusDays(DIAS_USO)));
			ps.executeUpdate();
		}
	}

	/**
	 * A code is valid only when it is not blank, the client has a cnpj, the code is absent from
	 * the local table of used codes, and the server lists it as unused for this cnpj. The local
	 * check runs first, so a code already spent here is refused without contacting the server.
	 */
	public boolean isCodigoLiberacaoValido(Connection local, String codigo) throws Exception
	{
		if (codigo == null || codigo.trim().length() == 0)
			return false;

		String cnpj = getCnpjCliente(local);

		if (cnpj == null)
			return false;

		try (PreparedStatement ps = local.prepareStatement("select 1 from codigoliberacaoutilizado where codigo = ?"))
		{
			ps.setString(1, codigo.trim());

			try (ResultSet rs = ps.executeQuery())
			{
				if (rs.next())
					return false;
			}
		}

		// The server connection is opened here and closed by try-with-resources; a failure to
		// connect propagates to the caller.
		try (Connection servidor = getConexaoServidor();
			PreparedStatement ps = servidor.prepareStatement("select 1 from codigoliberacao where codigo = ? and cnpj = ? and utilizado = ?"))
		{
			ps.setString(1, codigo.trim());
			ps.setString(2, cnpj);
			ps.setBoolean(3, false);

			try (ResultSet rs = ps.executeQuery())
			{
				return rs.next();
			}
		}
	}

	/**
	 * Records the code locally first and then marks it used on the server with the same timestamp;
	 * a failure of the local insert propagates, while a failure on the server side is only
	 * printed.
	 */
	public void armazenarCodigoLiberacaoCliente(Connection local, String codigo) throws Exception
	{
		String cnpj = getCnpjCliente(local);
		Timestamp agora = Timestamp.valueOf(LocalDateTime.now());

		try (PreparedStatement ps = local.prepareStatement("insert into codigoliberacaoutilizado (codigo, cnpj, datautilizacao) values (?, ?, ?)"))
		{
			ps.setString(1, codigo.trim());
			ps.setString(2, cnpj);
			ps.setTimestamp(3, agora);
			ps.executeUpdate();
		}

		try (Connection servidor = getConexaoServidor();
			PreparedStatement ps = servidor.prepareStatement("update codigoliberacao set utilizado = ?, datautilizacao = ? where codigo = ? and cnpj = ?"))
		{
			ps.setBoolean(1, true);
			ps.setTimestamp(2, agora);
			ps.setString(3, codigo.trim());
			ps.setString(4, cnpj);
			ps.executeUpdate();
		} catch (Exception e)
		{
			//O servidor fora do ar não impede a liberação: o código já consta como utilizado localmente
			e.printStackTrace();
		}
	}

	/**
	 * Counts one access in both the running total and the pending count that sincronizarServidor
	 * later sends.
	 */
	public void somaQuantidadeAcessosCliente(Connection local) throws Exception
	{
		try (PreparedStatement ps = local.prepareStatement("update controleacesso set quantidadeacessos = quantidadeacessos + 1, acessospendentes = acessospendentes + 1"))
		{
			ps.executeUpdate();
		}
	}

	/**
	 * Synchronisation is due when accesses are pending, when none has happened yet, or when the
	 * last one is more than a day old; for example a sync at 10:00 yesterday with nothing pending
	 * is due after 10:00 today. No row means not due.
	 */
	public boolean isPrecisaSincronizar(Connection local) throws Exception
	{
		try (PreparedStatement ps = local.prepareStatement("select acessospendentes, datasincronizacao from controleacesso");
			ResultSet rs = ps.executeQuery())
		{
			if (!rs.next())
				return false;

			Timestamp dataSincronizacao = rs.getTimestamp(2);

			if (rs.getInt(1) > 0 || dataSincronizacao == null)
				return true;

			return dataSincronizacao.toLocalDateTime().isBefore(LocalDateTime.now().minusDays(1));
		}
	}

	/**
	 * Without a cnpj or a local row nothing is sent. Otherwise it upserts the pending count into
	 * the server's total, subtracts what was sent from the local count, and then adopts the
	 * server's datafim when it differs.
	 */
	public void sincronizarServidor(Connection local, Connection servidor) throws Exception
	{
		String cnpj = getCnpjCliente(local);

		if (cnpj == null)
			return;

		int acessosPendentes;
		LocalDate dataFimLocal;

		try (PreparedStatement ps = local.prepareStatement("select acessospendentes, datafim from controleacesso");
			ResultSet rs = ps.executeQuery())
		{
			if (!rs.next())
				return;

			acessosPendentes = rs.getInt(1);
			dataFimLocal = rs.getDate(2).toLocalDate();
		}

		Timestamp agora = Timestamp.valueOf(LocalDateTime.now());

		// For a cnpj that already exists the pending count is added to the stored total; for
		// example 40 stored plus 5 pending gives 45.
		try (PreparedStatement ps = servidor.prepareStatement("insert into acessocliente (cnpj, quantidadeacessos, datasincronizacao) values (?, ?, ?) on conflict (cnpj) do update set quantidadeacessos = acessocliente.quantidadeacessos + excluded.quantidadeacessos, datasincronizacao = excluded.datasincronizacao"))
		{
			ps.setString(1, cnpj);
			ps.setInt(2, acessosPendentes);
			ps.setTimestamp(3, agora);
			ps.executeUpdate();
		}

		//Desconta só o que foi informado: acessos feitos durante o envio ficam para a próxima vez
		try (PreparedStatement ps = local.prepareStatement("update controleacesso set acessospendentes = acessospendentes - ?, datasincronizacao = ?"))
		{
			ps.setInt(1, acessosPendentes);
			ps.setTimestamp(2, agora);
			ps.executeUpdate();
		}

		Date dataFimServidor = null;

		try (PreparedStatement ps = servidor.prepareStatement("select datafim from licencacliente where cnpj = ?"))
		{
			ps.setString(1, cnpj);

			try (ResultSet rs = ps.executeQuery())
			{
				if (rs.next())
					dataFimServidor = rs.getDate(1);
			}
		}

		// The server's end date replaces the local one whether it extends or shortens the period,
		// and no server row leaves it unchanged; bloqueado is not touched here, so a later date
		// does not lift an existing block on its own.
		if (dataFimServidor != null && !dataFimServidor.toLocalDate().equals(dataFimLocal))
		{
			try (PreparedStatement ps = local.prepareStatement("update controleacesso set datafim = ?"))
			{
				ps.setDate(1, dataFimServidor);
				ps.executeUpdate();
			}
		}
	}
}
