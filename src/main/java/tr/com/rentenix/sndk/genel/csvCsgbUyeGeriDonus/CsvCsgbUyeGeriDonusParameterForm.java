/*
 * Search form for the ministry return list. The class annotation points query building at
 * CsvCsgbUyeGeriDonusDynQuery, maps each result row into CsvCsgbUyeGeriDonusSatirForm and orders
 * by cg.tck_no. Each field marked @DBParameterAttribute supplies a condition on the column it
 * names, or a raw SQL fragment in format where $ marks the value's place. Some fields have no
 * @FormAttribute, so only code can set them. The aliases they use (cg, k, u, ic) must stay in step
 * with both queries in the dynamic query class.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeGeriDonus;

import java.util.ArrayList;
import java.util.Collection;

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

@DBParameterObject(query="", dynamicQueryString=CsvCsgbUyeGeriDonusDynQuery.class, resultClass=CsvCsgbUyeGeriDonusSatirForm.class, 
order = " cg.tck_no ")
public class CsvCsgbUyeGeriDonusParameterForm extends AsyaExcelListeProp implements FormWithButton{

	private static final long serialVersionUID = -5919542884782634111L;
	
	/**
	 * Hidden field; its getter can replace the stored value with -1.
	 */
	@FormAttribute(label="",
			htmlType=InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName="ic.ISYERI_ID")
	private Long isyeriIdParam;
	
	@FormAttribute(label="Üyelik Durumu",
			htmlType=InputTypeEnum.SELECT,
			selectBoxContent="APP_CSGB_GERI_DONUS_DURUM",
			labelWidth=120,
			width=150,
			newLine=true
			)
	@DBParameterAttribute(columnName="cg.durum_kod")
	private String uyelikDurumParam;
	
	/**
	 * The number is cast to text and matched with like plus a trailing '%', so entering 123
	 * matches every identity number that starts with 123.
	 */
	@FormAttribute(label="T.C. Kimlik No",
			htmlType=InputTypeEnum.INTEGER,
			labelWidth=120,
			maxlength=11,
			width=150,
			newLine=true
			)
	@DBParameterAttribute(columnName="cg.TCK_NO::TEXT", compare="like", format="$||'%'")
	private Long tckNoParam;
	
	@Organizer(formOrganizerClazz=CommonCsgbIsyeriParameterOrganizer.class)
	@DBSubParameterForm
	private CsgbIsyeriParameterForm isyeriParam;
	
	/**
	 * Matches rows whose current workplace belongs to the chosen branch. When there is no
	 * workplace branch (for example, no open employment), it checks the branch of the person's
	 * most recent employment, where an open employment counts as the current date. The value fills
	 * both $ places.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = 
			   "(ic.sube=$ "+
			   "or (ic.sube is null and k.kisi_id is not null and exists (select 1 from "+
			   " (select isyeri_id from s_calisan cx where cx.kisi_id = k.kisi_id order by coalesce(cx.cikis_tarihi,current_date) desc offset 0 limit 1) enson_c "+
			   " join s_isyeri ix on (enson_c.isyeri_id = ix.isyeri_id and ix.sube = $) "+
			   "  )"+
			   "))")
	@FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 120, width = 200, newLine=true)
	private Long subeParam;
	
	/**
	 * The fragment has no $, so any non-empty value just limits the list to rows that joined a
	 * membership.
	 */
	@DBParameterAttribute(columnName="", compare="", format="u.uye_id is not null")
	private String uyeParam;
	
	/**
	 * Excludes one status code, the inverse of uyelikDurumParam.
	 */
	@DBParameterAttribute(columnName="cg.durum_kod", compare="!=")
	private String uyelikDurumNotParam;
	
	/**
	 * redNedeniParam and cikisNedeniParam both filter cg.cikis_red_nedeni with different option
	 * lists; setting both requires them to be equal.
	 */
	@FormAttribute(label="Red Nedeni",
			htmlType=InputTypeEnum.SELECT,
			selectBoxContent="APP_CSGB_GERI_DONUS_RED",
			labelWidth=120,
			width=150,
			newLine=true
			)
	@DBParameterAttribute(columnName="cg.cikis_red_nedeni")
	private String redNedeniParam;
	
	@FormAttribute(label="Çıkış Nedeni",
			htmlType=InputTypeEnum.SELECT,
			selectBoxContent="APP_UYELIK_GERI_DONUS_CIKIS_NEDENI_PAR",
			labelWidth=120,
			width=150,
			newLine=true
			)
	@DBParameterAttribute(columnName="cg.cikis_red_nedeni")
	private String cikisNedeniParam;
	
	/**
	 * Value '1' keeps rows with tck_no_hatali 0 and any other value keeps rows with 1, and rows
	 * whose person was not found are always dropped.
	 */
	@FormAttribute(label="Geçerli T.C. Kimlik No",
			htmlType=InputTypeEnum.SELECT,
			selectBoxContent="APP_EVET_HAYIR",
			labelWidth=120,
			width=100,
			newLine=true
			)
	@DBParameterAttribute(columnName="", compare="", format="(k.kisi_id is not null and k.tck_no_hatali = case when $ = '1' then 0 else 1 end)")
	private String tckNoHataliParam;
	

	/**
	 * Drops file rows whose person's identity number already appears in s_uye_csgb.
	 */
	@DBParameterAttribute(columnName="", compare="", format="not exists ("
														   +"\n  select 1"
														   +"\n  from s_uye_csgb UC"
														   +"\n  where uc.tck_no = k.tck_no)")
	private String isyeriCsgbAnalizParam;
	
	
	/**
	 * Builds an in (...) list over workplace ids from the array.
	 */
	@DBParameterAttribute(columnName="ic.isyeri_id", compare="in", format="($)")
	private Long[] isyeriIdsParam;
	
	@Override
	public Object getId() {
		return null;
	}
	@Override
	public AgemForm renew() {
		return new CsvCsgbUyeGeriDonusParameterForm();
	}
	@Override
	public void setId(Object id) {}
	
	/**
	 * One static list shared by all instances, filled once by the static block.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("list", "Listele", "listele()", "genel/csvCsgbUyeGeriDonus/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelCsvCsgbUyeGeriDonusParameterForm')", "genel/csvCsgbUyeGeriDonus/search"));
	}
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	public Long getIsyeriIdParam() {
		// When AsyaUtil reports the user is not at the central branch, the getter returns -1
		// whatever was set.
		if (!AsyaUtil.getInstance().merkezSube())
			return -1L;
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
	public String getUyelikDurumParam() {
		return uyelikDurumParam;
	}
	public void setUyelikDurumParam(String uyelikDurumParam) {
		this.uyelikDurumParam = uyelikDurumParam;
	}
	public Long getSubeParam() {
		return subeParam;
	}
	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}
	public String getUyeParam() {
		return uyeParam;
	}
	public String getUyelikDurumNotParam() {
		return uyelikDurumNotParam;
	}
	public void setUyeParam(String uyeParam) {
		this.uyeParam = uyeParam;
	}
	public void setUyelikDurumNotParam(String uyelikDurumNotParam) {
		this.uyelikDurumNotParam = uyelikDurumNotParam;
	}
	public String getRedNedeniParam() {
		return redNedeniParam;
	}
	public String getCikisNedeniParam() {
		return cikisNedeniParam;
	}
	public void setRedNedeniParam(String redNedeniParam) {
		this.redNedeniParam = redNedeniParam;
	}
	public void setCikisNedeniParam(String cikisNedeniParam) {
		this.cikisNedeniParam = cikisNedeniParam;
	}
	public String getTckNoHataliParam() {
		return tckNoHataliParam;
	}
	public void setTckNoHataliParam(String tckNoHataliParam) {
		this.tckNoHataliParam = tckNoHataliParam;
	}
	public Long getTckNoParam() {
		return tckNoParam;
	}
	public void setTckNoParam(Long tckNoParam) {
		this.tckNoParam = tckNoParam;
	}
	public String getIsyeriCsgbAnalizParam() {
		return isyeriCsgbAnalizParam;
	}
	public void setIsyeriCsgbAnalizParam(String isyeriCsgbAnalizParam) {
		this.isyeriCsgbAnalizParam = isyeriCsgbAnalizParam;
	}
	
	public Long[] getIsyeriIdsParam() {
		return isyeriIdsParam;
	}
	public void setIsyeriIdsParam(Long[] isyeriIdsParam) {
		this.isyeriIdsParam = isyeriIdsParam;
	}
	
	@Override
	public String header() {
		// Title text for this list.
		return "ÇSGB Düşen Üyeler";
	}
}
