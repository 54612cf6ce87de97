/*
 * Compiles a report template only to read its parameter declarations, then turns each
 * user-prompted parameter into a map that a form can render. Each map holds the name, a type code
 * from JasperParameterTypes, a prompt flag, an optional default expression text and a label. The
 * type codes are the same ones that JasperReportRunner.decodeParameter switches on when it
 * converts submitted values.
 */
package tr.com.rentenix.jasper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;

public class JasperParametersParser {

	public static final String PARAMETER_NAME = "NAME";
	public static final String PARAMETER_TYPE = "TYPE";
	public static final String PARAMETER_PROMPT = "PROMPT";
	public static final String PARAMETER_INITIAL_VALUE = "INITIAL_VALUE";
	public static final String PARAMETER_LABEL = "LABEL";

	private static JasperParametersParser instance = new JasperParametersParser();

	private JasperParametersParser() {

	}

	public static JasperParametersParser getInstance() {
		return instance;
	}

	public List<?> getParameterList(InputStream input) {
		List<?> retVal = null;
		try {
			// The whole template is compiled on each call; any failure, including a null or
			// malformed stream, is rethrown as the unchecked JasperReportException.
			JasperReport jasperReport = JasperCompileManager.compileReport(input);
			JRParameter[] params = jasperReport.getParameters();
			retVal = fillReportParameters(params);
		} catch (Exception e) {
			throw new JasperReportException("Rapor derlenirken hata olu\u00c5\u0178tu.... (Error in compiling report...)", e);
		}
		return retVal;
	}

	private List<?> fillReportParameters(JRParameter[] params) {
		List<Object> retVal = new ArrayList<>();
		for (int i = 0; i < params.length; i++) {
			// Built-in parameters and those not marked for prompting are skipped, so the result
			// can be an empty list.
			if (!params[i].isSystemDefined() && params[i].isForPrompting()) {
				Map<Object, Object> prm = new Hashtable<>();
				prm.put(PARAMETER_NAME, params[i].getName());
				prm.put(PARAMETER_TYPE, encodeParameter(params[i].getValueClassName()));
				prm.put(PARAMETER_PROMPT, ("Y"));
				if (params[i].getDefaultValueExpression() != null) {
					// The raw expression source is stored, not its evaluated value; a string
					// literal default therefore keeps its quotes.
					prm.put(PARAMETER_INITIAL_VALUE, params[i].getDefaultValueExpression().getText());
				}
				// When no description is set, the label falls back to the parameter name.
				prm.put(PARAMETER_LABEL, params[i].getDescription() == null ? params[i].getName() : params[i].getDescription());
				retVal.add(prm);
			}
		}

		return retVal;
	}

	/**
	 * Integer maps to TYPE_INTEGER and Long to TYPE_NUMERIC; any class not listed maps to TYPE_OTHER.
	 */
	public int encodeParameter(String className) {
		// Only exact fully qualified names match, so primitive names such as int, subclasses and
		// null all fall through to TYPE_OTHER.
		if ("java.lang.Integer".equals(className))
			return JasperParameterTypes.TYPE_INTEGER;
		if ("java.lang.String".equals(className))
			return JasperParameterTypes.TYPE_STRING;
		if ("java.lang.Long".equals(className))
			return JasperParameterTypes.TYPE_NUMERIC;
		if ("java.sql.Timestamp".equals(className))
			return JasperParameterTypes.TYPE_TIMESTAMP;
		if ("java.util.Date".equals(className))
			return JasperParameterTypes.TYPE_DATE;
		if ("java.math.BigDecimal".equals(className))
			return JasperParameterTypes.TYPE_DECIMAL;
		return JasperParameterTypes.TYPE_OTHER;

	}

}
