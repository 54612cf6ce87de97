/*
 * Holds the filter for the analysis screen and the query that reads stored rows. Only
 * kullaniciIdParam carries a DBParameterAttribute, so it alone filters the stored rows. The four
 * checkbox or select values are instead read by DataPrepareThread, where they shape which rows get
 * generated. The two static buttons drive regeneration and form reset.
 */
package tr.com.rentenix.sndk.genel.uyeCsgbAnaliz;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Select columns must stay in the same order as UyeCsgbAnalizForm's result orders; the inner join
 * drops rows whose workplace is missing from s_isyeri, and the date columns here are cut to day
 * precision.
 */
@DBParameterObject(query = "select " + 
		"f.csgb_fark_analiz_id," + 
		"\t\tf.isyeri_id," + 
		"\t\tf.kullanici_id," + 
		"\t\tf.isyeri_sgk_no," + 
		"\t\tf.sube," + 
		"\t\ti.unvan," +
		"\t\tf.eslesen," + 
		"\t\tf.uye_sndk_fazlasi," + 
		"\t\tf.uye_csgb_fazlasi," + 
		"\t\tf.isci_sndk_fazlasi," + 
		"\t\tf.isci_csgb_fazlasi," + 
		"\t\tf.nakil," + 
		"\t\tto_char(f.ekleme_tarihi, 'dd/mm/yyyy')," + 
		"\t\tf.ekleyen," + 
		"\t\tto_char(f.gunleme_tarihi, 'dd/mm/yyyy')," + 
		"\t\tf.gunleyen " + 
		" from s_csgb_fark_analiz f " + 
		"inner join s_isyeri i on (i.isyeri_id = f.isyeri_id)" ,
		resultClass = UyeCsgbAnalizForm.class, order = "i.unvan")

public class UyeCsgbAnalizParameterForm extends AsyaExcelListeProp implements FormWithButton {

	private static final long serialVersionUID = -6668650963093020587L;
	
	/**
	 * Copied into the workplace filter as the branch restriction.
	 */
	@FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 120, width = 140, newLine = true, attributes = "onchange='subeDegisti()'")
	private Long subeParam;	
	
	/**
	 * Checked gives 1; copied as is into the workplace filter's organised flag.
	 */
	@FormAttribute(label = "Örgütlenme Var", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 120, width = 50, newLine = true)
	private Integer orgutluParam;
	
	/**
	 * The value 1 limits workplaces to head offices and counts over each workplace group of more
	 * than one id.
	 */
	@FormAttribute(label = "İşyeri / İşletme", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 120, width = 50, newLine = true)
	private Integer isletmeParam;
	
	/**
	 * Any non-null value makes DataPrepareThread skip workplaces whose four difference counts are
	 * all zero.
	 */
	@FormAttribute(label = "Fark Olanları Göster", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 120, width = 50, newLine = true)
	private Integer farkOlanlarParam;
	
	/**
	 * The service overwrites this from the session user before every list call.
	 */
	@DBParameterAttribute(columnName = "f.kullanici_id")
	private Long kullaniciIdParam;
	
	
	/**
	 * Returns the same shared static collection on every call.
	 */
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		// List button runs veriOlustur(); the second button resets the form named
		// genelUyeCsgbAnalizParameterForm.
		BUTTONS.add(new Button("olustur", "Listele", "veriOlustur()", "genel/uyeCsgbAnaliz/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelUyeCsgbAnalizParameterForm')", "genel/uyeCsgbAnaliz/search"));
	}

	/**
	 * The filter has no identity: getId is always null and setId does nothing.
	 */
	public Object getId() {
		return null;
	}

	public void setId(Object id) {
		
	}

	public AgemForm renew() {
		return new UyeCsgbAnalizParameterForm();
	}

	
	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Integer getOrgutluParam() {
		return orgutluParam;
	}

	public void setOrgutluParam(Integer orgutluParam) {
		this.orgutluParam = orgutluParam;
	}

	public Integer getIsletmeParam() {
		return isletmeParam;
	}

	public void setIsletmeParam(Integer isletmeParam) {
		this.isletmeParam = isletmeParam;
	}
	public Integer getFarkOlanlarParam() {
		return farkOlanlarParam;
	}

	public void setFarkOlanlarParam(Integer farkOlanlarParam) {
		this.farkOlanlarParam = farkOlanlarParam;
	}

	public Long getKullaniciIdParam() {
		return kullaniciIdParam;
	}

	public void setKullaniciIdParam(Long kullaniciIdParam) {
		this.kullaniciIdParam = kullaniciIdParam;
	}

	public String header() {
		return "ÇSGB Fark Analizi";
	}

	
}
