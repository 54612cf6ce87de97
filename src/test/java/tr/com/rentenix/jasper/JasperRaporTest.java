package tr.com.rentenix.jasper;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;
import java.util.Arrays;

import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.base.JRBasePrintText;

import org.junit.Test;

/**
 * The dot matrix (ESC/P) export of a filled report.
 */
public class JasperRaporTest {

	static final char ESC = 0x1B;
	/** ESC @ and DC2, then the margins: what the first page of a report begins with */
	static final String BASLA = ESC + "@" + (char) 0x12;
	static final String KENAR = "\r" + ESC + "\0\0";
	/** half an inch down, 216 units an inch */
	static final String YARIM_INC = ESC + "J" + (char) 108;
	/** the rest of a two inch page: one and a half inches */
	static final String SAYFA_SONU = ESC + "J" + (char) 127 + ESC + "J" + (char) 127 + ESC + "J" + (char) 70;

	/** A report of two inch pages, each with one text of size 1 (10 cpi) half an inch down. */
	static JasperPrint rapor(String... sayfalar) {
		JasperPrint print = new JasperPrint();
		print.setName("h52");
		print.setPageWidth(595);
		print.setPageHeight(144);
		for (String metin : sayfalar) {
			JRBasePrintPage sayfa = new JRBasePrintPage();
			JRBasePrintText text = new JRBasePrintText(print.getDefaultStyleProvider());
			text.setX(0);
			text.setY(36);
			text.setWidth(144);
			text.setHeight(20);
			text.setFontSize(1);
			text.setText(metin);
			sayfa.addElement(text);
			print.addPage(sayfa);
		}
		return print;
	}

	static String satir(String metin) {
		return YARIM_INC + ESC + "$\0\0" + ESC + "P" + metin + "\r";
	}

	/** The export of the given parameter and value pairs. */
	static String yazdir(Object... parametreler) throws Exception {
		StringWriter writer = new StringWriter();
		JREscExporter exporter = new JREscExporter();
		for (int i = 0; i < parametreler.length; i += 2)
			exporter.setParameter((JRExporterParameter) parametreler[i], parametreler[i + 1]);
		exporter.setParameter(JRExporterParameter.OUTPUT_WRITER, writer);
		exporter.exportReport();
		return writer.toString();
	}

	@Test
	public void escHerSayfaKendiYerinde() throws Exception {
		assertEquals(BASLA + KENAR + satir("BIR") + SAYFA_SONU + KENAR + satir("IKI") + SAYFA_SONU,
				yazdir(JRExporterParameter.JASPER_PRINT, rapor("BIR", "IKI")));
	}

	@Test
	public void escTopluRaporlarinHepsi() throws Exception {
		assertEquals(BASLA + KENAR + satir("BIR") + SAYFA_SONU + BASLA + KENAR + satir("IKI") + SAYFA_SONU,
				yazdir(JRExporterParameter.JASPER_PRINT_LIST, Arrays.asList(rapor("BIR"), rapor("IKI"))));
	}

	@Test
	public void escSayfaAraligi() throws Exception {
		// only the second page: no empty slot is left for the first
		assertEquals(KENAR + satir("IKI") + SAYFA_SONU, yazdir(JRExporterParameter.PAGE_INDEX, 1, JRExporterParameter.JASPER_PRINT, rapor("BIR", "IKI")));
	}

	@Test
	public void escSigmayanMetinDigerleriniDurdurmaz() throws Exception {
		// a text too narrow for one character at 10 cpi prints nothing, and the export goes on
		JasperPrint print = rapor("BIR", "IKI");
		((JRBasePrintText) print.getPages().get(0).getElements().get(0)).setWidth(5);
		assertEquals(BASLA + KENAR + satir("") + SAYFA_SONU + KENAR + satir("IKI") + SAYFA_SONU, yazdir(JRExporterParameter.JASPER_PRINT, print));
	}

	/** a parameter the report declares Integer is filled with an Integer */
	@Test
	public void integerParametre() throws Exception {
		JasperParameterObject p = new JasperParameterObject();
		p.setType(JasperParametersParser.getInstance().encodeParameter("java.lang.Integer"));
		p.setValue("2025");
		assertEquals(Integer.valueOf(2025), JasperReportRunner.getInstance().decodeParameter(p));
	}
}
