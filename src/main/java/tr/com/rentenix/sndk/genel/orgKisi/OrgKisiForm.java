/*
 * Maps one row of S_ORG_KISI, which assigns a person to an organization unit with a role, dates
 * and a publish flag. The person itself is held in a nested KisiForm that is loaded one-to-one
 * through kisiId. Column mappings come from the DB annotations and screen layout from
 * FormAttribute. validate() adds a check that the person's T.C. identity number is not already
 * assigned under another person id. The querying flag switches getYayinla between search behaviour
 * and save behaviour.
 */
package tr.com.rentenix.sndk.genel.orgKisi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.kisi.KisiParameterForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Key is orgKisiId; kisiId and orgBirimId tie the row to a person and a unit.
 */
@DBObject(tableName = "S_ORG_KISI")
public class OrgKisiForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = 1101238152351284406L;

	@DBAttribute(columnName = "ORG_KISI_ID", key = true)
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long orgKisiId;
	
	@DBAttribute(columnName = "KISI_ID")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiId;

	@DBAttribute(columnName = "ORG_BIRIM_ID")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long orgBirimId;
	
	/**
	 * update = false keeps the stored order value unchanged on updates.
	 */
	@DBAttribute(columnName = "SIRA", update = false)
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Double sira;
	
	/**
	 * Checkbox posts "1" when ticked; an unticked box leaves the field null, which getYayinla
	 * turns into 0 outside queries.
	 */
	@DBAttribute(columnName = "yayinla")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Yayınlansın mı ? ", htmlType = InputTypeEnum.CHECK, checkedValue="1", labelWidth = 120, width = 100, newLine = true)
	private Integer yayinla;

	/**
	 * Options are the id and description of active roles only, so an inactive role already stored
	 * is not offered.
	 */
	@DBAttribute(columnName = "gorev_id")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Görevi", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select gorev_id, tanim from a_org_gorev where aktif = 1", labelWidth = 80, width = 350, newLine = true)
	private Integer gorevId;
	
	@DBAttribute(columnName = "metin_id", update = false)
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long metinId;

	/**
	 * Filled with SysDate on insert only and never updated; converted between text and timestamp
	 * in the 'dd/mm/yyyy hh24:mi:ss' pattern.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 8)
    @FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;
	
	/**
	 * Filled with SysUser on insert and never changed afterwards.
	 */
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass=SysUser.class, update = false)
	@DBListResultAttribute(order = 9)
    @FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;
	
	/**
	 * Refreshed with SysDate on every update, unlike the insert-only eklemeTarihi.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 10)
    @FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;
	
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order = 11)
    @FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

    /**
     * Date only, stored with to_date in the 'dd/mm/yyyy' pattern.
     */
    @DBAttribute(columnName="GIRIS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
    @FormAttribute(label = "Giriş Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 80, width = 120, newLine = true)
    private String girisTarihi;

    @DBAttribute(columnName="CIKIS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
    @FormAttribute(label = "Çıkış Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 80, width = 120, newLine = true)
    private String cikisTarihi;
    
    /**
     * This field and the next three have no column mapping, only list-result positions 17 to 20,
     * so they appear in list results but are not written.
     */
    @DBListResultAttribute(order = 17)
	private String cepTel;

    @DBListResultAttribute(order = 18)
	private String eposta;
	
    @DBListResultAttribute(order = 19)
    private String gorevTanim;
    
    @DBListResultAttribute(order = 20)
    private String subeTanim; 
    
	/**
	 * Person record joined through kisiId and marked delete = false; its columns are described by
	 * OrgKisiFormKisiDBOrganizer.
	 */
	@DBOne2One(parentProperty = "kisiId", delete = false)
	@Organizer(dbOrganizerClazz = OrgKisiFormKisiDBOrganizer.class)
	private KisiForm kisi;

	/**
	 * True while the form is used as search criteria; it changes what getYayinla returns.
	 */
	private boolean querying = false;

	@Override
	public Object getId() {
		return orgKisiId;
	}

	@Override
	public AgemForm renew() {
		return new OrgKisiForm();
	}

	@Override
	public void setId(Object anObject) {
       if (anObject == null) {
    	   orgKisiId = null;
    	}
    	else {
    	   // Same parsing as elsewhere, e.g. "42" becomes 42L.
    	   orgKisiId = new Long(anObject.toString());
    	}
	}

    /**
     * One static collection shared by all instances: the short-CV popup, save and delete.
     */
    private static Collection<Button> BUTTONS = new ArrayList<Button>();

    static {
        BUTTONS.add(new Button("ozgecmisBtn", "Kısa Özgeçmiş", "ozgecmis()", "genel/orgKisi/edit"));
        BUTTONS.add(new Button("kaydet", "Kaydet", "AgemWM.submit('orgKisiId', 'genelOrgKisiForm')", "genel/orgKisi/add"));
        BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('orgKisiId', 'genelOrgKisiForm')", "genel/orgKisi/delete"));
    }

    public Collection<Button> buttonList() {
        return BUTTONS;
    }	

    public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public KisiForm getKisi() {
		return kisi;
	}

	public void setKisi(KisiForm kisi) {
		this.kisi = kisi;
	}

	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// A fresh KisiForm on every reset ensures nested request values and validate() find a
		// non-null person, and it drops the previous request's person data.
		kisi = new KisiForm();
		kisi.reset(mapping, request);

		super.reset(mapping, request);
	}

	public Long getOrgKisiId() {
		return orgKisiId;
	}

	public void setOrgKisiId(Long orgKisiId) {
		this.orgKisiId = orgKisiId;
	}

	public Long getOrgBirimId() {
		return orgBirimId;
	}

	public void setOrgBirimId(Long orgBirimId) {
		this.orgBirimId = orgBirimId;
	}

	public Double getSira() {
		return sira;
	}

	public void setSira(Double sira) {
		this.sira = sira;
	}

	public Integer getYayinla() {
		// sorgulamada boş değer filtre dışı kalsın diye null döner
		if (querying)
			return yayinla;

		// Outside queries a missing flag is reported as 0, e.g. an unticked box saves as 0 rather
		// than NULL.
		return yayinla == null ? 0 : yayinla;
	}

	public void setYayinla(Integer yayinla) {
		this.yayinla = yayinla;
	}

	public Integer getGorevId() {
		return gorevId;
	}

	public void setGorevId(Integer gorevId) {
		this.gorevId = gorevId;
	}

	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	public String getEkleyen() {
		return ekleyen;
	}

	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}

	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}

	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	public String getSonGunleyen() {
		return sonGunleyen;
	}

	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}

    public String validate() {
    	// The uniqueness lookup runs only when the base validation found no error.
    	String s = super.validate();
    	
    	if (s == null) {
    		OrgKisiParameterForm orgKisiParam = new OrgKisiParameterForm();
    		KisiParameterForm kisiParam = new KisiParameterForm();
    		orgKisiParam.setKisiParam(kisiParam);
    		// Searches by T.C. identity number alone, with no other filter set on the parameter
    		// forms.
    		kisiParam.setTckNoParam(this.getKisi().getTckNo());
    		
    		List<?> col = BDParameterizedList.getInstance().list(orgKisiParam);
    		// Only the first match is compared: if its kisiId is 7 while this form's is 5, the
    		// number belongs to someone else and an error is returned. A match with kisiId 5 is
    		// the same person and passes.
    		if (col.size() > 0) {
    			OrgKisiForm orgKisi = (OrgKisiForm)col.get(0);
    			if (!orgKisi.getKisiId().equals(this.getKisiId()))
    				s = this.getKisi().getTckNo() + " T.C. Kimlik nolu kişi sistemde tanımlı."; 
    		}
    	}
    	return s;
    }

	public Long getMetinId() {
		return metinId;
	}

	public void setMetinId(Long metinId) {
		this.metinId = metinId;
	}

	public boolean isQuerying() {
		return querying;
	}

	public void setQuerying(boolean querying) {
		this.querying = querying;
	}

	/**
	 * Display text is the person's full name, or empty when no person is loaded.
	 */
	public String getValue() {
		return kisi != null ? kisi.getAdSoyad() : "";
	}

	/**
	 * Label always starts with "T.C. Kimlik No: ", followed by an empty string if there is no
	 * person.
	 */
	public String getInfo() {
		return  "T.C. Kimlik No: "+ (kisi != null ? kisi.getTckNo() : "");
	}

	public String getGirisTarihi() {
		return girisTarihi;
	}

	public String getCikisTarihi() {
		return cikisTarihi;
	}

	public void setGirisTarihi(String baslangicTarihi) {
		this.girisTarihi = baslangicTarihi;
	}

	public void setCikisTarihi(String bitisTarihi) {
		this.cikisTarihi = bitisTarihi;
	}

	public String getCepTel() {
		return cepTel;
	}

	public void setCepTel(String cepTel) {
		this.cepTel = cepTel;
	}

	public String getEposta() {
		return eposta;
	}

	public void setEposta(String eposta) {
		this.eposta = eposta;
	}

	public String getSubeTanim() {
		return subeTanim;
	}

	public void setSubeTanim(String subeTanim) {
		this.subeTanim = subeTanim;
	}

	public String getGorevTanim() {
		return gorevTanim;
	}

	public void setGorevTanim(String gorevTanim) {
		this.gorevTanim = gorevTanim;
	}


}
