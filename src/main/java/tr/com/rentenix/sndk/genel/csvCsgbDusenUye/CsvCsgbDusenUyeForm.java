/*
 * Backs the screen that lists uploaded files and offers upload, new-file and refresh buttons. It
 * also carries the same filter values as CsvCsgbDusenUyeParameterForm. The form has no identity:
 * getId always returns null and setId ignores its argument. renew hands back a fresh, empty
 * instance. Every instance returns one shared static button list.
 */
package tr.com.rentenix.sndk.genel.csvCsgbDusenUye;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class CsvCsgbDusenUyeForm extends JsonMessageForm implements FormWithButton {

	private static final long serialVersionUID = -5919542884782634472L;

	/**
	 * Each option's value is dosya_id. Its label is tanim followed by ' - ', then the upload date
	 * as dd/mm/yyyy. coalesce turns a null tanim into an empty prefix so the whole label does not
	 * become null. Rows come newest first because of the descending ekleme_tarihi order.
	 */
	@FormAttribute(label= "Yüklenen Dosyalar", labelWidth=120, width=320, htmlType=InputTypeEnum.SELECT, selectBoxSQL = "select  d.dosya_id, coalesce(d.tanim||' - ', '') || ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy')   from s_nesne_dosya n  inner join x_dosya d on (d.dosya_id = n.dosya_id)  where n.nesne_kod = 'csgbDusenUye'  order by d.ekleme_tarihi desc" )
	private Long dosyaId;
	
	/**
	 * Holds no data of its own. It exists so the annotation can render a button that calls
	 * dosyaYukle(); labelWidth 0 leaves no label space.
	 */
	@FormAttribute(label= "Yükle", htmlType=InputTypeEnum.BUTTON, labelWidth=0, width=90, onClickFunction="dosyaYukle()", newLine=true )
	private Long yukleBtn;
	

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	/**
	 * Returns a new empty form and copies none of this instance's values.
	 */
	@Override
	public AgemForm renew() {
		return new CsvCsgbDusenUyeForm();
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
	 * Filled once by the static block. buttonList returns this same collection to every instance,
	 * so a change made through the returned reference is seen by all of them.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		// Both buttons pass the same path, genel/csvCsgbDusenUye/select, as their last argument.
		BUTTONS.add(new Button("dosyaEkleBtn", "Yeni Dosya Ekle", "dosyaEkle()", "genel/csvCsgbDusenUye/select") );
		BUTTONS.add(new Button("yenileBtn", "Yenile", "Agem.open('genel/csvCsgbDusenUye/select.do')", "genel/csvCsgbDusenUye/select") );
		
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	
	/**
	 * These fields have no annotations here and only hold values.
	 */
	private Long isyeriIdParam;
	private String isyeriUnvanParam;
	private String isyeriSgkKisaNoParam;
	
	/*-- CsvCsgbDusenUyeParameterForm ile aynı parametreler --*/
	private Long tckNoParam;
	private Long subeParam;
	private Long cikisNedeniParam;
	/**
	 * Declared as String here, while the parameter form declares uyeIdParam as Long.
	 */
	private String uyeIdParam;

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
	
}
