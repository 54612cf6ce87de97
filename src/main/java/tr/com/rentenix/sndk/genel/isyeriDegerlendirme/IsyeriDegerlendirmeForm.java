/*
 * Holds the inputs and computed results of a workplace evaluation screen. The caller supplies the
 * workplace id and an evaluation date, and the service's select fills the read-only counts and
 * pass/fail texts for the single workplace and for its group totals. Field annotations tell the
 * form framework how to render each value, and the id accessors map the framework's generic id
 * onto isyeriId.
 */
package tr.com.rentenix.sndk.genel.isyeriDegerlendirme;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class IsyeriDegerlendirmeForm extends AgemForm implements FormWithButton {
	
	private static final long serialVersionUID = -5771312092409909670L;
	
	/**
	 * A single static collection shared by every instance; buttonList returns this same object, so
	 * every form of this type sees any change made to it.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;
	
	@FormAttribute(label = "Tarih", htmlType = InputTypeEnum.DATE, labelWidth = 80, width = 100, newLine = true)
	private String tarih;
	
	@FormAttribute(label = "İşyeri Sayısı", htmlType = InputTypeEnum.INTEGER, readonly = true, labelWidth = 80, width = 100, newLine = true)
	private Long isyeriSayisi;
	
	@FormAttribute(label = "Üye Sayısı", htmlType = InputTypeEnum.INTEGER, readonly = true, labelWidth = 80, width = 100)
	private Long uyeSayisi;
	
	/**
	 * Has an empty label and zero label width, and holds the group-wide member total computed over
	 * the centre and its branches.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.INTEGER, readonly = true, labelWidth = 0, width = 100, newLine = true)
	private Long toplamUyeSayisi;
	
	@FormAttribute(label = "İşçi Sayısı", htmlType = InputTypeEnum.INTEGER, readonly = true, labelWidth = 80, width = 100)
	private Long isciSayisi;
	
	@FormAttribute(label = "", htmlType = InputTypeEnum.INTEGER, readonly = true, labelWidth = 0, width = 100, newLine = true)
	private Long toplamIsciSayisi;
	
	@FormAttribute(label = "Baraj Denetimi", htmlType = InputTypeEnum.TEXT, readonly = true, labelWidth = 80, width = 100)
	private String baraj;
	
	@FormAttribute(label = "", htmlType = InputTypeEnum.TEXT, readonly = true, labelWidth = 0, width = 100, newLine = true)
	private String toplamBaraj;
	
	/**
	 * Rendered as a button whose click calls the client-side degerlendir() function; the service
	 * never reads this string.
	 */
	@FormAttribute(label = "Değerlendir", htmlType = InputTypeEnum.BUTTON,  onClickFunction = "degerlendir()",  labelWidth = 0, left = 200, top = 0, width = 100,  newLine = true)
	private String degerlendirmeBtn;

	@Override
	public Object getId() {
		return isyeriId;
	}

	@Override
	public AgemForm renew() {
		return new IsyeriDegerlendirmeForm();
	}

	@Override
	public void setId(Object id) {
		// Null clears the id; any other value goes through toString, so the String "42" or the
		// Integer 42 both give 42L, and non-numeric text throws NumberFormatException.
		if (id == null) this.isyeriId = null;
		else this.isyeriId = new Long(id.toString());
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public String getTarih() {
		// A missing date falls back to AgemUtils.getDate() on each read without being stored. The
		// service passes this string to to_date with the pattern dd/mm/yyyy, so any value that is
		// set must follow that pattern.
		return tarih==null ? AgemUtils.getDate():tarih;
	}

	public void setTarih(String tarih) {
		this.tarih = tarih;
	}

	public Long getIsyeriSayisi() {
		return isyeriSayisi;
	}

	public void setIsyeriSayisi(Long isyeriSayisi) {
		this.isyeriSayisi = isyeriSayisi;
	}

	public Long getUyeSayisi() {
		return uyeSayisi;
	}

	public void setUyeSayisi(Long uyeSayisi) {
		this.uyeSayisi = uyeSayisi;
	}

	public Long getToplamUyeSayisi() {
		return toplamUyeSayisi;
	}

	public void setToplamUyeSayisi(Long toplamUyeSayisi) {
		this.toplamUyeSayisi = toplamUyeSayisi;
	}

	public Long getIsciSayisi() {
		return isciSayisi;
	}

	public void setIsciSayisi(Long isciSayisi) {
		this.isciSayisi = isciSayisi;
	}

	public Long getToplamIsciSayisi() {
		return toplamIsciSayisi;
	}

	public void setToplamIsciSayisi(Long toplamIsciSayisi) {
		this.toplamIsciSayisi = toplamIsciSayisi;
	}

	public String getBaraj() {
		return baraj;
	}

	public void setBaraj(String baraj) {
		this.baraj = baraj;
	}

	public String getToplamBaraj() {
		return toplamBaraj;
	}

	public void setToplamBaraj(String toplamBaraj) {
		this.toplamBaraj = toplamBaraj;
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public String getDegerlendirmeBtn() {
		return degerlendirmeBtn;
	}

	public void setDegerlendirmeBtn(String degerlendirmeBtn) {
		this.degerlendirmeBtn = degerlendirmeBtn;
	}
}
