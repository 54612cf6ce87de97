/*
 * Maps one visit record of table S_ISYERI_ZIYARET to an edit form. Each field names its column,
 * its position in list results and how it is drawn on the page. The key comes from a sequence on
 * insert, the audit columns are filled by the SysDate and SysUser classes, and date columns are
 * converted to and from text in the database. The branch is linked read-only through sube, and
 * three buttons save, delete or clear the form by isyeriZiyaretId.
 */
package tr.com.rentenix.sndk.genel.ajanda;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_ISYERI_ZIYARET")
public class AjandaForm extends AgemDefaultValidationForm implements FormWithButton
{
	private static final long serialVersionUID = -4654384501888809666L;
	
	/**
	 * Key filled from SEQ_ISYERI_ZIYARET on insert; getId and setId read and write it, and it
	 * stays hidden on the page so save and delete can send it back.
	 */
	@DBAttribute(columnName = "ISYERI_ZIYARET_ID", key = true, sequence = "SEQ_ISYERI_ZIYARET")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Isveren ZIYARET Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriZiyaretId;

	/**
	 * Hidden, so it is carried through the page without direct editing.
	 */
	@DBAttribute(columnName = "ISYERI_ID")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;

	/**
	 * Typed text is sent as unvanParam to genel/isyeri/autocomplete.do, the chosen entry is handed
	 * to the setIsyeri script, and the attributes string is placed as given on the element.
	 */
	@DBAttribute(columnName = "ISYERI_ADI")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Kurum/Kişi Adı", htmlType = InputTypeEnum.AUTOCOMPLETE, 
		maxlength = 255, newLine = true, labelWidth = 180, width = 326, 
			attributes = " acWidth=220", acCallbackJSFunc = "setIsyeri", acParameterName="unvanParam", mandatory=true, acUrl = "genel/isyeri/autocomplete.do")
	private String isyeriAdi;
	
	/**
	 * Branch id and the parent side of the birim link below, matched against
	 * OrgBirimForm.orgBirimId.
	 */
	@DBAttribute(columnName = "SUBE")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Şube", htmlType = InputTypeEnum.HIDDEN)
	private Long sube;
	
	/**
	 * Stored as text; a checked box submits "1".
	 */
	@DBAttribute(columnName = "FAALIYET_RAPORU")
	@FormAttribute(label = "Faaliyet Raporu", htmlType = InputTypeEnum.CHECK, 
			checkedValue="1", labelWidth = 180, width=20, newLine = true)
	@DBListResultAttribute(order = 5)
	private String faaliyetRaporu;
	
	/**
	 * This field and the next four share one layout: single-line text up to 255 characters with a
	 * 180-pixel label and a 326-pixel input, each on its own line.
	 */
	@DBAttribute(columnName = "ZIYARET_EDENLER")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Ziyaret Edenler", htmlType = InputTypeEnum.TEXT, maxlength = 255,
			labelWidth = 180, width = 326, newLine = true)
	private String ziyaretEdenler;
	
	@DBAttribute(columnName = "GORUSULEN_KISILER")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Görüşülen Kişiler", htmlType = InputTypeEnum.TEXT, 
			maxlength = 255, labelWidth = 180, width = 326, newLine = true)
	private String gorusulenKisiler;
	
	@DBAttribute(columnName = "GORUSULEN_KONULAR")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Görüşülen Konular", htmlType = InputTypeEnum.TEXT, 
			maxlength = 255, labelWidth = 180, width = 326, newLine = true)
	private String gorusulenKonular;
	
	@DBAttribute(columnName = "ZIYARETIN_AMACI")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Ziyaretin Amacı", htmlType = InputTypeEnum.TEXT, 
			maxlength = 255, labelWidth = 180, width = 326, newLine = true)
	private String ziyaretinAmaci;
	
	@DBAttribute(columnName = "ZIYARET_FAALIYETI")
	@DBListResultAttribute(order = 10)
	@FormAttribute(label = "Ziyaret Faaliyeti", htmlType = InputTypeEnum.TEXT, 
			maxlength = 255, labelWidth = 180, width = 326, newLine = true)
	private String ziyaretFaaliyeti;
	
	/**
	 * Limited to 512 characters, twice the limit of the single-line fields.
	 */
	@DBAttribute(columnName = "ACIKLAMA")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Açıklama", htmlType = InputTypeEnum.TEXTAREA, 
			maxlength = 512, labelWidth = 180, width = 506, attributes="rows = 80", newLine = true)
	private String aciklama;
	
	/**
	 * Held as text; to_char reads it and to_date writes it, both with dd/mm/yyyy, so the field
	 * must keep that layout.
	 */
	@DBAttribute(columnName = "ZIYARET_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "Ziyaret Tarihi", htmlType = InputTypeEnum.DATE, 
			labelWidth=180, width=120, mandatory=true)
	private String ziyaretTarihi;

	/**
	 * Plain text up to 255 characters; no time format is checked here.
	 */
	@DBAttribute(columnName = "GIDIS_SAATI")
	@DBListResultAttribute(order = 13)
	@FormAttribute(label = "Gidiş/Dönüş Saati", htmlType = InputTypeEnum.TEXT, 
			maxlength = 255, labelWidth = 120, width = 80, newLine = true, mandatory=true)
	private String gidisSaati;

	/**
	 * update = false keeps the first value on later saves; on insert SysDate supplies it,
	 * converted with seconds included through to_char and to_timestamp.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", update = false, insertDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 14)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	/**
	 * Set from SysUser on insert and then left alone, like eklemeTarihi.
	 */
	@DBAttribute(columnName = "EKLEYEN", update = false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 15)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * Refreshed from SysDate on each update, and unlike the insert fields it is not excluded from
	 * updates.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 16)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	/**
	 * Refreshed from SysUser on each update, paired with sonGunlemeTarihi.
	 */
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 17)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;
	
	/**
	 * Joins sube to the branch's orgBirimId; insert, update and delete are all off, so saving or
	 * deleting a visit never writes to the branch.
	 */
	@DBOne2One(parentProperty = "sube", childProperty = "orgBirimId", delete = false, update = false, insert = false)
	private OrgBirimForm birim;

	public AjandaForm()
	{
		super();
	}

	public Object getId()
	{
		return isyeriZiyaretId;
	}

	/**
	 * Returns a new empty form, not a copy of this one.
	 */
	public AgemForm renew()
	{
		return new AjandaForm();
	}
	
	/**
	 * Parses through toString, so a Long or a numeric String both work; a non-numeric id throws
	 * NumberFormatException.
	 */
	public void setId(Object id)
	{
		if(id == null)
			isyeriZiyaretId = null;
		else
			isyeriZiyaretId = new Long(id.toString());
	}

	// Buttons
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	/**
	 * Each button carries a script call and a route; save and delete pass the key field name and
	 * genelAjandaForm to their scripts.
	 */
	static
	{
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('isyeriZiyaretId', 'genelAjandaForm')", "genel/ajanda/add"));
		BUTTONS.add(new Button("silBtn", "Sil", "AgemForm.del('isyeriZiyaretId', 'genelAjandaForm')", "genel/ajanda/delete"));
		// Reloads the empty form from genel/ajanda/empty.do with refresh enabled.
		BUTTONS.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelAjandaEmpty', {url: 'genel/ajanda/empty.do', refresh: true})", "genel/ajanda/empty"));
	}

	public Collection<Button> buttonList()
	{
		return BUTTONS;
	}


	public Long getIsyeriZiyaretId()
	{
		return isyeriZiyaretId;
	}

	public void setIsyeriZiyaretId(Long isyeriZiyaretId)
	{
		this.isyeriZiyaretId = isyeriZiyaretId;
	}

	public Long getIsyeriId()
	{
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId)
	{
		this.isyeriId = isyeriId;
	}

	public String getZiyaretEdenler()
	{
		return ziyaretEdenler;
	}

	public void setZiyaretEdenler(String ziyaretEdenler)
	{
		this.ziyaretEdenler = ziyaretEdenler;
	}

	public String getGorusulenKisiler()
	{
		return gorusulenKisiler;
	}

	public void setGorusulenKisiler(String gorusulenKisiler)
	{
		this.gorusulenKisiler = gorusulenKisiler;
	}

	public String getGorusulenKonular()
	{
		return gorusulenKonular;
	}

	public void setGorusulenKonular(String gorusulenKonular)
	{
		this.gorusulenKonular = gorusulenKonular;
	}

	public String getZiyaretinAmaci()
	{
		return ziyaretinAmaci;
	}

	public void setZiyaretinAmaci(String ziyaretinAmaci)
	{
		this.ziyaretinAmaci = ziyaretinAmaci;
	}

	public String getZiyaretFaaliyeti()
	{
		return ziyaretFaaliyeti;
	}

	public void setZiyaretFaaliyeti(String ziyaretFaaliyeti)
	{
		this.ziyaretFaaliyeti = ziyaretFaaliyeti;
	}

	public String getAciklama()
	{
		return aciklama;
	}

	public void setAciklama(String aciklama)
	{
		this.aciklama = aciklama;
	}

	public String getZiyaretTarihi()
	{
		return ziyaretTarihi;
	}

	public void setZiyaretTarihi(String ziyaretTarihi)
	{
		this.ziyaretTarihi = ziyaretTarihi;
	}

	public String getGidisSaati()
	{
		return gidisSaati;
	}

	public void setGidisSaati(String gidisSaati)
	{
		this.gidisSaati = gidisSaati;
	}

	public String getEklemeTarihi()
	{
		return eklemeTarihi;
	}

	public void setEklemeTarihi(String eklemeTarihi)
	{
		this.eklemeTarihi = eklemeTarihi;
	}

	public String getEkleyen()
	{
		return ekleyen;
	}

	public void setEkleyen(String ekleyen)
	{
		this.ekleyen = ekleyen;
	}

	public String getSonGunlemeTarihi()
	{
		return sonGunlemeTarihi;
	}

	public void setSonGunlemeTarihi(String sonGunlemeTarihi)
	{
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	public String getSonGunleyen()
	{
		return sonGunleyen;
	}

	public void setSonGunleyen(String sonGunleyen)
	{
		this.sonGunleyen = sonGunleyen;
	}

	public String getIsyeriAdi()
	{
		return isyeriAdi;
	}

	public void setIsyeriAdi(String isyeriAdi)
	{
		this.isyeriAdi = isyeriAdi;
	}

	public String getFaaliyetRaporu()
	{
		return faaliyetRaporu;
	}

	public void setFaaliyetRaporu(String faaliyetRaporu)
	{
		this.faaliyetRaporu = faaliyetRaporu;
	}

	public Long getSube()
	{
		return sube;
	}

	public void setSube(Long sube)
	{
		this.sube = sube;
	}

	public OrgBirimForm getBirim()
	{
		return birim;
	}

	/**
	 * Changes made here are not written back, because the birim link has insert and update turned
	 * off.
	 */
	public void setBirim(OrgBirimForm birim)
	{
		this.birim = birim;
	}
}
