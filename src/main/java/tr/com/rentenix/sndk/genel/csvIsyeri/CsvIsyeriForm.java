/*
 * Backs the upload screen for a workplace CSV file: the user picks a stored import or a new one,
 * attaches a file, and gives it a tanim. kayitSayisi is read-only on screen and decides which
 * buttons are shown. The id is kept as the Long csvIsyeriId, which also drives the JavaScript
 * submit and delete calls.
 */
package tr.com.rentenix.sndk.genel.csvIsyeri;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.struts.upload.FormFile;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class CsvIsyeriForm extends AgemDefaultValidationForm implements FormWithButton {
	private static final long serialVersionUID = -4648998332892533745L;

	/**
	 * The select box lists only s_csv rows whose tablo is S_ISYERI; its empty entry stands for a
	 * new import definition, which leaves csvIsyeriId null.
	 */
	@FormAttribute(label="Kayıtlı Aktarımlar", htmlType=InputTypeEnum.SELECT, labelWidth=120, width=200, newLine=true,
			selectBoxEmptyText="Yeni Aktarım Tanımı",
			selectBoxSQL="select csv_id, tanim from s_csv where tablo='S_ISYERI' order by 1")
	private Long csvIsyeriId;
	
	@FormAttribute(label="Dosya", htmlType=InputTypeEnum.FILE, labelWidth=120, width=270, newLine=true)
	private FormFile dosya;

	@FormAttribute(label="Tanım", htmlType=InputTypeEnum.TEXT,mandatory = true, labelWidth=120,
			width = 200, newLine = true, maxlength = 255)
	private String tanim;

	@FormAttribute(label="Kayıt Sayısı",htmlType= InputTypeEnum.INTEGER,readonly = true, labelWidth=120, width=200, newLine=true)
	private Long kayitSayisi;

	@FormAttribute(label="", htmlType = InputTypeEnum.HIDDEN)
	private String nitelik;

	/**
	 * Null until setFirst10Records is called; nothing in this class fills it.
	 */
	private Collection<String> first10Records = null;

	@Override
	public Object getId() {
		return csvIsyeriId;
	}


	/**
	 * An empty id gives null, and any other value is parsed from its toString, so a non-numeric
	 * value throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		
		if(AgemUtils.isEmpty(id)){
			this.csvIsyeriId = null;
		}else{
			this.csvIsyeriId = new Long(id.toString());		
		}	
		
	}

	@Override
	public AgemForm renew() {
		return new CsvIsyeriForm();
	}

	/**
	 * Both lists are static and filled once in the static block below, so every instance returns
	 * the same collection objects, and a change to one shows in all forms.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	private static Collection<Button> BUTTONS_YENI;
	static{
		BUTTONS.add(new Button("yukleBtn", "Yükle", "AgemWM.submit('csvIsyeriId', 'genelCsvIsyeriForm')"));
		
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("yukleBtn", "Yükle", "AgemWM.submit('csvIsyeriId', 'genelCsvIsyeriForm')"));
		BUTTONS_YENI.add(new Button("silBtn", "Sil", "AgemForm.del('csvIsyeriId', 'genelCsvIsyeriForm')"));
		
	}
	/**
	 * A stored import with kayitSayisi above 0 also gets the Sil button; null or 0, for example on
	 * a new import, gives only Yükle.
	 */
	@Override
	public Collection<Button> buttonList() {
		if(kayitSayisi != null && kayitSayisi > 0){
			return BUTTONS_YENI;
		}else{
			return BUTTONS;
		}
	}

	public FormFile getDosya() {
		return dosya;
	}

	public void setDosya(FormFile dosya) {
		this.dosya = dosya;
	}

	public String getTanim() {
		return tanim;
	}

	public void setTanim(String tanim) {
		this.tanim = tanim;
	}

	public Long getKayitSayisi() {
		return kayitSayisi;
	}

	public void setKayitSayisi(Long kayitSayisi) {
		this.kayitSayisi = kayitSayisi;
	}

	public Long getCsvIsyeriId() {
		return csvIsyeriId;
	}

	public void setCsvIsyeriId(Long csvIsyeriId) {
		this.csvIsyeriId = csvIsyeriId;
	}

	public String getNitelik() {
		return nitelik;
	}

	public void setNitelik(String nitelik) {
		this.nitelik = nitelik;
	}

	public Collection<String> getFirst10Records() {
		return first10Records;
	}

	public void setFirst10Records(Collection<String> first10Records) {
		this.first10Records = first10Records;
	}


	
	
}
