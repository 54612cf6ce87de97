/*
 * Holds the search criteria for listing dues (AIDAT) records and the workplaces they belong to.
 * Each filled field annotated with DBParameterAttribute becomes a condition on the query that
 * AidatDynQuery supplies, and result rows map to AidatForm with a nested IsyeriForm. Some fields
 * come straight from the page's selects and check boxes. Others are derived: setDonemParam fills
 * the hidden month and year fields, and getDonemBasParam/getDonemBitParam build period bounds from
 * the four start and end selects. getSessionSubeIds limits rows to the user's branches, and the
 * form also supplies its list buttons and report headings.
 */
package tr.com.rentenix.sndk.genel.aidat;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isyeri.CommonIsyeriParameterOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Results come newest period first (year, then month, both descending), then by branch, then by
 * short name, falling back to the title when the short name is null. Workplace columns fill the
 * nested "isyeri" property.
 */
@DBParameterObject(query = "", 
		order = "AIDAT.DONEM_YIL desc, AIDAT.DONEM_AY DESC, ISYERI.SUBE ASC, COALESCE(ISYERI.KISA_AD,ISYERI.UNVAN) ASC",
		resultClass = AidatForm.class,
		subResultClass = IsyeriForm.class,
		subResultOrder = 27,
		subResultProperty = "isyeri",
		dynamicQueryString = AidatDynQuery.class)
public class AidatParameterForm extends AsyaExcelListeProp implements FormWithButton {
	
	
	private static final long serialVersionUID = -7151184787060801278L;
	
	@DBParameterAttribute(columnName = "AIDAT.AIDAT_ID")
	@FormAttribute(label = "", htmlType=InputTypeEnum.HIDDEN)
	private Long aidatIdParam;
	
	@DBParameterAttribute(columnName = "AIDAT.ISYERI_ID")
	@FormAttribute(label = "", htmlType=InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	
	@DBParameterAttribute(columnName = "ISYERI.SUBE")
	@FormAttribute(label = "", htmlType=InputTypeEnum.HIDDEN)
	private Long subeParam;
	
	/**
	 * Branch whitelist, compared with "in"; getSessionSubeIds fills it lazily from the session.
	 */
	@DBParameterAttribute(columnName = "ISYERI.SUBE", compare="in", format="($)")
	private Long[] sessionSubeIds;
	
	@FormAttribute(label = "", htmlType=InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName = "AIDAT.DONEM_AY")
	private Integer donemAyParam;
	
	@FormAttribute(label = "", htmlType=InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName = "AIDAT.DONEM_YIL")
	private Integer donemYilParam;
	
	/**
	 * Each option value is the year followed by the month key, and setDonemParam relies on that
	 * layout to split it.
	 */
	@FormAttribute(label = "Dönem Ay/Yil", 
			htmlType = InputTypeEnum.SELECT, 
			selectBoxSQL="select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n " + 
					 " from s_aidat a\n" + 
					 " inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n" + 
					 " order by deger desc", 
			labelWidth=120, width=150, mandatory=false, newLine=true)
	private String donemParam;
	
	/**
	 * "1" keeps records whose collected amount is at least member plus solidarity amount and above
	 * zero, with nulls counted as 0. "2" keeps records collecting less than that sum. With member
	 * 100 and solidarity 20, 120 collected gives "1" and 90 gives "2". A null collection against a
	 * zero sum matches neither.
	 */
	@FormAttribute(label = "Tahsilat Durumu", 
			htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {"Tahsil Edilenler","1","Tahsil Edilemeyenler","2"}
			, newLine = true, labelWidth=120, width=150)
	@DBParameterAttribute(columnName = "", compare = "", format = "(($ ='1' and COALESCE(AIDAT.TAHSILAT_TUTAR,0) >= (COALESCE(AIDAT.ISYERI_UYE_TUTAR,0)+COALESCE(AIDAT.ISYERI_DAYANISMA_TUTAR,0)) and aidat.tahsilat_tutar > 0) or ($ ='2' and COALESCE(AIDAT.TAHSILAT_TUTAR,0) < (COALESCE(AIDAT.ISYERI_UYE_TUTAR,0)+COALESCE(AIDAT.ISYERI_DAYANISMA_TUTAR,0)))) ")
	private String tahsilatDurumParam;
	
	
	/**
	 * "1" keeps records that have at least one line with satir_tur '2'; "2" keeps records that
	 * have none.
	 */
	@FormAttribute(label = "İşveren Listesi", 
			htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {"Liste Gönderenler","1","Liste Göndermeyenler","2"}
			, newLine = true, labelWidth=120, width=150)
	@DBParameterAttribute(columnName = "", compare = "", format = "(($ ='1' and exists (select 1 from s_aidat_satir satir where satir.aidat_id = AIDAT.aidat_id and satir.satir_tur='2'))  or ($ ='2' and not exists (select 1 from s_aidat_satir satir where satir.aidat_id = AIDAT.aidat_id and satir.satir_tur='2')))")
	private String listeDurumParam;

	
	/**
	 * When checked, keeps records where a type '1' line not on unpaid leave has a type '2' line
	 * with the same tck_no but a different amount, with null amounts counted as 0.
	 */
	@FormAttribute(label = "Sendika-İşveren Tutar Farkı", 
			htmlType = InputTypeEnum.CHECK, checkedValue = "1"
			, newLine = true, labelWidth=208, width=20)
	@DBParameterAttribute(columnName = "", compare = "", format = "  exists ("+
			"select 1 from S_AIDAT_SATIR SATIR join s_aidat_satir SATIR2 on  (SATIR.aidat_id = SATIR2.aidat_id and SATIR2.satir_tur ='2' and SATIR.tck_no = SATIR2.tck_no and COALESCE(SATIR.tutar,0) <> COALESCE(SATIR2.tutar,0))"+
			 "  where SATIR.aidat_id=AIDAT.aidat_id and SATIR.satir_tur = '1' and SATIR.ucretsiz_izinde = '0')")
	private String satirFarkParam;
	
	
	/**
	 * When checked, keeps records with any of four mismatches. A type '1' line not on leave has no
	 * type '2' partner by tck_no. A type '2' line has no type '1' partner. Matched lines differ in
	 * tur. A type '1' line on leave still has a type '2' partner.
	 */
	@FormAttribute(label = "Sendika - İşveren Listesi Tutarsızlık", 
			htmlType = InputTypeEnum.CHECK, checkedValue = "1"
			, newLine = true, labelWidth=208, width=20)
	@DBParameterAttribute(columnName = "", compare = "", format = " exists (\n" + 
			" select 1 as check from s_aidat_satir tur11   "+  
			"where tur11.aidat_id = AIDAT.aidat_id and tur11.satir_tur = '1' and tur11.ucretsiz_izinde= '0' and not exists (select 1 from s_aidat_satir tur12 where tur12.aidat_id = tur11.aidat_id and tur12.satir_tur ='2' and tur12.tck_no = tur11.tck_no) " + 
			" union " + 
			" select 1 as check from s_aidat_satir tur22   "+  
			"where tur22.aidat_id = AIDAT.aidat_id and tur22.satir_tur = '2' and not exists (select 1 from s_aidat_satir tur21 where tur22.aidat_id = tur21.aidat_id and tur21.satir_tur ='1' and tur22.tck_no = tur21.tck_no) " + 
			" union " + 
			" select 1 as check from s_aidat_satir tur31   "+  
			"join s_aidat_satir tur32 on (tur32.aidat_id = tur31.aidat_id and tur32.satir_tur ='2' and tur32.tck_no = tur31.tck_no AND tur32.tur <> tur31.tur) " + 
			" where tur31.aidat_id = AIDAT.aidat_id and tur31.satir_tur = '1' and tur31.ucretsiz_izinde= '0' " + 
			" union " + 
			" select 1 as check from s_aidat_satir tur41  "+   
			"join s_aidat_satir tur42 on (tur42.aidat_id = tur41.aidat_id and tur42.satir_tur ='2' and tur42.tck_no = tur41.tck_no)"+
			" where tur41.aidat_id = AIDAT.aidat_id and tur41.satir_tur = '1' and tur41.ucretsiz_izinde='1' " + 
			")")
	private String satirUyumParam;
	
	
	/**
	 * When checked, only workplaces with no merkez_id are listed.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format="ISYERI.merkez_id is null")
	@FormAttribute(label = "İşyeri / İşletme Merkezleri", 
		htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth=208, width=50, newLine = true)	
	private Integer isletmeParam;
	
	@Organizer(formOrganizerClazz = CommonIsyeriParameterOrganizer.class)
	@DBSubParameterForm
	private IsyeriParameterForm isyeriParam;
	
	@FormAttribute(label = "Dönem Başlangıç Ay", htmlType =InputTypeEnum.SELECT, selectBoxContent = "APP_AYLAR", 
			maxlength = 2, labelWidth=120, width=100)
	private Integer donemAyBasParam;
	
	@FormAttribute(label = "Dönem Başlangıç Yıl", htmlType =InputTypeEnum.SELECT, selectBoxContent = "APP_YILLAR", 
			maxlength = 4, newLine = true, labelWidth=120, width=100)
	private Integer donemYilBasParam;
	
	@FormAttribute(label = "Dönem Bitiş Ay", htmlType =InputTypeEnum.SELECT, selectBoxContent = "APP_AYLAR", 
			maxlength = 2, labelWidth=120, width=100)
	private Integer donemAyBitParam;
	
	@FormAttribute(label = "Dönem Bitiş Yıl", htmlType =InputTypeEnum.SELECT, selectBoxContent = "APP_YILLAR", 
			maxlength = 4, newLine = true, labelWidth=120, width=100)
	private Integer donemYilBitParam;
	
	/**
	 * When checked, appends a GROUP BY after an always-true "1=1", merging rows by contact data,
	 * short name or title, branch, period and unit name.
	 */
	@FormAttribute(label = "İşyerleri Kısa Adlarına Göre Grupla", 
			htmlType = InputTypeEnum.CHECK, checkedValue = "1"
			, newLine = true, labelWidth=208, width=20)
	@DBParameterAttribute(columnName = "", compare = "", format = "1=1 GROUP BY ILETISIM.ADRES1, ILETISIM.ADRES2, ILETISIM.TEL, ILETISIM.CEP, COALESCE(ISYERI.KISA_AD,ISYERI.UNVAN), " +
			"\t\t  ISYERI.SUBE, AIDAT.DONEM_AY, AIDAT.DONEM_YIL, BIRIM.TANIM")
	private Integer kisaAdaGoreGruplaParam;
	
	/**
	 * Compared against year*100+month, so the getter below must produce the same yyyyMM shape.
	 */
	@DBParameterAttribute(columnName = "AIDAT.DONEM_YIL*100+AIDAT.DONEM_AY", compare=">=")
	private Integer donemBasParam;
	
	@DBParameterAttribute(columnName = "AIDAT.DONEM_YIL*100+AIDAT.DONEM_AY", compare="<=")
	private Integer donemBitParam;
	
	
	/**
	 * The parameter form has no key of its own, so getId yields null and setId ignores its
	 * argument.
	 */
	public Object getId() {
		return null;
	}
	
	/**
	 * Returns a fresh, empty criteria form.
	 */
	public AgemForm renew() {
		return new AidatParameterForm();
	}
	
	public void setId(Object id) {
	}
	
	/**
	 * A single static collection shared by every instance; buttonList hands out this same object.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("list", "Listele", "listele()", "genel/aidat/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelAidatParameterForm')", "genel/aidat/search"));
	}

	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	
	public Long getAidatIdParam() {
		return aidatIdParam;
	}

	public void setAidatIdParam(Long aidatIdParam) {
		this.aidatIdParam = aidatIdParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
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

	/**
	 * The query gets the user's branch ids only when the user is not at the head branch. Otherwise
	 * the field stays null and no branch restriction is added.
	 */
	@SuppressWarnings("unchecked")
	public Long[] getSessionSubeIds() {
		if (sessionSubeIds == null) {
			if (!AsyaUtil.getInstance().merkezSube()) {
				Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
				// The array is sized from the session list and then filled in its iteration order.
				sessionSubeIds = new Long[subeler.size()];
				int n = 0;
				for (OrgBirimForm sube : subeler) {
					sessionSubeIds[n++] = sube.getOrgBirimId();
				}
				
			}
		}
		return sessionSubeIds;
	}
	
	public String getTahsilatDurumParam() {
		return tahsilatDurumParam;
	}

	public void setTahsilatDurumParam(String tahsilatDurumParam) {
		this.tahsilatDurumParam = tahsilatDurumParam;
	}

	public String getListeDurumParam() {
		return listeDurumParam;
	}

	public void setListeDurumParam(String listeDurumParam) {
		this.listeDurumParam = listeDurumParam;
	}

	public String getSatirFarkParam() {
		return satirFarkParam;
	}

	public void setSatirFarkParam(String satirFarkParam) {
		this.satirFarkParam = satirFarkParam;
	}

	public String getSatirUyumParam() {
		return satirUyumParam;
	}

	public void setSatirUyumParam(String satirUyumParam) {
		this.satirUyumParam = satirUyumParam;
	}

	public Integer getIsletmeParam() {
		return isletmeParam;
	}

	public void setIsletmeParam(Integer isletmeParam) {
		this.isletmeParam = isletmeParam;
	}
	
	public Integer getDonemAyBasParam() {
		return donemAyBasParam;
	}

	public void setDonemAyBasParam(Integer donemAyBasParam) {
		this.donemAyBasParam = donemAyBasParam;
	}

	public Integer getDonemYilBasParam() {
		return donemYilBasParam;
	}

	public void setDonemYilBasParam(Integer donemYilBasParam) {
		this.donemYilBasParam = donemYilBasParam;
	}

	public Integer getDonemAyBitParam() {
		return donemAyBitParam;
	}

	public void setDonemAyBitParam(Integer donemAyBitParam) {
		this.donemAyBitParam = donemAyBitParam;
	}

	public Integer getDonemYilBitParam() {
		return donemYilBitParam;
	}

	public void setDonemYilBitParam(Integer donemYilBitParam) {
		this.donemYilBitParam = donemYilBitParam;
	}
	

	public String getDonemParam() {
		return donemParam;
	}

	/**
	 * The value's first four characters become the year and the rest the month, so "yyyy03" sets
	 * month 3. An empty value leaves both hidden fields untouched.
	 */
	public void setDonemParam(String donemParam) {
		if (!AgemUtils.isEmpty(donemParam)) {
			setDonemAyParam(Integer.parseInt(donemParam.substring(4)));
			setDonemYilParam(Integer.parseInt(donemParam.substring(0, 4)));
		}
		this.donemParam = donemParam;
	}
	

	public IsyeriParameterForm getIsyeriParam() {
		return isyeriParam;
	}

	public void setIsyeriParam(IsyeriParameterForm isyeriParam) {
		this.isyeriParam = isyeriParam;
	}
	
	public Integer getKisaAdaGoreGruplaParam() {
		return kisaAdaGoreGruplaParam;
	}

	public void setKisaAdaGoreGruplaParam(Integer kisaAdaGoreGruplaParam) {
		this.kisaAdaGoreGruplaParam = kisaAdaGoreGruplaParam;
	}

	/**
	 * Builds a yyyyMM start bound from the start selects. A missing month becomes "00" and a
	 * missing year becomes the current year, so month 5 alone gives the current year followed by
	 * 05. With both missing it returns null and no lower bound is applied. The stored
	 * donemBasParam is not read here.
	 */
	public Integer getDonemBasParam() {
		// Padding to two digits keeps the year*100+month arithmetic, so month 3 becomes "03".
		String ay = donemAyBasParam != null ? StringUtils.leftPad(Integer.toString((donemAyBasParam)), 2, "0") : "00";
		String yil = donemYilBasParam != null ? Integer.toString(donemYilBasParam) : AgemUtils.getDate("yyyy");
		return donemAyBasParam == null && donemYilBasParam == null ? null : Integer.parseInt(yil + ay); 
	}
	
	public void setDonemBasParam(Integer donemBas) {
		donemBasParam = donemBas;
	}

	public Integer getDonemBitParam() {
		// Same rule as the start bound, but a missing month defaults to "12", so a year alone
		// covers through that year's last month.
		String ay = donemAyBitParam != null ? StringUtils.leftPad(Integer.toString((donemAyBitParam)), 2, "0") : "12";
		String yil = donemYilBitParam != null ? Integer.toString(donemYilBitParam) : AgemUtils.getDate("yyyy");
		return donemAyBitParam == null && donemYilBitParam == null ? null : Integer.parseInt(yil + ay); 
	}
	
	public void setDonemBitParam(Integer donemBit) {
		donemBitParam = donemBit;
	}
	private String baslik;
	
	@Override
	public String header() {
		// Falls back to the fixed title when no custom heading was set.
		if (AgemUtils.isEmpty(baslik)) {
			return "Aidat Listesi";
		} else {
			return baslik;
		}
				
	}
	
	public String getBaslik() {
		return baslik;
	}

	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}


	@Override
	public String header(int pos) {
		// Only heading position 1 is replaced, and only when a workplace id is set. The workplace
		// is loaded by key, and its title plus SGK short number are returned on two lines.
		if (pos == 1) {
			if (!AgemUtils.isEmpty(this.getIsyeriIdParam())) {
				IsyeriForm isyeri = new IsyeriForm();
				isyeri.setIsyeriId(this.getIsyeriIdParam());
				isyeri = BDSelect.getInstance().selectByKey(isyeri);
				return isyeri.getUnvan() + "\nSGK No: " + isyeri.getSgkKisaNo();
			}
		}
		return super.header(pos);
	}
}
