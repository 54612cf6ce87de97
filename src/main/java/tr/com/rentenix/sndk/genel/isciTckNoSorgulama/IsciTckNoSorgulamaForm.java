/*
 * Holds one worker row for the T.C. Kimlik No query screen. The parameter form's list query fills
 * kisiId, tckNo, ad, soyad, sgkNo and cinsiyet by DBListResultAttribute order, and the service's
 * select fills the same fields for a single kisiId. The FormAttribute fields describe the page
 * inputs: the T.C. Kimlik No autocomplete posts to genel/isciTckNoSorgulama/autocomplete.do and
 * runs the page script setKisi on a pick, while the other visible fields are read-only. The
 * displayed name is always rebuilt from ad and soyad, and one shared Temizle button is offered.
 */
package tr.com.rentenix.sndk.genel.isciTckNoSorgulama;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class IsciTckNoSorgulamaForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 2941957073804501172L;

	/**
	 * kisiId is the key column and is returned by getId; setId takes it as text too (the list's row
	 * link, select.do?id=...).
	 */
	@DBAttribute(columnName = "KISI_ID", key = true)
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiId;

	/**
	 * tckNo is a Long, so only digit input can be bound to it. The autocomplete's parameter name
	 * is not fixed here; the function: prefix points it at the page script
	 * prepareTCKimlikNoParameterName.
	 */
	@FormAttribute(label = "T.C. Kimlik No", htmlType = InputTypeEnum.AUTOCOMPLETE, labelWidth = 100, newLine = true, maxlength = 11, width = 200, attributes = "acMinchars=99 acWidth=220", acCallbackJSFunc = "setKisi", acUrl = "genel/isciTckNoSorgulama/autocomplete.do", acParameterName = "function:prepareTCKimlikNoParameterName()")
	@DBListResultAttribute(order = 2)
	private Long tckNo;

	@DBListResultAttribute(order = 3)
	private String ad;

	@DBListResultAttribute(order = 4)
	private String soyad;

	/**
	 * adSoyad has no DBListResultAttribute, so list rows never fill it; what the page shows comes
	 * from getAdSoyad.
	 */
	@FormAttribute(label = "Ad Soyad", newLine = true, labelWidth = 100, width = 200, htmlType = InputTypeEnum.TEXT, readonly = true)
	private String adSoyad;
	
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "SGK Sicil No", htmlType = InputTypeEnum.INTEGER, maxlength = 13, newLine = true, labelWidth = 100, width = 200, readonly = true)
	private String sgkNo;

	@DBListResultAttribute(order = 6)	
	@FormAttribute(label = "Cinsiyet", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_CINSIYET", newLine = true, labelWidth = 100, width = 200, readonly = true)
	private String cinsiyet;


	public Object getId() {
		return this.kisiId;
	}

	public void setId(Object id) {
		// The id arrives as an Object and is parsed from its text, so "42" becomes 42L.
		// Non-numeric text throws NumberFormatException.
		setKisiId(id == null ? null : new Long(id.toString()));
	}

	public AgemForm renew() {
		return new IsciTckNoSorgulamaForm();
	}

	public Long getTckNo() {
		return tckNo;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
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

	/**
	 * Takes no argument, so it is not the bean setter for adSoyad, and getAdSoyad never reads the
	 * value it stores.
	 */
	public void setAdSoyad() {
		this.adSoyad = ad + " " + soyad;
	}
	
	/**
	 * Joins ad and soyad only when both are non-empty: "Ali" and "Kaya" give "Ali Kaya". If either
	 * one is empty, the result is "" even when the other is set.
	 */
	public String getAdSoyad() {
		if (!AgemUtils.isEmpty(ad) && !AgemUtils.isEmpty(soyad)) {
			return this.ad + " " + this.soyad;
		} else {
			return "";
		}
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public Long getKisiId() {
		return kisiId;
	}
	
	public String getSgkNo() {
		return sgkNo;
	}

	public void setSgkNo(String sgkNo) {
		this.sgkNo = sgkNo;
	}
	public String getCinsiyet() {
		return cinsiyet;
	}

	public void setCinsiyet(String cinsiyet) {
		this.cinsiyet = cinsiyet;
	}
	

	/**
	 * Expects tckNo to be set; a null tckNo makes toString throw NullPointerException.
	 */
	public String getValue() {
		return this.getTckNo().toString();
	}

	public String getInfo() {
		return "Ad Soyad : " + this.getAdSoyad();
	}

	/**
	 * A single static list is shared by every instance, filled once by the static block, and
	 * returned as is by buttonList.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("temizleBtn", "Temizle", "temizle()"));
	}

	public Collection<Button> buttonList() {
		return BUTTONS;
	}

}
