/*
 * Maps a report type to a newly built JasperReports exporter and presets the few format-specific
 * parameters that exporter needs; callers still set the input and output parameters before
 * exporting. A type with no matching branch, including null, yields null.
 */
package tr.com.rentenix.jasper;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.export.JRGraphics2DExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;

import tr.com.rentenix.common.AgemUtils;

/**
 * Default exporter factory for jasper reports
 *
 */
public class DefaultJasperExporterFactory implements JasperExporterFactoryInterface {

    @Override
    public JRExporter getExporter(JasperReportTypeEnum type) throws JRException {

        // A new exporter is built on each call, so instances are never shared between callers.
        Object exporter = null;
        if (JasperReportTypeEnum.PDF.equals(type)) {
            exporter = new JRPdfExporter();
        } else if (JasperReportTypeEnum.EXCEL.equals(type)) {
            // Cell type detection makes numeric and date values typed spreadsheet cells instead of
            // text.
            exporter = new JRXlsExporter();

            ((JRExporter) exporter).setParameter(JRXlsExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
        } else if (JasperReportTypeEnum.RTF.equals(type)) {
            exporter = new JRRtfExporter();
        } else if (JasperReportTypeEnum.DOCX.equals(type)) {
            // Frames are laid out flat rather than as nested Word tables.
            exporter = new JRDocxExporter();

            ((JRExporter) exporter).setParameter(JRDocxExporterParameter.FRAMES_AS_NESTED_TABLES, Boolean.FALSE);
        } else if (JasperReportTypeEnum.DOC.equals(type)) {
            // DOC is produced by the same DOCX exporter and setting as DOCX.
            exporter = new JRDocxExporter();

            ((JRExporter) exporter).setParameter(JRDocxExporterParameter.FRAMES_AS_NESTED_TABLES, Boolean.FALSE);
        } else if (JasperReportTypeEnum.XLSX.equals(type)) {
            exporter = new JRXlsxExporter();

            ((JRExporter) exporter).setParameter(JRDocxExporterParameter.FRAMES_AS_NESTED_TABLES, Boolean.FALSE);
        } else if (JasperReportTypeEnum.PNG.equals(type)) {
            // This exporter paints onto a Graphics2D that the caller must pass as a parameter.
            exporter = new JRGraphics2DExporter();
        } else if (JasperReportTypeEnum.HTML.equals(type)) {
            exporter = new net.sf.jasperreports.engine.export.JRHtmlExporter();

            // Image links in the HTML point to the base from AgemUtils.getHtmlBase followed by
            // "images/".
            String base = AgemUtils.getHtmlBase(null);
            ((JRExporter) exporter).setParameter(JRHtmlExporterParameter.IMAGES_URI,base+"images/");
        }

        return (JRExporter) exporter;
    }
}
