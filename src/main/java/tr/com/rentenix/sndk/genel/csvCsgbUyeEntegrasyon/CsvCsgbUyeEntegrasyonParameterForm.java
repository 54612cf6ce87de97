/*
 * Holds the search criteria for the ÇSGB member list. The DBParameterObject annotation links it to
 * a dynamic query class and to the row class for results, and conditions are placed at
 * "$CONDITION$" and joined with AND. Each DBParameterAttribute either names a column or gives a
 * SQL fragment, where $ marks the value. Two hidden exists-filters cannot be typed in directly;
 * setDonusDurumuParam switches one of them on from the Durum select. getIsyeriIdParam caches
 * whether the user is at the central branch and uses that to replace the workplace filter with -1
 * when no narrowing criteria are given.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeEntegrasyon;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.genel.csgbIsyeri.CommonCsgbIsyeriParameterOrganizer;
import tr.com.rentenix.sndk.genel.csgbIsyeri.CsgbIsyeriParameterForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query = "", dynamicQueryString = CsvCsgbUyeEntegrasyonDynQuery.class, resultClass=CsvCsgbUyeEntegrasyonSatirForm.class, 
		conditionPlaceIndicator = "$CONDITION$", conditionStartWith = DBParameterObject.ConditionStartTypeEnum.AND)
public class CsvCsgbUyeEntegrasyonParameterForm extends AsyaExcelListeProp implements FormWithButton {

	private static final long serialVersionUID = -5919542884782634111L;

	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, attributes = " noClear='1' ")
	private String listeTurParam;
	@DBParameterAttribute(columnName = "ic.isyeri_id")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;

	/**
	 * A row matches when its workplace's branch equals the value. It also matches when that
	 * workplace has no branch, the person is known, and the person's latest workplace in s_calisan
	 * has that branch. Latest means sorted by exit date with null read as current_date, so an
	 * ongoing job ranks first. The value fills both $ places.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = "(isyeri.sube=$ or (isyeri.sube is null and k.kisi_id is not null and "
			+ "             exists (select 1 from (select isyeri_id from s_calisan cx where cx.kisi_id = k.kisi_id order by coalesce(cx.cikis_tarihi,current_date) desc offset 0 limit 1) enson_c "
			+ "                              join s_isyeri ix on (enson_c.isyeri_id = ix.isyeri_id and ix.sube = $))))")
	@FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 120, width = 200, newLine = true)
	private Long subeParam;

	/**
	 * This is a case-insensitive prefix match: for example "ah" matches a stored "AHMET". The
	 * Soyad filter below works the same way.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = "upper(UC.AD) like upper($)||'%'")
	@FormAttribute(label = "Ad", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 120, width = 100, newLine = true)
	private String adParam;
	
	@DBParameterAttribute(columnName = "", compare = "", format = "upper(UC.SOYAD) like upper($)||'%'")
	@FormAttribute(label = "Soyad", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 120, width = 100, newLine = true)
	private String soyadParam;
	
	/**
	 * The number is cast to text and matched as a prefix, so entering 123 matches every stored
	 * number that begins with 123.
	 */
	@DBParameterAttribute(columnName = "UC.TCK_NO::TEXT", compare = "like", format = "$||'%'")
	@FormAttribute(label = "T.C. Kimlik No", htmlType = InputTypeEnum.INTEGER, maxlength = 11, labelWidth = 120, width = 200, newLine = true)
	private Long tckNoParam;
	
	/**
	 * This caches the central-branch flag: it is null until getIsyeriIdParam first runs, then
	 * holds 1 for the central branch and 0 otherwise.
	 */
	private Long merkezSube;

	@DBParameterAttribute(columnName = "uc.dogrulama_kodu")
	@FormAttribute(label = "Doğrulama Kodu", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 120, width = 100, newLine = true)
	private String dogrulamaKoduParam;
	
	@Organizer(formOrganizerClazz = CommonCsgbIsyeriParameterOrganizer.class)
	@DBSubParameterForm
	private CsgbIsyeriParameterForm isyeriParam;
	
	/**
	 * This matches when the same person has a membership record with the same T.C. number and the
	 * same verification code. That record's exit validity date must fall on or before the ÇSGB
	 * membership date, and its exit reason must be one of 51 to 55. The field has no
	 * FormAttribute, so it is set only through setDonusDurumuParam or its setter.
	 */
	@DBParameterAttribute(
			columnName = "",
			compare = "",
			format = " exists ("
					+ "\tselect 1 from s_uye u "
					+ "   where u.kisi_id = k.kisi_id"
					+ "\t   and k.tck_no = uc.tck_no"
					+ "\t   and u.cikis_gecerlilik_tarihi <= uc.uyelik_tarihi"
					+ "\t   and u.dogrulama_kodu = uc.dogrulama_kodu"
					+ "\t   and u.cikis_nedeni in (51,52,53,54,55)"
					+ ")"
			)
	private String uygunDurumaGecenParam;
	
	/**
	 * This is like the previous filter, but it requires exit reason 23 and does not compare
	 * verification codes.
	 */
	@DBParameterAttribute(
			columnName = "", 
			compare = "", 
			format = " exists ("
					+ "\tselect 1 from s_uye u"
					+ "     where u.kisi_id = k.kisi_id "
					+ "\t   and k.tck_no = uc.tck_no "
					+ "\t   and u.cikis_gecerlilik_tarihi <= uc.uyelik_tarihi "
					+ "\t   and u.cikis_nedeni = 23"
					+ ")")
	private String emekliliktenDonenParam;
	
	/**
	 * The values come in label-then-value pairs, so the two options submit "1" and "2", which
	 * setDonusDurumuParam turns into the matching filter.
	 */
	@FormAttribute(label = "Durum", htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {"Hatalı Durumdan Uygun Duruma Geçenler",
			"1", "Emeklilikten Geri Dönenler", "2"}, newLine = true, labelWidth = 120, width = 240)
	private String donusDurumuParam;
	
	@Override
	public Object getId() {
		return null;
	}
	
	@Override
	public AgemForm renew() {
		return new CsvCsgbUyeEntegrasyonParameterForm();
	}
	
	@Override
	public void setId(Object id) {
		
	}

	public String getListeTurParam() {
		return listeTurParam;
	}

	public void setListeTurParam(String listeTurParam) {
		this.listeTurParam = listeTurParam;
	}

	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("list", "Listele", "listele()", "genel/csvCsgbUyeEntegrasyon/list"));
		BUTTONS.add(new Button("temizle", "Temizle","AgemForm.reset('genelCsvCsgbUyeEntegrasyonParameterForm')","genel/csvCsgbUyeEntegrasyon/search"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	
	public Long getIsyeriIdParam() {
		// The central-branch check runs only once per form instance. After that the cached value
		// is reused, even if a caller has set it through setMerkezSube.
		if(merkezSube==null) merkezSube = AsyaUtil.getInstance().merkezSube() ? 1L : 0;
		// Example: a non-central user (merkezSube 0) with ad, soyad, tckNo and isyeriIdParam all
		// empty gets -1. If any one of these four is filled, or the user is central, the stored
		// value is returned, even when it is null. Branch and verification code are not counted
		// here.
		if(AgemUtils.isEmpty(adParam) && AgemUtils.isEmpty(soyadParam) && AgemUtils.isEmpty(isyeriIdParam) && AgemUtils.isEmpty(tckNoParam) && merkezSube==0) return -1L;
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}
	
	public CsgbIsyeriParameterForm getIsyeriParam() {
		return isyeriParam;
	}

	public void setIsyeriParam(CsgbIsyeriParameterForm isyeriParam) {
		this.isyeriParam = isyeriParam;
	}

	public Long getTckNoParam() {
		return tckNoParam;
	}

	public void setTckNoParam(Long tckNoParam) {
		this.tckNoParam = tckNoParam;
	}

	public String getAdParam() {
		return adParam;
	}

	public void setAdParam(String adParam) {
		this.adParam = adParam;
	}
	
	public void setSoyadParam(String soyadParam) {
		this.soyadParam = soyadParam;
	}

	public String getSoyadParam() {
		return soyadParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	
	public Long getMerkezSube() {
		return merkezSube;
	}

	public void setMerkezSube(Long merkezSube) {
		this.merkezSube = merkezSube;
	}

	public String getDogrulamaKoduParam() {
		return dogrulamaKoduParam;
	}

	public void setDogrulamaKoduParam(String dogrulamaKoduParam) {
		this.dogrulamaKoduParam = dogrulamaKoduParam;
	}

	@Override
	public String header() {
		return "ÇSGB Üye Listesi";
	}

	public String getUygunDurumaGecenParam() {
		return uygunDurumaGecenParam;
	}

	public void setUygunDurumaGecenParam(String uygunDurumaGecenParam) {
		this.uygunDurumaGecenParam = uygunDurumaGecenParam;
	}

	public String getEmekliliktenDonenParam() {
		return emekliliktenDonenParam;
	}

	public void setEmekliliktenDonenParam(String emekliliktenDonenParam) {
		this.emekliliktenDonenParam = emekliliktenDonenParam;
	}

	public String getDonusDurumuParam() {
		return donusDurumuParam;
	}

	public void setDonusDurumuParam(String donusDurumuParam) {
		// Value "1" turns on the transition filter and "2" turns on the retirement-return filter.
		// Neither choice clears the other filter, and any other value leaves both as they were.
		this.donusDurumuParam = donusDurumuParam;
		
		if("1".equals(donusDurumuParam)) {
			this.uygunDurumaGecenParam = "1";
		}
		else if ("2".equals(donusDurumuParam)) {
				this.emekliliktenDonenParam = "1";
		}
			
	}
	
}
