/*
 * Screen form for the return file page, holding the chosen uploaded file, an upload button field
 * and two free string fields. The record has no identity: getId always returns null and setId
 * ignores its argument. renew hands back an empty instance. The toolbar buttons sit in one static
 * list shared by every instance.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeGeriDonus;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class CsvCsgbUyeGeriDonusForm extends JsonMessageForm implements FormWithButton{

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
		return new CsvCsgbUyeGeriDonusForm();
	}
	

	
	/**
	 * Options list the files attached under nesne_kod 'csgbUyeGeriDonus', newest upload first.
	 * When a file has no description, the coalesce drops the " - " separator so only the upload
	 * date text remains.
	 */
	@FormAttribute(
			label="Yüklenen Dosyalar",
			htmlType=InputTypeEnum.SELECT,
			labelWidth=120,
			width=320,
			selectBoxSQL="select d.dosya_id, coalesce(d.tanim||' - ', '') || ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy')"
					+"    from s_nesne_dosya n"
					+" "
					+" inner join x_dosya d on (d.dosya_id = n.dosya_id)"
					+" "
					+" where n.nesne_kod = 'csgbUyeGeriDonus'"
					+"  order by d.ekleme_tarihi desc"
			)
	private Long dosyaId;
	
	/**
	 * Exists only to render the button that calls dosyaYukle(); its value is not read by this
	 * class.
	 */
	@FormAttribute(
			label="Yükle",
			htmlType=InputTypeEnum.BUTTON,
			labelWidth=0,
			width=90,
			onClickFunction="dosyaYukle()",
			newLine=true
			)
	private Long yukleBtn;
	
	public Long getDosyaId() {
		return dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}
	public Long getYukleBtn() {
		return yukleBtn;
	}

	public void setYukleBtn(Long yukleBtn) {
		this.yukleBtn = yukleBtn;
	}

	/**
	 * Filled once by the static block and returned as the same collection to every caller, so any
	 * change to it shows up on all forms.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static{
		BUTTONS.add(new Button("dosyaEkleBtn", "Yeni Dosya Ekle", "dosyaEkle()", "genel/csvCsgbUyeGeriDonus/select"));
		BUTTONS.add(new Button("yenileBtn", "Yenile","Agem.open('genel/csvCsgbUyeGeriDonus/select.do')", "genel/csvCsgbUyeGeriDonus/select"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	
	
	/**
	 * tur and sftp are plain holders; nothing in this class reads them.
	 */
	private String tur;
	private String sftp;
	
	/**
	 * @return the tur
	 */
	public String getTur() {
		return tur;
	}
	/**
	 * @param tur the tur to set
	 */
	public void setTur(String tur) {
		this.tur = tur;
	}
	/**
	 * @return the sftp
	 */
	public String getSftp() {
		return sftp;
	}
	/**
	 * @param sftp the sftp to set
	 */
	public void setSftp(String sftp) {
		this.sftp = sftp;
	}
	
}
