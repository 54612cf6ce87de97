/*
 * Search form for workplace contacts: its annotation carries a SELECT that left-joins each contact
 * to its contact-info row and that row's district and province, and maps the result onto
 * IsyeriKontakForm with nested forms. The annotated fields act as filters on that query, and
 * iletisimParam contributes further filters as a sub-form. The static button list drives the list
 * and reset actions. For page position 1, header(int) looks up the filtered workplace by key and
 * shows its title and SGK number.
 */
package tr.com.rentenix.sndk.genel.isyeriKontak;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.genel.il.IlForm;
import tr.com.rentenix.sndk.genel.ilce.IlceForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimParameterForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * subResultOrder gives the 1-based column where each joined table's columns start: 12 is
 * ILETISIM.ILETISIM_ID (after the 11 contact columns), 29 is ILCE.IL_KODU and 32 is IL.IL_KODU.
 * Adding or removing a column before any of these positions means updating the numbers. The joins
 * are outer, so a contact with no ILETISIM row is still listed and its nested columns are null.
 */
@DBParameterObject(query = "select " +
		"	ISYERI_KONTAK.ISYERI_KONTAK_ID," +
		"	ISYERI_KONTAK.ISYERI_ID," +
		"	ISYERI_KONTAK.AD," +
		"	ISYERI_KONTAK.SOYAD," +
		"	ISYERI_KONTAK.UNVAN," +
		"	ISYERI_KONTAK.ILETISIM_ID," +
		"	to_char(ISYERI_KONTAK.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
		"	ISYERI_KONTAK.EKLEYEN," +
		"	to_char(ISYERI_KONTAK.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
		"	ISYERI_KONTAK.SON_GUNLEYEN," +
		"	ISYERI_KONTAK.KATEGORI_ID," +

		"    ILETISIM.ILETISIM_ID," +
		"   ILETISIM.IL_KODU," +
		"   ILETISIM.ILCE_KODU," +
		"   ILETISIM.POSTA_KODU," +
		"   ILETISIM.ADRES1," +
		"   ILETISIM.ADRES2," +
		"   ILETISIM.TEL," +
		"   ILETISIM.CEP," +
		"   ILETISIM.FAKS," +
		"   ILETISIM.EPOSTA," +
		"   ILETISIM.WEB," +
		"   ILETISIM.ACIKLAMA," +
		"    to_char(ILETISIM.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as ILETISIM_EKLEME_TARIHI," +
		"   ILETISIM.EKLEYEN as ILETISIM_EKLEYEN," +
		"   to_char(ILETISIM.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as ILETISIM_SON_GUNLEME_TARIHI," +
		"   ILETISIM.SON_GUNLEYEN as ILETISIM_SON_GUNLEYEN," +
		"   ILETISIM.ILETISIM_TIPI," +
		
		"	ILCE.IL_KODU," +
		"	ILCE.ILCE_KODU," +
		"	ILCE.ILCE_ADI," +

		"   IL.IL_KODU," +
		"   IL.IL_ADI" +

		"  from S_ISYERI_KONTAK ISYERI_KONTAK" + 
		"  left outer join S_ILETISIM ILETISIM on (ILETISIM.ILETISIM_ID = ISYERI_KONTAK.ILETISIM_ID)" +
		"   left outer join X_ILCE ILCE on (ILETISIM.ILCE_KODU = ILCE.ILCE_KODU and ILETISIM.IL_KODU = ILCE.IL_KODU)" +
		"  left outer join X_IL IL on (ILETISIM.IL_KODU = IL.IL_KODU)", order = "ISYERI_KONTAK.KATEGORI_ID ASC", resultClass = IsyeriKontakForm.class, subResultClass = {
		IletisimForm.class, IlceForm.class, IlForm.class}, subResultOrder = {12, 29, 32}, subResultProperty = {
		"iletisim", "iletisim.ilce", "iletisim.ilce.ili"})
public class IsyeriKontakParameterForm extends AsyaExcelListeProp implements
		FormWithButton {

	private static final long serialVersionUID = 3129943724354233882L;

	@DBParameterAttribute(columnName = "ISYERI_KONTAK.ISYERI_KONTAK_ID")
	@FormAttribute(label = "Isveren Kontak Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriKontakIdParam;

	@DBParameterAttribute(columnName = "ISYERI_KONTAK.ISYERI_ID")
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;

	// The value is compared with like after '%' is appended, so this is a prefix match: "Ah"
	// matches "Ahmet" but not "Mehmet".
	@DBParameterAttribute(columnName = "ISYERI_KONTAK.AD", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Ad", htmlType = InputTypeEnum.TEXT, maxlength = 255)
	private String adParam;

	@DBParameterAttribute(columnName = "ISYERI_KONTAK.SOYAD", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Soyad", htmlType = InputTypeEnum.TEXT, maxlength = 255)
	private String soyadParam;

	@DBParameterAttribute(columnName = "ISYERI_KONTAK.UNVAN", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Unvan", htmlType = InputTypeEnum.TEXT, maxlength = 255)
	private String unvanParam;

	@DBParameterAttribute(columnName = "ISYERI_KONTAK.ILETISIM_ID")
	@FormAttribute(label = "Iletisim Id", htmlType = InputTypeEnum.HIDDEN)
	private Long iletisimIdParam;
	
	// Unlike iletisimParam, it has no annotation, so the query gets no condition from it.
	private IsyeriParameterForm isyeriParam;
	
	// Marked as a sub-parameter form, so its own annotated fields are used as filters alongside
	// the fields of this form.
	@DBSubParameterForm
	private IletisimParameterForm iletisimParam;

	
	// A parameter form has no key of its own, so getId returns null and setId does nothing.
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new IsyeriKontakParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	// One static collection shared by every instance; each entry holds an id, a label, the
	// JavaScript call that submits or resets the form named 'genelIsyeriKontakParameterForm', and
	// the request path for that action.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelIsyeriKontakParameterForm')","genel/isyeriKontak/list"));
		BUTTONS.add(new Button("temizle", "Temizle","AgemForm.reset('genelIsyeriKontakParameterForm')","genel/isyeriKontak/empty"));
	}

	@Override
	public Collection<Button> buttonList() {
		// Returns the shared static collection itself, not a copy.
		return BUTTONS;
	}

	public Long getIsyeriKontakIdParam() {
		return isyeriKontakIdParam;
	}

	public void setIsyeriKontakIdParam(Long isyeriKontakIdParam) {
		this.isyeriKontakIdParam = isyeriKontakIdParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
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



	public IletisimParameterForm getIletisimParam() {
		return iletisimParam;
	}

	public void setIletisimParam(IletisimParameterForm iletisimParam) {
		this.iletisimParam = iletisimParam;
	}

	public IsyeriParameterForm getIsyeriParam() {
		return isyeriParam;
	}

	public void setIsyeriParam(IsyeriParameterForm isyeriParam) {
		this.isyeriParam = isyeriParam;
	}
	
	@Override
	public String header(){
		return "İşyeri Kontak";
	}
	
	// Only position 1 with an isyeriIdParam set is handled here: the workplace is loaded by key
	// and its title and SGK short number are returned on two lines. Any other position, or an
	// empty id, falls back to the inherited header.
	@Override
	public String header(int pos){
		if(pos == 1 && !AgemUtils.isEmpty(getIsyeriIdParam())){
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(getIsyeriIdParam());
			isyeri = BDSelect.getInstance().selectByKey(isyeri);
			return isyeri.getUnvan() + "\nSGK No: "+isyeri.getSgkKisaNo();
		}
		return super.header(pos);
	}
}
