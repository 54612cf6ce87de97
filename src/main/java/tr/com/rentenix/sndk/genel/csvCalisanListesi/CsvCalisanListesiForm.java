/*
 * Form bean for a page that picks or uploads an employee list file and sets a month and year for
 * it. The FormAttribute annotations describe how each field is drawn on the page: hidden ids,
 * select boxes filled from named content sources, a button that calls a client-side function, and
 * a checkbox. The unannotated fields carry per-employee values and an error text. getId/setId map
 * the form's identity onto isyeriId. buttonList hands out one static button shared by every
 * instance.
 */
package tr.com.rentenix.sndk.genel.csvCalisanListesi;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class CsvCalisanListesiForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -1533847679210844213L;

	@FormAttribute(label = "Dosya", htmlType = InputTypeEnum.HIDDEN)
	private Long dosyaId;

	@FormAttribute(label = "İşyeri", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;

	/**
	 * The chosen entry here is what getDosyaId falls back to when no explicit dosyaId has been
	 * set.
	 */
	@FormAttribute(label = "Çalışan Listeleri", htmlType = InputTypeEnum.SELECT, selectBoxContent = "R_CALISAN_DOSYA_LIST" , labelWidth = 120 , width = 180)
	private Long calisanListeDosyaId;

	/**
	 * This Long field holds no data the class reads; it exists so the annotation can render a
	 * button that runs calisanDosyaYukle() on a new line.
	 */
	@FormAttribute(label = "Yükle", htmlType = InputTypeEnum.BUTTON, onClickFunction = "calisanDosyaYukle()", width = 70,labelWidth=0, newLine = true)
	private Long calisanDosyaYukleBtn;

	/**
	 * Both period selects, month and year, are marked mandatory.
	 */
	@FormAttribute(label = "Dönem", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_AYLAR", maxlength = 2, labelWidth = 50, width = 80, mandatory = true)
	private Integer donemAy;

	@FormAttribute(label = "Dönem Yıl", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_YILLAR", maxlength = 4, labelWidth = 0, width = 70, mandatory = true)
	private Integer donemYil;

	/**
	 * When ticked, the checkbox submits "1" as its value, so the field is a String rather than a
	 * flag.
	 */
	@FormAttribute(label = "İşletme İçin Tek Liste", htmlType = InputTypeEnum.CHECK, checkedValue= "1", labelWidth = 120, width = 70)
	private String isletmeTekListe;

	/**
	 * A non-null value here turns off the fallback in getDosyaId.
	 */
	private String hata;
	private Long calisanId;
	private Integer islem;
	private String cikisTarihi;
	private String cikisNedeni;
	private String girisTarihi;
	private Long tckNo;
	private String adSoyad;
	private String cinsiyet;
	private String izinde;

	@Override
	public Object getId() {
		return isyeriId;
	}

	@Override
	public void setId(Object id) {
		// A null id clears isyeriId. Any other object is parsed from its toString, so Integer 42
		// becomes 42L, and non-numeric text throws NumberFormatException.
		if (id == null) {
			this.isyeriId = null;
		} else {
			this.isyeriId = new Long(id.toString());
		}
	}

	/**
	 * A plain field with no annotation, so it gets no rendered input.
	 */
	private String mevsimlikDaimi;

	@Override
	public AgemForm renew() {
		return new CsvCalisanListesiForm();
	}
	
	/**
	 * Static and filled once at class load, so every form instance returns this same collection
	 * object.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		// Adds one button with id dosyaEkleBtn; it runs dosyaEkle() and is bound to the path
		// genel/csvCalisanListesi/edit.
		BUTTONS.add(new Button("dosyaEkleBtn", "Yeni Dosya Ekle",  "dosyaEkle()","genel/csvCalisanListesi/edit"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	/**
	 * Example: if dosyaId and hata are null and calisanListeDosyaId is 7, the method returns 7. If
	 * hata is set instead, it returns dosyaId, which here is null.
	 */
	public Long getDosyaId() {
		//dosya belirtilmemişse ve hata yoksa, listeden seçilmiş dosyayla devam etmesini sağlar
		if(dosyaId == null && hata == null && calisanListeDosyaId != null){
			return calisanListeDosyaId;
		}
		return dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}
	
	public Long getCalisanListeDosyaId() {
		return calisanListeDosyaId;
	}

	public void setCalisanListeDosyaId(Long calisanListeDosyaId) {
		this.calisanListeDosyaId = calisanListeDosyaId;
	}

	public Long getCalisanDosyaYukleBtn() {
		return calisanDosyaYukleBtn;
	}

	public void setCalisanDosyaYukleBtn(Long calisanDosyaYukleBtn) {
		this.calisanDosyaYukleBtn = calisanDosyaYukleBtn;
	}
	public Integer getDonemAy() {
		return donemAy;
	}

	public void setDonemAy(Integer donemAy) {
		this.donemAy = donemAy;
	}

	public Integer getDonemYil() {
		return donemYil;
	}

	public void setDonemYil(Integer donemYil) {
		this.donemYil = donemYil;
	}

	public Long getCalisanId() {
		return calisanId;
	}

	public void setCalisanId(Long calisanId) {
		this.calisanId = calisanId;
	}

	public Integer getIslem() {
		return islem;
	}

	public void setIslem(Integer islem) {
		this.islem = islem;
	}

	public Long getTckNo() {
		return tckNo;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
	}

	public String getAdSoyad() {
		return adSoyad;
	}

	public void setAdSoyad(String adSoyad) {
		this.adSoyad = adSoyad;
	}

	public String getIzinde() {
		return izinde;
	}

	public void setIzinde(String izinde) {
		this.izinde = izinde;
	}

	public String getCikisTarihi() {
		return cikisTarihi;
	}

	public void setCikisTarihi(String cikisTarihi) {
		this.cikisTarihi = cikisTarihi;
	}

	public String getGirisTarihi() {
		return girisTarihi;
	}

	public void setGirisTarihi(String girisTarihi) {
		this.girisTarihi = girisTarihi;
	}

	public String getCinsiyet() {
		return cinsiyet;
	}

	public void setCinsiyet(String cinsiyet) {
		this.cinsiyet = cinsiyet;
	}

	public String getHata() {
		return hata;
	}

	public void setHata(String hata) {
		this.hata = hata;
	}

	public String getCikisNedeni() {
		return cikisNedeni;
	}

	public String getMevsimlikDaimi() {
		return mevsimlikDaimi;
	}

	public void setCikisNedeni(String cikisNedeni) {
		this.cikisNedeni = cikisNedeni;
	}

	public void setMevsimlikDaimi(String mevsimlikDaimi) {
		this.mevsimlikDaimi = mevsimlikDaimi;
	}

	public String getIsletmeTekListe() {
		return isletmeTekListe;
	}

	/**
	 * The parameter name differs from the field, but it sets isletmeTekListe directly.
	 */
	public void setIsletmeTekListe(String tekListe) {
		this.isletmeTekListe = tekListe;
	}


}
