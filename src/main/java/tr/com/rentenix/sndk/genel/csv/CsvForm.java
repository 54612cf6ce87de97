/*
 * Maps one S_CSV row to a form bean whose annotated fields carry both the column mapping and the
 * on-screen layout, with dates kept as strings in the 'dd/mm/yyyy hh24:mi:ss' pattern. csvId
 * drives the rest: getId and setId expose it generically, and buttonList checks it to choose
 * between the new-record and the existing-record button set. The same column names appear in the
 * select of CsvParameterForm, which names this class as its result type.
 */
package tr.com.rentenix.sndk.genel.csv;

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

@DBObject(tableName = "S_CSV")
public class CsvForm extends AgemDefaultValidationForm implements FormWithButton
{

	private static final long serialVersionUID = -7292443441803912549L;
	/**
	 * Key column filled from SEQ_CSV; while it is empty, buttonList treats the form as a new
	 * record.
	 */
	@DBAttribute(columnName = "CSV_ID", key = true, sequence = "SEQ_CSV")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Csv Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private Long		csvId;
	@DBAttribute(columnName = "NITELIK")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Nitelik", htmlType = InputTypeEnum.HIDDEN, maxlength = 4000, newLine = true, labelWidth = 120, width = 200)
	private String		nitelik;
	/**
	 * Marked update = false, so the table name is written on insert and left out of later updates.
	 */
	@DBAttribute(columnName = "TABLO", update = false)
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Tablo", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 120, width = 200)
	private String		tablo;
	/**
	 * Read and write use the same pattern, so text read through to_char goes back through
	 * to_timestamp unchanged; on insert the default comes from SysDate, and update = false keeps
	 * the column fixed afterwards.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", insertDefaultValueClass = SysDate.class, update = false)
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private String		eklemeTarihi;
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255, newLine = true, labelWidth = 120, width = 200)
	private String		ekleyen;
	/**
	 * Unlike the insert pair above, this date and the user column below get their defaults on
	 * update and stay updatable.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private String		sonGunlemeTarihi;
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255, newLine = true, labelWidth = 120, width = 200)
	private String		sonGunleyen;
	/**
	 * Shown read-only on the form, yet its DBAttribute has no update = false, so the column itself
	 * stays writable.
	 */
	@DBAttribute(columnName = "TANIM")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Tanim", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 120, width = 200, readonly = true)
	private String		tanim;

	@Override
	public Object getId()
	{
		return csvId;
	}

	@Override
	public AgemForm renew()
	{
		// Every field of the new instance is null, so buttonList on it returns BUTTONS_YENI.
		return new CsvForm();
	}

	@Override
	public void setId(Object id)
	{
		// Null clears the key; any other value is turned to text and parsed as a decimal Long, so
		// Integer 42 or "42" both give 42L, while text such as "abc" throws NumberFormatException.
		if (id == null)
		{
			csvId = null;
		}
		else
		{
			csvId = new Long(id.toString());
		}
	}

	/**
	 * Built once in the static block and shared by every instance; buttonList returns these lists
	 * themselves, so a change to a returned collection is seen by all forms.
	 */
	private static Collection<Button>	BUTTONS;
	private static Collection<Button>	BUTTONS_YENI;

	static
	{
		BUTTONS = new ArrayList<Button>();
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemForm.submit('csvId', 'genelCsvForm')"));
		BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('csvId', 'genelCsvForm')"));
		BUTTONS.add(new Button("yeni", "Yeni", "Agem.open('csv/empty.do')"));
		// This set leaves out the delete button, and its submit call passes only the key field
		// name, with no form name.
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydet", "Kaydet", "AgemForm.submit('csvId')"));
		BUTTONS_YENI.add(new Button("yeni", "Yeni", "Agem.open('csv/empty.do')"));
	}

	@Override
	public Collection<Button> buttonList()
	{
		// Chooses by the key alone: on a fresh renew() instance or after setId(null) only kaydet
		// and yeni are offered, and once a key is set kaydet, sil and yeni.
		if (AgemUtils.isEmpty(csvId))
		{
			return BUTTONS_YENI;
		}
		return BUTTONS;
	}

	public Long getCsvId()
	{
		return csvId;
	}

	public void setCsvId(Long csvId)
	{
		this.csvId = csvId;
	}

	public String getNitelik()
	{
		return nitelik;
	}

	public void setNitelik(String nitelik)
	{
		this.nitelik = nitelik;
	}

	/**
	 * @return the tablo
	 */
	public String getTablo()
	{
		return tablo;
	}

	/**
	 * @param tablo the tablo to set
	 */
	public void setTablo(String tablo)
	{
		this.tablo = tablo;
	}

	public String getEklemeTarihi()
	{
		return eklemeTarihi;
	}

	public void setEklemeTarihi(String eklemeTarihi)
	{
		this.eklemeTarihi = eklemeTarihi;
	}

	public String getEkleyen()
	{
		return ekleyen;
	}

	public void setEkleyen(String ekleyen)
	{
		this.ekleyen = ekleyen;
	}

	public String getSonGunlemeTarihi()
	{
		return sonGunlemeTarihi;
	}

	public void setSonGunlemeTarihi(String sonGunlemeTarihi)
	{
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	public String getSonGunleyen()
	{
		return sonGunleyen;
	}

	public void setSonGunleyen(String sonGunleyen)
	{
		this.sonGunleyen = sonGunleyen;
	}

	public String getTanim()
	{
		return tanim;
	}

	public void setTanim(String tanim)
	{
		this.tanim = tanim;
	}

}
