/*
 * Builds autocomplete SQL by picking a statement template keyed by the form's tip and putting the
 * typed text into its #DEGER# placeholder. Each template matches the text as a case-insensitive
 * prefix and returns two columns, a value and a label, with null as the label for single-column
 * lookups, so every row fits the same value/label result shape.
 */
package tr.com.rentenix.sndk.autocomplete.autocomplete;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;

public class AutocompleteDynQuery extends DBParameterDynamicQueryObject {
	/**
	 * Holds one SQL template per autocomplete type key; it is filled once in the static block and
	 * only read afterwards. Each template selects two columns, matching the order 1 and order 2
	 * fields of the result form.
	 */
	private static final Map<String, String> QUERY_MAP = new HashMap<>();
	
	static {
		QUERY_MAP.put("gelenEvrakCinsi", "select distinct cinsi, null from s_evrak where tur = 0 and upper(cinsi) like upper('#DEGER#%')");
		QUERY_MAP.put("gelenEvrakKimden", "select distinct kimden, null from s_evrak where tur = 0 and upper(kimden) like upper('#DEGER#%')");
		QUERY_MAP.put("gidenEvrakCinsi", "select distinct cinsi, null from s_evrak where tur = 1 and upper(cinsi) like upper('#DEGER#%')");
		QUERY_MAP.put("gidenEvrakKimden", "select distinct kimden, null from s_evrak where tur = 1 and upper(kimden) like upper('#DEGER#%')");
		QUERY_MAP.put("davaMahkemesi", "select distinct mahkemesi, null from s_dava where upper(mahkemesi) like upper('#DEGER#%')");
		QUERY_MAP.put("davaDavaci", "select distinct davaci, null from s_dava where upper(davaci) like upper('#DEGER#%')");
		QUERY_MAP.put("davaDavali", "select distinct davali, null from s_dava where upper(davali) like upper('#DEGER#%')");
		QUERY_MAP.put("kullanici", "select kullanici_adi, null from x_kullanici where upper(kullanici_adi) like upper('#DEGER#%')");
		QUERY_MAP.put("kategori", "select kod, aciklama from s_evrak_kategori where upper(kod) like upper('#DEGER#%')");
		QUERY_MAP.put("kategoriLabel", "select kod, aciklama from s_evrak_kategori where upper(aciklama) like upper('#DEGER#%')");
	}
	
	@Override
	public String getQueryString(Object frm) {
		// Example: tip kullanici with param O'N gives a like condition on upper('O''N%'), so the
		// doubled quote keeps the literal closed only at its end.
		AutocompleteParameterForm p = (AutocompleteParameterForm) frm;
		// An unknown tip gives null here, and commons-lang replace then returns null instead of a
		// query string.
		String query = QUERY_MAP.get(p.getTip());
		// Tek tirnaklar SQL literal icinde kacirilir
		return StringUtils.replace(query, "#DEGER#", StringUtils.replace(p.getParam(), "'", "''"));
	}

}
