/*
 * Maps one row of the S_CSV_DETAY table to a form bean. Each field carries a column mapping, a
 * list position and an input-field description, and plain getters and setters expose it. The key
 * CSV_DETAY_ID is tied to the seq_csv_detay sequence, and getId/setId expose it as an untyped id,
 * with setId parsing the object's text into a Long. Insert and update stamps come from the SysDate
 * and SysUser default classes, and both timestamp columns travel as text in the dd/mm/yyyy
 * hh24:mi:ss pattern. buttonList chooses between two shared static button sets by whether the id
 * is present.
 */
package tr.com.rentenix.sndk.genel.csvDetay;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_CSV_DETAY")
public class CsvDetayForm extends AgemDefaultValidationForm implements FormWithButton{

   private static final long serialVersionUID = -152822873530829744L;


	/**
	 * The annotation marks this as the key and names the seq_csv_detay sequence as its source.
	 */
	@DBAttribute(columnName="CSV_DETAY_ID", key = true, sequence = "seq_csv_detay")
	@DBListResultAttribute(order = 1)
    @FormAttribute(label = "Csv Detay Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private Long csvDetayId;
    
	@DBAttribute(columnName="CSV_ID")
	@DBListResultAttribute(order = 2)
    @FormAttribute(label = "Csv Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private Long csvId;
    
	/**
	 * maxlength 4000 sets the limit for the free value text, while the other limited text fields
	 * here use 255.
	 */
	@DBAttribute(columnName="DEGER")
	@DBListResultAttribute(order = 3)
    @FormAttribute(label = "Değer", htmlType = InputTypeEnum.TEXT, maxlength=4000 , newLine = true, labelWidth = 120, width = 200)
    private String deger;
    
	@DBAttribute(columnName="DURUM")
	@DBListResultAttribute(order = 4)
    @FormAttribute(label = "Durum", htmlType = InputTypeEnum.TEXT, newLine = true, labelWidth = 120, width = 200)
    private String durum;
    
	/**
	 * Kept as text: formatRead turns the column into dd/mm/yyyy hh24:mi:ss text, and formatWrite
	 * parses text in the same pattern back with to_timestamp. Any value set here must follow that
	 * pattern, or the database conversion fails. update=false together with the SysDate insert
	 * default marks it as written on insert only.
	 */
	@DBAttribute(columnName="EKLEME_TARIHI", formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", insertDefaultValueClass = SysDate.class, update = false)
	@DBListResultAttribute(order = 5)
    @FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private String eklemeTarihi;
    
	/**
	 * Written on insert from SysUser and left out of updates, pairing with the insertion time
	 * above.
	 */
	@DBAttribute(columnName="EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@DBListResultAttribute(order = 6)
    @FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength=255 , newLine = true, labelWidth = 120, width = 200)
    private String ekleyen;
    
	/**
	 * Unlike the insertion time, this column stays updatable and takes its default from SysDate on
	 * update, using the same text pattern.
	 */
	@DBAttribute(columnName="SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 7)
    @FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private String sonGunlemeTarihi;
    
	/**
	 * Update-time counterpart of EKLEYEN, defaulted from SysUser, but shown as a text input where
	 * EKLEYEN is hidden.
	 */
	@DBAttribute(columnName="SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 8)
    @FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.TEXT, maxlength=255 , newLine = true, labelWidth = 120, width = 200)
    private String sonGunleyen;
    
	@DBAttribute(columnName="MESAJ")
	@DBListResultAttribute(order = 9)
    @FormAttribute(label = "Mesaj", htmlType = InputTypeEnum.TEXT, maxlength=255 , newLine = true, labelWidth = 120, width = 200)
    private String mesaj;
    
	@DBAttribute(columnName="DATA_ID")
	@DBListResultAttribute(order = 10)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, maxlength=255 , newLine = true, labelWidth = 120, width = 200)
    private Long dataId;
    
	/**
	 * Starts at 0, so a new form, including one from renew(), carries 0 here while every other
	 * field is null.
	 */
	@DBAttribute(columnName="HATA")
	@DBListResultAttribute(order = 11)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, maxlength=255 , newLine = true, labelWidth = 120, width = 200)
    private Integer hata = 0;


	@Override
	public Object getId() {
		return csvDetayId;
	}

	@Override
	public AgemForm renew() {
		// Returns a fresh empty instance, and nothing from this one is copied.
		return new CsvDetayForm();
	}

	@Override
	public void setId(Object id) {
		if(id == null) {
			this.csvDetayId = null;
		}else {
			// Goes through toString, so a Long, an Integer or a numeric String id all work. Text
			// that is not a whole number makes the Long constructor throw NumberFormatException.
			this.csvDetayId = new Long(id.toString());
		}
	}
	
	/**
	 * Shared by every instance and returned as is by buttonList, so changing the returned
	 * collection changes the buttons of all forms. Each Button takes a name, a caption and the
	 * script run on click.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<>();
	static{
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemForm.submit('csvDetayId', 'genelCsvDetayForm')"));
		BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('csvDetayId', 'genelCsvDetayForm')"));
		BUTTONS.add(new Button("yeni", "Yeni", "Agem.open('csvDetay/empty.do')"));
	}

	private static Collection<Button> BUTTONS_YENI = new ArrayList<>();
	static{
		// Used for an unsaved record. Unlike the set above, it passes no form name to submit.
		BUTTONS_YENI.add(new Button("kaydet", "Kaydet", "AgemForm.submit('csvDetayId')"));
		BUTTONS_YENI.add(new Button("yeni", "Yeni", "Agem.open('csvDetay/empty.do')"));
	}

	// A record without an id is not saved yet, so it gets no delete button
	@Override
	public Collection<Button> buttonList() {
		if(AgemUtils.isEmpty(csvDetayId)) {
			return BUTTONS_YENI;
		}
		return BUTTONS;
	}

	public Long getCsvDetayId() {
    	return csvDetayId;
    }
    
    public void setCsvDetayId(Long csvDetayId) {
    	this.csvDetayId = csvDetayId;
    }
    
    public Long getCsvId() {
    	return csvId;
    }
    
    public void setCsvId(Long csvId) {
    	this.csvId = csvId;
    }
    
    public String getDeger() {
    	return deger;
    }
    
    public void setDeger(String deger) {
    	this.deger = deger;
    }
    
    public String getDurum() {
    	return durum;
    }
    
    public void setDurum(String durum) {
    	this.durum = durum;
    }
    
    public String getEklemeTarihi() {
    	return eklemeTarihi;
    }
    
    public void setEklemeTarihi(String eklemeTarihi) {
    	this.eklemeTarihi = eklemeTarihi;
    }
    
    public String getEkleyen() {
    	return ekleyen;
    }
    
    public void setEkleyen(String ekleyen) {
    	this.ekleyen = ekleyen;
    }
    
    public String getSonGunlemeTarihi() {
    	return sonGunlemeTarihi;
    }
    
    public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
    	this.sonGunlemeTarihi = sonGunlemeTarihi;
    }
    
    public String getSonGunleyen() {
    	return sonGunleyen;
    }
    
    public void setSonGunleyen(String sonGunleyen) {
    	this.sonGunleyen = sonGunleyen;
    }
    
    public String getMesaj() {
    	return mesaj;
    }
    
    public void setMesaj(String mesaj) {
    	this.mesaj = mesaj;
    }
    
    public Long getDataId() {
    	return dataId;
    }
    
    public void setDataId(Long dataId) {
    	this.dataId = dataId;
    }
    
    public Integer getHata() {
    	return hata;
    }
    
    public void setHata(Integer hata) {
    	this.hata = hata;
    }

}
