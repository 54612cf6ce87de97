/*
 * Holds the search criteria for listing contracts and the SQL that answers them. The query merges
 * two row sources into one shape, contracts joined to their workplace and contracts joined to
 * their employer association, then left-joins each row to its application. Each field with
 * DBParameterAttribute pairs a column, or a raw SQL fragment where $ marks the value's place, with
 * a comparison; FormAttribute describes how the field is drawn on the form. Two getters derive
 * values instead of returning stored ones: getSessionSubeIds builds the user's branch id list
 * lazily from the session, and getDonem folds the month and year choices into one yyyymm number.
 */
package tr.com.rentenix.sndk.genel.sozlesme;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isyeri.CommonIsyeriParameterOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The first UNION branch takes TARAF, KOD1, KOD2 and SUBE from the workplace; the second takes
 * them from the employer association and fills KOD2 and ISYERI_KATEGORI_ID with NULL so both
 * branches have matching columns. Dates come out as dd/mm/yyyy text, and the left outer join keeps
 * contracts that have no application, leaving the last column null for them. Results are newest
 * start date first, then by party name.
 */
@DBParameterObject(
		query = "select " +
				"	v_sozlesme.SOZLESME_ID," +
				"	v_sozlesme.ISYERI_ID," +
				"	v_sozlesme.ISVEREN_SENDIKA_ID," +
				"	to_char(v_sozlesme.BASLANGIC_TARIHI, 'dd/mm/yyyy') as BASLANGIC_TARIHI," +
				"	to_char(v_sozlesme.BITIS_TARIHI, 'dd/mm/yyyy') as BITIS_TARIHI," +
				"	to_char(v_sozlesme.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
				"	v_sozlesme.EKLEYEN," +
				"	to_char(v_sozlesme.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
				"	v_sozlesme.SON_GUNLEYEN," +
				"   v_sozlesme.TARAF," +
				"   v_sozlesme.ACIKLAMA," +
				"   v_sozlesme.KOD1," +
				"   v_sozlesme.KOD2," +
				"   v_sozlesme.SUBE," +
				"   v_sozlesme.BASVURU_ID," +
				"   v_sozlesme.ONCEKI_BASVURU_ID," +
				"   to_char(basvuru.BASVURU_TARIHI,'dd/mm/yyyy')" +
				" from (" +
				"  select "+
				"	SOZLESME.SOZLESME_ID,"+
				"	SOZLESME.ISYERI_ID,"+
				"	SOZLESME.ISVEREN_SENDIKA_ID,"+
				"	SOZLESME.BASLANGIC_TARIHI,"+
				"	SOZLESME.BITIS_TARIHI,"+
				"	SOZLESME.EKLEME_TARIHI,"+
				"	SOZLESME.EKLEYEN,"+
				"	SOZLESME.SON_GUNLEME_TARIHI,"+
				"	SOZLESME.SON_GUNLEYEN," +
				"   ISYERI.UNVAN AS TARAF," +
				"   SOZLESME.ACIKLAMA,"+
				"	ISYERI.SGK_SIRA_NO::text AS KOD1,"+
				"	ISYERI.SGK_IL_KOD::text AS KOD2," +
				"   ISYERI.SUBE AS SUBE," +
				"   SOZLESME.BASVURU_ID," +
				"   SOZLESME.ONCEKI_BASVURU_ID," +
				"   ISYERI.ISYERI_KATEGORI_ID AS ISYERI_KATEGORI_ID" +
				"  from S_SOZLESME SOZLESME " +
				"  JOIN S_ISYERI ISYERI ON (ISYERI.ISYERI_ID = SOZLESME.ISYERI_ID) " +
				"UNION " +
				"select "+
				"	SOZLESME.SOZLESME_ID,"+
				"	SOZLESME.ISYERI_ID,"+
				"	SOZLESME.ISVEREN_SENDIKA_ID,"+
				"	SOZLESME.BASLANGIC_TARIHI,"+
				"	SOZLESME.BITIS_TARIHI,"+
				"	SOZLESME.EKLEME_TARIHI,"+
				"	SOZLESME.EKLEYEN,"+
				"	SOZLESME.SON_GUNLEME_TARIHI,"+
				"	SOZLESME.SON_GUNLEYEN," +
				"   ISV_SEN.AD AS TARAF," +
				"   SOZLESME.ACIKLAMA,"+
				"	ISV_SEN.KOD AS KOD1,"+
				"	NULL AS KOD2," +
				"   ISV_SEN.SUBE,"+
				"   SOZLESME.BASVURU_ID," +
				"   SOZLESME.ONCEKI_BASVURU_ID,"+
				"   null as ISYERI_KATEGORI_ID"+
				"   from S_SOZLESME SOZLESME " +
				"  JOIN S_ISVEREN_SENDIKA ISV_SEN ON (ISV_SEN.ISVEREN_SENDIKA_ID = SOZLESME.ISVEREN_SENDIKA_ID)) v_sozlesme " +
				" left outer join s_basvuru basvuru on (basvuru.basvuru_id = v_sozlesme.basvuru_id) ",
		
		order = "v_sozlesme.BASLANGIC_TARIHI desc, v_sozlesme.TARAF",
		resultClass = SozlesmeForm.class)
public class SozlesmeParameterForm extends AsyaExcelListeProp implements FormWithButton {
	private static final long serialVersionUID = 5154855063963050339L;

	// Hidden filter on the contract id column.
	@DBParameterAttribute(columnName = "v_sozlesme.SOZLESME_ID")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long sozlesmeIdParam;
	
	// Matches only rows without an employer association whose workplace is related to the given
	// one. For a given workplace 10 whose head is 5, this matches 10 itself, 5, any workplace
	// whose head is 5 (siblings), and any workplace whose head is 10. When the given workplace has
	// no head, the two merkez_id comparisons against it are NULL, so only 10 and its children
	// match.
	@DBParameterAttribute(columnName = "", compare = "", format = 
			" v_sozlesme.ISVEREN_SENDIKA_ID is null and exists (" +
			"select 1 from s_isyeri isy inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id or bgl.isyeri_id = isy.merkez_id or isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id) where isy.isyeri_id =$ and bgl.isyeri_id = v_sozlesme.ISYERI_ID) ")
	@FormAttribute(label="", htmlType = InputTypeEnum.HIDDEN)	
	private Long isyeriIdParam;
	
	// Options come from the list stored under the named session key.
	@FormAttribute(label = "İşveren Sendikası", htmlType = InputTypeEnum.SELECT, selectBoxContent = "C_SESSION_ISVEREN_SENDIKA_LIST", labelWidth = 150, width = 300)
	@DBParameterAttribute(columnName = "v_sozlesme.ISVEREN_SENDIKA_ID")
	private Long isverenSendikaIdParam;
	
	// Paired with the next field to form an inclusive start-date range; the text must be
	// dd/mm/yyyy for to_date to parse it.
	@DBParameterAttribute(columnName = "v_sozlesme.BASLANGIC_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare = ">=")
	@FormAttribute(label = "İlk Başlama Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 150, width = 100)
	private String baslangicTarihiBasParam;
	
	@DBParameterAttribute(columnName = "v_sozlesme.BASLANGIC_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare = "<=")
	@FormAttribute(label = "Son Başlama Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 150, width = 100, newLine = true)
	private String baslangicTarihiBitParam;
	
	// Inclusive end-date range, built the same way as the start-date pair above.
	@DBParameterAttribute(columnName = "v_sozlesme.BITIS_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare = ">=")
	@FormAttribute(label = "İlk Bitiş Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 150, width = 100)
	private String bitisTarihiBasParam;
	
	@DBParameterAttribute(columnName = "v_sozlesme.BITIS_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare = "<=")
	@FormAttribute(label = "Son Bitiş Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 150, width = 100, newLine = true)
	private String bitisTarihiBitParam;
	

	// Has no FormAttribute, so it has no input on the form. It is a case-insensitive prefix match:
	// "abc" becomes upper(ACIKLAMA) like 'ABC%'.
	@DBParameterAttribute(columnName = "upper(v_sozlesme.ACIKLAMA)", compare = "like", format = "upper($)||'%'")
	private String aciklamaParam;
	
	@DBParameterAttribute(columnName = "v_sozlesme.SUBE")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)	
	private Long subeParam;
	
	// Filled by getSessionSubeIds rather than by a setter, and compared with "in" against the
	// branch column.
	@DBParameterAttribute(columnName = "v_sozlesme.SUBE", compare = "in", format = "($)")
	private Long[] sessionSubeIds;
	
	// Nested workplace criteria whose handling is given to the named organizer class.
	@Organizer(formOrganizerClazz=CommonIsyeriParameterOrganizer.class)
	private IsyeriForm isyeriParam;

	// The checked value "1" never appears in the fragment; the fragment keeps contracts whose
	// start and end dates include today, both ends inclusive.
	@DBParameterAttribute(columnName="", compare="", format=" current_date between v_sozlesme.BASLANGIC_TARIHI and v_sozlesme.BITIS_TARIHI")
	@FormAttribute(label = "Aktif Sözleşmeler", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 150, width = 20, newLine=true)
	private String aktifSozlesmeParam;

	// Subtracting two dates gives a whole number of days, so this keeps contracts with no
	// application that end from today up to 119 days ahead: 119 days matches, 120 does not.
	@DBParameterAttribute(columnName="", compare="", format=" v_sozlesme.BITIS_TARIHI >= current_date and (v_sozlesme.BITIS_TARIHI - current_date) < 120 and v_sozlesme.basvuru_id is null ")
	@FormAttribute(label = "Bitmesine 120 gün kalanlar", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 150, width = 20, newLine=true)
	private String kritikSureParam;

	// Same form as the previous filter, for contracts with no application that end more than 120
	// and at most 150 days from today, for example 121 or 150 days.
	@DBParameterAttribute(columnName="", compare="", format = 
			" v_sozlesme.BITIS_TARIHI >= current_date and (v_sozlesme.BITIS_TARIHI - current_date) > 120 and (v_sozlesme.BITIS_TARIHI - current_date) <= 150 and v_sozlesme.basvuru_id is null ")
	@FormAttribute(label = "Başvuru Süreci Yaklaşanlar", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 150, width = 20, newLine=true)
	private String basvuruSureciYaklasanlar;
	
	// The two hidden flags below keep only workplace rows or only employer association rows,
	// because each UNION branch fills just one of the two ids.
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName = "", compare = "", format = " v_sozlesme.isyeri_id is not null")
	private String sadeceIsyeriParam;
	
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName = "", compare = "", format = " v_sozlesme.isveren_sendika_id is not null")
	private String sadeceIsverenSendikaParam;

	// The month and year selects have no SQL mapping of their own; getDonem combines them into the
	// donem criterion.
	@FormAttribute(label = "Zam Dönemi", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_AYLAR", maxlength = 2, labelWidth=150, width = 100)
	private Integer donemAyParam;
	
	@FormAttribute(label="", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_YILLAR", maxlength = 4, newLine=true, labelWidth=0, width = 100)	
	private Integer donemYilParam;
	
	// Has no setter; its value comes from getDonem. Matches contracts that have a period row where
	// year*100+month equals the value, so month 7 of year Y is compared as Y*100+7.
	@DBParameterAttribute(columnName = "", compare = "", format = 
			" exists (select 1 from s_sozlesme_donem sd where sd.sozlesme_id = v_sozlesme.sozlesme_id and ((sd.donem_yil*100)+sd.donem_ay) = $)")
	private Integer donem;	
	
	
	// Association rows carry NULL here, so any comparison on this column fails for them and only
	// workplace rows can match a chosen category.
	@DBParameterAttribute(columnName = "v_sozlesme.ISYERI_KATEGORI_ID")
	@FormAttribute(label = "Kategori", htmlType = InputTypeEnum.SELECT, labelWidth = 120, width = 200, selectBoxSQL = "select isyeri_kategori_id,tanim ad from s_isyeri_kategori order by 2", newLine = true)
	private Long isyeriKategoriIdParam;

	// The criteria form has no identity of its own; setId below ignores its argument.
	@Override
	public Object getId() {
		return null;
	}

	// Returns a new instance with every criterion unset.
	@Override
	public AgemForm renew() {
		return new SozlesmeParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	// Static, so every instance returns this same collection from buttonList.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("list", "Listele", "listele()", "genel/sozlesme/list"));
		// The reset call names the form as genelSozlesmeParameterForm, so it acts on the form with
		// that name.
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelSozlesmeParameterForm')",
				"genel/sozlesme/search"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getSozlesmeIdParam() {
		return sozlesmeIdParam;
	}

	public void setSozlesmeIdParam(Long sozlesmeIdParam) {
		this.sozlesmeIdParam = sozlesmeIdParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public String getBaslangicTarihiBasParam() {
		return baslangicTarihiBasParam;
	}

	public void setBaslangicTarihiBasParam(String baslangicTarihiBasParam) {
		this.baslangicTarihiBasParam = baslangicTarihiBasParam;
	}

	public String getBaslangicTarihiBitParam() {
		return baslangicTarihiBitParam;
	}

	public void setBaslangicTarihiBitParam(String baslangicTarihiBitParam) {
		this.baslangicTarihiBitParam = baslangicTarihiBitParam;
	}

	public String getBitisTarihiBasParam() {
		return bitisTarihiBasParam;
	}

	public void setBitisTarihiBasParam(String bitisTarihiBasParam) {
		this.bitisTarihiBasParam = bitisTarihiBasParam;
	}

	public String getBitisTarihiBitParam() {
		return bitisTarihiBitParam;
	}

	public void setBitisTarihiBitParam(String bitisTarihiBitParam) {
		this.bitisTarihiBitParam = bitisTarihiBitParam;
	}

	public Long getIsverenSendikaIdParam() {
		return isverenSendikaIdParam;
	}

	public void setIsverenSendikaIdParam(Long isverenSendikaIdParam) {
		this.isverenSendikaIdParam = isverenSendikaIdParam;
	}

	public String getAciklamaParam() {
		return aciklamaParam;
	}

	public void setAciklamaParam(String aciklamaParam) {
		this.aciklamaParam = aciklamaParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}
	
	public Long[] getSessionSubeIds() {
		// Fills the array at most once per instance, and only when the user is not at the head
		// branch; after that the cached array is returned even if the session list changes. For a
		// head-branch user it stays null.
		if (sessionSubeIds == null && !AsyaUtil.getInstance().merkezSube()) {
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
			this.sessionSubeIds = new Long[subeler.size()];
			int n = 0;
			// Ids are copied in the order the session collection iterates.
			for (OrgBirimForm sube : subeler) this.sessionSubeIds[n++] = sube.getOrgBirimId();
		}
		
		return sessionSubeIds;
	}

	public String getAktifSozlesmeParam() {
		return aktifSozlesmeParam;
	}

	public void setAktifSozlesmeParam(String aktifSozlesmeParam) {
		this.aktifSozlesmeParam = aktifSozlesmeParam;
	}

	public String getKritikSureParam() {
		return kritikSureParam;
	}

	public void setKritikSureParam(String kritikSureParam) {
		this.kritikSureParam = kritikSureParam;
	}

	public String getBasvuruSureciYaklasanlar() {
		return basvuruSureciYaklasanlar;
	}

	public void setBasvuruSureciYaklasanlar(String basvuruSureciYaklasanlar) {
		this.basvuruSureciYaklasanlar = basvuruSureciYaklasanlar;
	}

	public String getSadeceIsyeriParam() { return sadeceIsyeriParam; }
	public String getSadeceIsverenSendikaParam() { return sadeceIsverenSendikaParam; }

	public void setSadeceIsyeriParam(String sadeceIsyeriParam) { this.sadeceIsyeriParam = sadeceIsyeriParam; }
	public void setSadeceIsverenSendikaParam(String sadeceIsverenSendikaParam) { this.sadeceIsverenSendikaParam = sadeceIsverenSendikaParam; }

	// With neither part chosen there is no period filter. A missing part falls back to the current
	// year or month, parsed from the text AgemUtils gives back: choosing only month 3 yields the
	// current year times 100 plus 3.
	public Integer getDonem() {
		if (donemYilParam == null && donemAyParam == null) return null;
		else
			return ((donemYilParam  == null ? Integer.parseInt(AgemUtils.getTarihYil(AgemUtils.getDate())) : donemYilParam.intValue()) * 100) + (donemAyParam  == null ? Integer.parseInt(AgemUtils.getTarihAy(AgemUtils.getDate())) : donemAyParam.intValue());
	}

	public Integer getDonemAyParam() {
		return donemAyParam;
	}
	public Integer getDonemYilParam() {
		return donemYilParam;
	}
	public void setDonemAyParam(Integer donemAyParam) {
		this.donemAyParam = donemAyParam;
	}
	public void setDonemYilParam(Integer donemYilParam) {
		this.donemYilParam = donemYilParam;
	}

	public Long getIsyeriKategoriIdParam() {
		return isyeriKategoriIdParam;
	}
	public void setIsyeriKategoriIdParam(Long isyeriKategoriIdParam) {
		this.isyeriKategoriIdParam = isyeriKategoriIdParam;
	}

	// Title shown for this criteria form.
	@Override
	public String header() {
		return "Toplu İş Sözleşmeleri";
	}
	
}
