/*
 * Holds the state of a screen for picking an uploaded integration file and a period, either a year
 * and month or the latest period by checkbox, and supplies its toolbar buttons. Field annotations
 * describe each input, and an SQL query fills the file list. The year and month start at today's
 * date, and renew returns a fresh instance with those defaults worked out again.
 */
package tr.com.rentenix.sndk.genel.csvCsgbIsyeriEntegrasyon;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class CsvCsgbIsyeriEntegrasyonForm extends AgemForm implements FormWithButton {
	private static final long serialVersionUID = -5919542884782634472L;
	/**
	 * The query lists files linked to object code csgbIsyeriEntegrasyon, newest first. Names
	 * ending in .z plus any two characters, such as .z01, are dropped unless they end in .zip,
	 * which also matches that pattern.
	 */
	@FormAttribute(label = "Yüklenen Dosyalar", labelWidth = 120, width = 320, htmlType=InputTypeEnum.SELECT, 
	selectBoxSQL = 
		"select d.dosya_id, coalesce(d.tanim||' - ', '') || ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy')" +
		"    from s_nesne_dosya n " + 
		" inner join x_dosya d on (d.dosya_id = n.dosya_id) " + 
		" where n.nesne_kod = 'csgbIsyeriEntegrasyon' and (lower(d.filename) not like '%.z__' or lower(d.filename) like '%.zip') order by d.ekleme_tarihi desc")
	private Long dosyaId;
	
	@FormAttribute(label = "Yükle", htmlType=InputTypeEnum.BUTTON, labelWidth = 0, width = 90, onClickFunction = "dosyaYukle()", newLine = true )
	private Long yukleBtn;
	
	/**
	 * Starts at 1, equal to checkedValue, so the box begins checked.
	 */
	@FormAttribute(label = "Son Dönem", htmlType=InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 120, width = 40, newLine = true)
	private Integer sonDonem = 1;
	
	/**
	 * Year and month are read from the current date each time an instance is built, not once when
	 * the class loads.
	 */
	@FormAttribute(label = "Dönem", htmlType=InputTypeEnum.SELECT, selectBoxContent = "APP_YILLAR", maxlength = 4, labelWidth = 120, width = 70, mandatory = true)
	private Integer yil = new Integer(AgemUtils.getTarihYil(AgemUtils.getDate()));

	@FormAttribute(label = "Ay", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_AYLAR", maxlength = 2, labelWidth = 0, width = 100, mandatory = true, newLine = true)
	@DictionaryAttribute(name = "APP_AYLAR")
	private Integer ay = new Integer(AgemUtils.getTarihAy(AgemUtils.getDate()));

	/**
	 * tur and sftp carry no FormAttribute, unlike the annotated fields above.
	 */
	private String tur;
	
	private String sftp;
	
	/**
	 * The form has no identity: getId always returns null and setId discards its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return new CsvCsgbIsyeriEntegrasyonForm();
	}
	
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
	 * Built once when the class loads and shared by every instance, so buttonList returns this
	 * same collection each time.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("dosyaEkleBtn", "Yeni Dosya Ekle", "dosyaEkle()", "genel/csvCsgbIsyeriEntegrasyon/edit"));
		BUTTONS.add(new Button("yenileBtn", "Yenile", "Agem.open('genel/csvCsgbIsyeriEntegrasyon/select.do')", "genel/csvCsgbIsyeriEntegrasyon/select"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Integer getYil() {
		return yil;
	}

	public void setYil(Integer yil) {
		this.yil = yil;
	}

	public Integer getAy() {
		return ay;
	}

	public void setAy(Integer ay) {
		this.ay = ay;
	}

	public Integer getSonDonem() {
		return sonDonem;
	}

	public void setSonDonem(Integer sonDonem) {
		this.sonDonem = sonDonem;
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
