package sistema.navegacao.relatorios;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;

import net.sf.jasperreports.engine.JasperPrint;

import sistema.modelo.beans.Usuario;

/**
 * A report of the report screen: configure tells the ReportManager which fields to show and
 * require; executarRelatorio fills the compiled template (stream) with the chosen filters.
 */
public interface Relatorio extends Serializable {

	void configure(ReportManager manager);

	JasperPrint executarRelatorio(Parametros parametros, InputStream stream, Map<String, Object> map, Usuario donoConsulta) throws Exception;

	String getNomeArquivo();

	String getTituloRelatorio();
}
