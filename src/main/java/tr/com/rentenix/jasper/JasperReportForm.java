/*
 * Base form for report requests: it has no id, renew returns null, and the output type is read
 * from the current request's reportType parameter.
 */
package tr.com.rentenix.jasper;

import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;

public abstract class JasperReportForm extends AgemForm implements JasperParameterFormInterface {

	private static final long serialVersionUID = -2383486610335132110L;

	/**
	 * Rapor isteği için id ihtiyacı yoktur.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return null;
	}

	/**
	 * Rapor isteği için id ihtiyacı yoktur.
	 */
	@Override
	public void setId(Object id) {

	}

	/**
	 * Varsayılan pdf formatındadır
	 */
	@Override
	public JasperReportTypeEnum exportType() {
		// valueOf needs the exact constant name, such as PDF or PNG, not the lowercase toString
		// value. A missing parameter raises NullPointerException and falls back to PDF, while an
		// unknown name raises IllegalArgumentException, which propagates to the caller.
		String type = UserContext.getRequest().getParameter("reportType");
		JasperReportTypeEnum ret = null;
		try {
			ret = JasperReportTypeEnum.valueOf(type);
		} catch (NullPointerException e) {
			ret = JasperReportTypeEnum.PDF;
		}
		return ret;
	}

}
