/*
 * Holds the search criteria for persons and the select that lists them, which left-joins each
 * S_KISI row to its S_KIMLIK row, with KisiForm as the row type and KimlikForm filled into its
 * "kimlik" property. Each criterion field pairs a column or SQL fragment from
 * @DBParameterAttribute, where $ stands for the field's value, with an input description from
 * @FormAttribute. The nested kimlikParam carries identity criteria. First and last name can also
 * be set together as one string, and the form supplies a fixed list button and a reset button.
 */
package tr.com.rentenix.sndk.genel.kisi;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.kimlik.KimlikForm;
import tr.com.rentenix.sndk.genel.kimlik.KimlikParameterForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * subResultOrder = 13 is the position of KIMLIK.KISI_ID in the select list, after the 12 KISI
 * columns, so adding or removing a KISI column means this number has to move with it.
 */
@DBParameterObject(query = "select "
		+ "\tKISI.KISI_ID,"
		+ "\tKISI.AD,"
		+ "\tKISI.SOYAD,"
		+ "\tKISI.TCK_NO,"
		+ "\tKISI.UNVAN,"
		+ "\tKISI.ILETISIM_ID,"
		+ "\tKISI.RESIM_ID,"
		+ "\tKISI.KULLANICI_ID,"
		+ "\tto_char(KISI.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,"
		+ "\tKISI.EKLEYEN,"
		+ "\tto_char(KISI.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,"
		+ "\tKISI.SON_GUNLEYEN," 
		+ "\tKIMLIK.KISI_ID," 
		+ "\tKIMLIK.SERI," 
		+ "\tKIMLIK.NO," 
		+ "\tKIMLIK.BABA_ADI," 
		+ "\tKIMLIK.ANA_ADI," 
		+ "\tKIMLIK.DOGUM_YERI," 
		+ "\tto_char(KIMLIK.DOGUM_TARIHI, 'dd/mm/yyyy') as DOGUM_TARIHI," 
		+ "\tKIMLIK.MEDENI_HALI," 
		+ "\tKIMLIK.DINI," 
		+ "\tKIMLIK.KAN_GRUBU," 
		+ "\tKIMLIK.MAH_KOY," 
		+ "\tKIMLIK.CILT_NO," 
		+ "\tKIMLIK.AILE_SIRA_NO," 
		+ "\tKIMLIK.VERILDIGI_YER," 
		+ "\tKIMLIK.VERILIS_NEDENI," 
		+ "\tKIMLIK.KAYIT_NO," 
		+ "\tto_char(KIMLIK.VERILIS_TARIHI, 'dd/mm/yyyy') as VERILIS_TARIHI," 
		+ "\tto_char(KIMLIK.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," 
		+ "\tKIMLIK.EKLEYEN,"
		+ "\tto_char(KIMLIK.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," 
		+ "\tKIMLIK.SON_GUNLEYEN "  
		+ " from S_KISI KISI " 
		+ "left outer join S_KIMLIK KIMLIK on (KIMLIK.KISI_ID = KISI.KISI_ID)", order = "1",
	            resultClass = KisiForm.class,
	            subResultClass = KimlikForm.class,  subResultOrder = 13, subResultProperty = "kimlik")
public class KisiParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -7764323585572313228L;

	@DBParameterAttribute(columnName = "KISI.KISI_ID")
	@FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiIdParam;

	// Neither field has a column mapping of its own; getAdSoyadParam builds the combined name from
	// them.
	@FormAttribute(label = "Ad", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 120, width = 120, newLine = true)
	private String adParam;

	@FormAttribute(label = "Soyad", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 120, width = 120, newLine = true)
	private String soyadParam;

	// Prefix match on first and last name joined by a space, with both sides passed through
	// translate_upper, so a value such as "ALI Y" matches any joined name that starts with it
	// after the same translation.
	@DBParameterAttribute(columnName = "", compare = "", format = "translate_upper(KISI.AD || ' ' || KISI.SOYAD) like translate_upper($) || '%'" )
	@FormAttribute(label = "Ad Soyad", htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, width = 200, newLine = true
		,acCallbackJSFunc = "setKisi"
		,acUrl = "function:prepareKisiUrl()"
		,acParameterName = "function:prepareAdSoyadParameterName()"
		)
	private String adSoyadParam;
	

	// Matches by the number's text prefix, so 1234 finds 12345678901; tckNoLikeParam has the same
	// condition behind a plain integer input, while tckNoEsitParam requires the whole number.
	@DBParameterAttribute(columnName = "KISI.TCK_NO::TEXT", compare = "like", format = "$||'%'")  
	@FormAttribute(label = "T.C. Kimlik No", htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 11, width = 200, newLine = true 
		,acCallbackJSFunc = "setKisi"
		,acUrl = "function:prepareKisiUrl()"
		,acParameterName = "function:prepareTCKimlikNoParameterName()"
		)
	private Long tckNoParam;
	
	@DBParameterAttribute(columnName = "KISI.TCK_NO") 
	private Long tckNoEsitParam;

	@DBParameterAttribute(columnName = "KISI.TCK_NO::TEXT", compare = "like", format = "$||'%'")  
	@FormAttribute(label = "T.C. Kimlik No", htmlType = InputTypeEnum.INTEGER, maxlength = 11, labelWidth = 120, width = 80, newLine = true)
	private Long tckNoLikeParam;
	
	@DBParameterAttribute(columnName = "KISI.UNVAN", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Unvan", htmlType = InputTypeEnum.TEXT, maxlength = 255)
	private String unvanParam;

	@DBParameterAttribute(columnName = "KISI.ILETISIM_ID")  
	@FormAttribute(label = "Iletisim Id", htmlType = InputTypeEnum.HIDDEN )
	private Long iletisimIdParam;

	@DBParameterAttribute(columnName = "KISI.RESIM_ID")  
	@FormAttribute(label = "Resim Id", htmlType = InputTypeEnum.HIDDEN )
	private Long resimIdParam;

	@DBParameterAttribute(columnName = "KISI.KULLANICI_ID")  
	@FormAttribute(label = "Kullanici Id", htmlType = InputTypeEnum.HIDDEN )
	private Long kullaniciIdParam;
	
	// The fragment has no $, so the field's value never enters the condition; it only limits
	// results to persons that have a row in s_isci.
	@DBParameterAttribute(columnName = "", compare = "" , format = "exists (select 1 from s_isci i where i.kisi_id = kisi.kisi_id)")
	private Long isciParam; 
	
	// True when TCK_NO starts with the value, or when first name followed by last name contains
	// two upper-cased values in that order.
	@DBParameterAttribute(columnName = "", compare = "" , format = "(KISI.TCK_NO::TEXT like $||'%' or KISI.AD::TEXT || KISI.SOYAD::TEXT  like '%'||upper($)||'%'||upper($)||'%' )")
	private String[] checkTckNoAdSoyadParam; // [0] TCNO, [1] AD
	
	@DBSubParameterForm
	private KimlikParameterForm kimlikParam;

	@Override
	public Object getId() {
		// The parameter form has no identity of its own, so getId returns null and setId ignores
		// its argument.
		return null;
	}

	@Override
	public AgemForm renew() {
		// Returns a new empty instance with every criterion unset.
		return new KisiParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	// One static collection serves every instance, and buttonList hands it out directly, so any
	// change made through it affects all forms.
	private static Collection<Button> BUTTONS = new ArrayList<>();
	static {
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelKisiParameterForm')", "genel/kisi/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelKisiParameterForm')", "genel/kisi/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getKisiIdParam() {
		return kisiIdParam;
	}


	public void setKisiIdParam(Long kisiIdParam) {
		this.kisiIdParam = kisiIdParam;
	}


	public String getAdParam() {
		return adParam;
	}


	public void setAdParam(String adParam) {
		this.adParam = adParam;
	}


	public String getSoyadParam() {
		return soyadParam;
	}


	public void setSoyadParam(String soyadParam) {
		this.soyadParam = soyadParam;
	}


	public Long getTckNoParam() {
		return tckNoParam;
	}


	public void setTckNoParam(Long tckNoParam) {
		this.tckNoParam = tckNoParam;
	}


	public String getUnvanParam() {
		return unvanParam;
	}


	public void setUnvanParam(String unvanParam) {
		this.unvanParam = unvanParam;
	}


	public Long getIletisimIdParam() {
		return iletisimIdParam;
	}


	public void setIletisimIdParam(Long iletisimIdParam) {
		this.iletisimIdParam = iletisimIdParam;
	}


	public Long getResimIdParam() {
		return resimIdParam;
	}


	public void setResimIdParam(Long resimIdParam) {
		this.resimIdParam = resimIdParam;
	}


	public Long getKullaniciIdParam() {
		return kullaniciIdParam;
	}


	public void setKullaniciIdParam(Long kullaniciIdParam) {
		this.kullaniciIdParam = kullaniciIdParam;
	}


	public KimlikParameterForm getKimlikParam() {
		return kimlikParam;
	}


	public void setKimlikParam(KimlikParameterForm kimlikParam) {
		this.kimlikParam = kimlikParam;
	}


	// Joins first and last name with a space and trims the result; first name "Ali" with a null
	// last name gives "Ali", and two nulls give "".
	public String getAdSoyadParam() {
		return StringUtils.trim(StringUtils.join(new String[]{adParam, soyadParam}, " "));
	}


	public void setAdSoyadParam(String adSoyadParam) {
		// A null argument throws NullPointerException here; only a value that contains a space is
		// split, using AsyaUtil.parseAdSoyad.
		if (adSoyadParam.indexOf(" ") > -1){
			String[] str = AsyaUtil.getInstance().parseAdSoyad(adSoyadParam);
			setAdParam(str[0]);
			setSoyadParam(str[1]);
		}
		else{
			// With no space, the whole value becomes the first name and the last name keeps its
			// previous value.
			this.adParam = adSoyadParam;
		}
	}


	public Long getIsciParam() {
		return isciParam;
	}


	public void setIsciParam(Long isciParam) {
		this.isciParam = isciParam;
	}


	public Long getTckNoEsitParam() {
		return tckNoEsitParam;
	}


	public void setTckNoEsitParam(Long tckNoEsitParam) {
		this.tckNoEsitParam = tckNoEsitParam;
	}


	public Long getTckNoLikeParam() {
		return tckNoLikeParam;
	}


	public void setTckNoLikeParam(Long tckNoLikeParam) {
		this.tckNoLikeParam = tckNoLikeParam;
	}


	public String[] getCheckTckNoAdSoyadParam() {
		return checkTckNoAdSoyadParam;
	}


	public void setCheckTckNoAdSoyadParam(String[] checkTckNoAdSoyadParam) {
		// A null array or one with exactly three elements is stored as given.
		if(checkTckNoAdSoyadParam == null || checkTckNoAdSoyadParam.length == 3){
			this.checkTckNoAdSoyadParam = checkTckNoAdSoyadParam;
		}
		else{
			// Shorter input is copied into a new three-slot array whose remaining slots stay null,
			// so {"123", "ALI"} becomes {"123", "ALI", null}; more than three elements throws
			// ArrayIndexOutOfBoundsException.
			this.checkTckNoAdSoyadParam = new String[3]; // [0] TCNO, [1] AD
			for(int i = 0; i < checkTckNoAdSoyadParam.length; i++)
				this.checkTckNoAdSoyadParam[i] = checkTckNoAdSoyadParam[i];
		}
	
	}


}
