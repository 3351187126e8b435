/*
 * Contract for XML endpoints: a request goes in and a root element comes out.
 */
package sistema.navegacao.comum.ajax;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

public interface AjaxService
{
	Element doService(HttpServletRequest request) throws Exception;
}
