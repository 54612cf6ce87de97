/*
 * Fills a JasperReports template with parameters and with either a bean collection or a JDBC
 * connection, then writes the result in the requested format to a stream. Each export finds the
 * template on the classpath by its extension: a precompiled .jasper file is filled directly, and a
 * .jrxml file is loaded and compiled on every call. Parameter values are converted through
 * prepareParameters and decodeParameter, then an exporter is chosen and run. For PNG, one page is
 * drawn onto an in-memory image, which is then encoded to the stream.
 */
package tr.com.rentenix.jasper;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JRGraphics2DExporter;
import net.sf.jasperreports.engine.export.JRGraphics2DExporterParameter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import tr.com.rentenix.common.AgemUtils;

public class JasperReportRunner {

	private static JasperReportRunner instance = new JasperReportRunner();
	/**
	 * The singleton shares this factory with every caller, so replacing it through
	 * setExporterFactory affects every later bean-based export; the connection overload ignores
	 * it.
	 */
	private JasperExporterFactoryInterface exporterFactory = new DefaultJasperExporterFactory();

	public void setExporterFactory(JasperExporterFactoryInterface exporterFactory) {
		this.exporterFactory = exporterFactory;
	}

	private JasperReportRunner() {
	}

	public static JasperReportRunner getInstance() {
		return instance;
	}

	/**
	 * Takes the template, parameters, type and page number directly. A name ending in neither
	 * .jasper nor .jrxml leaves jasperPrint null, and any exception that follows is wrapped by the
	 * catch below.
	 */
	public void export(String reportFile, OutputStream outputStream, List<JasperParameterObject> params, Collection<?> bean, JasperReportTypeEnum type, Integer pageNo) {
		JasperPrint jasperPrint = null;
		InputStream inputStream = null;
		try {
			JRBeanCollectionDataSource datasource = new JRBeanCollectionDataSource(bean);
			Map<String, Object> paramsHash = prepareParameters(params);
			if (reportFile.endsWith(".jasper")) {
				// getResourceAsStream returns null for a missing resource, so a wrong path
				// surfaces as a fill or load error rather than here.
				inputStream = getClass().getClassLoader().getResourceAsStream(reportFile);
				jasperPrint = JasperFillManager.fillReport(inputStream, paramsHash, datasource);
			} else if (reportFile.endsWith(".jrxml")) {
				inputStream = getClass().getClassLoader().getResourceAsStream(reportFile);
				JasperDesign jasperDesign = JRXmlLoader.load(inputStream);
				JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
				jasperPrint = JasperFillManager.fillReport(jasperReport, paramsHash, datasource);
			}

			JRExporter exporter = this.exporterFactory.getExporter(type);

			// export from a single page
			BufferedImage pageImage = null;
			// For PNG the exporter draws into the image's Graphics instead of a stream. The image
			// matches the report page size, so a 595x842 page gives a 595 by 842 pixel image.
			// PAGE_INDEX is zero-based, so pageNo 1 selects the first page, and a null pageNo
			// throws on unboxing.
			if (JasperReportTypeEnum.PNG.equals(type)) {
				pageImage = new BufferedImage(jasperPrint.getPageWidth(), jasperPrint.getPageHeight(), BufferedImage.TYPE_INT_RGB);
				exporter.setParameter(JRGraphics2DExporterParameter.GRAPHICS_2D, pageImage.getGraphics());
				exporter.setParameter(JRExporterParameter.PAGE_INDEX, pageNo - 1);
			}

			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);

			// PNG gets no OUTPUT_STREAM because its bytes are written by ImageIO after the export;
			// every other type streams straight to outputStream.
			if (!JasperReportTypeEnum.PNG.equals(type)) {
				exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, outputStream);
			}

			exporter.exportReport();

			// The image holds the page only after exportReport has drawn it, so this encoding step
			// has to come after the export.
			if (JasperReportTypeEnum.PNG.equals(type)) {
				ImageIO.write(pageImage, "png", outputStream);
			}
		} catch (Exception e) {
			// Every checked or runtime failure leaves as the unchecked JasperReportException, with
			// the cause kept.
			throw new JasperReportException("Rapor çalıştırılamadı.... [Error in running report...]", e);
		} finally {
			// The classpath stream is closed on every path; a close failure thrown from this
			// finally block replaces any exception already leaving the try block.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					throw new JasperReportException("Rapor çalıştırılamadı.... [Error in running report...]", e);
				}
			}
		}
	}

	/**
	 * Parametreleri datasource olarak direk olarak connection a verildiğinde
	 * çalıştırma yapan method
	 * 
	 * 
	 * @param reportFile
	 *            çalıştırılacak raporun jrxml/jasper dosyası
	 * 
	 * @param outputStream
	 *            çıktı stream
	 * @param params
	 *            parametreler
	 * @param conn
	 * 
	 * @param type
	 *            (pdf vs)
	 */
	public void export(String reportFile, OutputStream outputStream, List<JasperParameterObject> params, Connection conn, JasperReportTypeEnum type, Integer pageNo) {
		JasperPrint jasperPrint = null;
		InputStream inputStream = null;
		try {
			// The load-and-fill steps match the bean overload, but the template's own query
			// supplies the rows, run over conn.
			Map<String, Object> paramsHash = prepareParameters(params);
			if (reportFile.endsWith(".jasper")) {
				inputStream = getClass().getClassLoader().getResourceAsStream(reportFile);
				jasperPrint = JasperFillManager.fillReport(inputStream, paramsHash, conn);
			} else if (reportFile.endsWith(".jrxml")) {
				inputStream = getClass().getClassLoader().getResourceAsStream(reportFile);
				JasperDesign jasperDesign = JRXmlLoader.load(inputStream);
				JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
				jasperPrint = JasperFillManager.fillReport(jasperReport, paramsHash, conn);
			}

			// The exporter is chosen here rather than by exporterFactory. A type with no branch,
			// such as DOCX, DOC or XLSX, leaves exporter null, so the setParameter call below
			// throws and the catch wraps it.
			JRExporter exporter = null;

			// export from a single page
			BufferedImage pageImage = null;

			if (JasperReportTypeEnum.PDF.equals(type)) {
				exporter = new JRPdfExporter();
			} else if (JasperReportTypeEnum.EXCEL.equals(type)) {
				exporter = new JExcelApiExporter();
			} else if (JasperReportTypeEnum.RTF.equals(type)) {
				exporter = new JRRtfExporter();
			} else if (JasperReportTypeEnum.PNG.equals(type)) {
				pageImage = new BufferedImage(jasperPrint.getPageWidth(), jasperPrint.getPageHeight(), BufferedImage.TYPE_INT_RGB);
				exporter = new JRGraphics2DExporter();
				exporter.setParameter(JRGraphics2DExporterParameter.GRAPHICS_2D, pageImage.getGraphics());
				exporter.setParameter(JRExporterParameter.PAGE_INDEX, pageNo - 1);
			} else if (JasperReportTypeEnum.HTML.equals(type)) {
				exporter = new JRHtmlExporter();
				// Image links in the HTML output point to an images/ folder under the base
				// returned by AgemUtils.getHtmlBase.
				String base = AgemUtils.getHtmlBase(null);
				exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, base + "images/");
			}

			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);

			if (!JasperReportTypeEnum.PNG.equals(type)) {
				exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, outputStream);
			}

			exporter.exportReport();

			if (JasperReportTypeEnum.PNG.equals(type)) {
				ImageIO.write(pageImage, "png", outputStream);
			}

		} catch (Exception e) {
			throw new JasperReportException("Rapor çalıştırılamadı.... [Error in running report...]", e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					throw new JasperReportException("Rapor çalıştırılamadı.... [Error in running report...]", e);
				}
			}
		}
	}

	/**
	 * Builds the fill map from the parameter objects. Null or empty input gives an empty map, and
	 * a parameter that decodes to null is left out, so the report's own default expression
	 * applies. If two objects share a name, the later one wins.
	 */
	public Map<String, Object> prepareParameters(List<JasperParameterObject> params) throws Exception {
		Map<String, Object> retVal = new HashMap<>();
		if (params == null || params.size() == 0)
			return retVal;

		Object val;
		for (JasperParameterObject p : params) {
			val = decodeParameter(p);
			if (val != null)
				retVal.put(p.getName(), val);
		}
		return retVal;
	}

	public Object decodeParameter(JasperParameterObject p) throws Exception {
		// A value the user entered takes priority, and the initial value is used only when it is
		// null.
		Object value = p.getValue() == null ? p.getInitialValue() : p.getValue();
		// An empty string counts as no value, so a blank field drops the parameter from the map.
		if (value == null || "".equals(value))
			return null;

		switch (p.getType()) {
		case JasperParameterTypes.TYPE_NUMERIC:
			// Text such as 12.5 makes the NUMERIC and INTEGER cases throw NumberFormatException,
			// which the export methods wrap.
			return new Long(value.toString());

		case JasperParameterTypes.TYPE_INTEGER:
			return new Integer(value.toString());

		case JasperParameterTypes.TYPE_STRING:
			return value;

		case JasperParameterTypes.TYPE_DATE:
			// Input has to be day/month/year with slashes; the parser is lenient, so an
			// out-of-range day rolls over into the next month, and a new formatter is created on
			// each call.
			return new SimpleDateFormat("dd/MM/yyyy").parse(value.toString());

		case JasperParameterTypes.TYPE_DECIMAL:
			return new BigDecimal(value.toString());

		case JasperParameterTypes.TYPE_TIMESTAMP:
			// Timestamps are parsed with the same date-only pattern and return a java.sql.Timestamp.
			return new java.sql.Timestamp(new SimpleDateFormat("dd/MM/yyyy").parse(value.toString()).getTime());

		// TYPE_OTHER and any unknown code return the value unchanged, as TYPE_STRING does.
		default:
			return value;
		}
	}

	/**
	 * The form-driven bean export used by JasperHttpReportResponse reads every setting from the
	 * form. Unlike the other overloads, it lets a form that also implements JasperDesignDecorator
	 * change the design before compilation.
	 */
	public void export(JasperParameterFormInterface report, ServletOutputStream outputStream, Collection<?> bean) {
		JasperPrint jasperPrint = null;
		InputStream inputStream = null;
		String reportFile = report.getReportFile();
		List<JasperParameterObject> params = report.getJrxmlParameters();
		JasperReportTypeEnum type = report.exportType();
		Integer pageNo = report.pageNo();

		try {
			JRBeanCollectionDataSource datasource = new JRBeanCollectionDataSource(bean);
			Map<String, Object> paramsHash = prepareParameters(params);
			if (reportFile.endsWith(".jasper")) {
				inputStream = getClass().getClassLoader().getResourceAsStream(reportFile);
				jasperPrint = JasperFillManager.fillReport(inputStream, paramsHash, datasource);
			} else if (reportFile.endsWith(".jrxml")) {
				inputStream = getClass().getClassLoader().getResourceAsStream(reportFile);
				JasperDesign jasperDesign = JRXmlLoader.load(inputStream);
				// Decoration happens only on the .jrxml path; a precompiled .jasper template is
				// filled as it is.
				if (report instanceof JasperDesignDecorator) {
					((JasperDesignDecorator) report).decorate(jasperDesign);
				}
				JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
				jasperPrint = JasperFillManager.fillReport(jasperReport, paramsHash, datasource);
			}

			JRExporter exporter = this.exporterFactory.getExporter(type);

			// export from a single page
			BufferedImage pageImage = null;
			if (JasperReportTypeEnum.PNG.equals(type)) {
				pageImage = new BufferedImage(jasperPrint.getPageWidth(), jasperPrint.getPageHeight(), BufferedImage.TYPE_INT_RGB);
				exporter.setParameter(JRGraphics2DExporterParameter.GRAPHICS_2D, pageImage.getGraphics());
				exporter.setParameter(JRExporterParameter.PAGE_INDEX, pageNo - 1);
			}

			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);

			if (!JasperReportTypeEnum.PNG.equals(type)) {
				exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, outputStream);
			}

			exporter.exportReport();

			if (JasperReportTypeEnum.PNG.equals(type)) {
				ImageIO.write(pageImage, "png", outputStream);
			}

		} catch (Exception e) {
			throw new JasperReportException("Rapor çalıştırılamadı.... [Error in running report...]", e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					throw new JasperReportException("Rapor çalıştırılamadı.... [Error in running report...]", e);
				}
			}
		}
	}

}
