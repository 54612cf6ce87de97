/*
 * Streams a report directly into an HTTP response through the shared JasperReportRunner, filled
 * either from a bean collection or from a JDBC connection. Both overloads set the download headers
 * first and only then hand the response output stream to the runner, because the servlet API
 * ignores headers set after the body has started.
 */
package tr.com.rentenix.jasper;

import java.sql.Connection;
import java.util.Collection;

import javax.servlet.http.HttpServletResponse;

public class JasperHttpReportResponse {

	private static JasperHttpReportResponse instance = new JasperHttpReportResponse();

	private JasperHttpReportResponse() {

	}

	public static JasperHttpReportResponse getInstance() {
		return instance;
	}

	public void export(HttpServletResponse response, JasperParameterFormInterface report, Collection<?> bean) throws Exception {

		// PNG and HTML get no attachment header or content type here; for any other type, such as
		// PDF with filename inv, the header becomes attachment; filename=inv.pdf and the content
		// type becomes application/pdf, both built from the enum's toString value.
		if (report.exportType() != JasperReportTypeEnum.PNG && report.exportType() != JasperReportTypeEnum.HTML) {
			response.setHeader("Content-Disposition", new StringBuilder("attachment; filename=").append(report.filename()).append(".").append(report.exportType().toString()).toString());
			response.setContentType(new StringBuilder("application/").append(report.exportType().toString()).toString());
		}
		JasperReportRunner.getInstance().export(report, response.getOutputStream(), bean);

	}

	public void export(HttpServletResponse response, JasperParameterFormInterface report, Connection conn) throws Exception {
		if (report.exportType() != JasperReportTypeEnum.PNG && report.exportType() != JasperReportTypeEnum.HTML) {
			response.setHeader("Content-Disposition", new StringBuilder("attachment; filename=").append(report.filename()).append(".").append(report.exportType().toString()).toString());
			response.setContentType(new StringBuilder("application/").append(report.exportType().toString()).toString());
		}
		// Unlike the bean overload, this path lets the runner build its own exporter and never
		// calls a form's decorate method.
		JasperReportRunner.getInstance().export(report.getReportFile(), response.getOutputStream(), report.getJrxmlParameters(), conn, report.exportType(), report.pageNo());
	}
}
