/*
 * Hook contract that AgemAction calls before or after dispatch, passing the action itself and all
 * request objects. Implementations are registered through AgemActionInterceptorFactory.
 */
package tr.com.rentenix.common.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public interface AgemInterceptorInterface {

	public void execute(Action action, ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response);

}
