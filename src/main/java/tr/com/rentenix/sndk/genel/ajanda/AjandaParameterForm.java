/*
 * Holds the search criteria for the agenda (workplace visit) list and supplies the query they
 * filter. The class annotation carries the base select, and each field marked with a parameter
 * attribute names the column, comparison and value format for one filter. Several getters do not
 * just return their field: they compute the value from session data, the user's rights and other
 * fields. For example, the branch restriction comes from the session branch list, and the
 * "inserter" filter may be replaced by the current user. The two buttons submit the form to the
 * list action or reset it.
 */
package tr.com.rentenix.sndk.genel.ajanda;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Left outer join to S_ORG_BIRIM keeps visits whose SUBE matches no org unit; their branch columns
 * come back null. Dates are turned into dd/mm/yyyy text in SQL, and rows are ordered newest visit
 * first.
 */
@DBParameterObject(query=""
		+ "select \tISYERI_ZIYARET.ISYERI_ZIYARET_ID,"
		+ "\tISYERI_ZIYARET.ISYERI_ID,"
		+ "\tISYERI_ZIYARET.ISYERI_ADI,"
		+ "\tISYERI_ZIYARET.SUBE,"
		+ "\tISYERI_ZIYARET.FAALIYET_RAPORU,"
		+ "\tISYERI_ZIYARET.ZIYARET_EDENLER,"
		+ "\tISYERI_ZIYARET.GORUSULEN_KISILER,"
		+ "\tISYERI_ZIYARET.GORUSULEN_KONULAR,"
		+ "\tISYERI_ZIYARET.ZIYARETIN_AMACI,"
		+ "\tISYERI_ZIYARET.ZIYARET_FAALIYETI,"
		+ "\tISYERI_ZIYARET.ACIKLAMA, "
		+ "\tto_char(ISYERI_ZIYARET.ZIYARET_TARIHI, 'dd/mm/yyyy') as ZIYARET_TARIHI,"
		+ "\tISYERI_ZIYARET.GIDIS_SAATI,"
		+ "\tto_char(ISYERI_ZIYARET.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,"
		+ "\tISYERI_ZIYARET.EKLEYEN,"
		+ "\tto_char(ISYERI_ZIYARET.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,"
		+ "\tISYERI_ZIYARET.SON_GUNLEYEN,  "
		+ "  B.org_birim_id,"
		+ "\tB.ust_org_birim_id,"
		+ "\tB.ORG_BIRIM_TUR_ID,"
		+ "\tB.TANIM as SUBE_TANIM,"
		+ "\tB.METIN_ID as SUBE_METIN_ID,"
		+ "\tB.ILETISIM_ID as SUBE_ILETISIM_ID,"
		+ "\tB.RESIM_ID as SUBE_RESIM_ID,"
		+ "\tto_char(B.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SUBE_EKLEME_TARIHI,"
		+ "\tB.EKLEYEN as SUBE_EKLEYEN,"
		+ "\tto_char(B.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SUBE_SON_GUNLEME_TARIHI,"
		+ "\tB.SON_GUNLEYEN as SUBE_GUNLEYEN,   "
		+ "'sube' as BIRIM_TUR_TANIM   "
		+ "\tfrom S_ISYERI_ZIYARET ISYERI_ZIYARET"
		+ "\tleft outer join S_ORG_BIRIM B on (ISYERI_ZIYARET.SUBE = B.ORG_BIRIM_ID)",
		order="ISYERI_ZIYARET.ZIYARET_TARIHI desc",
		resultClass=AjandaForm.class, subResultProperty="birim", subResultClass=OrgBirimForm.class, subResultOrder=18)
public class AjandaParameterForm extends AsyaExcelListeProp implements FormWithButton
{
	private static final long serialVersionUID = 3129943724354233882L;

	@DBParameterAttribute (columnName = "ISYERI_ZIYARET.ISYERI_ZIYARET_ID" )
	@FormAttribute(label = "Isveren Ziyaret Id", htmlType = InputTypeEnum.HIDDEN)
    private Long isyeriZiyaretIdParam;
	
    @DBParameterAttribute (columnName = "ISYERI_ZIYARET.ISYERI_ID" )
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN)
    private Long isyeriIdParam;
	   
	// Equality on the chosen branch and the "in" list of session branches below filter the same
	// column. When both are set, a visit must satisfy both.
	@DBParameterAttribute(compare = "=", columnName="ISYERI_ZIYARET.SUBE")
	@FormAttribute (label="Şube", propertyInterface=MerkezKullaniciYonetimi.class, htmlType=InputTypeEnum.SELECT,
					selectBoxContent="SESSION_SUBE_LIST", labelWidth=120, width=240, newLine=true)
	private Long subeParam;
	
	// Has no form attribute, so it never appears on screen. Its value comes from
	// getSessionSubeIds. With format "($)" the ids are placed inside parentheses for the "in"
	// comparison.
	@DBParameterAttribute(compare = "in", format="($)", columnName="ISYERI_ZIYARET.SUBE")
	private Long[] sessionSubeIds;
	
    // The format uppercases only the entered value and appends %, so typing "abc" becomes a prefix
    // match on upper('abc')||'%'. The column itself is not uppercased.
    @DBParameterAttribute (compare = "like", columnName="ISYERI_ZIYARET.ISYERI_ADI", format="upper($)||'%'")
    @FormAttribute(label = "Kurum/Kişi Adı", labelWidth=120,  htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength=255, width=416, newLine=true,
    acCallbackJSFunc="setIsyeri", acUrl="genel/isyeri/autocomplete.do", acParameterName="unvanParam")
    private String isyeriAdiParam;
    
    // The start and end fields both compare ZIYARET_TARIHI and are inclusive. Each expects
    // dd/mm/yyyy text, converted with to_date.
    @DBParameterAttribute (compare = ">=", columnName="ISYERI_ZIYARET.ZIYARET_TARIHI",  format="to_date($, 'dd/mm/yyyy')")
    @FormAttribute(label = "Ziyaret Tarihi", htmlType = InputTypeEnum.DATE, newLine=false, labelWidth=120, width=120)
    private String ziyaretTarihiBasParam;
    
    @DBParameterAttribute (compare = "<=", columnName="ISYERI_ZIYARET.ZIYARET_TARIHI",  format="to_date($, 'dd/mm/yyyy')")
    @FormAttribute(label = "", htmlType = InputTypeEnum.DATE, newLine=true, labelWidth=120, width=120)
    private String ziyaretTarihiBitParam;
    
    @DBParameterAttribute (compare = "=", columnName="ISYERI_ZIYARET.FAALIYET_RAPORU")
	@FormAttribute (label="Faaliyet Raporu", htmlType=InputTypeEnum.CHECK, checkedValue="1",labelWidth=120, width=50, newLine=true)
	private String faaliyetRaporuParam;
    
	// Carries no database attribute and filters nothing by itself. It only changes what
	// getEkleyenParam returns.
	@FormAttribute (label="Benim kayıtlarım", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=120, width=50, newLine=true)
	private String benimKayitlarimParam;
	
		
	@DBParameterAttribute (compare = "=", columnName="ISYERI_ZIYARET.EKLEYEN")
	private String ekleyenParam;
			
	// The parameter form has no identity: getId always returns null and setId ignores its
	// argument.
	@Override
	public Object getId() { return null; }

	@Override
	public AgemForm renew()  {	return new AjandaParameterForm(); }

	@Override
	public void setId(Object id) { }

	// Static, so every instance shares the same two buttons. buttonList hands out this one
	// collection.
	private static Collection <Button> BUTTONS = new ArrayList<Button>();

	static{
		BUTTONS.add(new Button("list", "Listele", "AgemWM.submit(null, 'genelAjandaParameterForm')", "genel/ajanda/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelAjandaParameterForm')", "genel/ajanda/search"));
}

	@Override
	public Collection<Button> buttonList() { return BUTTONS; }

	public Long getIsyeriZiyaretIdParam() {
		return isyeriZiyaretIdParam;
	}

	public void setIsyeriZiyaretIdParam(Long isyeriZiyaretIdParam) {
		this.isyeriZiyaretIdParam = isyeriZiyaretIdParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public String getZiyaretTarihiBasParam() {
		return ziyaretTarihiBasParam;
	}

	public void setZiyaretTarihiBasParam(String ziyaretTarihiBasParam) {
		this.ziyaretTarihiBasParam = ziyaretTarihiBasParam;
	}

	public String getZiyaretTarihiBitParam() {
		return ziyaretTarihiBitParam;
	}

	public void setZiyaretTarihiBitParam(String ziyaretTarihiBitParam) {
		this.ziyaretTarihiBitParam = ziyaretTarihiBitParam;
	}	

	public String getFaaliyetRaporuParam() {
		return faaliyetRaporuParam;
	}

	public void setFaaliyetRaporuParam(String faaliyetRaporuParam) {
		this.faaliyetRaporuParam = faaliyetRaporuParam;
	}

	public String getBenimKayitlarimParam() {
		return benimKayitlarimParam;
	}

	public void setBenimKayitlarimParam(String benimKayitlarimParam) {
		this.benimKayitlarimParam = benimKayitlarimParam;
	}

	// The name filter applies only when a workplace id is also set. If a user types "abc" without
	// picking a workplace from the autocomplete, isyeriIdParam stays null, this returns null, and
	// no name filter is applied.
	public String getIsyeriAdiParam() {
		if(isyeriIdParam!=null){
			return isyeriAdiParam;
		}else{
			return null;
		}
	}

	public void setIsyeriAdiParam(String isyeriAdiParam) {
		this.isyeriAdiParam = isyeriAdiParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}
 
	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	// Built lazily for users outside the central branch. The ids come from the session branch list
	// in iteration order, so branches 5 and 7 give {5, 7]. The array is cached in the field, so
	// later calls reuse it. For central-branch users it stays null unless set explicitly.
	public Long[] getSessionSubeIds() {
		if (sessionSubeIds==null && !AsyaUtil.getInstance().merkezSube()) {
			@SuppressWarnings("unchecked")
			Collection <OrgBirimForm> subeler = (Collection <OrgBirimForm>)(UserContext.getContext().get("SESSION_SUBE_LIST"));
			sessionSubeIds = new Long[subeler.size()]; 
			int n = 0;
			for (OrgBirimForm sube:subeler) {
				sessionSubeIds[n++] = sube.getOrgBirimId();
			}
		}
		
		return sessionSubeIds;
	}

	public void setSessionSubeIds(Long[] sessionSubeIds) {
		this.sessionSubeIds = sessionSubeIds;
	}

	// Precedence is: the "my records" box set to "1" forces the current user. Otherwise a holder
	// of genelAjanda.super gets the entered value. Otherwise a central-branch user is forced to
	// the current user, and anyone else gets the entered value. The second "if" follows a return,
	// so it behaves as else-if. Example: a super-right user without the box checked who enters
	// "ali" filters by "ali".
	public String getEkleyenParam() {
		if ("1".equals(benimKayitlarimParam)) {
			return (String) new SysUser().getValue();
		} if (RightAuthorization.getInstance().isAccessible("genelAjanda.super")) {
			return ekleyenParam;
		} else if (AsyaUtil.getInstance().merkezSube()) {
			return (String) new SysUser().getValue();
		} else {
			return ekleyenParam;
		}
	}

	public void setEkleyenParam(String ekleyenParam) {
		this.ekleyenParam = ekleyenParam;
	}

	@Override
	public String header() {
		return "Ajanda";
	}
}
