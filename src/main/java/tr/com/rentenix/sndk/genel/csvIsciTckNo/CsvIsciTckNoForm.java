/*
 * Backs a screen for choosing an uploaded TCK/SGK list file and a matching criterion, and for
 * showing a read-only match count, with buttons wired to client-side functions. The id is fixed at
 * 1 and setId ignores its argument, so the form acts as a single record that is never persisted.
 * The service reads dosyaId and eslemeKriter to import the file and writes the count back through
 * setEslesen.
 */
package tr.com.rentenix.sndk.genel.csvIsciTckNo;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class CsvIsciTckNoForm  extends AgemForm implements FormWithButton{

	private static final long serialVersionUID = 4526950416898091671L;

	@Override
	public Object getId() {
		return 1;
	}

	@Override
	public void setId(Object id) {
	}
	
	@Override
	public AgemForm renew() {
		return new CsvIsciTckNoForm();
	}
	
	/**
	 * Options are the files attached under object code tckNoSgkNoListesi, newest first, each shown
	 * as its description (when present) plus upload date; the value is the file id.
	 */
	@FormAttribute(label = "TCK No,SGK No Listesi",
			labelWidth = 150, width = 320, htmlType = InputTypeEnum.SELECT, 
			mandatory = true,
			selectBoxSQL="select d.dosya_id, coalesce(d.tanim||' - ', '') || ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy')    from s_nesne_dosya n "
					+ " inner join x_dosya d on (d.dosya_id = n.dosya_id) "
					+ " where n.nesne_kod = 'tckNoSgkNoListesi' "
					+ " order by d.ekleme_tarihi desc")
	private Long dosyaId;

	@FormAttribute(label = "İncele", 
			htmlType = InputTypeEnum.BUTTON, 
			labelWidth = 0,
			width = 90,
			onClickFunction = "dosyaIsle()",
			newLine = true
)
	private Long dosyaYukleBtn;	

	public Long getDosyaId() {
		return dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}

	public Long getDosyaYukleBtn() {
		return dosyaYukleBtn;
	}

	public void setDosyaYukleBtn(Long dosyaYukleBtn) {
		this.dosyaYukleBtn = dosyaYukleBtn;
	}
	
	/**
	 * Filled by the service with the number of matching records, so it is display-only.
	 */
	@FormAttribute(label = "Eşleşen Kayıt Sayısı", htmlType = InputTypeEnum.TEXT,
			readonly=true,					
			labelWidth = 150, width = 320 
					)
	private Long eslesen;
	
	@FormAttribute(label = "Güncelle", 
			htmlType = InputTypeEnum.BUTTON, 
			labelWidth = 0,
			width = 90,
			onClickFunction = "guncelle()",
			newLine=true
			)
private Long guncelleBtn;	
	
	/**
	 * The service tests only for "S" (match by SGK number); any other value, "T" included, means
	 * matching by TC identity number.
	 */
	@FormAttribute(label = "Eşleştirme Kriteri",
			htmlType = InputTypeEnum.SELECT,
			selectBoxContentValues= {"TC Kimlik No ile eşleştir","T","SGK Sicil No ile eşleştir","S"},
			mandatory = true,
			labelWidth=150,
			width=320)
	private String eslemeKriter;

	// Buttons
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static{
		BUTTONS.add(new Button("dosyaEkleBtn","Yeni Dosya Ekle","dosyaEkle()","genel/csvIsciTckNo/edit") );
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getEslesen() {
		return eslesen;
	}

	public void setEslesen(Long eslesen) {
		this.eslesen = eslesen;
	}

	public Long getGuncelleBtn() {
		return guncelleBtn;
	}

	public void setGuncelleBtn(Long guncelleBtn) {
		this.guncelleBtn = guncelleBtn;
	}

	/**
	 * @return the eslemeKriter
	 */
	public String getEslemeKriter() {
		return eslemeKriter;
	}

	/**
	 * @param eslemeKriter the eslemeKriter to set
	 */
	public void setEslemeKriter(String eslemeKriter) {
		this.eslemeKriter = eslemeKriter;
	}	

}
