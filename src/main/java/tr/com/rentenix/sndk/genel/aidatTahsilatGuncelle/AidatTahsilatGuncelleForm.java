/*
 * Backs the collection update screen with two mandatory selections, a period and one of the files
 * attached to that period, plus one fixed, shared list of two buttons. The period doubles as the
 * form id, so getId and setId read and write donem, and renew returns an empty form.
 */
package tr.com.rentenix.sndk.genel.aidatTahsilatGuncelle;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageValidationForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class AidatTahsilatGuncelleForm extends JsonMessageValidationForm implements FormWithButton {
	
	private static final long serialVersionUID = -5890291583195261239L;

	@Override
	public Object getId() {
		return this.donem;
	}

	@Override
	public AgemForm renew() {
		return new AidatTahsilatGuncelleForm();
	}

	@Override
	public void setId(Object id) {
		// A null id clears the period, and any other id is stored as its toString value.
		if(id == null)
			this.donem = null;
		else
			this.donem = id.toString();
		
	}

	/**
	 * Options use the same donem_yil || ay.key expression as the service's sonDonem, so the
	 * default period it picks matches one of these entries.
	 */
	@FormAttribute(label="Dönem Ay/Yil", htmlType = InputTypeEnum.SELECT, selectBoxSQL="select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n" + 
			"  from s_aidat a\n" + 
			" inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n" + 
			" order by deger desc", labelWidth = 80, width=200, mandatory=true, newLine=true)
	private String donem;
	
	/**
	 * Options come from the EKLI_DOSYALAR request attribute, which the service fills for the
	 * chosen period.
	 */
	@FormAttribute(label="Aidat Dosya", htmlType = InputTypeEnum.SELECT, selectBoxContent="EKLI_DOSYALAR", labelWidth = 80, mandatory=true, width=442)
	private Long dosyaId;

	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static{
		BUTTONS.add(new Button("tahsilatDosyaYukleBtn", "Dosya Ekle", "dosyaEkle()"));
		BUTTONS.add(new Button("tahsilatGuncelleBtn", "Tahsilat Güncelle", "tahsilatGuncelle()"));
	}
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	
	public String getDonem() {
		return this.donem;
	}

	
	public void setDonem(String donem) {
		this.donem = donem;
	}

	public Long getDosyaId() {
		return this.dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}

}
