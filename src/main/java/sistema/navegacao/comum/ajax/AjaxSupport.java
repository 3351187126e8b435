/*
 * Servlet that dispatches each request to an AjaxService named by the "serviceName" parameter. The
 * class is loaded reflectively from this package on first use. The instance is then cached in a
 * concurrent map, so every later request with that name shares it. The returned element becomes
 * the root of a pretty-printed UTF-8 XML document written to the response. Any exception, whether
 * a bad name or a service failure, becomes a bare 500 error.
 */
package sistema.navegacao.comum.ajax;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class AjaxSupport extends HttpServlet implements Servlet
{
	static final long serialVersionUID = 1L;
	/**
	 * Keyed by serviceName. Cached services serve concurrent requests through the same instance.
	 */
	private Map<String, AjaxService> mapAjax = new ConcurrentHashMap<String, AjaxService>();
	private String packageName = "sistema.navegacao.comum.ajax.";

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		try
		{
			String serviceName = request.getParameter("serviceName");
			AjaxService service = mapAjax.get(serviceName);

			if (service == null)
			{
				// For example, serviceName "BuscarItemService" resolves to
				// sistema.navegacao.comum.ajax.BuscarItemService.
				service = (AjaxService) Class.forName(packageName + serviceName).newInstance();
				mapAjax.put(serviceName, service);
			}

			response.setContentType("text/xml");
			response.setCharacterEncoding("UTF-8");

			Document xmlDocument = new Document();
			xmlDocument.setRootElement(service.doService(request));

			Format format = Format.getPrettyFormat();
			format.setEncoding("UTF-8");

			XMLOutputter xmlOut = new XMLOutputter(format);
			xmlOut.output(xmlDocument, response.getOutputStream());
		} catch (Exception exe)
		{
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}

	}
}
