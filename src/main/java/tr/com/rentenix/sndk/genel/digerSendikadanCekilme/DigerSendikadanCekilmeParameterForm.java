/*
 * Holds the search criteria for other-union withdrawal records and declares the query that
 * produces the result list. The select joins each S_ISTIFA_DIGER row with its workplace. The first
 * 14 columns fill DigerSendikadanCekilmeForm, and the columns from position 15 onward fill that
 * form's isyeri property as an IsyeriForm. Each annotated parameter field turns into a condition
 * on one column with its own comparison and format. The Listele and Temizle buttons submit and
 * reset this form by its page name.
 */
package tr.com.rentenix.sndk.genel.digerSendikadanCekilme;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The 14 ISTIFA columns line up with the result form's orders 1 to 14, and the 12 ISYERI columns
 * begin at subResultOrder 15. Adding a column before the join shifts every later position. order
 * is given as "5", and position 5 of the select is CEKILME_TARIHI. With the left outer join, a
 * withdrawal row with no matching workplace still appears, with empty workplace columns.
 */
@DBParameterObject(query = "select "
		+ "\tISTIFA.ISTIFA_DIGER_ID,"
		+ "\tISTIFA.TCK_NO,"
		+ "\tISTIFA.AD_SOYAD,"
		+ "\tISTIFA.CINSIYET,"
		+ "\tto_char(ISTIFA.CEKILME_TARIHI, 'dd/mm/yyyy') as CEKILME_TARIHI,"
		+ "\tto_char(ISTIFA.GECERLILIK_TARIHI, 'dd/mm/yyyy') as GECERLILIK_TARIHI,"
		+ "\tISTIFA.NOTER_YEVMIYE_NO,"
		+ "\tISTIFA.ARSIV_REFERANS_NO,"
		+ "\tISTIFA.ISYERI_ID,"
		+ "\tISTIFA.ESKI_SENDIKA_ID,"
		+ "\tto_char(ISTIFA.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,"
		+ "\tISTIFA.EKLEYEN,"
		+ "\tto_char(ISTIFA.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,"
		+ "\tISTIFA.SON_GUNLEYEN,"
        + "   ISYERI.ISYERI_ID,"
        + "   ISYERI.SGK_M,"
        + "   ISYERI.SGK_ISKOLU,"
        + "   ISYERI.SGK_YENI_SUBE_KOD,"
        + "   ISYERI.SGK_ESKI_SUBE_KOD,"
        + "   ISYERI.SGK_SIRA_NO,"
        + "   ISYERI.SGK_IL_KOD,"
        + "   ISYERI.SGK_ILCE_KOD,"
        + "   ISYERI.SGK_KONTROL_NO,"
        + "   ISYERI.SGK_ARACI_KOD,"
        + "   ISYERI.UNVAN,"
        + "   ISYERI.SUBE "
        + " from S_ISTIFA_DIGER ISTIFA"
        + " left outer join S_ISYERI ISYERI on (ISYERI.ISYERI_ID = ISTIFA.ISYERI_ID)"
		, order = "5", resultClass = DigerSendikadanCekilmeForm.class, subResultClass = IsyeriForm.class, subResultOrder = 15, subResultProperty = "isyeri")
public class DigerSendikadanCekilmeParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -5850356040761010940L;
	
	@DBParameterAttribute(columnName = "ISTIFA_DIGER_ID")
	@FormAttribute(label = "İstifa Diğer Id", htmlType = InputTypeEnum.HIDDEN)
	private Long istifaDigerIdParam;
	@DBParameterAttribute(columnName = "TCK_NO")
	@FormAttribute(label = "T.C. Kimlik No", htmlType = InputTypeEnum.AUTOCOMPLETE, labelWidth = 100, maxlength = 11, width = 267, attributes = " acWidth=220 ", acCallbackJSFunc = "setKisi", acUrl = "function:prepareKisiUrl()", acParameterName = "function:prepareTCKimlikNoParameterName()", newLine = true)
	private Long tckNoParam;
	@DBParameterAttribute(columnName = "AD_SOYAD")
	@FormAttribute(label = "Ad Soyad", htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, labelWidth = 100, width = 267, acCallbackJSFunc = "setKisi", acUrl = "function:prepareKisiUrl()", acParameterName = "function:prepareAdSoyadParameterName()")
	private String adSoyadParam;
	/**
	 * Compares ISYERI.SUBE with "=". Rows without a joined workplace have a null SUBE, which never
	 * equals a value, so they drop out once a branch is chosen.
	 */
	@DBParameterAttribute(columnName = "ISYERI.SUBE", compare = "=")
	@FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 100, width = 267, newLine = true)
	private Long subeParam;
	/**
	 * This field and cekilmeTarihiBitParam filter the same column with ">=" and "<=", which gives
	 * an inclusive range. Either bound can be given without the other, and both take dd/mm/yyyy
	 * text.
	 */
	@DBParameterAttribute(columnName = "ISTIFA.CEKILME_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare = ">=")
	@FormAttribute(label = "Çekilme Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 100, width = 130)
	private String cekilmeTarihiBasParam;
	@DBParameterAttribute(columnName = "ISTIFA.CEKILME_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare = "<=")
	@FormAttribute(label = "Çekilme Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 0, width = 130, newLine = true)
	private String cekilmeTarihiBitParam;
	/**
	 * Builds a prefix match from upper($) followed by '%'. The input "abc" becomes the pattern
	 * ABC%, while ISYERI.UNVAN itself is compared without upper-casing.
	 */
	@DBParameterAttribute(columnName = "ISYERI.UNVAN", compare = "like", format = "upper($)||'%'")
	@FormAttribute(label = "İşyeri Adı", labelWidth = 100, htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, width = 267, newLine = true, acCallbackJSFunc = "setIsyeri", acParameterName = "unvanParam", acUrl = "genel/isyeri/autocomplete.do")
	private String isyeriUnvanParam;

	@Override
	public Object getId() {
		// A search form has no record identity, so it returns null and setId ignores its argument.
		return null;
	}
	
	@Override
	public AgemForm renew() {
		return new DigerSendikadanCekilmeParameterForm();
	}
	
	@Override
	public void setId(Object id) {}
	
	
	/**
	 * A static set shared by every instance, like the one in DigerSendikadanCekilmeForm.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<>();  
	static {
		// Both buttons name 'genelDigerSendikadanCekilmeParameterForm', so the page form must be
		// registered under that name for submit and reset to reach it.
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelDigerSendikadanCekilmeParameterForm')", "genel/digerSendikadanCekilme/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelDigerSendikadanCekilmeParameterForm')", "genel/digerSendikadanCekilme/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getIstifaDigerIdParam() {
		return istifaDigerIdParam;
	}

	public void setIstifaDigerIdParam(Long istifaDigerIdParam) {
		this.istifaDigerIdParam = istifaDigerIdParam;
	}

	public Long getTckNoParam() {
		return tckNoParam;
	}

	public void setTckNoParam(Long tckNoParam) {
		this.tckNoParam = tckNoParam;
	}

	public String getCekilmeTarihiBasParam() {
		return cekilmeTarihiBasParam;
	}

	public void setCekilmeTarihiBasParam(String cekilmeTarihiBasParam) {
		this.cekilmeTarihiBasParam = cekilmeTarihiBasParam;
	}

	public String getCekilmeTarihiBitParam() {
		return cekilmeTarihiBitParam;
	}

	public void setCekilmeTarihiBitParam(String cekilmeTarihiBitParam) {
		this.cekilmeTarihiBitParam = cekilmeTarihiBitParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public String getIsyeriUnvanParam() {
		return isyeriUnvanParam;
	}

	public void setIsyeriUnvanParam(String isyeriUnvanParam) {
		this.isyeriUnvanParam = isyeriUnvanParam;
	}

	public String getAdSoyadParam() {
		return adSoyadParam;
	}

	public void setAdSoyadParam(String adSoyadParam) {
		this.adSoyadParam = adSoyadParam;
	}
	
}
