/*
 * Lists members of a CSGB workplace by moving the caller's workplace id and TC number filters into
 * a CSV integration parameter form with listeTurParam "0". It then fetches either a full,
 * optionally ordered list or a paged list through BDParameterizedList.
 */
package tr.com.rentenix.sndk.genel.csgbIsyeriUye;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.sndk.genel.csvCsgbUyeEntegrasyon.CsvCsgbUyeEntegrasyonParameterForm;

public class CsgbIsyeriUyeService extends AgemCrudService {

	private static final Pattern SIRALAMA_KOLON = Pattern
			.compile("[A-Za-z_][A-Za-z0-9_$#.]*");

	/**
	 * The sort text is pasted into SQL as is, so every semicolon-separated part, once trimmed, has
	 * to look like a column name. Example: "ADI; SOYADI" passes, while "ADI desc" fails because of
	 * the space, and so does an empty string.
	 */
	private static boolean isSiralamaKriteri(String kriter) {
		String[] kolonlar = StringUtils.split(kriter, ";");
		if (kolonlar == null || kolonlar.length == 0) {
			return false;
		}
		for (String kolon : kolonlar) {
			if (!SIRALAMA_KOLON.matcher(kolon.trim()).matches()) {
				return false;
			}
		}
		return true;
	}

	@SuppressWarnings({ "unchecked" })
	public PagedList list(PagedList form) {
		CsgbIsyeriUyeParameterForm f = (CsgbIsyeriUyeParameterForm) form
				.getParameters();

		// With neither filter set there is no search to run, so null is returned instead of a
		// list.
		if (f.getIsyeriIdParam() == null && f.getTckNoParam() == null) {
			return null;
		}

		CsvCsgbUyeEntegrasyonParameterForm param = new CsvCsgbUyeEntegrasyonParameterForm();
		param.setIsyeriIdParam(f.getIsyeriIdParam());
		param.setTckNoParam(f.getTckNoParam());
		param.setListeTurParam("0");

		form.setParameters(param);

		// A page size of zero or less loads every row at once. A missing or rejected sort falls
		// back to the unordered query, and "ADI;SOYADI" descending becomes " order by ADI,SOYADI
		// desc".
		if (form.getPageSize() <= 0) {
			if (AgemUtils.isEmpty(form.getSortCriterion())
					|| AgemUtils.isEmpty(form.getSortDirection())
					|| !isSiralamaKriteri(form.getSortCriterion())) {
				form.setList((List) BDParameterizedList.getInstance().list(
						form.getParameters()));

			} else {
				form.setList((List) BDParameterizedList.getInstance().list(
						form.getParameters(),
						" order by "
								+ StringUtils.replace(form.getSortCriterion(), ";", ",")
								+ " "
								+ ((form.getSortDirection() == SortOrderEnum.ASCENDING) ? "asc"
										: "desc")));
			}
		} else {
			form = BDParameterizedList.getInstance().pagedList(form, null);
		}
		return form;
	}
}
