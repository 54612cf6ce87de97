/*
 * Base Struts dispatch action that runs every request through a fixed sequence: pre() stores the
 * client address and action name and may null out empty numeric form fields, then the method named
 * by the AgemActionMapping is dispatched, then post() runs. Both pre() and post() call the
 * optional interceptors held by the singleton AgemActionInterceptorFactory. A request carrying a
 * json parameter is sent to the "json" forward, with the form's message and error copied into the
 * request. A mobile client gets the "<name>Mobile" variant of the forward when the mapping defines
 * one. getService builds the service from the class named by the mapping parameter.
 */
package tr.com.rentenix.common.action;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

import tr.com.rentenix.common.AgemActionMapping;
import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemExceptionForMessageForward;
import tr.com.rentenix.common.AgemMessageUtils;
import tr.com.rentenix.common.AgemService;
import tr.com.rentenix.common.AgemServiceExclude;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemQAException;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.JsonMessageFormInterface;

public class AgemAction extends DispatchAction {

	protected AgemService getService(ActionMapping mapping) throws InstantiationException, IllegalAccessException {
		return getService(mapping, null);
	}

	/**
	 * The mapping parameter is read as a fully qualified class name, and a new instance is created
	 * on every call. If the class is annotated with AgemServiceExclude and lists
	 * serviceMethodName, an AgemServiceException is thrown. A null name, as passed by the
	 * one-argument overload, skips that check. If the class does not exist, a generic
	 * AgemCrudService is returned instead.
	 */
	protected AgemService getService(ActionMapping mapping, String serviceMethodName) throws InstantiationException, IllegalAccessException {
		final Class<?> clazz;
		try {
			clazz = Class.forName(mapping.getParameter());
			if (serviceMethodName != null && clazz.isAnnotationPresent(AgemServiceExclude.class)) {
				AgemServiceExclude s = clazz.getAnnotation(AgemServiceExclude.class);
				if (Arrays.asList(s.excludeServices()).contains(serviceMethodName)) {
					throw new AgemServiceException("No service is defined for this request...");
				}
			}
			return (AgemService) clazz.newInstance();
		} catch (ClassNotFoundException e) {
			// no dedicated service class; fall back to the generic CRUD service
			return new AgemCrudService();
		}
	}

	/**
	 * Takes the last path segment and strips ".do", e.g. "/app/customer/list.do" gives "list".
	 * With no slash, lastIndexOf returns -1 and the whole string is kept.
	 */
	protected static String getRequestActionName(String uri) {
		return uri.substring(uri.lastIndexOf("/") + 1).replace(".do", "");
	}

	/**
	 * The two attributes are set before dispatch, so both the dispatched method and the
	 * pre-interceptor can read them.
	 */
	protected void pre(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		request.setAttribute("__C_CONNECTION_IP", request.getRemoteAddr());
		request.setAttribute("__C_REQUEST_ACTION_NAME", getRequestActionName(request.getRequestURI()));

		// This cast requires the mapping to be configured as an AgemActionMapping. Only the exact
		// value "yes" enables numeric nulling.
		if (form != null && "yes".equals(((AgemActionMapping) mapping).getSetNullToNumeric())) {
			checkNumericValues(form, request);
		}

		// A null interceptor means no hook is registered, and the step is skipped.
		if (AgemActionInterceptorFactory.getInstance().getActionPreInterceptor() != null) {
			AgemActionInterceptorFactory.getInstance().getActionPreInterceptor().execute(this, mapping, form, request, response);
		}
	}

	protected void post(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		if (AgemActionInterceptorFactory.getInstance().getActionPostInterceptor() != null) {
			AgemActionInterceptorFactory.getInstance().getActionPostInterceptor().execute(this, mapping, form, request, response);
		}
	}

	/**
	 * Declared final so that subclasses cannot bypass pre/post. They customise behaviour by adding
	 * dispatch methods or overriding pre() and post().
	 */
	public final ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		pre(mapping, form, request, response);
		ActionForward forward = null;
		try {
			// The mapping parameter already holds the service class name, so the method to
			// dispatch comes from AgemActionMapping.getMethod rather than from a request
			// parameter.
			String method = ((AgemActionMapping) mapping).getMethod();
			forward = dispatchMethod(mapping, form, request, response, method);

			// Any json parameter triggers this branch, whatever its value.
			if (request.getParameter("json") != null) {
				// If the dispatched method did not set a "json" attribute, the bean stored under
				// the mapping's attribute name is used.
				if (request.getAttribute("json") == null) {
					request.setAttribute("json", request.getAttribute(mapping.getAttribute()));
				}

				if (form instanceof JsonMessageFormInterface) {
					if (((JsonMessageFormInterface) form).getMessage() != null) {
						AgemMessageUtils.setMessage(((JsonMessageFormInterface) form).getMessage(), request, true);
					}
					if (((JsonMessageFormInterface) form).getError() != null) {
						AgemMessageUtils.setError(((JsonMessageFormInterface) form).getError(), request);
					}
				}

				// This replaces whatever forward the dispatched method returned, including null.
				forward = mapping.findForward("json");
			}

		} catch (AgemQAException e) {
			// The "failure" forward is preferred, and the mapping's input forward is the fallback.
			// In both cases post() still runs.
			ActionForward failForward = mapping.findForward("failure");
			if (failForward != null) {
				forward = failForward;
			} else {
				forward = mapping.getInputForward();
			}
		} catch (AgemExceptionForMessageForward e) {
			request.setAttribute("m", e.getMessage());
			// This returns at once, so post() and the mobile substitution are skipped on this
			// path.
			return mapping.findForward("message");
		}

		post(mapping, form, request, response);

		// For example, for a forward "success" on a mobile request, "successMobile" is returned if
		// the mapping defines it. A "json" forward is never replaced.
		if (AgemUtils.isMobile(request) && forward != null && !"json".equals(forward.getName()) && mapping.findForward(forward.getName() + "Mobile") != null) {
			return mapping.findForward(forward.getName() + "Mobile");
		} else {
			return forward;
		}
	}

	/**
	 * Sets numeric wrapper properties to null when they were posted as empty strings
	 * and bound as zero.
	 */
	private void checkNumericValues(ActionForm form, HttpServletRequest request) {
		// getDeclaredFields covers only the form's concrete class, not its superclasses. Types are
		// matched by simple name, so only boxed wrappers qualify and primitive fields are ignored.
		Field[] fields = form.getClass().getDeclaredFields();
		for (Field field : fields) {
			String fieldType = field.getType().getSimpleName();
			try {
				boolean setNull = false;
				if ("Integer".equals(fieldType)) {
					Integer val = (Integer) BeanUtilsBean.getInstance().getPropertyUtils().getProperty(form, field.getName());
					// A field is nulled only when its bound value is 0 and the request parameter
					// is present but empty. For example, "price=" bound as 0L becomes null, while
					// an absent parameter leaves the 0 in place.
					setNull = (val != null && val == 0 && "".equals(request.getParameter(field.getName())));
				} else if ("Long".equals(fieldType)) {
					Long val = (Long) BeanUtilsBean.getInstance().getPropertyUtils().getProperty(form, field.getName());
					setNull = (val != null && val == 0 && "".equals(request.getParameter(field.getName())));
				} else if ("Double".equals(fieldType)) {
					Double val = (Double) BeanUtilsBean.getInstance().getPropertyUtils().getProperty(form, field.getName());
					setNull = (val != null && val == 0 && "".equals(request.getParameter(field.getName())));
				} else if ("Short".equals(fieldType)) {
					Short val = (Short) BeanUtilsBean.getInstance().getPropertyUtils().getProperty(form, field.getName());
					setNull = (val != null && val == 0 && "".equals(request.getParameter(field.getName())));
				} else if ("Float".equals(fieldType)) {
					Float val = (Float) BeanUtilsBean.getInstance().getPropertyUtils().getProperty(form, field.getName());
					setNull = (val != null && val == 0 && "".equals(request.getParameter(field.getName())));
				}
				if (setNull) {
					// Reads and writes go through bean accessors named after the field. A field
					// without a getter or setter throws one of the caught exceptions and is left
					// unchanged.
					BeanUtilsBean.getInstance().getPropertyUtils().setProperty(form, field.getName(), null);
				}
			} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {

			}
		}
	}

	protected void setMessage(String message, HttpServletRequest request, boolean override) {
		AgemMessageUtils.setMessage(message, request, override);
	}

	/**
	 * Delegates with override false.
	 */
	protected void setMessage(String message, HttpServletRequest request) {
		AgemMessageUtils.setMessage(message, request, false);
	}

	protected void setError(String message, HttpServletRequest request, boolean override) {
		AgemMessageUtils.setError(message, request, override);
	}

	protected void setError(String message, HttpServletRequest request) {
		AgemMessageUtils.setError(message, request);
	}
}
