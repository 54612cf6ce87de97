/*
 * Describes the search criteria for S_CSV_DETAY rows. The class annotation holds a select over the
 * table's columns, with both timestamps turned into dd/mm/yyyy hh24:mi:ss text, and names
 * CsvDetayForm as the type of each result row, matching that form's columns and read formats. Each
 * parameter field names a column and, where set, a comparison operator and a format that wraps the
 * entered value at the $ mark. The date columns get paired start and end fields, and the name and
 * message columns use a prefix like. The form has no identity of its own and offers only list and
 * clear buttons.
 */
package tr.com.rentenix.sndk.genel.csvDetay;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The date aliases repeat the column names, so the to_char results line up with the EKLEME_TARIHI
 * and SON_GUNLEME_TARIHI mappings on CsvDetayForm.
 */
@DBParameterObject(
		query = "select " + 
				"	CSV_DETAY_ID," + 
				"	CSV_ID," + 
				"	DEGER," + 
				"	DURUM," + 
				"	to_char(EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," + 
				"	EKLEYEN," + 
				"	to_char(SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," + 
				"	SON_GUNLEYEN," + 
				"	MESAJ," + 
				"   DATA_ID," + 
				"   HATA" + 
				"  from S_CSV_DETAY", 
		order = "1",
		resultClass = CsvDetayForm.class)
public class CsvDetayParameterForm extends AgemForm implements FormWithButton{

	private static final long serialVersionUID = -2653928583031707493L;


	/**
	 * No compare or format is given here, unlike the date and like filters below. DEGER, DATA_ID
	 * and HATA get no filter field at all.
	 */
	@DBParameterAttribute(columnName="CSV_DETAY_ID")
	@FormAttribute(label = "Csv Detay Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private Long csvDetayIdParam;
    
	@DBParameterAttribute(columnName="CSV_ID")
	@FormAttribute(label = "Csv Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private Long csvIdParam;
    
	@DBParameterAttribute(columnName="DURUM")
	@FormAttribute(label = "Durum", htmlType = InputTypeEnum.TEXT, newLine = true, labelWidth = 120, width = 200)
    private String durumParam;
    
	/**
	 * Lower bound of the insertion-time range: the text is parsed with to_timestamp in dd/mm/yyyy
	 * hh24:mi:ss and compared with >=. With the <= field below, it forms an inclusive range, so
	 * the bounds must follow that text pattern.
	 */
	@DBParameterAttribute(columnName="EKLEME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = ">=")
	@FormAttribute(label = "Başlangıç Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private String eklemeTarihiBasParam;
    
	@DBParameterAttribute(columnName="EKLEME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = "<=")
	@FormAttribute(label = "Bitiş Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private String eklemeTarihiBitParam;
    
	/**
	 * The format appends '%' to the entered value and the compare is like, which gives a prefix
	 * match. For example, abc matches abc and abcdef but not xabc, and any % or _ the user types
	 * also acts as a wildcard.
	 */
	@DBParameterAttribute(columnName="EKLEYEN", compare="like", format="$||'%'")
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength=255 , newLine = true, labelWidth = 120, width = 200)
    private String ekleyenParam;
    
	/**
	 * Same inclusive range pair as the insertion time, applied to the last-update column.
	 */
	@DBParameterAttribute(columnName="SON_GUNLEME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = ">=")
	@FormAttribute(label = "Başlangıç Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private String sonGunlemeTarihiBasParam;
    
	@DBParameterAttribute(columnName="SON_GUNLEME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = "<=")
	@FormAttribute(label = "Bitiş Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private String sonGunlemeTarihiBitParam;
    
	/**
	 * Same prefix like as EKLEYEN, but shown as a visible text input.
	 */
	@DBParameterAttribute(columnName="SON_GUNLEYEN", compare="like", format="$||'%'")
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.TEXT, maxlength=255 , newLine = true, labelWidth = 120, width = 200)
    private String sonGunleyenParam;
    
	@DBParameterAttribute(columnName="MESAJ", compare="like", format="$||'%'")
	@FormAttribute(label = "Mesaj", htmlType = InputTypeEnum.TEXT, maxlength=255 , newLine = true, labelWidth = 120, width = 200)
    private String mesajParam;

	@Override
	public Object getId() {
		// A search form names no row, so the id is always null, and setId below discards its
		// argument.
		return null;
	}

	@Override
	public AgemForm renew() {
		return new CsvDetayParameterForm();
	}

	@Override
	public void setId(Object id) {		
	}
	
	private static Collection<Button> BUTTONS = new ArrayList<>();
	static{
		// Passes null where CsvDetayForm's save button passes 'csvDetayId', because there is no
		// record id here.
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelCsvDetayParameterForm')"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelCsvDetayParameterForm')"));
	}

	@Override
	public Collection<Button> buttonList() {
		// Returns the same shared collection for every instance, so changing it changes the
		// buttons of all parameter forms.
		return BUTTONS;
	}

	public Long getCsvDetayIdParam() {
    	return csvDetayIdParam;
    }
    
    public void setCsvDetayIdParam(Long csvDetayIdParam) {
    	this.csvDetayIdParam = csvDetayIdParam;
    }
    
    public Long getCsvIdParam() {
    	return csvIdParam;
    }
    
    public void setCsvIdParam(Long csvIdParam) {
    	this.csvIdParam = csvIdParam;
    }
    
    public String getDurumParam() {
    	return durumParam;
    }
    
    public void setDurumParam(String durumParam) {
    	this.durumParam = durumParam;
    }
    
    public String getEklemeTarihiBasParam() {
    	return eklemeTarihiBasParam;
    }
    
    public void setEklemeTarihiBasParam(String eklemeTarihiBasParam) {
    	this.eklemeTarihiBasParam = eklemeTarihiBasParam;
    }
    
    public String getEklemeTarihiBitParam() {
    	return eklemeTarihiBitParam;
    }
    
    public void setEklemeTarihiBitParam(String eklemeTarihiBitParam) {
    	this.eklemeTarihiBitParam = eklemeTarihiBitParam;
    }
    
    public String getEkleyenParam() {
    	return ekleyenParam;
    }
    
    public void setEkleyenParam(String ekleyenParam) {
    	this.ekleyenParam = ekleyenParam;
    }
    
    public String getSonGunlemeTarihiBasParam() {
    	return sonGunlemeTarihiBasParam;
    }
    
    public void setSonGunlemeTarihiBasParam(String sonGunlemeTarihiBasParam) {
    	this.sonGunlemeTarihiBasParam = sonGunlemeTarihiBasParam;
    }
    
    public String getSonGunlemeTarihiBitParam() {
    	return sonGunlemeTarihiBitParam;
    }
    
    public void setSonGunlemeTarihiBitParam(String sonGunlemeTarihiBitParam) {
    	this.sonGunlemeTarihiBitParam = sonGunlemeTarihiBitParam;
    }
    
    public String getSonGunleyenParam() {
    	return sonGunleyenParam;
    }
    
    public void setSonGunleyenParam(String sonGunleyenParam) {
    	this.sonGunleyenParam = sonGunleyenParam;
    }
    
    public String getMesajParam() {
    	return mesajParam;
    }
    
    public void setMesajParam(String mesajParam) {
    	this.mesajParam = mesajParam;
    }

}
