/*
 * Holds one unpaired dues line as listed by the difference query, plus display and edit settings
 * for it. The DBListResultAttribute order numbers line up with the select's column positions: 1 to
 * 14 for the tur1 columns and 20 for the branch name. Columns 15 to 19, the workplace data, have
 * no annotated field here. Rows are identified by the dues line id, share one fixed CSS class and
 * offer a single edit button.
 */
package tr.com.rentenix.sndk.genel.aidatSatirFark;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.genel.aidatFarkAnaliz.AidatFarkAnalizIsyeriOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class AidatSatirFarkForm extends JsonMessageForm implements FormWithButton, AgemRowClassInterface {

	private static final long serialVersionUID = -5890291583195264111L;

	@DBListResultAttribute(order=1)
	private Long aidatId;
	
	@DBListResultAttribute(order=2)
	private Long aidatSatirId;

	@DBListResultAttribute(order=3)
	private String satirTur;
	
	@DBListResultAttribute(order=4)
	private Long kisiId;
	
	@DBListResultAttribute(order=5)
	private String ad;
	
	@DBListResultAttribute(order=6)
	private String soyad;
	
	@DBListResultAttribute(order=7)
	private Long tckNo;
	
	/**
	 * Taken from tur1.TUTAR, the amount on this unpaired line alone.
	 */
	@DBListResultAttribute(order=8)
	@DoubleFormatAttribute
	private Double tutar;
	
	@DBListResultAttribute(order=9)
	@DictionaryAttribute(name = "APP_AIDAT_TUR")
	private String tur;
	
	/**
	 * Arrives already formatted as dd/mm/yyyy by to_char in the query, so it is kept as a String;
	 * it is null when no entry date is stored.
	 */
	@DBListResultAttribute(order=10)
	private String girisTarihi;
	
	/**
	 * Also a dd/mm/yyyy string, and the only mandatory editable input, shown as a date field on a
	 * new line.
	 */
	@DBListResultAttribute(order=11)
	@FormAttribute(label="Çıkış Tarihi", mandatory=true, htmlType = InputTypeEnum.DATE, labelWidth=100,  width=120, newLine=true)
	private String cikisTarihi;
	
	@DBListResultAttribute(order=12)
	@DictionaryAttribute(name = "APP_CALISMA_CIKIS_NEDENI")
	private String cikisNedeni;
	
	@DBListResultAttribute(order=13)
	private Long calisanId;
	
	@DBListResultAttribute(order=14)
	@DictionaryAttribute(name = "APP_UCRETSIZ_IZINDE")
	private String ucretsizIzinde;
	
	/**
	 * Not read from the query; it is shown as static text on the edit form.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.STATIC, labelWidth = 0, width = 400, newLine = true)
	private String aciklama;
	
	/**
	 * Has no list order; it is annotated for AidatFarkAnalizIsyeriOrganizer instead of being tied
	 * to a column.
	 */
	@Organizer(clazz=AidatFarkAnalizIsyeriOrganizer.class)
	private IsyeriForm isyeri;
	
	/**
	 * Order 20 skips 15 to 19 and matches the 20th select column, B.tanim aliased as sube. It is
	 * null when the workplace has no matching org unit, because of the left outer join.
	 */
	@DBListResultAttribute(order=20)
	private String sube;
	
	/**
	 * The dues line id identifies the row, so lines of the same person in different dues records
	 * stay distinct.
	 */
	@Override
	public Object getId() {
		return aidatSatirId;
	}

	/**
	 * One static list shared by every instance and filled once when the class loads, so buttonList
	 * returns the same collection each time.
	 */
	private static Collection<Button> BUTTONS =  new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("duzenleBtn", "Düzenle", "duzenle()", "genel/aidatSatirFark/edit"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	@Override
	public AgemForm renew() {
		return new AidatSatirFarkForm();
	}

	/**
	 * Ignores its argument, so the id changes only through setAidatSatirId.
	 */
	@Override
	public void setId(Object id) {
		
	}

	public Long getAidatSatirId() {
		return aidatSatirId;
	}

	public Long getAidatId() {
		return aidatId;
	}

	public String getSatirTur() {
		return satirTur;
	}

	public String getAd() {
		return ad;
	}

	public String getSoyad() {
		return soyad;
	}

	public Long getTckNo() {
		return tckNo;
	}

	public void setAidatSatirId(Long aidatSatirId) {
		this.aidatSatirId = aidatSatirId;
	}

	public void setAidatId(Long aidatId) {
		this.aidatId = aidatId;
	}

	public void setSatirTur(String satirTur) {
		this.satirTur = satirTur;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
	}

	public Long getKisiId() {
		return kisiId;
	}

	public Long getCalisanId() {
		return calisanId;
	}

	public void setCalisanId(Long calisanId) {
		this.calisanId = calisanId;
	}

	public Double getTutar() {
		return tutar;
	}

	public String getTur() {
		return tur;
	}

	public void setTutar(Double tutar) {
		this.tutar = tutar;
	}

	public void setTur(String tur) {
		this.tur = tur;
	}

	public String getGirisTarihi() {
		return girisTarihi;
	}

	public String getCikisTarihi() {
		return cikisTarihi;
	}

	public String getCikisNedeni() {
		return cikisNedeni;
	}

	public void setGirisTarihi(String girisTarihi) {
		this.girisTarihi = girisTarihi;
	}

	public void setCikisTarihi(String cikisTarihi) {
		this.cikisTarihi = cikisTarihi;
	}

	public void setCikisNedeni(String cikisNedeni) {
		this.cikisNedeni = cikisNedeni;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public String getUcretsizIzinde() {
		return ucretsizIzinde;
	}

	public void setUcretsizIzinde(String ucretsizIzinde) {
		this.ucretsizIzinde = ucretsizIzinde;
	}


	/**
	 * Every row gets the same class, whatever its type or values.
	 */
	@Override
	public String styleClass() {
		return "aidatSatir";
	}

	public IsyeriForm getIsyeri() {
		return isyeri;
	}

	public void setIsyeri(IsyeriForm isyeri) {
		this.isyeri = isyeri;
	}

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}
	
}
