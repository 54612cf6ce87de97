/*
 * Holds the search criteria for identity-card records, and its class annotation carries the base
 * select over S_KIMLIK whose rows become KimlikForm results. Each annotated field names a column,
 * a comparison and a value format that the query layer applies as a filter. The FormAttribute on
 * the same field sets how that criterion is shown as an input. The two buttons either submit the
 * criteria to the list action or reset the form for the search page. A set of criteria has no
 * identity, so getId always returns null, setId ignores its argument, and renew hands back a blank
 * instance.
 */
package tr.com.rentenix.sndk.genel.kimlik;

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
 * Date columns are selected through to_char, so KimlikForm receives them as text: birth and issue
 * dates as 'dd/mm/yyyy', and the insert and update stamps as 'dd/mm/yyyy hh24:mi:ss'.
 */
@DBParameterObject (
		query = "select \tKIMLIK.KISI_ID,\tKIMLIK.SERI,\tKIMLIK.NO,\tKIMLIK.BABA_ADI,\tKIMLIK.ANA_ADI,\tKIMLIK.DOGUM_YERI,\tto_char(KIMLIK.DOGUM_TARIHI, 'dd/mm/yyyy') as DOGUM_TARIHI,\tKIMLIK.MEDENI_HALI,\tKIMLIK.DINI,\tKIMLIK.KAN_GRUBU,\tKIMLIK.MAH_KOY,\tKIMLIK.CILT_NO,\tKIMLIK.AILE_SIRA_NO,\tKIMLIK.VERILDIGI_YER,\tKIMLIK.VERILIS_NEDENI,\tKIMLIK.KAYIT_NO,\tto_char(KIMLIK.VERILIS_TARIHI, 'dd/mm/yyyy') as VERILIS_TARIHI,\tto_char(KIMLIK.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,\tKIMLIK.EKLEYEN,\tto_char(KIMLIK.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,\tKIMLIK.SON_GUNLEYEN  from S_KIMLIK KIMLIK",
		order = "1",
		resultClass = KimlikForm.class
	)
public class KimlikParameterForm extends AgemForm implements FormWithButton {
	
	private static final long serialVersionUID = 4516162310532544089L;

	// Unlike the text criteria, this hidden criterion declares no compare or format, so the
	// comparison is left to the annotation's defaults.
	@DBParameterAttribute(columnName="KISI_ID")
	@FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiIdParam;
	
	// A like comparison with format $||'%' appends a wildcard to the entered value, which makes a
	// prefix match: 'A1' matches series 'A1' and 'A12' but not 'BA1'. Every TEXT criterion in this
	// form uses the same pair.
	@DBParameterAttribute(columnName="SERI", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Seri", htmlType = InputTypeEnum.TEXT, maxlength = 5)
	private String seriParam;
	
	@DBParameterAttribute(columnName="NO", compare = "like", format = "$||'%'")
	@FormAttribute(label = "No", htmlType = InputTypeEnum.TEXT, maxlength = 10)
	private String noParam;
	
	@DBParameterAttribute(columnName="BABA_ADI", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Baba Adi", htmlType = InputTypeEnum.TEXT, maxlength = 255)
	private String babaAdiParam;
	
	@DBParameterAttribute(columnName="ANA_ADI", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Ana Adi", htmlType = InputTypeEnum.TEXT, maxlength = 255)
	private String anaAdiParam;
	
	@DBParameterAttribute(columnName="DOGUM_YERI", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Dogum Yeri", htmlType = InputTypeEnum.TEXT, maxlength = 255)
	private String dogumYeriParam;
	
	// This field and the next both filter DOGUM_TARIHI, one with >= and one with <=, so together
	// they form an inclusive range. The text must fit the 'dd/mm/yyyy' mask given to to_date; a
	// start of '01/01/1980' and an end of '31/12/1989' select births in the 1980s.
	@DBParameterAttribute(columnName="DOGUM_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare=">=")
	@FormAttribute(label = "Başlangıç Dogum Tarihi", htmlType = InputTypeEnum.DATE)
	private String dogumTarihiBasParam;
	
	@DBParameterAttribute(columnName="DOGUM_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare="<=")
	@FormAttribute(label = "Bitiş Dogum Tarihi", htmlType = InputTypeEnum.DATE)
	private String dogumTarihiBitParam;
	
	// This numeric code declares no compare or format, so it gets no like pattern, and the same
	// holds for kanGrubuParam.
	@DBParameterAttribute(columnName="MEDENI_HALI")
	@FormAttribute(label = "Medeni Hali", htmlType = InputTypeEnum.INTEGER, maxlength = 22)
	private Long medeniHaliParam;
	
	@DBParameterAttribute(columnName="DINI", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Dini", htmlType = InputTypeEnum.TEXT, maxlength = 255)
	private String diniParam;
	
	@DBParameterAttribute(columnName="KAN_GRUBU")
	@FormAttribute(label = "Kan Grubu", htmlType = InputTypeEnum.INTEGER, maxlength = 22)
	private Long kanGrubuParam;
	
	@DBParameterAttribute(columnName="MAH_KOY", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Mah Koy", htmlType = InputTypeEnum.TEXT, maxlength = 20)
	private String mahKoyParam;
	
	@DBParameterAttribute(columnName="CILT_NO", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Cilt No", htmlType = InputTypeEnum.TEXT, maxlength = 10)
	private String ciltNoParam;
	
	@DBParameterAttribute(columnName="AILE_SIRA_NO", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Aile Sira No", htmlType = InputTypeEnum.TEXT, maxlength = 10)
	private String aileSiraNoParam;
	
	@DBParameterAttribute(columnName="VERILDIGI_YER", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Verildigi Yer", htmlType = InputTypeEnum.TEXT, maxlength = 255)
	private String verildigiYerParam;
	
	@DBParameterAttribute(columnName="VERILIS_NEDENI", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Verilis Nedeni", htmlType = InputTypeEnum.TEXT, maxlength = 20)
	private String verilisNedeniParam;
	
	@DBParameterAttribute(columnName="KAYIT_NO", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Kayit No", htmlType = InputTypeEnum.TEXT, maxlength = 10)
	private String kayitNoParam;
	
	// This field and the next use the same inclusive >= / <= range scheme as the birth date,
	// applied here to VERILIS_TARIHI.
	@DBParameterAttribute(columnName="VERILIS_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare=">=")
	@FormAttribute(label = "Başlangıç Verilis Tarihi", htmlType = InputTypeEnum.DATE)
	private String verilisTarihiBasParam;
	
	@DBParameterAttribute(columnName="VERILIS_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare="<=")
	@FormAttribute(label = "Bitiş Verilis Tarihi", htmlType = InputTypeEnum.DATE)
	private String verilisTarihiBitParam;
	

	// A set of criteria has no key, so this returns null, and setId below drops whatever it is
	// given.
	@Override
	public Object getId() {
		return null;
	}

	// Returns a new instance with every criterion null rather than clearing the current one.
	@Override
	public AgemForm renew() {
		return new KimlikParameterForm();
	}

	@Override
	public void setId(Object id) {
	}
	
	// The static block builds this collection once, and every instance shares it. buttonList
	// returns it directly, so any change a caller makes alters the buttons of all instances.
	private static Collection<Button> BUTTONS = new ArrayList<>();
	static {
		// Submits 'genelKimlikParameterForm' with no id field and is tied to the
		// 'genel/kimlik/list' action.
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelKimlikParameterForm')",
				"genel/kimlik/list"));
		// Resets the same form on the client and is tied to 'genel/kimlik/search'.
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelKimlikParameterForm')",
				"genel/kimlik/search"));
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

	
	public String getSeriParam() {
		return seriParam;
	}

	
	public void setSeriParam(String seriParam) {
		this.seriParam = seriParam;
	}

	
	public String getNoParam() {
		return noParam;
	}

	
	public void setNoParam(String noParam) {
		this.noParam = noParam;
	}

	
	public String getBabaAdiParam() {
		return babaAdiParam;
	}

	
	public void setBabaAdiParam(String babaAdiParam) {
		this.babaAdiParam = babaAdiParam;
	}

	
	public String getAnaAdiParam() {
		return anaAdiParam;
	}

	
	public void setAnaAdiParam(String anaAdiParam) {
		this.anaAdiParam = anaAdiParam;
	}

	
	public String getDogumYeriParam() {
		return dogumYeriParam;
	}

	
	public void setDogumYeriParam(String dogumYeriParam) {
		this.dogumYeriParam = dogumYeriParam;
	}

	
	public String getDogumTarihiBasParam() {
		return dogumTarihiBasParam;
	}

	
	// No check is done here, so text in a layout other than 'dd/mm/yyyy' only meets to_date when
	// the query runs.
	public void setDogumTarihiBasParam(String dogumTarihiBasParam) {
		this.dogumTarihiBasParam = dogumTarihiBasParam;
	}

	
	public String getDogumTarihiBitParam() {
		return dogumTarihiBitParam;
	}

	
	public void setDogumTarihiBitParam(String dogumTarihiBitParam) {
		this.dogumTarihiBitParam = dogumTarihiBitParam;
	}

	
	public Long getMedeniHaliParam() {
		return medeniHaliParam;
	}

	
	public void setMedeniHaliParam(Long medeniHaliParam) {
		this.medeniHaliParam = medeniHaliParam;
	}

	
	public String getDiniParam() {
		return diniParam;
	}

	
	public void setDiniParam(String diniParam) {
		this.diniParam = diniParam;
	}

	
	public Long getKanGrubuParam() {
		return kanGrubuParam;
	}

	
	public void setKanGrubuParam(Long kanGrubuParam) {
		this.kanGrubuParam = kanGrubuParam;
	}

	
	public String getMahKoyParam() {
		return mahKoyParam;
	}

	
	public void setMahKoyParam(String mahKoyParam) {
		this.mahKoyParam = mahKoyParam;
	}

	
	public String getCiltNoParam() {
		return ciltNoParam;
	}

	
	public void setCiltNoParam(String ciltNoParam) {
		this.ciltNoParam = ciltNoParam;
	}

	
	public String getAileSiraNoParam() {
		return aileSiraNoParam;
	}

	
	public void setAileSiraNoParam(String aileSiraNoParam) {
		this.aileSiraNoParam = aileSiraNoParam;
	}

	
	public String getVerildigiYerParam() {
		return verildigiYerParam;
	}

	
	public void setVerildigiYerParam(String verildigiYerParam) {
		this.verildigiYerParam = verildigiYerParam;
	}

	
	public String getVerilisNedeniParam() {
		return verilisNedeniParam;
	}

	
	public void setVerilisNedeniParam(String verilisNedeniParam) {
		this.verilisNedeniParam = verilisNedeniParam;
	}

	
	public String getKayitNoParam() {
		return kayitNoParam;
	}

	
	public void setKayitNoParam(String kayitNoParam) {
		this.kayitNoParam = kayitNoParam;
	}

	
	public String getVerilisTarihiBasParam() {
		return verilisTarihiBasParam;
	}

	
	// Like the birth-date bounds, this takes 'dd/mm/yyyy' text without checking it.
	public void setVerilisTarihiBasParam(String verilisTarihiBasParam) {
		this.verilisTarihiBasParam = verilisTarihiBasParam;
	}

	
	public String getVerilisTarihiBitParam() {
		return verilisTarihiBitParam;
	}

	
	// This is the upper bound of the issue-date range; it pairs with the start value above and is
	// compared with <=.
	public void setVerilisTarihiBitParam(String verilisTarihiBitParam) {
		this.verilisTarihiBitParam = verilisTarihiBitParam;
	}


}
