/*
 * Maps one row of S_ISVEREN_SENDIKA_KONTAK to a form object, and its DB and form annotations say
 * how each column is read, written and laid out on the entry screen. The key comes from
 * SEQ_ISVEREN_SENDIKA_KONTAK, and isverenSendikaId ties each contact to its parent record. The
 * district link ilce is found through the ilKodu and ilceKodu pair and is drawn on screen by
 * IsverenSendikaKontakIlceOrganizer. buttonList picks one of two static button sets by whether the
 * key is empty, so a new contact saves through add and a stored one through edit.
 */
package tr.com.rentenix.sndk.genel.isverenSendikaKontak;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.ilce.IlceForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName="S_ISVEREN_SENDIKA_KONTAK")
public class IsverenSendikaKontakForm extends AgemDefaultValidationForm implements FormWithButton
{

	private static final long serialVersionUID = -8339953714909671055L;

	/**
	 * Hidden on screen, and buttonList reads it to choose between the add and edit button sets.
	 * The list orders 1 to 19 on these fields follow the positions of the ISK columns in the
	 * select of IsverenSendikaKontakParameterForm.
	 */
	@DBAttribute(columnName="ISVEREN_SENDIKA_KONTAK_ID",
				 key=true,
				 sequence="SEQ_ISVEREN_SENDIKA_KONTAK")
	@DBListResultAttribute(order=1)
	@FormAttribute(label="Isveren Sendika Kontak Id",
				   htmlType=InputTypeEnum.HIDDEN)
	private Long isverenSendikaKontakId;
	
	/**
	 * The parameter form filters on this same column through isverenSendikaIdParam, which is how
	 * the contacts of one parent record are listed.
	 */
	@DBAttribute(columnName="ISVEREN_SENDIKA_ID")
	@DBListResultAttribute(order=2)
	@FormAttribute(label="Isveren Sendika Id",
				   htmlType=InputTypeEnum.HIDDEN)
	private Long isverenSendikaId;
	
	
	/**
	 * ad and soyad are the only fields marked mandatory; soyad's newLine starts a new row on
	 * screen.
	 */
	@DBAttribute(columnName="AD")
	@DBListResultAttribute(order=3)
	@FormAttribute(label="Ad",
				   htmlType=InputTypeEnum.TEXT,
				   mandatory=true,
				   labelWidth=80,
				   width=100)
	private String ad;
	
	
	@DBAttribute(columnName="SOYAD")
	@DBListResultAttribute(order=4)
	@FormAttribute(label="Soyad",
				   htmlType=InputTypeEnum.TEXT,
				   mandatory=true,
				   newLine=true,
				   labelWidth=80,
				   width=100)
	private String soyad;
	
	
	@DBAttribute(columnName="UNVAN")
	@DBListResultAttribute(order=5)
	@FormAttribute(label="Ünvan",
				   htmlType=InputTypeEnum.TEXT,
				   labelWidth=80,
				   width=100)
	private String unvan;

	
	/**
	 * Insert-only audit column: the mapping names SysDate as its insert default and sets
	 * update=false. The value travels as day/month/year text, through to_char on read and
	 * to_timestamp on write.
	 */
	@DBAttribute(columnName="EKLEME_TARIHI", 
				 insertDefaultValueClass=SysDate.class, 
				 formatRead="to_char($, 'dd/mm/yyyy')", 
				 formatWrite="to_timestamp($, 'dd/mm/yyyy')", 
				 update=false)
	@DBListResultAttribute(order=6)
	@FormAttribute(label="Ekleme Tarihi",
				   htmlType=InputTypeEnum.HIDDEN,
				   newLine=true,
				   labelWidth=120,
				   width=200)
	private String eklemeTarihi;
	
	
	/**
	 * Same insert-only pattern as eklemeTarihi, with SysUser as the default value class.
	 */
	@DBAttribute(columnName="EKLEYEN", 
				 insertDefaultValueClass=SysUser.class,
				 update=false)
	@DBListResultAttribute(order=7)
	@FormAttribute(label="Ekleyen",
				   htmlType=InputTypeEnum.HIDDEN,
				   newLine=true,
				   labelWidth=120,
				   width=200)
	private String ekleyen;

	
	/**
	 * Update-time counterpart: the mapping names SysDate as its update default and leaves the
	 * column updatable, with the same dd/mm/yyyy conversions as eklemeTarihi.
	 */
	@DBAttribute(columnName="SON_GUNLEME_TARIHI",
				 updateDefaultValueClass=SysDate.class,
				 formatRead="to_char($, 'dd/mm/yyyy')", 
				 formatWrite="to_timestamp($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=8)
	@FormAttribute(label="Son Günleme Tarihi",
				   htmlType=InputTypeEnum.HIDDEN,
				   newLine=true,
				   labelWidth=120,
				   width=200)
	private String sonGunlemeTarihi;
	
	
	/**
	 * Pairs with sonGunlemeTarihi and takes SysUser as its update default.
	 */
	@DBAttribute(columnName="SON_GUNLEYEN",
				 updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order=9)
	@FormAttribute(label="Son Gunleyen",
				   htmlType=InputTypeEnum.HIDDEN,
				   newLine=true,
				   labelWidth=120,
				   width=200)
	private String sonGunleyen;
	
	
	/**
	 * tel, cep and faks each allow at most 20 characters on the form.
	 */
	@DBAttribute(columnName="TEL")
	@DBListResultAttribute(order=10)
	@FormAttribute(label="Telefon",
				   htmlType=InputTypeEnum.TEXT,
				   labelWidth=80,
				   width=100,
				   maxlength=20)
	private String tel;
	
	
	@DBAttribute(columnName="CEP")
	@DBListResultAttribute(order=11)
	@FormAttribute(label="Cep Tel.",
				   htmlType=InputTypeEnum.TEXT,
				   labelWidth=80,
				   width=100,
				   maxlength=20)
	private String cep;
	
	
	@DBAttribute(columnName="FAKS")
	@DBListResultAttribute(order=12)
	@FormAttribute(label="Faks",
				   htmlType=InputTypeEnum.TEXT,
				   newLine=true,
				   labelWidth=80,
				   width=100,
				   maxlength=20)
	private String faks;
	
	
	@DBAttribute(columnName="EPOSTA")
	@DBListResultAttribute(order=13)
	@FormAttribute(label="E-posta",
				   htmlType=InputTypeEnum.TEXT,
				   newLine=true,
				   labelWidth=80,
				   width=472)
	private String eposta;
	
	
	@DBAttribute(columnName="ADRES1")
	@DBListResultAttribute(order=14)
	@FormAttribute(label="Adres (1)",
				   htmlType=InputTypeEnum.TEXT,
				   newLine=true,
				   labelWidth=80,
				   width=472)
	private String adres1;

	
	@DBAttribute(columnName="ADRES2")
	@DBListResultAttribute(order=15)
	@FormAttribute(label="Adres (2)",
				   htmlType=InputTypeEnum.TEXT,
				   newLine=true,
				   labelWidth=80,
				   width=472)
	private String adres2;

	
	/**
	 * The input allows at most 5 characters, and the value is kept as a String, so leading zeros
	 * survive.
	 */
	@DBAttribute(columnName="POSTA_KODU")
	@DBListResultAttribute(order=16)
	@FormAttribute(label="Posta Kodu",
				   maxlength=5,
				   htmlType=InputTypeEnum.TEXT,
				   newLine=true,
				   labelWidth=80,
				   width=101)
	private String postaKodu;
	
	
	/**
	 * ilKodu and ilceKodu are hidden and together form the key used to load ilce. They are the
	 * mapped columns that store the district, because ilce itself is neither inserted nor updated.
	 */
	@DBAttribute(columnName="IL_KODU")
	@DBListResultAttribute(order=17)
	@FormAttribute(label="İl",
			maxlength=22,
			htmlType=InputTypeEnum.HIDDEN)
	private Long ilKodu;

	
	@DBAttribute(columnName="ILCE_KODU")
	@DBListResultAttribute(order=18)
	@FormAttribute(label="İlçe",
			maxlength=22,
			htmlType=InputTypeEnum.HIDDEN)
	private Long ilceKodu;
	
	
	@DBAttribute(columnName="ACIKLAMA")
	@DBListResultAttribute(order=19)
	@FormAttribute(label="Açıklama",
				   htmlType=InputTypeEnum.TEXTAREA,
				   newLine=true,
				   labelWidth=120,
				   width=553)
	private String aciklama;
	
	
	@DBOne2One(parentProperty={"ilKodu","ilceKodu"},
			   populateOnSelect=true,
			   update=false,
			   insert=false,
			   delete=false)
	@Organizer(formOrganizerClazz=IsverenSendikaKontakIlceOrganizer.class)
	private IlceForm ilce;
	
	@Override
	public Object getId() {
		return isverenSendikaKontakId;
	}
	
	/**
	 * Returns a new empty instance; no field values of this form are carried over.
	 */
	@Override
	public AgemForm renew() {
		return new IsverenSendikaKontakForm();
	}
	
	/**
	 * Takes any id type by parsing its toString(): an Integer 42 becomes "42" and then 42L. A null
	 * clears the key, and text that is not a whole number makes the Long constructor throw
	 * NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if(id==null)
			isverenSendikaKontakId = null;
		else
			isverenSendikaKontakId = new Long(id.toString());
	}
	
	/**
	 * Button sets shared by every instance. buttonList returns these same collections, and both
	 * are filled once in the static block below.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	private static Collection<Button> BUTTONS_YENI;
	
	/**
	 * Both sets hold save, delete and new buttons with the same client-side calls. They differ
	 * only in the save button's action path: edit here, add in BUTTONS_YENI.
	 */
	static
	{	
		/*
		 * KAYIT VARsa bu formu listeleyen sayfada olan butonlar
		 */
		BUTTONS.add(new Button("kaydetBtn", 
								"Kaydet", 
								"AgemWM.submit('isverenSendikaKontakId', 'genelIsverenSendikaKontakForm')",
								"genel/isverenSendikaKontak/edit"));
		
		BUTTONS.add(new Button("silBtn", 
								"Sil", 
								"kayitSil('isverenSendikaKontakId')",
								"genel/isverenSendikaKontak/delete"));
		
		BUTTONS.add(new Button("yeniBtn", 
								"Yeni", 
								"yeniForm()",
								"genel/isverenSendikaKontak/empty"));
		
		
		/*	
		 * KAYIT YOKsa gösterilecek butonlar
		 * KAYIT VAR sa kullanilan button array i BUTTONS
		 */
		BUTTONS_YENI = new ArrayList<Button>();
		
		BUTTONS_YENI.add(new Button("kaydetBtn", 
								"Kaydet", 
								"AgemWM.submit('isverenSendikaKontakId', 'genelIsverenSendikaKontakForm')",
								"genel/isverenSendikaKontak/add"));
		
		BUTTONS_YENI.add(new Button("silBtn", 
								"Sil", 
								"kayitSil('isverenSendikaKontakId')",
								"genel/isverenSendikaKontak/delete"));
		
		BUTTONS_YENI.add(new Button("yeniBtn", 
								"Yeni", 
								"yeniForm()",
								"genel/isverenSendikaKontak/empty"));
		
	}
	
	@Override
	public Collection<Button> buttonList() {
		// When AgemUtils.isEmpty reports the key empty, the record counts as not yet stored and
		// the add-variant save button is shown. Once the key is set, the edit set is returned.
		if( AgemUtils.isEmpty(isverenSendikaKontakId) )//id not in DB 
			return BUTTONS_YENI;
		
		return BUTTONS;
	}

	
	public Long getIsverenSendikaKontakId() {
		return isverenSendikaKontakId;
	}



	public void setIsverenSendikaKontakId(Long isverenSendikaKontakId) {
		this.isverenSendikaKontakId = isverenSendikaKontakId;
	}



	public Long getIsverenSendikaId() {
		return isverenSendikaId;
	}



	public void setIsverenSendikaId(Long isverenSendikaId) {
		this.isverenSendikaId = isverenSendikaId;
	}



	public String getAd() {
		return ad;
	}



	public void setAd(String ad) {
		this.ad = ad;
	}



	public String getSoyad() {
		return soyad;
	}



	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}



	public String getUnvan() {
		return unvan;
	}



	public void setUnvan(String unvan) {
		this.unvan = unvan;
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



	public String getTel() {
		return tel;
	}



	public void setTel(String tel) {
		this.tel = tel;
	}



	public String getCep() {
		return cep;
	}



	public void setCep(String cep) {
		this.cep = cep;
	}



	public String getFaks() {
		return faks;
	}



	public void setFaks(String faks) {
		this.faks = faks;
	}



	public String getEposta() {
		return eposta;
	}



	public void setEposta(String eposta) {
		this.eposta = eposta;
	}



	public String getAdres1() {
		return adres1;
	}



	public void setAdres1(String adres1) {
		this.adres1 = adres1;
	}



	public String getAdres2() {
		return adres2;
	}



	public void setAdres2(String adres2) {
		this.adres2 = adres2;
	}



	public String getPostaKodu() {
		return postaKodu;
	}



	public void setPostaKodu(String postaKodu) {
		this.postaKodu = postaKodu;
	}



	public String getAciklama() {
		return aciklama;
	}



	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}



	public Long getIlKodu() {
		return ilKodu;
	}



	/**
	 * Changing a code does not refresh ilce, so the two can disagree until the district is loaded
	 * again.
	 */
	public void setIlKodu(Long ilKodu) {
		this.ilKodu = ilKodu;
	}



	public Long getIlceKodu() {
		return ilceKodu;
	}



	public void setIlceKodu(Long ilceKodu) {
		this.ilceKodu = ilceKodu;
	}



	public IlceForm getIlce() {
		return ilce;
	}



	/**
	 * Stores the object only; ilKodu and ilceKodu stay as they were, and those codes, not this
	 * object, are the mapped district columns.
	 */
	public void setIlce(IlceForm ilce) {
		this.ilce = ilce;
	}
	
}
