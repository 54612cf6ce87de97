/*
 * Holds the search criteria for a report that pairs each dues row with the satir_tur '2' row of
 * the same dues record and TCK_NO and lists pairs whose type, amount, in-period exit date, exit
 * reason or UCRETSIZ_IZINDE differ. The class-level query is the base, and the annotated fields
 * bind the period, branch and checkbox filters to columns or to ready-made SQL fragments. Picking
 * a period fills the hidden month and year fields through setDonemParam. The service builds the
 * same query from an instance of this class to select the rows it rewrites.
 */
package tr.com.rentenix.sndk.genel.isciAidatFarkAnaliz;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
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
 * Exit date and exit reason are only shown when cikis_tarihi falls in the dues period: for period
 * 7/2023, an exit on 15/07/2023 yields "15/07/2023", while one on 20/06/2023 yields null. The
 * WHERE clause wraps each side in coalesce with '-' or 0, so null against null counts as equal and
 * null against a value counts as a difference.
 */
@DBParameterObject(
		query = "\tselect " +
		"\t\ttur1.AIDAT_ID," +
		"\t\ttur1.KISI_ID," +
		"\t\ttur1.TCK_NO," +
		"\t\ttur1.AD," +
		"\t\ttur1.SOYAD," +
		"\t\ttur1.AIDAT_SATIR_ID," +
		"\t\ttur2.AIDAT_SATIR_ID," +
		"\t\ttur1.TUTAR," +
		"\t\ttur2.TUTAR," +
		"\t\ttur1.TUR," +
		"\t\ttur2.TUR,   " +
		"\tcase when aidat.donem_ay = (to_char(tur1.cikis_tarihi,'mm')::numeric) and (aidat.donem_yil = (to_char(tur1.cikis_tarihi,'yyyy')::numeric)) then to_char(tur1.cikis_tarihi, 'dd/mm/yyyy') else null end as t1CikisTar,  " +
		"\t\tcase when aidat.donem_ay = (to_char(tur2.cikis_tarihi,'mm')::numeric) and (aidat.donem_yil = (to_char(tur2.cikis_tarihi,'yyyy')::numeric)) then to_char(tur2.cikis_tarihi, 'dd/mm/yyyy') else null end as t2CikisTar,   " +
		"\tcase when aidat.donem_ay = (to_char(tur1.cikis_tarihi,'mm')::numeric) and (aidat.donem_yil = (to_char(tur1.cikis_tarihi,'yyyy')::numeric)) then tur1.cikis_nedeni else null end ,  " +
		"\t\tcase when aidat.donem_ay = (to_char(tur2.cikis_tarihi,'mm')::numeric) and (aidat.donem_yil = (to_char(tur2.cikis_tarihi,'yyyy')::numeric)) then tur2.cikis_nedeni else null end ," +
		"\t\ttur1.UCRETSIZ_IZINDE," +
		"\t\ttur2.UCRETSIZ_IZINDE,   " +
		"\ttur1.calisan_id," +
		"\t\tbirim.tanim, " +
		"\t\taidat.isyeri_id," +
		"\t\tisyeri.unvan," +
		"\t\tisyeri.sube," +
		"\t\tisyeri.SGK_SIRA_NO," +
		"\t\tisyeri.SGK_IL_KOD ," +
		"\t\taidat.donem_ay," +
		"\t\taidat.donem_yil  " +
		"\tfrom S_AIDAT_SATIR tur1\t  " +
		"\tjoin s_aidat_satir tur2 on (tur1.aidat_id = tur2.aidat_id and tur2.satir_tur ='2' and tur1.tck_no = tur2.tck_no)" +
		"\tjoin s_aidat aidat on (tur1.aidat_id = aidat.aidat_id)" +
		"\t\tjoin s_isyeri isyeri on (aidat.isyeri_id = isyeri.isyeri_id)  " +
		"\tjoin s_org_birim birim on  ( isyeri.sube = birim.org_birim_id)" +
		" where (   " +
		"coalesce(tur1.tur, '-') != coalesce(tur2.tur, '-') or   " +
		"coalesce(tur1.tutar, 0) != coalesce(tur2.tutar, 0) or   " +
		"\tcoalesce((case when aidat.donem_ay = (to_char(tur1.cikis_tarihi,'mm')::numeric) and (aidat.donem_yil = (to_char(tur1.cikis_tarihi,'yyyy')::numeric)) " +
		"\t\tthen to_char(tur1.cikis_tarihi, 'dd/mm/yyyy') else null end),'-') !=   " +
		"\tcoalesce((case when aidat.donem_ay = (to_char(tur2.cikis_tarihi,'mm')::numeric) and (aidat.donem_yil = (to_char(tur2.cikis_tarihi,'yyyy')::numeric)) " +
		"\t\tthen to_char(tur2.cikis_tarihi, 'dd/mm/yyyy') else null end),'-') or   " +
		"\tcoalesce((case when aidat.donem_ay = (to_char(tur1.cikis_tarihi,'mm')::numeric) and (aidat.donem_yil = (to_char(tur1.cikis_tarihi,'yyyy')::numeric)) " +
		"\t\tthen tur1.cikis_nedeni else null end), 0) !=   " +
		"\tcoalesce((case when aidat.donem_ay = (to_char(tur2.cikis_tarihi,'mm')::numeric) and (aidat.donem_yil = (to_char(tur2.cikis_tarihi,'yyyy')::numeric)) " +
		"\t\tthen tur2.cikis_nedeni else null end), 0) or   " +
		"coalesce(tur1.ucretsiz_izinde, '-') != coalesce(tur2.ucretsiz_izinde, '-')  " +
		") "
		,order="1"
		,resultClass=IsciAidatFarkAnalizForm.class)
public class IsciAidatFarkAnalizParameterForm extends AsyaExcelListeProp implements FormWithButton {
	
	private static final long serialVersionUID = 1L;

	/** DONEM PARAMETRELERI **/
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName="AIDAT.DONEM_AY")
	private Integer donemAyParam;
	
	// Hidden and never entered by the user; setDonemParam fills it together with donemAyParam, and
	// it binds to AIDAT.DONEM_YIL.
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName="AIDAT.DONEM_YIL")
	private Integer donemYilParam;
	
	// Option value is the year followed by the month key, e.g. "2023" + "07" gives "202307";
	// setDonemParam splits it at index 4, so the year part must always be four digits.
	@FormAttribute(label="Dönem Ay/Yil", htmlType=InputTypeEnum.SELECT, selectBoxSQL="select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n" + 
			"  from s_aidat a\n" + 
			" inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n" + 
			" order by deger desc", labelWidth=120, width=150, mandatory = true, newLine=true)
	private String donemParam;
	
	// Compared with "=" against isyeri.SUBE, and its options come from the session list
	// SESSION_SUBE_LIST.
	@DBParameterAttribute(columnName="isyeri.SUBE", compare="=")
	@FormAttribute(label="Şube", propertyInterface=MerkezKullaniciYonetimi.class, htmlType=InputTypeEnum.SELECT,selectBoxContent="SESSION_SUBE_LIST", labelWidth=120,width=240, newLine=true)
	private Long subeParam;

	// The column and comparison are empty, so the format string is the whole condition, keeping
	// only workplaces whose merkez_id is null.
	@DBParameterAttribute(columnName="", compare="", format="ISYERI.merkez_id is null")
	@FormAttribute(label="İşyeri / İşletme Merkezleri", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=130, width=50, newLine=true)
	private Integer isletmeParam;
	
	// A null exit date is replaced by the date 300 years before today, so a null against a real
	// date compares unequal and two nulls compare equal. Unlike the base query, this compares full
	// dates whether or not they fall in the period.
	@DBParameterAttribute(columnName="", compare="", format="(coalesce(tur1.cikis_tarihi,current_date - INTERVAL '300 year') != coalesce(tur2.cikis_tarihi,current_date - INTERVAL '300 year'))")
	@FormAttribute(label="İşten Çıkış Farkı", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=120, width=10, newLine=true)
	private String istenCikislarParam;

	// Here a null counts the same as '0', while the base query maps null to '-', so null against
	// '0' passes the base query but fails this filter.
	@DBParameterAttribute(columnName="", compare="", format="COALESCE(tur1.ucretsiz_izinde,'0') != COALESCE(tur2.ucretsiz_izinde,'0')")
	@FormAttribute(label="R/UI/A Farkı", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=120, width=10, newLine=true)
	private String ucretsizIzinParam;
	
	// A null amount is treated as 0, so null against 0 is not a difference but null against 12.5
	// is.
	@DBParameterAttribute(columnName="", compare="", format="COALESCE(tur1.tutar,0) != COALESCE(tur2.tutar,0)")
	@FormAttribute(label="Tutar Farkı",  htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=120, width=10, newLine=true)
	private String tutarFarkiParam;
	
	// There is no coalesce here, so by SQL rules a pair with a null tur on either side never
	// satisfies this condition.
	@DBParameterAttribute(columnName="", compare="", format="tur1.tur != tur2.tur")
	@FormAttribute(label="Bildirim Farkı", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=120, width=10, newLine=true)
	private String bildirimFarkiParam;

	// Hidden; the service sets it from a result row's AIDAT_ID to narrow the query to that one
	// dues record.
	@DBParameterAttribute(columnName="tur1.AIDAT_ID")
	@FormAttribute(label="",  htmlType=InputTypeEnum.HIDDEN)
	private Long aidatIdParam;

	// Static, so every instance shares it and buttonList hands out this same collection.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("list", "Listele", "listele()", "genel/isciAidatFarkAnaliz/list"));
		// Resets the client-side form by its registered name, which must match the form's id on
		// the page.
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIsciAidatFarkAnalizParameterForm')", "genel/isciAidatFarkAnaliz/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	// The form has no identity: getId returns null, setId ignores its argument and renew returns
	// null.
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {}

	@Override
	public AgemForm renew() {
		return null;
	}

	public Integer getDonemAyParam() {
		return donemAyParam;
	}

	public void setDonemAyParam(Integer donemAyParam) {
		this.donemAyParam = donemAyParam;
	}

	public Integer getDonemYilParam() {
		return donemYilParam;
	}

	public void setDonemYilParam(Integer donemYilParam) {
		this.donemYilParam = donemYilParam;
	}

	public String getDonemParam() {
		return donemParam;
	}

	// Fills month and year from the combined period value, e.g. "202307" gives year 2023 and month
	// 7. Empty input leaves the previous month and year unchanged; a value shorter than four
	// characters or not numeric throws.
	public void setDonemParam(String donemParam) {
		if(!AgemUtils.isEmpty(donemParam)) {
			setDonemAyParam(Integer.parseInt(donemParam.substring(4)));
			setDonemYilParam(Integer.parseInt(donemParam.substring(0, 4)));
		}
		this.donemParam = donemParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Integer getIsletmeParam() {
		return isletmeParam;
	}

	public void setIsletmeParam(Integer isletmeParam) {
		this.isletmeParam = isletmeParam;
	}
	
	public String getIstenCikislarParam() {
		return istenCikislarParam;
	}

	public void setIstenCikislarParam(String istenCikislarParam) {
		this.istenCikislarParam = istenCikislarParam;
	}

	public String getUcretsizIzinParam() {
		return ucretsizIzinParam;
	}

	public void setUcretsizIzinParam(String ucretsizIzinParam) {
		this.ucretsizIzinParam = ucretsizIzinParam;
	}

	public String getTutarFarkiParam() {
		return tutarFarkiParam;
	}

	public void setTutarFarkiParam(String tutarFarkiParam) {
		this.tutarFarkiParam = tutarFarkiParam;
	}

	public String getBildirimFarkiParam() {
		return bildirimFarkiParam;
	}

	public void setBildirimFarkiParam(String bildirimFarkiParam) {
		this.bildirimFarkiParam = bildirimFarkiParam;
	}

	public Long getAidatIdParam() {
		return aidatIdParam;
	}

	public void setAidatIdParam(Long aidatIdParam) {
		this.aidatIdParam = aidatIdParam;
	}
	
	@Override
	public String header() {
		return "İşçi Aidat Fark Analizi";
	}
}
