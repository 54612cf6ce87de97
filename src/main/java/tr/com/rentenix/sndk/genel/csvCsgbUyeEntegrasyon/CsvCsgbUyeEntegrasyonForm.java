/*
 * Backs a file upload screen with three parts. The first is a select box whose options come from
 * SQL listing files attached under the object code 'csgbUyeEntegrasyon', newest first. The second
 * is an upload button that calls the client function dosyaYukle(). The third is a toolbar of two
 * buttons held in a static collection. The form has no identity of its own, and renew hands back a
 * blank instance. The tur and sftp properties carry no form annotation, so they are plain bean
 * values.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeEntegrasyon;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class CsvCsgbUyeEntegrasyonForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -5919542884782634472L;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
		
	}

	@Override
	public AgemForm renew() {
		return new CsvCsgbUyeEntegrasyonForm();
	}
	
	/**
	 * The option label joins the description and " - " only when the description is not null,
	 * because coalesce turns a null description into an empty prefix, so such a row shows just "
	 * Yükleme Tarihi:" and the formatted day.
	 */
	@FormAttribute(label = "Yüklenen Dosyalar", labelWidth = 120, width = 320, htmlType = InputTypeEnum.SELECT, selectBoxSQL =
			  "select d.dosya_id, coalesce(d.tanim||' - ', '') || ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy')  " + 
			  "  from s_nesne_dosya n " + 
				  " inner join x_dosya d on (d.dosya_id = n.dosya_id) " + 
			  " where n.nesne_kod = 'csgbUyeEntegrasyon' " + 
			  " order by d.ekleme_tarihi desc")
	private Long dosyaId;

	public Long getDosyaId() {
		return dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}

	@FormAttribute(label = "Yükle", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width=90, onClickFunction = "dosyaYukle()", newLine = true)
	private Long yukleBtn;
	
	public Long getYukleBtn() {
		return yukleBtn;
	}

	public void setYukleBtn(Long yukleBtn) {
		this.yukleBtn = yukleBtn;
	}
	
	/**
	 * This is one static collection shared by every instance, and buttonList returns it directly,
	 * so a change made through any form's list is seen by all forms.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("dosyaEkleBtn", "Yeni Dosya Ekle", "dosyaEkle()","genel/csvCsgbUyeEntegrasyon/select"));
		BUTTONS.add(new Button("yenileBtn", "Yenile","Agem.open('genel/csvCsgbUyeEntegrasyon/select.do')","genel/csvCsgbUyeEntegrasyon/select"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	
	private String tur;
	
	private String sftp;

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

}
