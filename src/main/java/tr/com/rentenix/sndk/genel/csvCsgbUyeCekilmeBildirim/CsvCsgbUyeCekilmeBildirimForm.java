/*
 * Backs the upload screen for membership withdrawal notifications. It offers a select of uploaded
 * files attached to object code 'csgbUyeCekilmeBildirim', newest first, an upload button, and a
 * fixed toolbar. It also carries filter values plus tur and sftp between requests.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeCekilmeBildirim;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class CsvCsgbUyeCekilmeBildirimForm extends JsonMessageForm implements FormWithButton {

	private static final long serialVersionUID = -5919542884782634472L;

	public CsvCsgbUyeCekilmeBildirimForm() {
        
    }

	/**
	 * The first selected column is the option value (dosya_id), and the second is its label. When
	 * tanim is null the concatenation is null, so coalesce drops the "tanim - " prefix and the
	 * label starts at " Yükleme Tarihi:".
	 */
	@FormAttribute(label = "Yüklenen Dosyalar", labelWidth = 120, width = 320, htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select " + 
			" d.dosya_id," +
			" coalesce(d.tanim||' - ', '') ||" +
			" ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy') " +
			"  from s_nesne_dosya n " +
			" inner join x_dosya d on (d.dosya_id = n.dosya_id) " +
			" where n.nesne_kod = 'csgbUyeCekilmeBildirim' " +
			" order by d.ekleme_tarihi desc")
	private Long dosyaId;

	private Long isyeriIdParam;
	private String isyeriUnvanParam;
	private String isyeriSgkKisaNoParam;
	private Long tckNoParam;
	private Long subeParam;
	private Long cikisNedeniParam;
	private String uyeIdParam;
	
	private String tur;
	private String sftp;

	/**
	 * The form has no identity: getId always returns null and setId ignores its argument.
	 */
	public Object getId() {
		return null;
	}

	public void setId(Object object) {
	}

	@Override
	public AgemForm renew() {
		// Returns a fresh, empty instance, so no field values carry over.
		return new CsvCsgbUyeCekilmeBildirimForm();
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

	public String getIsyeriUnvanParam() {
		return isyeriUnvanParam;
	}

	public void setIsyeriUnvanParam(String isyeriUnvanParam) {
		this.isyeriUnvanParam = isyeriUnvanParam;
	}

	public String getIsyeriSgkKisaNoParam() {
		return isyeriSgkKisaNoParam;
	}

	public void setIsyeriSgkKisaNoParam(String isyeriSgkKisaNoParam) {
		this.isyeriSgkKisaNoParam = isyeriSgkKisaNoParam;
	}
	
	
	public Long getTckNoParam() {
		return tckNoParam;
	}

	public void setTckNoParam(Long tckNoParam) {
		this.tckNoParam = tckNoParam;
	}

	
	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Long getCikisNedeniParam() {
		return cikisNedeniParam;
	}

	public void setCikisNedeniParam(Long cikisNedeniParam) {
		this.cikisNedeniParam = cikisNedeniParam;
	}
	
	public String getUyeIdParam() {
		return uyeIdParam;
	}

	public void setUyeIdParam(String uyeIdParam) {
		this.uyeIdParam = uyeIdParam;
	}
	

	/**
	 * Holds no data and exists only to render the "Yükle" button, which calls dosyaYukle() and
	 * starts a new line.
	 */
	@FormAttribute(label = "Yükle", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 90, onClickFunction = "dosyaYukle()", newLine = true)
	private Long yukleBtn;

	public Long getYukleBtn() {
		return yukleBtn;
	}

	public void setYukleBtn(Long yukleBtn) {
		this.yukleBtn = yukleBtn;
	}
	
	/**
	 * The list is static and filled once when the class loads. buttonList hands out this same
	 * collection to every instance, so changing it changes the toolbar of every form.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("isyeriBtn", "İşyeri Listesi",  "openIsyeri()", "genel/csgbIsyeri/list"));
		// The fourth argument of each Button is a screen path. Here it names this module's own
		// select screen.
		BUTTONS.add(new Button("dosyaEkleBtn", "Yeni Dosya Ekle", "dosyaEkle()", "genel/csvCsgbUyeCekilmeBildirim/select"));
	    BUTTONS.add(new Button("yenileBtn", "Yenile", "Agem.open('genel/csvCsgbUyeCekilmeBildirim/select.do')", "genel/csvCsgbUyeCekilmeBildirim/select"));
	}
	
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

}
