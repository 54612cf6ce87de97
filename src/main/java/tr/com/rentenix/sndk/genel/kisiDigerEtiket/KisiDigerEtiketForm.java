/*
 * Maps one row of S_KISI_DIGER_ETIKET to an editable form: the annotations bind each field to a
 * column, its place in list results, and how it is rendered on the page. The framework fills the
 * audit columns on insert and update, and reads and writes dates as dd/mm/yyyy hh24:mi:ss strings.
 * validate() extends the inherited checks with a rule that a SUTUN value belongs to at most one
 * row. The form's id and its single save button are what the framework uses to submit and reload a
 * record.
 */
package tr.com.rentenix.sndk.genel.kisiDigerEtiket;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.dictionary.DictService;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_KISI_DIGER_ETIKET")
public class KisiDigerEtiketForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -6172445787331983588L;

	/**
	 * Primary key, drawn from SEQ_KISI_DIGER_ETIKET when a row is inserted. It stays null on a new
	 * form, and validate() relies on that to tell a new record from an edit.
	 */
	@DBAttribute(columnName = "KISI_DIGER_ETIKET_ID", key = true, sequence = "SEQ_KISI_DIGER_ETIKET")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Kisi Diger Etiket Id", htmlType = InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
	private Long kisiDigerEtiketId;
	
	/**
	 * Options come from the APP_KISI_DIGER_VERI_TUR dictionary. validate() uses the same
	 * dictionary to turn the stored code into readable text for its duplicate message.
	 */
	@DBAttribute(columnName = "SUTUN")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Sütun", htmlType = InputTypeEnum.SELECT, selectBoxContent="APP_KISI_DIGER_VERI_TUR", mandatory = true, maxlength = 255, newLine=true,  labelWidth=120, width=200)
	@DictionaryAttribute(name="APP_KISI_DIGER_VERI_TUR")
	private String sutun;
	
	@DBAttribute(columnName = "ETIKET")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Etiket", mandatory = true, htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine=true,  labelWidth=120, width=200)
	private String etiket;
	
	/**
	 * Set to the current date on insert through SysDate; update=false keeps the original value on
	 * later saves. Held as a String, so it travels in the to_char/to_timestamp format shown.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", insertDefaultValueClass=SysDate.class, update=false)
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
	private String eklemeTarihi;
	
	/**
	 * Filled with the current user on insert and never rewritten on update.
	 */
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass=SysUser.class, update=false)
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255, newLine=true,  labelWidth=120, width=200)
	private String ekleyen;
	
	/**
	 * Unlike the insertion columns, these two are refreshed through SysDate and SysUser on every
	 * update.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", updateDefaultValueClass=SysDate.class)
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
	private String sonGunlemeTarihi;
	
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255, newLine=true,  labelWidth=120, width=200)
	private String sonGunleyen;
	
	@DBAttribute(columnName = "DEGERLER")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Değerler", htmlType = InputTypeEnum.TEXT, maxlength = 1000, newLine=true,  labelWidth=120, width=200)
	private String degerler;
	
	/**
	 * Checkbox whose checked value is "1"; an unchecked box leaves it null rather than 0.
	 */
	@DBAttribute(columnName = "ARAMA_KRITER")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Arama Kriteri", htmlType = InputTypeEnum.CHECK, checkedValue="1", labelWidth = 120, width = 200)
	private Long aramaKriter;
	
	@Override
	public Object getId() {
		return kisiDigerEtiketId;
	}

	@Override
	public AgemForm renew() {
		return new KisiDigerEtiketForm();
	}
	
	/**
	 * A null id clears the key. Anything else is parsed from its toString(), so both the string
	 * "42" and the Integer 42 become 42L; non-numeric text throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id == null) {
			kisiDigerEtiketId = null;
		} else {
			kisiDigerEtiketId = new Long(id.toString());
		}
	}
	
	/**
	 * Built once in the static block and shared by every instance; buttonList() returns this same
	 * collection rather than a copy.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static 
	{
		// The save button submits genelKisiDigerEtiketForm keyed by kisiDigerEtiketId to
		// genel/kisiDigerEtiket/add.
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('kisiDigerEtiketId', 'genelKisiDigerEtiketForm')", "genel/kisiDigerEtiket/add"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getKisiDigerEtiketId() {
		return kisiDigerEtiketId;
	}

	public void setKisiDigerEtiketId(Long kisiDigerEtiketId) {
		this.kisiDigerEtiketId = kisiDigerEtiketId;
	}

	public String getSutun() {
		return sutun;
	}

	public void setSutun(String sutun) {
		this.sutun = sutun;
	}

	public String getEtiket() {
		return etiket;
	}

	public void setEtiket(String etiket) {
		this.etiket = etiket;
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

	public String getDegerler() {
		return degerler;
	}

	public void setDegerler(String degerler) {
		this.degerler = degerler;
	}
	
	public String validate()
	{
		// The uniqueness check runs only when the inherited validation found no error, so an
		// earlier message is returned unchanged.
		String s = super.validate();
		if (s==null)
		{
			// Probe form with only sutun set, passed to BDSelect as the lookup criteria; a
			// non-null result means a row already uses this column value.
			KisiDigerEtiketForm f = new KisiDigerEtiketForm(); f.setSutun(sutun);
			
			f = BDSelect.getInstance().select(f);
			
			// A match is a conflict for a new record (id null) or when it belongs to another row.
			// Example: row 5 holds sutun X; saving a new X fails, while re-saving row 5 itself
			// passes because 5 equals 5.
			if (f!=null&&(this.kisiDigerEtiketId==null||this.kisiDigerEtiketId.longValue()!=f.kisiDigerEtiketId.longValue()))
			{
				s = DictService.getInstance().get("APP_KISI_DIGER_VERI_TUR", sutun)+" sütunu kullanıyor.";
			}
		}
		
		return s;
	}

	public void setAramaKriter(Long aramaKriter) {
		this.aramaKriter = aramaKriter;
	}

	public Long getAramaKriter() {
		return aramaKriter;
	}
	
}
