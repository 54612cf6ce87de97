/*
 * Search form for S_KISI_DIGER_ETIKET: each filled parameter field adds a condition on its mapped
 * column to the fixed select query. Matching rows come back as KisiDigerEtiketForm objects. Text
 * filters match by prefix, and date filters work in pairs as inclusive from/to bounds. The form
 * has no identity of its own, and its two buttons either run the list or clear the criteria.
 */
package tr.com.rentenix.sndk.genel.kisiDigerEtiket;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Dates are selected through to_char in the same dd/mm/yyyy hh24:mi:ss format that
 * KisiDigerEtiketForm reads, so result rows fill its String date fields directly. ARAMA_KRITER is
 * selected so results carry it, but no field here filters on it.
 */
@DBParameterObject(query="select \tKISI_DIGER_ETIKET_ID,\tSUTUN,\tETIKET,\tto_char(EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,\tEKLEYEN,\tto_char(SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,\tSON_GUNLEYEN,\tDEGERLER,   ARAMA_KRITER  from S_KISI_DIGER_ETIKET", order="1", resultClass = KisiDigerEtiketForm.class)
public class KisiDigerEtiketParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 1591150705337687591L;

	/**
	 * Declares no compare or format, unlike the text filters, so it does not get their prefix
	 * match.
	 */
	@DBParameterAttribute(columnName = "KISI_DIGER_ETIKET_ID")
	@FormAttribute(label = "Kisi Diger Etiket Id", htmlType = InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
	private Long kisiDigerEtiketIdParam;
	
	/**
	 * The value is concatenated with '%' and compared with like, giving a prefix match; entering
	 * AD matches ADRES but not YADRES.
	 */
	@DBParameterAttribute(columnName = "SUTUN", compare="like", format="$||'%'")
	@FormAttribute(label = "Sutun", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine=true,  labelWidth=120, width=200)
	private String sutunParam;
	
	@DBParameterAttribute(columnName = "ETIKET", compare="like", format="$||'%'")
	@FormAttribute(label = "Etiket", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine=true,  labelWidth=120, width=200)
	private String etiketParam;
	
	/**
	 * Lower bound, compared with >=. The text is converted by to_timestamp, so it must follow
	 * dd/mm/yyyy hh24:mi:ss or the database conversion fails.
	 */
	@DBParameterAttribute(columnName = "EKLEME_TARIHI", format="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare=">=")
	@FormAttribute(label = "Başlangıç Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine=true,  labelWidth=120, width=200)
	private String eklemeTarihiBasParam;
	
	/**
	 * Upper bound, compared with <=; together with the Bas field it forms an inclusive range, and
	 * either bound may be set alone.
	 */
	@DBParameterAttribute(columnName = "EKLEME_TARIHI", format="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare="<=")
	@FormAttribute(label = "Bitiş Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine=true,  labelWidth=120, width=200)
	private String eklemeTarihiBitParam;
	
	@DBParameterAttribute(columnName = "EKLEYEN", compare="like", format="$||'%'")
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255, newLine=true,  labelWidth=120, width=200)
	private String ekleyenParam;
	
	/**
	 * Same inclusive from/to pattern as the insertion dates, applied to the last update time.
	 */
	@DBParameterAttribute(columnName = "SON_GUNLEME_TARIHI", format="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare=">=")
	@FormAttribute(label = "Başlangıç Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine=true,  labelWidth=120, width=200)
	private String sonGunlemeTarihiBasParam;
	
	@DBParameterAttribute(columnName = "SON_GUNLEME_TARIHI", format="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare="<=")
	@FormAttribute(label = "Bitiş Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine=true,  labelWidth=120, width=200)
	private String sonGunlemeTarihiBitParam;
	
	@DBParameterAttribute(columnName = "SON_GUNLEYEN", compare="like", format="$||'%'")
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine=true,  labelWidth=120, width=200)
	private String sonGunleyenParam;
	
	@DBParameterAttribute(columnName = "DEGERLER", compare="like", format="$||'%'")
	@FormAttribute(label = "Degerler", htmlType = InputTypeEnum.TEXT, maxlength = 1000, newLine=true,  labelWidth=120, width=200)
	private String degerlerParam;
	
	/**
	 * A search form has no record key, so it always reports null and setId ignores its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new KisiDigerEtiketParameterForm();
	}

	@Override
	public void setId(Object id) {
	}
	
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static 
	{
		// Listele submits the criteria with no id to genel/kisiDigerEtiket/list; Temizle resets
		// the form fields on the client with genel/kisiDigerEtiket/search as its action.
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelKisiDigerEtiketParameterForm')", "genel/kisiDigerEtiket/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelKisiDigerEtiketParameterForm')", "genel/kisiDigerEtiket/search"));
	}
	
	/**
	 * Returns the shared static collection built once for the class, not a per-instance copy.
	 */
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getKisiDigerEtiketIdParam() {
		return kisiDigerEtiketIdParam;
	}

	public void setKisiDigerEtiketIdParam(Long kisiDigerEtiketIdParam) {
		this.kisiDigerEtiketIdParam = kisiDigerEtiketIdParam;
	}

	public String getSutunParam() {
		return sutunParam;
	}

	public void setSutunParam(String sutunParam) {
		this.sutunParam = sutunParam;
	}

	public String getEtiketParam() {
		return etiketParam;
	}

	public void setEtiketParam(String etiketParam) {
		this.etiketParam = etiketParam;
	}

	public String getEklemeTarihiBasParam() {
		return eklemeTarihiBasParam;
	}

	public void setEklemeTarihiBasParam(String eklemeTarihiBasParam) {
		this.eklemeTarihiBasParam = eklemeTarihiBasParam;
	}

	public String getEklemeTarihiBitParam() {
		return eklemeTarihiBitParam;
	}

	public void setEklemeTarihiBitParam(String eklemeTarihiBitParam) {
		this.eklemeTarihiBitParam = eklemeTarihiBitParam;
	}

	public String getEkleyenParam() {
		return ekleyenParam;
	}

	public void setEkleyenParam(String ekleyenParam) {
		this.ekleyenParam = ekleyenParam;
	}

	public String getSonGunlemeTarihiBasParam() {
		return sonGunlemeTarihiBasParam;
	}

	public void setSonGunlemeTarihiBasParam(String sonGunlemeTarihiBasParam) {
		this.sonGunlemeTarihiBasParam = sonGunlemeTarihiBasParam;
	}

	public String getSonGunlemeTarihiBitParam() {
		return sonGunlemeTarihiBitParam;
	}

	public void setSonGunlemeTarihiBitParam(String sonGunlemeTarihiBitParam) {
		this.sonGunlemeTarihiBitParam = sonGunlemeTarihiBitParam;
	}

	public String getSonGunleyenParam() {
		return sonGunleyenParam;
	}

	public void setSonGunleyenParam(String sonGunleyenParam) {
		this.sonGunleyenParam = sonGunleyenParam;
	}

	public String getDegerlerParam() {
		return degerlerParam;
	}

	public void setDegerlerParam(String degerlerParam) {
		this.degerlerParam = degerlerParam;
	}

}
