/*
 * Chooses the JasperReports exporter for a report type; the runner's bean-collection exports ask
 * it for their exporter.
 */
package tr.com.rentenix.jasper;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporter;

public interface JasperExporterFactoryInterface {

	JRExporter getExporter(JasperReportTypeEnum reportType) throws JRException;
}
