/*
 * Represents one row in a worker's membership list and carries the nested membership being edited
 * on the page. IsciUyeParameterForm's query fills the DBListResultAttribute fields by order, with
 * the dates already turned into dd/mm/yyyy text, and uyeId serves as the record id. The uye field
 * is not list-mapped; IsciUyeService passes it to UyeService for add, edit, delete and select. The
 * exit reason shown to the user is derived on each read from cikisNedeni and
 * cikisGecerlilikTarihi. Three shared buttons call the add, delete and empty actions.
 */
package tr.com.rentenix.sndk.genel.isciUye;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class IsciUyeForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 8128820997092762188L;

	/**
	 * uyeId receives UYE_ID, the first column of the list query, and is what getId and setId work
	 * on.
	 */
	@FormAttribute(label = "Uye Id", htmlType = InputTypeEnum.HIDDEN)
	@DBListResultAttribute(order = 1)
	private Long uyeId;

	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)	
	private Long kisiId;
	
	/**
	 * The date fields are Strings because the query formats them with to_char as dd/mm/yyyy before
	 * they reach the form.
	 */
	@DBListResultAttribute(order = 3)
	private String girisBasvuruTarihi;
	
	@DBListResultAttribute(order = 4)
	private String girisOnayTarihi;
	
	@DBListResultAttribute(order = 5)
	private String cikisGecerlilikTarihi;

	/**
	 * Holds the exit reason code; its readable text comes from getCikisNedeniAciklama.
	 */
	@DBListResultAttribute(order = 6)
	private Long cikisNedeni;
	
	/**
	 * Not list-mapped; getCikisNedeniAciklama overwrites it on every call, so any value set
	 * earlier is lost.
	 */
	private String cikisNedeniAciklama;
	
	@DBListResultAttribute(order = 7)
	private String girisGecerlilikTarihi;
	
	@DBListResultAttribute(order = 8)
	private String istifaTarihi;
	
	/**
	 * Filled from RAKIP_SENDIKA_AD, which is null when the membership has no matching
	 * s_rakip_sendika row.
	 */
	@DBListResultAttribute(order = 9)
	private String sendikaAdi;
	
	@DBListResultAttribute(order = 10)
	private String ykKararNo;
	
	@DBListResultAttribute(order = 11)
	private String arsivReferansNo;
	
	@DBListResultAttribute(order = 12)
	private String dogrulamaKodu;
	
	/**
	 * The full membership record used by the service: select loads it by uyeId, and empty creates
	 * it for a new record from kisiId.
	 */
	private UyeForm uye;

	public Object getId() {
		return this.uyeId;
	}

	public AgemForm renew() {
		return new IsciUyeForm();
	}

	/**
	 * A null id clears uyeId; any other value is parsed from its text, so "7" becomes 7L.
	 */
	public void setId(Object id) {
		if (id == null) {
			this.uyeId = null;
		} else {
			this.uyeId = new Long(id.toString());
		}
	}	

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public Long getUyeId() {
		return uyeId;
	}

	public void setUyeId(Long uyeId) {
		this.uyeId = uyeId;
	}

	public UyeForm getUye() {
		return uye;
	}
	
	public void setUye(UyeForm uye) {
		this.uye = uye;
	}

	/**
	 * Kaydet submits genelIsciUyeForm to genel/isciUye/add, Sil runs the page script kayitSil, and
	 * Yeni reloads #genelIsciUyeList from list.do while calling the empty action.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('uye.uyeId', 'genelIsciUyeForm')", "genel/isciUye/add"));
		BUTTONS.add(new Button("silBtn", "Sil", "kayitSil()", "genel/isciUye/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit('#genelIsciUyeList', {url: 'genel/isciUye/list.do', refresh: true})", "genel/isciUye/empty"));
	}

	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	
	public String getGirisBasvuruTarihi() {
		return girisBasvuruTarihi;
	}

	public void setGirisBasvuruTarihi(String girisBasvuruTarihi) {
		this.girisBasvuruTarihi = girisBasvuruTarihi;
	}

	public String getGirisOnayTarihi() {
		return girisOnayTarihi;
	}

	public void setGirisOnayTarihi(String girisOnayTarihi) {
		this.girisOnayTarihi = girisOnayTarihi;
	}

	public String getCikisGecerlilikTarihi() {
		return cikisGecerlilikTarihi;
	}

	public void setCikisGecerlilikTarihi(String cikisGecerlilikTarihi) {
		this.cikisGecerlilikTarihi = cikisGecerlilikTarihi;
	}

	public Long getCikisNedeni() {
		return cikisNedeni;
	}

	public void setCikisNedeni(Long cikisNedeni) {
		this.cikisNedeni = cikisNedeni;
	}

	public String getGirisGecerlilikTarihi() {
		return girisGecerlilikTarihi;
	}

	public void setGirisGecerlilikTarihi(String girisGecerlilikTarihi) {
		this.girisGecerlilikTarihi = girisGecerlilikTarihi;
	}

	public String getIstifaTarihi() {
		return istifaTarihi;
	}

	public void setIstifaTarihi(String istifaTarihi) {
		this.istifaTarihi = istifaTarihi;
	}

	public String getSendikaAdi() {
		return sendikaAdi;
	}

	public void setSendikaAdi(String sendikaAdi) {
		this.sendikaAdi = sendikaAdi;
	}

	/**
	 * Three cases apply. If cikisNedeni is set, the text is looked up in the
	 * APP_UYELIK_CIKIS_NEDENI_GIRIS dictionary in application scope. With no code and no exit
	 * date, the result is "". With no code but any exit date, the result is "Diğer".
	 */
	public String getCikisNedeniAciklama() {
		cikisNedeniAciklama = "";
		if(!AgemUtils.isEmpty(cikisNedeni)){
			cikisNedeniAciklama = (String) AgemUtils.getValueFromDictionary(this.getCikisNedeni(), "APP_UYELIK_CIKIS_NEDENI_GIRIS", "application");
		} else {
			if(AgemUtils.isEmpty(cikisGecerlilikTarihi)){
				cikisNedeniAciklama = "";
			}else{
				cikisNedeniAciklama = "Diğer";
			}
		}

		return cikisNedeniAciklama;
	}

	public String getYkKararNo() {
		return ykKararNo;
	}

	public void setYkKararNo(String ykKararNo) {
		this.ykKararNo = ykKararNo;
	}

	public String getArsivReferansNo() {
		return arsivReferansNo;
	}

	public void setArsivReferansNo(String arsivReferansNo) {
		this.arsivReferansNo = arsivReferansNo;
	}

	public String getDogrulamaKodu() {
		return dogrulamaKodu;
	}

	public void setDogrulamaKodu(String dogrulamaKodu) {
		this.dogrulamaKodu = dogrulamaKodu;
	}
	
	/**
	 * Builds HTML text separated by <br>; a null dogrulamaKodu or ykKararNo is printed as "null".
	 */
	public String getInfo() {
		return "Doğrulama Kodu: " + this.dogrulamaKodu + "<br> YK Karar No: " + ykKararNo;
	}
	
	/**
	 * Prefixes girisGecerlilikTarihi, which is already dd/mm/yyyy text, with "Giriş Tarihi: ".
	 */
	public String getValue() {
		return "Giriş Tarihi: " + this.girisGecerlilikTarihi;
	}
	
}
