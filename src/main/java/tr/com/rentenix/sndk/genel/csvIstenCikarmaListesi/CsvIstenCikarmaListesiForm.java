/*
 * Holds the screen state for checking an uploaded employee exit list against one workplace. It
 * carries the hidden file and workplace ids, a select of earlier uploads, an upload button, an
 * error flag, and the fields of a single row that is submitted for saving. The workplace id
 * doubles as the form id. getDosyaId falls back to the chosen upload, so choosing from the select
 * is enough to have a file processed.
 */
package tr.com.rentenix.sndk.genel.csvIstenCikarmaListesi;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class CsvIstenCikarmaListesiForm extends AgemDefaultValidationForm implements FormWithButton {
	
	private static final long serialVersionUID = -1533847679210844213L;

	@FormAttribute(label="Dosya", htmlType=InputTypeEnum.HIDDEN)
	private Long dosyaId;
	
	@FormAttribute(label="İşyeri", htmlType=InputTypeEnum.HIDDEN)
	private Long isyeriId;
	
	/**
	 * Options come from the request attribute R_CALISAN_DOSYA_LIST, which the service's select
	 * fills before the page is rendered.
	 */
	@FormAttribute(label="Çalışan Listeleri", labelWidth=120, 
			width=300,
			htmlType=InputTypeEnum.SELECT,
			selectBoxContent="R_CALISAN_DOSYA_LIST")
	private Long istenCikarmaListeDosyaId;
	
	@FormAttribute(label="Yükle",
			htmlType=InputTypeEnum.BUTTON,
			labelWidth=0, width=70,
			onClickFunction="istenCikarmaDosyaYukle()",
			newLine=true)
	private Long istenCikarmaDosyaYukleBtn;
	
	/**
	 * The service sets this to "E" when processing a file fails. Any non-null value stops
	 * getDosyaId from falling back to the selected upload.
	 */
	private String hata;
	
	private Long calisanId;
	
	/**
	 * edit acts only on 1 (update an existing employment) and 3 (add or adjust an employment from
	 * a file row); for any other value it just commits.
	 */
	private Integer islem;

	private String cikisTarihi;
	private String cikisNedeni;
	private String girisTarihi;
	
	private Long tckNo;
	private String adSoyad;
	private String cinsiyet;
	private String izinde;
	private String mevsimlikDaimi;	
	
	@Override
	public Object getId() {
		return this.isyeriId;
	}

	/**
	 * Parses the string form of id as a Long, so "42" gives 42. Non-numeric text throws
	 * NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id == null) {
			this.isyeriId = null;
		} else {
			this.isyeriId = new Long(id.toString());
		}
	}
	
	@Override
	public AgemForm renew() {
		return new CsvIstenCikarmaListesiForm();
	}
	
	/**
	 * Built once when the class loads; the same collection is returned to every instance.
	 */
	private static Collection<Button> BUTTONS;
	static {
		BUTTONS = new ArrayList<Button>();
		BUTTONS.add(new Button("dosyaEkleBtn", "Yeni Dosya Ekle", "dosyaEkle()", 
				"genel/csvIstenCikarmaListesi/edit"));
	}
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	/**
	 * Returns the explicit file id if one is set. Otherwise it returns the selected upload, but
	 * only while no error is recorded. Example: dosyaId null, hata null, selection 15 gives 15;
	 * after a failure sets hata to "E" it gives null.
	 */
	public Long getDosyaId() {
		if (dosyaId==null &&
				hata==null &&
				istenCikarmaListeDosyaId!=null) {
			return istenCikarmaListeDosyaId;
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

	public Long getIstenCikarmaListeDosyaId() {
		return istenCikarmaListeDosyaId;
	}

	public Long getIstenCikarmaDosyaYukleBtn() {
		return istenCikarmaDosyaYukleBtn;
	}

	public void setIstenCikarmaListeDosyaId(Long istenCikarmaListeDosyaId) {
		this.istenCikarmaListeDosyaId = istenCikarmaListeDosyaId;
	}

	public void setIstenCikarmaDosyaYukleBtn(Long istenCikarmaDosyaYukleBtn) {
		this.istenCikarmaDosyaYukleBtn = istenCikarmaDosyaYukleBtn;
	}
	
}
