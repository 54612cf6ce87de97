/*
 * Maps one row of the S_RAKIP_SENDIKA_YETKI table to an editable screen form. Each field carries
 * three annotations: @DBAttribute ties it to a column, @DBListResultAttribute gives its position
 * in list results, and @FormAttribute describes its input control. Date columns are held as
 * dd/mm/yyyy strings and converted in SQL through the formatRead and formatWrite templates, where
 * $ marks the column or value. The id decides which button set buttonList offers: without an id
 * the save button targets the add action, and with one it targets edit.
 * RakipSendikaYetkiParameterForm names this class as the result type of its list query.
 */
package tr.com.rentenix.sndk.genel.rakipSendikaYetki;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * <code>RakipSendikaYetkiForm</code> is form to create, list, view, edit table <b>S_RAKIP_SENDIKA_YETKI</b> via services
 */
//@formatter:off
@DBObject(tableName="S_RAKIP_SENDIKA_YETKI")
public class RakipSendikaYetkiForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -8339953714909671055L;
	
	/**
	 * Primary key, declared to be drawn from the SEQ_RAKIP_SENDIKA_YETKI sequence. It is hidden on
	 * screen, and getId, setId and buttonList all work with it.
	 */
	@DBAttribute(columnName="RAKIP_SENDIKA_YETKI_ID", key=true, sequence="SEQ_RAKIP_SENDIKA_YETKI")
	@DBListResultAttribute(order=1)
	@FormAttribute(label="Rakip Sendika Yetki Id", htmlType=InputTypeEnum.HIDDEN)
	private Long rakipSendikaYetkiId;
	// is yeri unvani olacak.
	@DBAttribute(columnName="UNVAN")
	@DBListResultAttribute(order=2)
	@FormAttribute(label="İşyeri Ünvanı", labelWidth=120, htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=255, width=260, mandatory=true, newLine=true, acCallbackJSFunc="setCsgbIsyeri", acParameterName="unvanParam", acUrl="genel/csgbIsyeri/autocomplete.do")
	private String unvan;
	
	/**
	 * Has no visible input, so its value can only come in as a hidden field or from the loaded
	 * row.
	 */
	@DBAttribute(columnName="RAKIP_SENDIKA_ID")
	@DBListResultAttribute(order=3)
	@FormAttribute(label="Rakip Sendika Id", htmlType=InputTypeEnum.HIDDEN)
	private Long rakipSendikaId;
	/**
	 * Typed as Long, so this plain text input and the member count below carry whole-number
	 * counts.
	 */
	@DBAttribute(columnName="ISCI_SAYISI")
	@DBListResultAttribute(order=4)
	@FormAttribute(label="İşçi Sayısı", htmlType=InputTypeEnum.TEXT, newLine=true, labelWidth=120, width=90)
	private Long isciSayisi;
	@DBAttribute(columnName="UYE_SAYISI")
	@DBListResultAttribute(order=5)
	@FormAttribute(label="Üye Sayısı", htmlType=InputTypeEnum.TEXT, newLine=true, labelWidth=120, width=89)
	private Long uyeSayisi;
	/**
	 * Creation stamp. It is declared with SysDate as its insert default and with update=false, so
	 * it is written when the row is added and left out of later updates. It is read back through
	 * to_char as dd/mm/yyyy.
	 */
	@DBAttribute(columnName="EKLEME_TARIHI", insertDefaultValueClass=SysDate.class, update=false, formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_timestamp($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=6)
	@FormAttribute(label="Ekleme Tarihi", htmlType=InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
	private String eklemeTarihi;
	/**
	 * Paired with eklemeTarihi: SysUser supplies the inserting user, and update=false keeps the
	 * value from changing on edit.
	 */
	@DBAttribute(columnName="EKLEYEN", insertDefaultValueClass=SysUser.class, update=false)
	@DBListResultAttribute(order=7)
	@FormAttribute(label="Ekleyen", htmlType=InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
	private String ekleyen;
	/**
	 * Last-change stamp. Unlike the creation fields it has no update=false and takes SysDate as
	 * its update default, so each update sets it again.
	 */
	@DBAttribute(columnName="SON_GUNLEME_TARIHI", updateDefaultValueClass=SysDate.class, formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_timestamp($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=8)
	@FormAttribute(label="Son Günleme Tarihi", htmlType=InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
	private String sonGunlemeTarihi;
	/**
	 * Counterpart of sonGunlemeTarihi, taking SysUser as its update default.
	 */
	@DBAttribute(columnName="SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order=9)
	@FormAttribute(label="Son Gunleyen", htmlType=InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
	private String sonGunleyen;
	/**
	 * Mandatory date picker. The dd/mm/yyyy string is passed through to_timestamp on write, so
	 * text in any other layout would not fit the template.
	 */
	@DBAttribute(columnName="YETKI_TESPIT_TARIHI", formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_timestamp($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=10)
	@FormAttribute(label="Yetki Tespit Tarihi", htmlType=InputTypeEnum.DATE, newLine=true, labelWidth=120, width=120, mandatory=true)
	private String yetkiTespitTarihi;
	/**
	 * Optional date, with the same dd/mm/yyyy conversion as yetkiTespitTarihi.
	 */
	@DBAttribute(columnName="YETKI_BELGESI_TARIHI", formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_timestamp($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=11)
	@FormAttribute(label="Yetki Belgesi Tarihi", htmlType=InputTypeEnum.DATE, newLine=true, labelWidth=120, width=120)
	private String yetkiBelgesiTarihi;
	@DBAttribute(columnName="ACIKLAMA")
	@DBListResultAttribute(order=12)
	@FormAttribute(label="Açıklama", htmlType=InputTypeEnum.TEXTAREA, maxlength=2000, newLine=true, labelWidth=120, width=420)
	private String aciklama;	
	/**
	 * Checkbox whose checked value is "1", stored in a Long; isletme below follows the same rule.
	 */
	@DBAttribute(columnName="YENI_ORGUTLENME")
	@DBListResultAttribute(order=13)
	@FormAttribute(label="Yeni Örgütlenme", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=120, width=20)
	private Long yeniOrgutlenme;
	@DBAttribute(columnName="ISLETME")
	@DBListResultAttribute(order=14)
	@FormAttribute(label="İşletme", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=75,width=20,  newLine=true)
	private Long isletme;
	/**
	 * Select filled from the session list C_SESSION_ISVEREN_SENDIKA_LIST. Its empty option reads
	 * BAĞIMSIZ, the same text the list query puts in when no employer union row is joined.
	 */
	@DBAttribute(columnName="ISV_SENDIKASI")
	@DBListResultAttribute(order=15)
	@FormAttribute(label="İşveren Sendikası", htmlType=InputTypeEnum.SELECT, newLine=true, labelWidth=120, width=260, selectBoxEmptyText="BAĞIMSIZ", selectBoxContent="C_SESSION_ISVEREN_SENDIKA_LIST")
	private Long isvSendikasi;
	
	@DBListResultAttribute(order=16)
	private String isvSendikaKodu;

	@Override
	public Object getId() {
		return rakipSendikaYetkiId;
	}

	/**
	 * Returns a fresh, blank instance of this form rather than a copy of the current values.
	 */
	@Override
	public AgemForm renew() {
		return new RakipSendikaYetkiForm();
	}
	
	/**
	 * Accepts any id type by going through toString: an Integer 42 becomes "42" and then 42L. Null
	 * clears the key, and text that is not a whole number makes the Long constructor throw
	 * NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if(id == null)
			this.rakipSendikaYetkiId = null;
		else
			this.rakipSendikaYetkiId = new Long(id.toString());
	}

	/**
	 * Both button sets are built once in the static block and shared by every instance. They
	 * differ only in the Kaydet target: edit here versus add in BUTTONS_YENI.
	 */
	private static Collection<Button> BUTTONS;
	private static Collection<Button> BUTTONS_YENI;
	static {
		BUTTONS = new ArrayList<Button>();
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('rakipSendikaYetkiId', 'genelRakipSendikaYetkiForm')", "genel/rakipSendikaYetki/edit"));
		BUTTONS.add(new Button("silBtn", "Sil", "kayitSil('rakipSendikaYetkiId')", "genel/rakipSendikaYetki/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniForm()", "genel/rakipSendikaYetki/empty"));
		
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('rakipSendikaYetkiId', 'genelRakipSendikaYetkiForm')", "genel/rakipSendikaYetki/add"));
		BUTTONS_YENI.add(new Button("silBtn", "Sil", "kayitSil('rakipSendikaYetkiId')", "genel/rakipSendikaYetki/delete"));
		BUTTONS_YENI.add(new Button("yeniBtn", "Yeni", "yeniForm()", "genel/rakipSendikaYetki/empty"));
	}
	/**
	 * When AgemUtils.isEmpty reports no id, the form counts as a new record and its save button
	 * posts to add. Once the id is set, the save button posts to edit.
	 */
	@Override
	public Collection<Button> buttonList() {
		if(AgemUtils.isEmpty(rakipSendikaYetkiId))
			return BUTTONS_YENI;
		else 
			return BUTTONS;
	}
	
	public Long getRakipSendikaYetkiId() {
		return rakipSendikaYetkiId;
	}

	public void setRakipSendikaYetkiId(Long rakipSendikaYetkiId) {
		this.rakipSendikaYetkiId = rakipSendikaYetkiId;
	}

	public Long getRakipSendikaId() {
		return rakipSendikaId;
	}

	public void setRakipSendikaId(Long rakipSendikaId) {
		this.rakipSendikaId = rakipSendikaId;
	}

	public String getUnvan() {
		return unvan;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	public Long getIsciSayisi() {
		return isciSayisi;
	}

	public void setIsciSayisi(Long isciSayisi) {
		this.isciSayisi = isciSayisi;
	}

	public Long getUyeSayisi() {
		return uyeSayisi;
	}

	public void setUyeSayisi(Long uyeSayisi) {
		this.uyeSayisi = uyeSayisi;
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

	public String getYetkiTespitTarihi() {
		return yetkiTespitTarihi;
	}

	public void setYetkiTespitTarihi(String yetkiTespitTarihi) {
		this.yetkiTespitTarihi = yetkiTespitTarihi;
	}

	public String getYetkiBelgesiTarihi() {
		return yetkiBelgesiTarihi;
	}

	public void setYetkiBelgesiTarihi(String yetkiBelgesiTarihi) {
		this.yetkiBelgesiTarihi = yetkiBelgesiTarihi;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setYeniOrgutlenme(Long yeniOrgutlenme) {
		this.yeniOrgutlenme = yeniOrgutlenme;
	}

	public Long getYeniOrgutlenme() {
		return yeniOrgutlenme;
	}

	public void setIsletme(Long isletme) {
		this.isletme= isletme;
	}

	public Long getIsletme() {
		return isletme;
	}
	
	/**
	 * Null stands for no employer union, which the select shows as BAĞIMSIZ and the list query
	 * reports with the same text.
	 */
	public void setIsvSendikasi(Long isvSendikasi) {
		this.isvSendikasi = isvSendikasi;
	}

	public Long getIsvSendikasi() {
		return isvSendikasi;
	}

	public String getIsvSendikaKodu() {
		return isvSendikaKodu;
	}

	public void setIsvSendikaKodu(String isvSendikaKodu) {
		this.isvSendikaKodu = isvSendikaKodu;
	}
}
