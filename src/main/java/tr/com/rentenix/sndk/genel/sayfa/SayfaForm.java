/*
 * Maps one row of table S_SAYFA to a web form bean. On each field, @DBAttribute names its column
 * and says how it is read, written or defaulted, @DBListResultAttribute gives its place in list
 * results, and @FormAttribute says how it is drawn as an input. A static list of four buttons
 * links the form to its list, add, delete and empty paths through buttonList. getId and setId
 * expose sayfaId as the record key, and renew returns a blank instance. The getters for yayinla,
 * anaSayfaYayinla and yayinSube return a fallback value when the field is null.
 */
package tr.com.rentenix.sndk.genel.sayfa;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.common.KullaniciSube;
import tr.com.rentenix.sndk.common.SayfaKullaniciSube;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_SAYFA")
public class SayfaForm extends AgemDefaultValidationForm implements FormWithButton
{

	private static final long	serialVersionUID	= -6326309381624865106L;

	/**
	 * This is the key column, with SEQ_SAYFA named as its sequence. It is a hidden input, so its
	 * value travels with each submission, and the kaydet button passes the name 'sayfaId' to
	 * AgemForm.submit.
	 */
	@DBAttribute(columnName = "sayfa_id", key = true, sequence = "SEQ_SAYFA")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long sayfaId;

	/**
	 * The default-value class differs by operation: KullaniciSube for insert, SayfaKullaniciSube
	 * for update, delete and select. Changing one attribute leaves the other three as they are.
	 */
	@DBAttribute(columnName = "org_birim_id", 
			insertDefaultValueClass = KullaniciSube.class,
			updateDefaultValueClass = SayfaKullaniciSube.class,
			deleteDefaultValueClass = SayfaKullaniciSube.class, 
			selectDefaultValueClass = SayfaKullaniciSube.class)
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long orgBirimId;

	@DBAttribute(columnName = "baslik")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Başlık", htmlType = InputTypeEnum.TEXT, labelWidth = 120, width = 420, maxlength = 255, mandatory = true, newLine = true)
	private String baslik;
	
	/**
	 * update = false keeps metin_id out of updates as declared, so a value set here after the
	 * insert is not written back by an update.
	 */
	@DBAttribute(columnName = "metin_id",update = false)
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long metinId;

	
	/**
	 * Publication dates are kept as strings. The read template wraps the column in to_char and the
	 * write template wraps the value in to_date, both with the mask dd/mm/yyyy, so a written value
	 * must match that mask for to_date to parse it.
	 */
	@DBAttribute(columnName = "yayin_bas_tarih", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Yayına Başlama Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 100)
	private String yayinBasTarih;
	
	@DBAttribute(columnName = "yayin_bit_tarih", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Yayın Bitiş Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 120, left = 305, newLine = true)
	private String yayinBitTarih;

	/**
	 * The column is held as a String and drawn as a hidden input.
	 */
	@DBAttribute(columnName = "okunma_sayisi")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private String okunmaSayisi;

	/**
	 * The checkbox submits "1" when ticked. getYayinla turns a null into 0.
	 */
	@DBAttribute(columnName = "yayinla")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Yayınlansın mı ? ", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 100, width = 20)
	private Integer yayinla;

	/**
	 * The options come from the select content key APP_SAYFA_TURLERI. The extra attributes attach
	 * the sayfaTurChanged() handler and noClear='1' to the rendered element.
	 */
	@DBAttribute(columnName = "sayfa_tur")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Tür", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_SAYFA_TURLERI", attributes = "onChange='sayfaTurChanged()' noClear='1'", labelWidth = 120, width = 100, mandatory = true)
	private Integer sayfaTur;

	/**
	 * The list order here is 23, while yayinSube has 22 and sira has 24, so list-result positions
	 * do not follow the order in which fields are declared.
	 */
	@DBAttribute(columnName = "DIL")
	@DBListResultAttribute(order = 23)
	@FormAttribute(label = "Dil", htmlType = InputTypeEnum.SELECT, selectBoxContent = "DILLER", mandatory = true, labelWidth = 50, width = 80, newLine = false, left = 240, propertyInterface = WebDil.class)
	private String dil;

	@DBListResultAttribute(order = 10)
	@DBAttribute(columnName = "kisa_ozet")
	@FormAttribute(label = "Kısa Özet", htmlType = InputTypeEnum.TEXTAREA, labelWidth = 120, width = 540, newLine = true)
	private String kisaOzet;

	@DBAttribute(columnName = "tarih", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 100, mandatory = true)
	private String tarih;

	@DBAttribute(columnName = "guncel")
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "Güncel", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_EVET_HAYIR", labelWidth = 120, width = 120, left = 305, mandatory = true, newLine = true)
	private Integer guncel;

	/**
	 * This holds the id of the chosen photo gallery, and fotoGaleriBaslik shows its title. The
	 * setFotoGaleri callback named on the autocomplete below is the client-side hook for the pick.
	 */
	@DBAttribute(columnName = "foto_galeri_id")
	@DBListResultAttribute(order = 13)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long fotoGaleriId;

	/**
	 * This is a display field with no list order: its baslik is read from s_sayfa joined on
	 * foto_galeri_id=sayfa_id, so the title shown is that of another S_SAYFA row. Its acUrl is
	 * built by prepareFotoGaleriUrl, and acMinchars is set to '99'.
	 */
	@FormAttribute(htmlType = InputTypeEnum.AUTOCOMPLETE, labelWidth = 120, width = 420, attributes = "acMinchars='99'", label = "Foto Galeri", acCallbackJSFunc = "setFotoGaleri", acParameterName = "baslikParam", acUrl = "function:prepareFotoGaleriUrl", newLine = true)
	@DBAttribute(columnName = "baslik", displayField = true, displayFieldJoinCondition = "foto_galeri_id=sayfa_id", displayFieldJoinTable = "s_sayfa")
	private String fotoGaleriBaslik;

	@DBAttribute(columnName = "video_galeri_id")
	@DBListResultAttribute(order = 14)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long videoGaleriId;

	/**
	 * This mirrors fotoGaleriBaslik, but for the video gallery: the join is on
	 * video_galeri_id=sayfa_id and the callback is setVideoGaleri.
	 */
	@FormAttribute(htmlType = InputTypeEnum.AUTOCOMPLETE, labelWidth = 120, width = 420, newLine = true, attributes = "acMinchars='99'", label = "Video Galeri", acCallbackJSFunc = "setVideoGaleri", acParameterName = "baslikParam", acUrl = "function:prepareVideoGaleriUrl")
	@DBAttribute(columnName = "baslik", displayField = true, displayFieldJoinCondition = "video_galeri_id=sayfa_id", displayFieldJoinTable = "s_sayfa")
	private String videoGaleriBaslik;
	
	/**
	 * The value is filled from SysDate on insert and, because update = false, is never rewritten
	 * afterwards. The mask includes hh24:mi:ss, so the value is stored as a timestamp with time of
	 * day, not just a date.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI",update = false,insertDefaultValueClass = SysDate.class,formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 15)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	/**
	 * The value is filled from SysUser on insert and excluded from updates, so it keeps whatever
	 * the insert default gave.
	 */
	@DBAttribute(columnName = "EKLEYEN",update = false,insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 16)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * Unlike the insert-time columns, this one has no update = false, and SysDate supplies its
	 * value on each update.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI",updateDefaultValueClass = SysDate.class,formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 17)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	/**
	 * SysUser supplies the value on update, which pairs it with sonGunlemeTarihi.
	 */
	@DBAttribute(columnName = "SON_GUNLEYEN",updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 18)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

	@DBAttribute(columnName = "ILETISIM_ID")
	@DBListResultAttribute(order = 19)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long iletisimId;

	/**
	 * This one-to-one link is resolved through the iletisimId property and, as declared, is
	 * populated when the row is selected. It has no column or form annotation of its own.
	 */
	@DBOne2One(parentProperty = "iletisimId", populateOnSelect = true)
	private IletisimForm iletisim;
	
	/**
	 * update = false keeps this id out of updates, as with metinId.
	 */
	@DBAttribute(columnName = "SAYFA_ANKET_ID",update = false)
	@DBListResultAttribute(order = 20)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long sayfaAnketId;
	
	/**
	 * Like yayinla, this checkbox submits "1", and its getter maps null to 0.
	 */
	@DBAttribute(columnName = "ANA_SAYFA_YAYINLA")
	@DBListResultAttribute(order = 21)
	@FormAttribute(label = "Ana Sayfada Yayınla", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 120, width = 20)
	private Integer anaSayfaYayinla;
	
	/**
	 * The options come from SESSION_SUBE_LIST, and the input is mandatory. When the field is null,
	 * getYayinSube supplies a fallback.
	 */
	@DBAttribute(columnName = "YAYIN_SUBE")
	@DBListResultAttribute(order = 22)
	@FormAttribute(label = "Web Yayın Şube", htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", attributes = "onChange='yayinSubeChange()'", mandatory = true, labelWidth = 100, width = 170)
	private Long yayinSube;

	@DBAttribute(columnName = "SIRA")
	@DBListResultAttribute(order = 24)
	@FormAttribute(label = "Sıra No", htmlType = InputTypeEnum.INTEGER, labelWidth = 70, width = 100, left = 380, maxlength = 6)
	private Integer sira;
	
	@FormAttribute(label = "Anket", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 70, onClickFunction = "anketBilgiGir()")
	private String anketInputBtn;
	
	@FormAttribute(label = "İletişim", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 70, onClickFunction = "iletisimBilgiGir()")
	private String iletisimInputBtn;
	
	@FormAttribute(label = "Metin", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 70, onClickFunction = "metinGirisi()")
	private String metinInputBtn;
	
	@FormAttribute(label = "Video", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 70, onClickFunction = "sayfaVideolari()")
	private String sayfaVideoInputBtn;
	
	@FormAttribute(label = "Foto", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 70, onClickFunction = "sayfaResimleri()")
	private String sayfaResimInputBtn;

	@FormAttribute(label = "Dosya", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 70, onClickFunction = "sayfaDosyalari()")
	private String sayfaDosyaInputBtn;

	@FormAttribute(label = "Ön İzleme", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 85, onClickFunction = "onIzleme()")
	private String onIzlemeInputBtn;

	
	@Override
	public Object getId()
	{
		return sayfaId;
	}

	/**
	 * This returns a fresh SayfaForm with all fields unset. It does not copy the current instance.
	 */
	@Override
	public AgemForm renew()
	{
		return new SayfaForm();
	}

	@Override
	public void setId(Object id)
	{
		// The id goes through toString and is parsed into a Long, so an Integer 42 becomes 42L. A
		// value whose text is not a valid long throws NumberFormatException, and null clears the
		// key.
		if (id == null)
			sayfaId = null;
		else
			sayfaId = new Long(id.toString());
	}

	/**
	 * There is one static list for every instance, filled once when the class loads, and
	 * buttonList hands out this same object each time.
	 */
	private static Collection<Button>	BUTTONS	= new ArrayList<Button>();
	static
	{
		// The arguments are the element id, the label, the onclick JavaScript and a path string.
		// The four paths end in list, add, delete and empty, and the ArrayList keeps them in that
		// order.
		BUTTONS.add(new Button("subeFiltreBtn", "Şube Filtre", "subeFiltrele(false)", "genel/sayfa/list"));
		// The save and delete calls both name the key field 'sayfaId' and the form
		// 'genelSayfaForm', so renaming either one breaks these scripts.
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('sayfaId', 'genelSayfaForm')", "genel/sayfa/add"));
		BUTTONS.add(new Button("silBtn", "Sil", "kayitSil('sayfaId', 'genelSayfaForm')", "genel/sayfa/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit()", "genel/sayfa/empty"));
	}

	/**
	 * The same shared collection is returned every time, so anything a caller adds or removes
	 * shows up for all SayfaForm instances.
	 */
	@Override
	public Collection<Button> buttonList()
	{
		return BUTTONS;
	}

	public Long getSayfaId()
	{
		return sayfaId;
	}

	public void setSayfaId(Long sayfaId)
	{
		this.sayfaId = sayfaId;
	}

	public Long getOrgBirimId()
	{
		return orgBirimId;
	}

	public void setOrgBirimId(Long orgBirimId)
	{
		this.orgBirimId = orgBirimId;
	}

	public String getYayinBasTarih()
	{
		return yayinBasTarih;
	}

	public void setYayinBasTarih(String yayinBasTarih)
	{
		this.yayinBasTarih = yayinBasTarih;
	}

	public String getYayinBitTarih()
	{
		return yayinBitTarih;
	}

	public void setYayinBitTarih(String yayinBitTarih)
	{
		this.yayinBitTarih = yayinBitTarih;
	}

	public String getOkunmaSayisi()
	{
		return okunmaSayisi;
	}

	public void setOkunmaSayisi(String okunmaSayisi)
	{
		this.okunmaSayisi = okunmaSayisi;
	}

	/**
	 * A null yayinla yields 0: an unticked checkbox that sets nothing reads back as 0, not null.
	 */
	public Integer getYayinla()
	{
		return yayinla == null ? 0 : yayinla;
	}

	public void setYayinla(Integer yayinla)
	{
		this.yayinla = yayinla;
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

	public String getBaslik()
	{
		return baslik;
	}

	public void setBaslik(String baslik)
	{
		this.baslik = baslik;
	}

	public Integer getSayfaTur()
	{
		return sayfaTur;
	}

	public void setSayfaTur(Integer sayfaTur)
	{
		this.sayfaTur = sayfaTur;
	}

	public String getKisaOzet()
	{
		return kisaOzet;
	}

	public void setKisaOzet(String kisaOzet)
	{
		this.kisaOzet = kisaOzet;
	}

	public String getTarih()
	{
		return tarih;
	}

	public void setTarih(String tarih)
	{
		this.tarih = tarih;
	}

	public Integer getGuncel()
	{
		return guncel;
	}

	public void setGuncel(Integer guncel)
	{
		this.guncel = guncel;
	}

	public Long getFotoGaleriId()
	{
		return fotoGaleriId;
	}

	public void setFotoGaleriId(Long fotoGaleriId)
	{
		this.fotoGaleriId = fotoGaleriId;
	}

	public Long getVideoGaleriId()
	{
		return videoGaleriId;
	}

	public void setVideoGaleriId(Long videoGaleriId)
	{
		this.videoGaleriId = videoGaleriId;
	}

	public String getFotoGaleriBaslik()
	{
		return fotoGaleriBaslik;
	}

	public void setFotoGaleriBaslik(String fotoGaleriBaslik)
	{
		this.fotoGaleriBaslik = fotoGaleriBaslik;
	}

	public String getVideoGaleriBaslik()
	{
		return videoGaleriBaslik;
	}

	public void setVideoGaleriBaslik(String videoGaleriBaslik)
	{
		this.videoGaleriBaslik = videoGaleriBaslik;
	}

	/**
	 * getValue and getInfo both return the title, so each of them yields null when baslik is
	 * unset.
	 */
	public String getValue()
	{
		return baslik;
	}

	public String getInfo()
	{
		return baslik;
	}

	public Long getIletisimId()
	{
		return iletisimId;
	}

	public void setIletisimId(Long iletisimId)
	{
		this.iletisimId = iletisimId;
	}

	public IletisimForm getIletisim()
	{
		return iletisim;
	}

	public void setIletisim(IletisimForm iletisim)
	{
		this.iletisim = iletisim;
	}

	public Long getSayfaAnketId()
	{
		return sayfaAnketId;
	}

	public void setSayfaAnketId(Long sayfaAnketId)
	{
		this.sayfaAnketId = sayfaAnketId;
	}

	public String getAnketInputBtn()
	{
		return anketInputBtn;
	}

	public void setAnketInputBtn(String anketInputBtn)
	{
		this.anketInputBtn = anketInputBtn;
	}

	public String getIletisimInputBtn()
	{
		return iletisimInputBtn;
	}

	public void setIletisimInputBtn(String iletisimInputBtn)
	{
		this.iletisimInputBtn = iletisimInputBtn;
	}

	public String getMetinInputBtn()
	{
		return metinInputBtn;
	}

	public void setMetinInputBtn(String metinInputBtn)
	{
		this.metinInputBtn = metinInputBtn;
	}

	public String getSayfaVideoInputBtn()
	{
		return sayfaVideoInputBtn;
	}

	public void setSayfaVideoInputBtn(String sayfaVideoInputBtn)
	{
		this.sayfaVideoInputBtn = sayfaVideoInputBtn;
	}

	public String getSayfaResimInputBtn()
	{
		return sayfaResimInputBtn;
	}

	public void setSayfaResimInputBtn(String sayfaResimInputBtn)
	{
		this.sayfaResimInputBtn = sayfaResimInputBtn;
	}

	public String getSayfaDosyaInputBtn()
	{
		return sayfaDosyaInputBtn;
	}

	public void setSayfaDosyaInputBtn(String sayfaDosyaInputBtn)
	{
		this.sayfaDosyaInputBtn = sayfaDosyaInputBtn;
	}

	public String getOnIzlemeInputBtn()
	{
		return onIzlemeInputBtn;
	}

	public void setOnIzlemeInputBtn(String onIzlemeInputBtn)
	{
		this.onIzlemeInputBtn = onIzlemeInputBtn;
	}

	public Long getMetinId()
	{
		return metinId;
	}

	public void setMetinId(Long metinId)
	{
		this.metinId = metinId;
	}

	/**
	 * This follows getYayinla: an unset value gives 0.
	 */
	public Integer getAnaSayfaYayinla()
	{
		return anaSayfaYayinla == null ? 0 : anaSayfaYayinla;
	}

	public void setAnaSayfaYayinla(Integer anaSayfaYayinla)
	{
		this.anaSayfaYayinla = anaSayfaYayinla;
	}

	/**
	 * When yayinSube is null, the result is what a new KullaniciSube returns from getValue(null),
	 * cast to Long. A non-Long result there throws ClassCastException. The same class is the
	 * insert default for orgBirimId.
	 */
	public Long getYayinSube()
	{
		return yayinSube == null ? (Long) new KullaniciSube().getValue(null) : yayinSube;
	}

	public void setYayinSube(Long yayinSube)
	{
		this.yayinSube = yayinSube;
	}

	public String getDil()
	{
		return dil;
	}

	public void setDil(String dil)
	{
		this.dil = dil;
	}

	public Integer getSira()
	{
		return sira;
	}

	public void setSira(Integer sira)
	{
		this.sira = sira;
	}
}
