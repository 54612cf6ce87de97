/*
 * Carries the filter values for the "Aidat Matrisi" list screen, and the field annotations drive
 * both how each input is drawn and how it is turned into query conditions. Fields marked with
 * DBParameterAttribute map to SQL columns or expressions. The other fields (list type, report
 * type, amount range) only carry choices. setDonemParam splits a combined period value into the
 * hidden month and year fields, which are the ones bound to columns. All instances share one
 * static button list, and renew hands back a blank instance.
 */
package tr.com.rentenix.sndk.genel.aidatMatris;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.genel.isciAidatListesi.IsciAidatListesiDynQuery;
import tr.com.rentenix.sndk.genel.isciAidatListesi.IsciAidatListesiForm;
import tr.com.rentenix.sndk.genel.isyeri.CommonIsyeriParameterOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.sndk.genel.uye.UyeIsyeriDbOrganizer;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The query text is empty and a dynamic query class is named instead; result rows are ordered by
 * BIRIM.tanim, then ISYERI.unvan, then AIDAT_SATIR1.tck_no, and bound to IsciAidatListesiForm.
 */
@DBParameterObject(query="", dynamicQueryString=IsciAidatListesiDynQuery.class, order = "BIRIM.tanim, ISYERI.unvan, AIDAT_SATIR1.tck_no", resultClass = IsciAidatListesiForm.class)
public class AidatMatrisParameterForm extends AsyaExcelListeProp implements
		FormWithButton {
	private static final long serialVersionUID = 2515320599798490768L;

	/**
	 * selectBoxContentValues alternates display text and submitted value, so a choice submits
	 * codes such as "ISVEREN" or "SNDK_FAZLASI". This field has no column mapping.
	 */
	@FormAttribute(label = "Kaynak Liste", labelWidth = 120, width = 240, htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {
			"İşveren Listesi", "ISVEREN", "Sendika Listesi", "SENDIKA",
			"Eşleşen Kayıt Listesi", "ESLESEN", "İşveren Fazlası Listesi",
			"ISV_FAZLASI", "Sendika Fazlası Listesi", "SNDK_FAZLASI" }, mandatory = true, newLine = true)
	private String listeTurParam;

	/**
	 * Hidden. It is filled by setDonemParam rather than typed in, and carries the mapping to
	 * aidat.donem_ay.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName = "aidat.donem_ay")
	private Integer donemAyParam;

	/**
	 * Hidden twin of donemAyParam for aidat.donem_yil, also set only through setDonemParam.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName = "aidat.donem_yil")
	private Integer donemYilParam;

	/**
	 * Option values are donem_yil concatenated with the dictionary key, so setDonemParam reads the
	 * first four characters as the year and the rest as the month.
	 */
	@FormAttribute(label = "Dönem Ay/Yil", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n"
			+ "  from s_aidat a\n"
			+ " inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n"
			+ " order by deger desc", labelWidth = 120, width = 240, mandatory = true, newLine = true)
	private String donemParam;

	/**
	 * Lower period bound. It is compared as text against year followed by the month padded to two
	 * digits, so year 2023 month 3 becomes "202303". newLine is false, so it shares row 75 with
	 * donemBitParam.
	 */
	@FormAttribute(label = "Dönem Ay/Yil", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n"
			+ "  from s_aidat a\n"
			+ " inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n"
			+ " order by deger desc", labelWidth = 120, width = 117, mandatory = true, top = 75, newLine = false)
	@DBParameterAttribute(format = ">=", columnName = "(aidat.donem_yil::varchar||lpad(aidat.donem_ay::varchar, 2, '0'))::varchar")
	private String donemBasParam;

	/**
	 * Upper period bound using the same padded expression with "<=". labelWidth 0 lets it sit next
	 * to the start bound without its own label.
	 */
	@FormAttribute(label = "Dönem Ay/Yil", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n"
			+ "  from s_aidat a\n"
			+ " inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n"
			+ " order by deger desc", labelWidth = 0, width = 117, mandatory = true, top = 75, newLine = true)
	@DBParameterAttribute(format = "<=", columnName = "(aidat.donem_yil::varchar||lpad(aidat.donem_ay::varchar, 2, '0'))::varchar")
	private String donemBitParam;

	/**
	 * Optional. Submits "1" or "2", matched against AIDAT_SATIR1.tur.
	 */
	@FormAttribute(label = "Üye / DA", labelWidth = 120, width = 240, htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {
			"Üye Aidatı", "1", "Dayanışma Aidatı", "2" }, mandatory = false, newLine = true)
	@DBParameterAttribute(columnName = "AIDAT_SATIR1.tur")
	private String aidatTurParam;

	/**
	 * Options come from s_aidat_tutar_aralik in id order, with the same column used as value and
	 * text. There is no column mapping here.
	 */
	@FormAttribute(label = "Tutar Aralık", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select aralik, aralik from s_aidat_tutar_aralik order by aidat_tutar_aralik_id", labelWidth = 120, width = 240, mandatory = true, top = 100, newLine = true)
	private String tutarAralik;

	/**
	 * These submitted values reappear in the tur attributes of the il, ilçe, şube and kategori
	 * fields below, which list the list types each of those fields belongs to.
	 */
	@FormAttribute(label = "Liste Türü", labelWidth = 120, width = 240, htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {
			"İşyeri", "unvan-sgkKisaNo", "İşyeri/işletme",
			"merkezUnvan-merkezSgkNo", "Şube", "sube", "Kategori", "kategori",
			"İşyeri Kısa Ad", "kisaAd", "İl", "ilAdi" }, mandatory = true, newLine = true)
	private String turParam;

	@FormAttribute(label = "Rapor Türü", labelWidth = 120, width = 240, htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {
			"Tutar Aralığı", "1", "Dönem Aralığı", "2" }, mandatory = true, newLine = true)
	private String raporTurParam;

	/**
	 * Uses compare rather than format, giving AIDAT_SATIR1.tutar >= value. canzero is false on
	 * both bounds.
	 */
	@FormAttribute(label = "Aidat Tutar Aralığı", htmlType = InputTypeEnum.DOUBLE, width = 90, labelWidth = 120, canzero = false)
	@DBParameterAttribute(compare = ">=", columnName = "AIDAT_SATIR1.tutar")
	private Double tutarBas;

	/**
	 * Static "-" shown between the two amount inputs. It has no mapping and only serves display.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.STATIC, width = 10, labelWidth = 0)
	private String tutarTire = "-";

	/**
	 * Upper amount bound, giving AIDAT_SATIR1.tutar <= value. newLine ends the amount row.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.DOUBLE, width = 90, canzero = false, newLine = true)
	@DBParameterAttribute(compare = "<=", columnName = "AIDAT_SATIR1.tutar")
	private Double tutarBit;

	/**
	 * Nested parameter form with its own form and DB organizer classes, marked as a sub-parameter
	 * form of this one.
	 */
	@Organizer(formOrganizerClazz = CommonIsyeriParameterOrganizer.class, dbOrganizerClazz = UyeIsyeriDbOrganizer.class)
	@DBSubParameterForm
	private IsyeriParameterForm isyeriParam;
	
	/**
	 * Changing the province calls the page script ilKoduDegisti. The field has no column mapping.
	 */
	@FormAttribute(label = "İl", htmlType = InputTypeEnum.SELECT, attributes="onchange='ilKoduDegisti()' tur='unvan-sgkKisaNo merkezUnvan-merkezSgkNo'", labelWidth = 120, width = 117, selectBoxContent = "APP_IL_LIST")
	private Long ilKoduParam;

	/**
	 * No option source is declared here, unlike the province field.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.SELECT, attributes="tur='unvan-sgkKisaNo merkezUnvan-merkezSgkNo'", labelWidth = 30, width = 117, newLine = true)
	private Long ilceKoduParam;

	/**
	 * Options come from the session list SESSION_SUBE_LIST, and the value is matched against
	 * ISYERI.SUBE.
	 */
	@FormAttribute(label = "Şube", labelWidth = 120, width = 240, propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", attributes="tur='unvan-sgkKisaNo merkezUnvan-merkezSgkNo kategori kisaAd ilAdi ISV_SENDIKA'", newLine = true)
	@DBParameterAttribute(columnName = "ISYERI.SUBE")
	private Long subeParam;

	/**
	 * Options come from s_isyeri_kategori sorted by name. There is no column mapping.
	 */
	@FormAttribute(label = "Kategori", htmlType = InputTypeEnum.SELECT, labelWidth = 120, width = 240, attributes="tur='unvan-sgkKisaNo merkezUnvan-merkezSgkNo sube ISV_SENDIKA'", selectBoxSQL = "select isyeri_kategori_id,tanim ad from s_isyeri_kategori order by 2", newLine = true)
	private Long isyeriKategoriIdParam;

	/**
	 * Static, so every instance returns the same collection, filled once by the static block.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		// Submits the form named 'genelAidatMatrisParameterForm' to the list path.
		BUTTONS.add(new Button("list", "Listele",
				"AgemWM.submit(null, 'genelAidatMatrisParameterForm');",
				"genel/aidatMatris/list"));
		// Resets the same named form and targets the search path.
		BUTTONS.add(new Button("temizle", "Temizle",
				"AgemForm.reset('genelAidatMatrisParameterForm')",
				"genel/aidatMatris/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	@Override
	public String header() {
		return "Aidat Matrisi";
	}

	@Override
	public String header(int pos) {
		// Only delegates to the parent class.
		return super.header(pos);
	}

	@Override
	public Object getId() {
		// The form has no identity, so getId returns null and setId discards its argument.
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		// Gives a fresh instance with default values, including the "-" separator.
		return new AidatMatrisParameterForm();
	}

	public String getListeTurParam() {
		return listeTurParam;
	}

	public void setListeTurParam(String listeTurParam) {
		this.listeTurParam = listeTurParam;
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

	public void setDonemParam(String donemParam) {
		// When the value is empty, month and year keep their earlier values while donemParam still
		// becomes empty. For "202303", substring(4) gives "03", which parses to 3, and
		// substring(0, 4) gives 2023. Input shorter than four characters, or non-numeric input,
		// throws before any field changes.
		if (!AgemUtils.isEmpty(donemParam)) {
			this.setDonemAyParam(Integer
					.parseInt(donemParam.substring(4)));
			this.setDonemYilParam(Integer.parseInt(donemParam.substring(0, 4)));
		}
		// Assigned after parsing, so a throw leaves donemParam unchanged as well.
		this.donemParam = donemParam;
	}

	public String getAidatTurParam() {
		return aidatTurParam;
	}

	public void setAidatTurParam(String aidatTurParam) {
		this.aidatTurParam = aidatTurParam;
	}

	public Double getTutarBas() {
		return tutarBas;
	}

	public void setTutarBas(Double tutarBas) {
		this.tutarBas = tutarBas;
	}

	public String getTutarTire() {
		return tutarTire;
	}

	public void setTutarTire(String tutarTire) {
		this.tutarTire = tutarTire;
	}

	public Double getTutarBit() {
		return tutarBit;
	}

	public void setTutarBit(Double tutarBit) {
		this.tutarBit = tutarBit;
	}

	public IsyeriParameterForm getIsyeriParam() {
		return isyeriParam;
	}

	public void setIsyeriParam(IsyeriParameterForm isyeriParam) {
		this.isyeriParam = isyeriParam;
	}

	public String getDonemBasParam() {
		return donemBasParam;
	}

	public void setDonemBasParam(String donemBasParam) {
		this.donemBasParam = donemBasParam;
	}

	public String getDonemBitParam() {
		return donemBitParam;
	}

	public void setDonemBitParam(String donemBitParam) {
		this.donemBitParam = donemBitParam;
	}

	public String getTurParam() {
		return turParam;
	}

	public void setTurParam(String turParam) {
		this.turParam = turParam;
	}

	public String getRaporTurParam() {
		return raporTurParam;
	}

	public void setRaporTurParam(String raporTurParam) {
		this.raporTurParam = raporTurParam;
	}

	public String getTutarAralik() {
		return tutarAralik;
	}

	public void setTutarAralik(String tutarAralik) {
		this.tutarAralik = tutarAralik;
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

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Long getIsyeriKategoriIdParam() {
		return isyeriKategoriIdParam;
	}

	public void setIsyeriKategoriIdParam(Long isyeriKategoriIdParam) {
		this.isyeriKategoriIdParam = isyeriKategoriIdParam;
	}

}
