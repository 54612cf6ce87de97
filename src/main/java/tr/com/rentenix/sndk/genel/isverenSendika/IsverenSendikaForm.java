/*
 * Holds one employer union record: the annotations tie each field to a column of
 * S_ISVEREN_SENDIKA, give its order in list results and describe the input widget that edits it.
 * The audit columns (creation time and user, last update time and user) declare SysDate and
 * SysUser default classes, so they are not typed by the user. The id decides the button set: an
 * unsaved record gets a single add button, a saved one gets the full edit set. validate layers a
 * database check on the inherited validation, and getLabel and getValue let a record act as an
 * entry in a select list.
 */
package tr.com.rentenix.sndk.genel.isverenSendika;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;
import tr.com.rentenix.tag.form.OptionForm;

@DBObject(tableName="S_ISVEREN_SENDIKA")
public class IsverenSendikaForm extends AgemDefaultValidationForm implements FormWithButton, OptionForm {

	private static final long serialVersionUID = -8339953714909671055L;
	
	/**
	 * Primary key, declared to take its value from SEQ_ISVEREN_SENDIKA on insert; it is a hidden
	 * input so it survives the form round trip, and buttonList reads it to tell a new record from
	 * a saved one.
	 */
	@DBAttribute(columnName="ISVEREN_SENDIKA_ID", key=true, sequence="SEQ_ISVEREN_SENDIKA")
	@DBListResultAttribute(order=1)
	@FormAttribute(label="Isveren Sendika Id",htmlType=InputTypeEnum.HIDDEN)
	private Long isverenSendikaId;
	
	/**
	 * formatWrite wraps the bound value in SQL upper, so the code is declared to be stored in
	 * upper case whatever case the user types.
	 */
	@DBAttribute(columnName="KOD", formatWrite="upper($)")
	@DBListResultAttribute(order=2)
	@FormAttribute(label="Sendika Kodu", htmlType=InputTypeEnum.TEXT, mandatory=true, maxlength=10, newLine=true, labelWidth=120, width=100)
	private String kod;

	@DBAttribute(columnName="AD", formatWrite="upper($)")
	@DBListResultAttribute(order=3)
	@FormAttribute(label="Sendika Adı", htmlType=InputTypeEnum.TEXT, mandatory=true, maxlength=255, newLine=true, labelWidth=120, width=208)
	private String adi;

	/**
	 * Kept as a string: reads pass through to_char and writes through to_timestamp, both with the
	 * same day/month/year hours:minutes:seconds pattern, so the text round-trips. update=false and
	 * the SysDate insert default set it once, on creation.
	 */
	@DBAttribute(columnName="EKLEME_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", 
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", insertDefaultValueClass=SysDate.class, update = false)
	@DBListResultAttribute(order=4)
	@FormAttribute(label="Ekleme Tarihi",htmlType=InputTypeEnum.HIDDEN)
	private String eklemeTarihi;
	
	/**
	 * Filled from SysUser on insert only; update=false keeps the creator from being overwritten
	 * later.
	 */
	@DBAttribute(columnName="EKLEYEN", insertDefaultValueClass=SysUser.class, update = false)
	@DBListResultAttribute(order=5)
	@FormAttribute(label="Ekleyen",htmlType=InputTypeEnum.HIDDEN)
	private String ekleyen;

	/**
	 * Unlike the creation time, this one has an update default, so SysDate supplies it on each
	 * update, using the same text pattern.
	 */
	@DBAttribute(columnName="SON_GUNLEME_TARIHI", updateDefaultValueClass=SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", 
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=6)
	@FormAttribute(label="Son Gunleme Tarihi",htmlType=InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName="SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order=7)
	@FormAttribute(label="Son Gunleyen",htmlType=InputTypeEnum.HIDDEN)
	private String sonGunleyen;

	@DBAttribute(columnName="TEL")
	@DBListResultAttribute(order=8)
	@FormAttribute(label="Tel", htmlType=InputTypeEnum.TEXT, newLine = true, maxlength=20, labelWidth=111, width=150)
	private String tel;

	@DBAttribute(columnName="FAKS")
	@DBListResultAttribute(order=9)
	@FormAttribute(label="Faks", htmlType=InputTypeEnum.TEXT, newLine = true, maxlength=20, labelWidth=111, width=150)
	private String faks;
	
	@DBAttribute(columnName="WEB")
	@DBListResultAttribute(order=10)
	@FormAttribute(label="Web", htmlType=InputTypeEnum.TEXT, maxlength=255, newLine = true, labelWidth=111, width=200)
	private String web;
	
	@DBAttribute(columnName="EPOSTA")
	@DBListResultAttribute(order=11)
	@FormAttribute(label="E-Posta", htmlType=InputTypeEnum.TEXT, maxlength=255, newLine = true, labelWidth=111, width=200)
	private String eposta;
	
	@DBAttribute(columnName="ACIKLAMA")
	@DBListResultAttribute(order=12)
	@FormAttribute(label="Açıklama", htmlType=InputTypeEnum.TEXTAREA, maxlength=255, newLine = true, labelWidth=111, width=330)
	private String aciklama;

	@DBAttribute(columnName="ADRES1")
	@DBListResultAttribute(order=13)
	@FormAttribute(label="Adres (1)", htmlType=InputTypeEnum.TEXT, maxlength=255, newLine = true, labelWidth=111, width=435)
	private String adres1;

	@DBAttribute(columnName="ADRES2")
	@DBListResultAttribute(order=14)
	@FormAttribute(label="Adres (2)", htmlType=InputTypeEnum.TEXT, maxlength=255, newLine = true, labelWidth=111, width=435)
	private String adres2;
	
	@DBAttribute(columnName="POSTA_KODU")
	@DBListResultAttribute(order=15)
	@FormAttribute(label="Posta Kodu", htmlType=InputTypeEnum.TEXT, maxlength=5, newLine = true, labelWidth=111, width=50)
	private String postaKodu;
	
	@DBAttribute(columnName="IL_ILCE")
	@DBListResultAttribute(order=16)
	@FormAttribute(label="İl/İlçe", htmlType=InputTypeEnum.TEXT, maxlength=255, newLine = true, labelWidth=111, width=150)
	private String ilIlce;
	
	/**
	 * Starts at 1 for every new instance, including those made by renew; the options come from
	 * APP_SOZLESME_GRUP_SAY, and validate compares member workplaces against this value.
	 */
	@DBAttribute(columnName="GRUP")
	@DBListResultAttribute(order=17)
	@FormAttribute(label="Grup Sayısı", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_SOZLESME_GRUP_SAY",
							maxlength=255, newLine = true, labelWidth=120, width=50)
	private Integer grup = 1;

	/**
	 * Mandatory branch choice; its options come from the SESSION_SUBE_LIST dictionary, declared
	 * with session scope.
	 */
	@DBListResultAttribute(order=18)
	@DBAttribute(columnName="SUBE")
	@FormAttribute(label="Şube", htmlType=InputTypeEnum.SELECT, selectBoxContent="SESSION_SUBE_LIST", mandatory=true, labelWidth=120, width=100)
	@DictionaryAttribute(name="SESSION_SUBE_LIST", scope="session")
	private Long sube;

	@Override
	public Object getId() {
		return isverenSendikaId;
	}
	
	@Override
	public AgemForm renew() {
		// A fresh instance carries only the field defaults, so grup is 1 and every other field is
		// null.
		return new IsverenSendikaForm();
	}

	@Override
	public void setId(Object id) {
		if (id == null)
			isverenSendikaId = null;
		else
			isverenSendikaId = new Long(id.toString());
	}
	
	/**
	 * Only a list-result order is declared here, with no column or form attribute, unlike the
	 * other fields.
	 */
	@DBListResultAttribute(order=19)
	private String subeMetin;

	/**
	 * Both lists are static and shared by every instance, so anything added to them shows on every
	 * form. The last argument of each Button is an action path under genel/isverenSendika.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	/**
	 * Save-only set for a record that has no key yet; its submit call passes just the id field
	 * name, while the edit set's also names the form.
	 */
	private static Collection<Button> BUTTONS_YENI;
	static {
		BUTTONS.add(new Button("dosyaEkleBtn", "Dosya Ekle", "dosyaEkle()", "genel/isverenSendika/edit"));
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('isverenSendikaId', 'genelIsverenSendikaForm')", "genel/isverenSendika/edit"));
		BUTTONS.add(new Button("silBtn", "Sil", "AgemForm.del('isverenSendikaId', 'genelIsverenSendikaForm')", "genel/isverenSendika/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelIsverenSendikaEmpty', {url: 'genel/isverenSendika/empty.do', refresh:true})", "genel/isverenSendika/empty"));
		
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydet", "Kaydet", "AgemWM.submit('isverenSendikaId')", "genel/isverenSendika/add"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		if (AgemUtils.isEmpty(isverenSendikaId))
			return BUTTONS_YENI;
		else
			return BUTTONS;
	}

	public Long getIsverenSendikaId() {
		return isverenSendikaId;
	}

	public void setIsverenSendikaId(Long isverenSendikaId) {
		this.isverenSendikaId = isverenSendikaId;
	}

	public String getKod() {
		return kod;
	}

	public void setKod(String kod) {
		this.kod = kod;
	}

	public String getAdi() {
		return adi;
	}

	public void setAdi(String ad) {
		this.adi = ad;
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
	
	public String getFaks() {
		return faks;
	}
	
	public void setFaks(String faks) {
		this.faks = faks;
	}
	
	public String getWeb() {
		return web;
	}
	
	public void setWeb(String web) {
		this.web = web;
	}
	
	public String getEposta() {
		return eposta;
	}

	public void setEposta(String eposta) {
		this.eposta = eposta;
	}

	public String getAciklama() {
		return aciklama;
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
	public String getIlIlce() {
		return ilIlce;
	}
	public void setIlIlce(String ilIlce) {
		this.ilIlce = ilIlce;
	}
	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public Integer getGrup() {
		return grup;
	}

	public void setGrup(Integer grup) {
		this.grup = grup;
	}

	@Override
	public String validate() {
		String result = super.validate();
		
		if (result == null && getIsverenSendikaId() != null) {
			Long sayi = (Long) BDBase.queryForObject(new Object[]{getIsverenSendikaId(), getGrup()}, null, 
					"select count(*) from s_isveren_sendika_uye t where t.isveren_sendika_id = ? and t.grup > ?", Long.class, null);
			
			// The message uses the group value this form is trying to store.
			if (sayi > 0L)
				result = new StringBuilder("Sendika üye işyerlerinden grubu ").append(getGrup()).append(" dan büyük olan kayıtlar var.").toString();
		}
		
		return result;
	}

	public Long getSube() {
		return sube;
	}

	public void setSube(Long sube) {
		this.sube = sube;
	}

	@Override
	public String getLabel() {
		return new StringBuilder(String.valueOf(this.kod)).append(" - ").append(this.adi).toString();
	}

	@Override
	public String getValue() {
		return isverenSendikaId.toString();
	}

	public String getSubeMetin() {
		return subeMetin;
	}

	public void setSubeMetin(String subeMetin) {
		this.subeMetin = subeMetin;
	}
}
