/*
 * Reply screen for one web message: it shows the sender, sender address, content and prefixed
 * subject read-only and takes a reply text. WebMesajCevapService.select fills it from the stored
 * message, and edit saves cevap and mails it to gonderenEposta. webMesajId, a hidden field,
 * carries the record between those two calls, since getId and setId do not. A single Gönder button
 * drives the submit.
 */
package tr.com.rentenix.sndk.genel.webMesajCevap;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class WebMesajCevapForm extends AgemForm implements FormWithButton{

	/**
	 * Hidden, but edit needs it to find both the row to update and the recipient address.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, labelWidth = 100, width = 250, newLine = true)
	private Long webMesajId;
	
	@FormAttribute(label = "Gönderen", htmlType = InputTypeEnum.TEXT, labelWidth = 100, width = 250, newLine = true, readonly = true, top = 15, left = 15)
	private String gonderen;
	
	/**
	 * The original sender's address, which receives the reply.
	 */
	@FormAttribute(label = "Gönderen E-Posta", htmlType = InputTypeEnum.TEXT, labelWidth = 100, width = 250, newLine = true, readonly = true, left = 15)
	private String gonderenEposta;
	
	/**
	 * Hidden; select fills it with the dictionary entry that sendMail also uses as login and From
	 * address.
	 */
	@FormAttribute(label = "Cevaplayan E-Posta", htmlType = InputTypeEnum.HIDDEN, labelWidth = 100, width = 250, newLine = true, readonly = true, left = 15)
	private String eposta;
	
	@FormAttribute(label = "İçerik", htmlType = InputTypeEnum.TEXTAREA, labelWidth = 350, width = 350, newLine = true, readonly = true, left = 15)
	private String icerik;
	
	/**
	 * Arrives already prefixed with "YNT: " by the select query.
	 */
	@FormAttribute(label = "Konu", htmlType = InputTypeEnum.TEXT, labelWidth = 100, width = 250, newLine = true, left = 15, readonly = true)
	private String konu;
	
	@FormAttribute(label = "Cevap", htmlType = InputTypeEnum.TEXTAREA, labelWidth = 350, width = 350, newLine = true, left = 15, attributes = "style='height: 200px; width: 350px'")
	private String cevap;
	
	/**
	 * Static, so every instance's buttonList returns this same collection. Its one button calls
	 * gonder() and refers to the path genel/webMesajCevap/edit.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
    
    static {
    	BUTTONS.add(new Button("Gönder", "Gönder", "gonder()", "genel/webMesajCevap/edit"));
    }
    
	private static final long serialVersionUID = 1065257188953146974L;

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	/**
	 * Returns null; the record is identified only through webMesajId.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
		// EMPTY		
	}

	@Override
	public AgemForm renew() {
		return new WebMesajCevapForm();
	}

	public Long getWebMesajId() {
		return webMesajId;
	}

	public void setWebMesajId(Long webMesajId) {
		this.webMesajId = webMesajId;
	}

	
	public String getEposta() {
		return eposta;
	}

	public void setEposta(String eposta) {
		this.eposta = eposta;
	}

	public String getIcerik() {
		return icerik;
	}

	public void setIcerik(String icerik) {
		this.icerik = icerik;
	}

	public String getCevap() {
		return cevap;
	}

	public void setCevap(String cevap) {
		this.cevap = cevap;
	}

	public String getGonderenEposta() {
		return gonderenEposta;
	}

	public void setGonderenEposta(String gonderenEposta) {
		this.gonderenEposta = gonderenEposta;
	}

	public String getGonderen() {
		return gonderen;
	}

	public void setGonderen(String gonderen) {
		this.gonderen = gonderen;
	}

	public String getKonu() {
		return konu;
	}

	public void setKonu(String konu) {
		this.konu = konu;
	}
	
}
