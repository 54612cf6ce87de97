/*
 * Generic CRUD dispatch methods. Each one asks for the service under its operation name, so
 * AgemServiceExclude can block single operations, then calls the service with the form. It
 * publishes results and messages as request attributes and picks a forward. A "forward=list"
 * request parameter sends most outcomes to the "list" forward instead of "success" or "failure".
 * SQL errors seen by the admin user are routed to an "sql_exception" page. report streams a Jasper
 * export straight to the response.
 */
package tr.com.rentenix.common.action;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.AgemMessageUtils;
import tr.com.rentenix.common.AgemService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemSqlException;
import tr.com.rentenix.common.exception.NoForwardException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.common.resource.ResourceBundleManager;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.jasper.JasperHttpReportResponse;
import tr.com.rentenix.jasper.JasperParameterFormInterface;
import tr.com.rentenix.jasper.JasperReportException;
import tr.com.rentenix.user.User;

public class AgemCrudAction extends AgemAction {

	/**
	 * Both overrides only delegate to AgemAction.
	 */
	protected AgemService getService(ActionMapping mapping) throws InstantiationException, IllegalAccessException {

		return super.getService(mapping);
	}

	protected AgemService getService(ActionMapping mapping, String serviceMethodName) throws InstantiationException, IllegalAccessException {

		return super.getService(mapping, serviceMethodName);
	}

	public ActionForward list(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		// The PagedList takes paging values from the request and filter values from the form
		// before the service fills it.
		PagedList pagedList = new PagedList();
		// sayfalama parametrelerini requestden alıyoruz
		pagedList.getPagingParams(request);

		// formdan gelen param değerleri PagedList objesine yüklüyoruz
		pagedList.setParameters(form);

		// service edilecek.
		try {
			getService(mapping, "list").list(pagedList);
			request.setAttribute("collection", pagedList);
		} catch (AgemServiceException e) {
			// On a failure the list is still published, so the page can render together with the
			// error message.
			request.setAttribute("collection", pagedList);
			AgemMessageUtils.setError(e.getMessage(), request);
		} catch (NoForwardException e) {
			// A null forward tells Struts that no forward is needed, i.e. the response has been
			// handled already.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			request.setAttribute("collection", pagedList);
			AgemMessageUtils.setError(e.getMessage(), request);
		}

		// The richForward parameter only needs to be present.
		if (request.getParameter("richForward") != null) {
			return mapping.findForward("richForward");
		}

		return mapping.findForward("success");

	}

	/**
	 * Form tipi AgemForm olanlar için insert
	 */
	public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		// The cast requires an AgemForm. Any other form type fails here, outside the try.
		AgemForm frm = (AgemForm) form;

		try {
			getService(mapping, "add").add(frm);

			// The id is read after add, so any key set during add is the one exposed.
			request.setAttribute("id", frm.getId());

			AgemMessageUtils.setMessage(ResourceBundleManager.getInstance().getMessage("action_msg_saved"), request);

		} catch (AgemSqlException e) {

			// The operation and the posted form are attached before getSqlExceptionForm is
			// consulted.
			e.setOpr("insert");
			e.setForm(form);

			// The id is cleared so the redisplayed form does not carry an id from the failed
			// insert.
			frm.setId(null);
			User user = (User) request.getSession().getAttribute("__C_USER");
			
			// The detail page is shown only when four conditions hold: an exception form exists,
			// it has not handled "insert", a user is in session, and that user's code equals
			// ADMIN. Otherwise a plain error message is set.
			if (e.getSqlExceptionForm() != null && !e.getSqlExceptionForm().handled("insert") && user != null && AgemConstant.ADMIN.equals(user.getUserCode())) {
				AgemMessageUtils.setMessage(e.getMessage(), request);
				
				request.setAttribute("sqlExceptionForm", e.getSqlExceptionForm());
				return mapping.findForward("sql_exception");
			} else {
				AgemMessageUtils.setError(e.getMessage(), request);
			}

			if ("list".equals(request.getParameter("forward"))) {
				return mapping.findForward("list");
			} else {
				return mapping.findForward("failure");
			}

		} catch (AgemServiceException e) {

			frm.setId(null);

			AgemMessageUtils.setError(e.getMessage(), request);

			if ("list".equals(request.getParameter("forward"))) {
				return mapping.findForward("list");
			} else {
				return mapping.findForward("failure");
			}

		} catch (InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
			AgemMessageUtils.setError(e.getMessage(), request);
			// Same list/failure choice as above, written inline.
			return mapping.findForward("list".equals(request.getParameter("forward")) ? "list" : "failure");

		}

		if ("list".equals(request.getParameter("forward"))) {
			return mapping.findForward("list");
		}

		return mapping.findForward("success");

	}

	/**
	 * form tipi AgemForm olanlar için update
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		AgemForm frm = (AgemForm) form;

		try {
			getService(mapping, "edit").edit(frm);

			request.setAttribute("id", frm.getId());

			AgemMessageUtils.setMessage(ResourceBundleManager.getInstance().getMessage("action_msg_saved"), request);

		} catch (AgemSqlException e) {

			e.setOpr("update");
			e.setForm(form);

			// Unlike insert, the form's id is kept after a failed update.
			User user = (User) request.getSession().getAttribute("__C_USER");
			
			if (e.getSqlExceptionForm() != null && !e.getSqlExceptionForm().handled("update") && user != null && AgemConstant.ADMIN.equals(user.getUserCode())) {
				AgemMessageUtils.setMessage(e.getMessage(), request);
				
				request.setAttribute("sqlExceptionForm", e.getSqlExceptionForm());
				return mapping.findForward("sql_exception");
			} else {
				AgemMessageUtils.setError(e.getMessage(), request);
			}

			if ("list".equals(request.getParameter("forward"))) {
				return mapping.findForward("list");
			} else {
				return mapping.findForward("failure");
			}

		} catch (AgemServiceException e) {

			AgemMessageUtils.setError(e.getMessage(), request);
			if ("list".equals(request.getParameter("forward"))) {
				return mapping.findForward("list");
			} else {
				return mapping.findForward("failure");
			}

		} catch (InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
			AgemMessageUtils.setError(e.getMessage(), request);
			return mapping.findForward("list".equals(request.getParameter("forward")) ? "list" : "failure");

		}

		if ("list".equals(request.getParameter("forward"))) {
			return mapping.findForward("list");
		}

		return mapping.findForward("success");

	}

	/**
	 * seçilen id'ye sahip kaydı formdaki mevcut değerler üstüne eklemek için
	 */
	public ActionForward select(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		AgemForm frm = (AgemForm) form;

		try {
			AgemService service = getService(mapping, "select");

			// The id from a request attribute, such as one set by a chained insert or update,
			// takes precedence over the id parameter. renew() starts from a fresh form, so other
			// posted fields are not carried into the lookup.
			if (request.getAttribute("id") != null) {
				frm = frm.renew();
				frm.setId(request.getAttribute("id"));
			} else if (!AgemUtils.isEmpty(request.getParameter("id"))) {
				frm = frm.renew();
				frm.setId(request.getParameter("id"));
			}

			// A null result means no record matched.
			frm = service.select(frm);

			if (frm == null) {
				AgemMessageUtils.setError(ResourceBundleManager.getInstance().getMessage("action_msg_no_records_found"), request);
				// This flag is read by empty(), which then clears the id.
				request.setAttribute("silindi_hata", 1);

				if ("list".equals(request.getParameter("forward"))) {
					return mapping.findForward("list");
				} else {
					return mapping.findForward("empty");
				}

			}

			// The loaded form replaces the bound one under the mapping's attribute name.
			request.setAttribute(mapping.getAttribute(), frm);
		} catch (AgemServiceException e) {
			e.printStackTrace();
			AgemMessageUtils.setError(e.getMessage(), request);
		} catch (InstantiationException e) {
			// Instantiation failures are only printed, and control falls through to the normal
			// forward.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();

		}

		if ("list".equals(request.getParameter("forward"))) {
			return mapping.findForward("list");
		}

		return mapping.findForward("success");

	}

	/**
	 * Seçilmiş kayıtı sillerken kullanılıyor
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		AgemForm frm = (AgemForm) form;

		try {
			getService(mapping, "delete").delete(frm);

			// An empty id and a renewed blank form are published so that the page no longer shows
			// the deleted record.
			request.setAttribute("id", "");
			request.setAttribute(mapping.getAttribute(), frm.renew());
			AgemMessageUtils.setMessage(ResourceBundleManager.getInstance().getMessage("action_msg_deleted"), request);

		} catch (AgemSqlException e) {

			e.setOpr("delete");
			e.printStackTrace();
			// Unlike insert and update, the form attached to the exception is reloaded by key
			// rather than taken from the posted form.
			e.setForm(BDSelect.getInstance().selectByKey(frm));

			User user = (User) request.getSession().getAttribute("__C_USER");
			
			if (e.getSqlExceptionForm() != null && !e.getSqlExceptionForm().handled("delete") && user != null && AgemConstant.ADMIN.equals(user.getUserCode())) {
				AgemMessageUtils.setMessage(e.getMessage(), request);
				
				request.setAttribute("sqlExceptionForm", e.getSqlExceptionForm());
				return mapping.findForward("sql_exception");
			} else {
				AgemMessageUtils.setError(e.getMessage(), request);
			}

			if ("list".equals(request.getParameter("forward"))) {
				return mapping.findForward("list");
			} else {
				return mapping.findForward("failure");
			}

		} catch (AgemServiceException e) {

			AgemMessageUtils.setError(e.getMessage(), request);
			if ("list".equals(request.getParameter("forward"))) {
				return mapping.findForward("list");
			} else {
				return mapping.findForward("failure");
			}

		} catch (InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
			AgemMessageUtils.setError(e.getMessage(), request);
			return mapping.findForward("list".equals(request.getParameter("forward")) ? "list" : "failure");

		}

		if ("list".equals(request.getParameter("forward"))) {
			return mapping.findForward("list");
		}

		return mapping.findForward("success");

	}

	public ActionForward search(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		try {
			AgemService service = getService(mapping, "search");
			// A form that is not an AgemForm is passed on as null.
			if (form instanceof AgemForm) {
				service.search((AgemForm) form);
			} else {
				service.search(null);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return mapping.findForward("success");
	}

	/**
	 * Formun Boşaltılmasını sağlayan method
	 */
	public ActionForward empty(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		// A form that is not an AgemForm is left untouched, and only the forward is chosen.
		if (form instanceof AgemForm) {

			try {
				AgemForm frm = getService(mapping, "empty").empty((AgemForm) form);

				// The flag set by select() when no record was found causes the emptied form's id
				// to be cleared.
				if (request.getAttribute("silindi_hata") != null) {
					frm.setId(null);
				}

				request.setAttribute(mapping.getAttribute(), frm);

			} catch (AgemServiceException e) {
				AgemMessageUtils.setError(e.getMessage(), request);
			}

		}

		if ("list".equals(request.getParameter("forward"))) {
			return mapping.findForward("list");
		}

		return mapping.findForward("success");

	}

	public ActionForward main(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		// Exceptions are not caught here, so they reach execute().
		getService(mapping, "main").main();
		return mapping.findForward("success");
	}

	public ActionForward report(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		// Other form types end in the JasperReportException thrown at the end of the method.
		if (form instanceof JasperParameterFormInterface) {
			JasperParameterFormInterface p = (JasperParameterFormInterface) form;
			Object obj = p.reportData();

			Collection<Object> col = null;
			// A non-collection result is wrapped in a one-element list. A null result becomes a
			// list holding one null.
			if (obj instanceof Collection<?>) {
				col = (Collection<Object>) obj;
			} else {
				col = new ArrayList<Object>();
				col.add(obj);
			}

			try {
				JasperHttpReportResponse.getInstance().export(response, p, col);
				// Null is returned because the export writes the response itself.
				return null;
			} catch (Exception e) {
				throw new JasperReportException(ResourceBundleManager.getInstance().getMessage("report_msg_exception"), e);
			}
		}
		throw new JasperReportException(ResourceBundleManager.getInstance().getMessage("report_msg_jasperparamforminterface_err"));
	}
}
