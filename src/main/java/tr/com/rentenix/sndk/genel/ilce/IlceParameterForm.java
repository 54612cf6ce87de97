/*
 * Search form for districts: the class query joins each X_ILCE row to its X_IL row, builds
 * IlceForm results, and fills each result's ili from the columns starting at the fourth. Filters
 * can come from separate fields or from one free-text autocomplete entry. setParam and setDbParam
 * split that entry into name and code filters.
 */
package tr.com.rentenix.sndk.genel.ilce;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.genel.il.IlForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * subResultOrder 4 points at IL.IL_KODU, the first province column, so adding a district column
 * before it means moving this number.
 */
@DBParameterObject( query = "select "
		+"\tILCE.IL_KODU,"
		+"\tILCE.ILCE_KODU,"
		+"\tILCE.ILCE_ADI,"
		+"   IL.IL_KODU,"
		+"   IL.IL_ADI "
		+" from"
		+" X_ILCE ILCE"
		+" inner join X_IL IL on (IL.IL_KODU = ILCE.IL_KODU)", 
		order = "1", 
		resultClass = IlceForm.class, 
		subResultClass = IlForm.class,
		subResultOrder = 4,
		subResultProperty="ili")
public class IlceParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 5486527830884221006L;

	@DBParameterAttribute(columnName = "ILCE.IL_KODU")
	@FormAttribute(label = "Il Kodu", htmlType = InputTypeEnum.HIDDEN)
	private Long ilKoduParam;

	@DBParameterAttribute(columnName = "ILCE.ILCE_KODU")
	@FormAttribute(label = "Ilce Kodu", htmlType = InputTypeEnum.HIDDEN)
	private Long ilceKoduParam;

	/**
	 * Both sides go through upper(), so the prefix match ignores case: "ab" finds names starting
	 * with "AB" or "ab".
	 */
	@DBParameterAttribute(columnName = "upper(ILCE.ILCE_ADI)", compare = "like", format = "upper($)||'%'")
	@FormAttribute(label = "\u0130l\u00e7e Ad\u0131", htmlType = InputTypeEnum.TEXT, maxlength = 50)
	private String ilceAdiParam;

	@DBParameterAttribute(columnName = "upper(IL.IL_ADI)", compare = "like", format = "upper($)||'%'")
	@FormAttribute(label = "\u0130l Ad\u0131", htmlType = InputTypeEnum.TEXT, maxlength = 50)
	private String ilAdiParam;

	@FormAttribute(label = "\u0130l\u00e7e/\u0130l", htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 110, acParameterName = "dbParam", acUrl = "genel/ilce/autocomplete.do", acCallbackJSFunc = "setIlIlceParam", width = 361, labelWidth = 130, newLine = true)
	private String param;

	/**
	 * Has no column or operator of its own. The format is the whole condition, and with $ standing
	 * for the value it matches rows whose district or province name starts with that text.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = "(upper(ILCE.ILCE_ADI) like upper($)||'%' or upper(IL.IL_ADI) like upper($)||'%') ")
	private String dbParam;

	public Object getId() {
		return null;
	}

	public AgemForm renew() {
		return new IlceParameterForm();
	}

	public void setId(Object id) {
	}

	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelIlceParameterForm')", "genel/ilce/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIlceParameterForm')", "genel/ilce/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getIlKoduParam() {
		return ilKoduParam;
	}

	public void setIlKoduParam(Long ilKoduParam) {
		this.ilKoduParam = ilKoduParam;
	}

	public Long getIlceKoduParam() {
		return ilceKoduParam;
	}

	public void setIlceKoduParam(Long ilceKoduParam) {
		this.ilceKoduParam = ilceKoduParam;
	}

	public String getIlceAdiParam() {
		return ilceAdiParam;
	}

	public void setIlceAdiParam(String ilceAdiParam) {
		this.ilceAdiParam = ilceAdiParam;
	}

	public String getIlAdiParam() {
		return ilAdiParam;
	}

	public void setIlAdiParam(String ilAdiParam) {
		this.ilAdiParam = ilAdiParam;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
		// Routes the same text through setDbParam, which parses it into the filters.
		setDbParam(param);
	}

	public String getDbParam() {
		return dbParam;
	}

	public void setDbParam(String dbParam) {
		// Keeps param equal to the raw text, then splits on commas, slashes and spaces. A single
		// non-numeric word like "ab" becomes the OR filter on both names. "ab / cd" gives
		// ilceAdiParam "ab" and ilAdiParam "cd" and leaves dbParam as it was. Fields not assigned
		// keep their earlier values.
		this.param = dbParam;
		String d[] = StringUtils.split(dbParam, ",/ ");
		if(d.length == 1 && !StringUtils.isNumeric(d[0]))
			this.dbParam = dbParam;
		// Any all-digit token sets ilKoduParam, and the last one wins: "ab 34" gives 34.
		for (String s : d) {
			if (StringUtils.isNumeric(s))
				try {
					// A digit string too long for a long makes the constructor throw, and that
					// token is skipped.
					this.ilKoduParam = new Long(s);
				} catch (Exception ignore) {
				}
		}
		// With three or more tokens only the first two are used, so "a b c" searches for district
		// a in province b.
		if (d.length > 1) {
			this.ilceAdiParam = d[0];
			this.ilAdiParam = d[1];
		}
	}

}
