/*
 * Provides the upload screen for files attached to the 'csgbUyeBildirim' object code. A select
 * lists the previously uploaded files, newest first, and a button calls the client-side
 * dosyaYukle() function. The form also holds unannotated *Param, tur and sftp properties and two
 * hidden values. It exposes a fixed toolbar of three buttons that every instance shares.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeBildirim;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class CsvCsgbUyeBildirimForm  extends JsonMessageForm implements FormWithButton {

	private static final long serialVersionUID = -5919542884782634472L;
	
	/**
	 * Each option's value is dosya_id and its text is tanim followed by ' - ' and the upload date
	 * as dd/mm/yyyy. When tanim is null the concatenation is null, and coalesce turns it into an
	 * empty string, so the text then starts with ' Yükleme Tarihi:'.
	 */
	@FormAttribute(label = "Yüklenen Dosyalar", labelWidth = 120, width = 320, htmlType = InputTypeEnum.SELECT, selectBoxSQL ="select  d.dosya_id, " +
			       "coalesce(d.tanim||' - ', '') || ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy') " +
			       "  from s_nesne_dosya n " +
			       " inner join x_dosya d on (d.dosya_id = n.dosya_id) " +
			       " where n.nesne_kod = 'csgbUyeBildirim' " +
			       " order by d.ekleme_tarihi desc")
	private Long dosyaId;
	
	/**
	 * These *Param fields, like tur and sftp, carry no FormAttribute, unlike dosyaId, and are
	 * reached only through their getters and setters.
	 */
	private Long isyeriIdParam;
	
	private String isyeriUnvanParam;
	
	private String isyeriSgkKisaNoParam;
	
	private Long tckNoParam;
	
	private Long subeParam;
	
	private Long cikisNedeniParam;
	
	private String uyeIdParam;
	
	private String tur;
	
	private String sftp;
	
	@FormAttribute(label = "Yükle", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 90, onClickFunction = "dosyaYukle()", newLine = true)
	private Long yukleBtn;
	
	@FormAttribute(label = "", labelWidth = 120, width = 320, htmlType = InputTypeEnum.HIDDEN)
	private String tarihDuzelt;
	
	/**
	 * It is a primitive int, so it reads 0 rather than null until it is set.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private int ykkNoGuncelle;

	/**
	 * The form has no identity: getId returns null and setId discards its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}
	
	/**
	 * Returns a new blank instance; no field values are carried over.
	 */
	@Override
	public AgemForm renew() {
		return new CsvCsgbUyeBildirimForm();
	}

	public Long getDosyaId() {
		return dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public Long getTckNoParam() {
		return tckNoParam;
	}

	public void setTckNoParam(Long tckNoParam) {
		this.tckNoParam = tckNoParam;
	}

	public String getUyeIdParam() {
		return uyeIdParam;
	}

	public void setUyeIdParam(String uyeIdParam) {
		this.uyeIdParam = uyeIdParam;
	}

	public Long getCikisNedeniParam() {
		return cikisNedeniParam;
	}

	public void setCikisNedeniParam(Long cikisNedeniParam) {
		this.cikisNedeniParam = cikisNedeniParam;
	}

	public String getIsyeriUnvanParam() {
		return isyeriUnvanParam;
	}

	public void setIsyeriUnvanParam(String isyeriUnvanParam) {
		this.isyeriUnvanParam = isyeriUnvanParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public String getIsyeriSgkKisaNoParam() {
		return isyeriSgkKisaNoParam;
	}

	public void setIsyeriSgkKisaNoParam(String isyeriSgkKisaNoParam) {
		this.isyeriSgkKisaNoParam = isyeriSgkKisaNoParam;
	}

	public Long getYukleBtn() {
		return yukleBtn;
	}

	public void setYukleBtn(Long yukleBtn) {
		this.yukleBtn = yukleBtn;
	}

	/**
	 * The collection is static and filled once in the static block, so every instance's buttonList
	 * returns this same collection with the same three buttons.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static{
		BUTTONS.add(new Button("isyeriBtn", "İşyeri Listesi", "openIsyeri()", "genel/csgbIsyeri/list"));
		BUTTONS.add(new Button("dosyaEkleBtn", "Yeni Dosya Ekle", "dosyaEkle()", "genel/csvCsgbUyeBildirim/select"));
		// The third button reopens the select.do screen through Agem.open instead of calling a
		// page function.
		BUTTONS.add(new Button("yenileBtn", "Yenile", "Agem.open('genel/csvCsgbUyeBildirim/select.do')", "genel/csvCsgbUyeBildirim/select"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public String getTur() {
		return tur;
	}

	public void setTur(String tur) {
		this.tur = tur;
	}

	public String getSftp() {
		return sftp;
	}

	public void setSftp(String sftp) {
		this.sftp = sftp;
	}

	public String getTarihDuzelt() {
		return tarihDuzelt;
	}

	public void setTarihDuzelt(String tarihDuzelt) {
		this.tarihDuzelt = tarihDuzelt;
	}

	public int getYkkNoGuncelle() {
		return ykkNoGuncelle;
	}

	public void setYkkNoGuncelle(int ykkNoGuncelle) {
		this.ykkNoGuncelle = ykkNoGuncelle;
	}

}
