/*
 * Converts raw CSV cells per property. An empty ucretsizIzinde becomes "0" and anything else "1".
 * cikisNedeni letters become fixed codes, and tutar is normalised by ytlDuzelt.
 */
package tr.com.rentenix.sndk.genel.aidat;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.csv.CSVParseColumnFormatter;

public class AidatSatirParseFormatter implements CSVParseColumnFormatter {
	
	@Override
	public String format(String propertyName, String value) {
		if ("ucretsizIzinde".equals(propertyName)) {
			if (AgemUtils.isEmpty(value)) {
				return "0";
			} else {
				return "1";
			}
		} else if ("cikisNedeni".equals(propertyName)) {
			// Matching ignores case and accepts both the Turkish and ASCII form of each letter.
			// Unknown letters yield null.
			if ("ö".equalsIgnoreCase(value) || "o".equalsIgnoreCase(value)) {
				return "3";
			} else if ("e".equalsIgnoreCase(value)) {
				return "2";
			} else if ("i".equalsIgnoreCase(value) || "ı".equalsIgnoreCase(value)) {
				return "4";
			} else if ("ç".equalsIgnoreCase(value) || "c".equalsIgnoreCase(value)) {
				return "5";
			} else if ("n".equalsIgnoreCase(value)) {
				return "6";
			} else {
				return null;
			}
		} else if ("tutar".equals(propertyName)) {
			return AgemUtils.ytlDuzelt(value);
		} else if ("tur".equals(propertyName)) {
			// A trimmed value starting with D or d gives "2"; everything else gives "1", empty
			// input included.
			String tur = StringUtils.trim(value);
			if (!AgemUtils.isEmpty(tur) && "D".equalsIgnoreCase("" + tur.charAt(0))) { 
				return "2";
			} else { 
				return "1";
			}
		}
		// For other properties, an empty cell becomes null.
		if (AgemUtils.isEmpty(value))
			return null;
		return value;
	}

}
