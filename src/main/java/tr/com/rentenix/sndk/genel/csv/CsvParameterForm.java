/*
 * Holds search criteria for S_CSV listings: the class annotation supplies the base select, and
 * each field annotation ties one criterion to a column with a comparison and a value format, where
 * $ stands for the entered value. The select reads the same columns as CsvForm, converts both
 * timestamps with the same 'dd/mm/yyyy hh24:mi:ss' pattern CsvForm reads with, and names CsvForm
 * as the result class, so each row comes back as one of those beans. The form has no record
 * identity of its own and always offers the same two buttons.
 */
package tr.com.rentenix.sndk.genel.csv;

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
 * The to_char aliases keep the original column names, so the two dates come back under
 * EKLEME_TARIHI and SON_GUNLEME_TARIHI as text in the pattern CsvForm uses.
 */
@DBParameterObject(query = "select " +
		"\tCSV_ID," +
		"\tNITELIK," +
		"\tTABLO," +
		"\tto_char(EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
		"\tEKLEYEN," +
		"\tto_char(SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
		"\tSON_GUNLEYEN," +
		"\tTANIM  from S_CSV", order = "1", resultClass = CsvForm.class)
public class CsvParameterForm extends AgemForm implements FormWithButton
{

	private static final long	serialVersionUID	= -4669989162779806998L;
	/**
	 * The only criterion that gives no compare or format; every other criterion below sets
	 * compare.
	 */
	@DBParameterAttribute(columnName = "CSV_ID")
	@FormAttribute(label = "Csv Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private Long				csvIdParam;
	/**
	 * like with $||'%' gives a prefix match: entering 'AB' compares NITELIK like 'AB'||'%', which
	 * matches 'AB' and 'ABC' but not 'XAB'; a '%' or '_' typed inside the value also acts as a
	 * wildcard.
	 */
	@DBParameterAttribute(columnName = "NITELIK", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Nitelik", htmlType = InputTypeEnum.TEXT, maxlength = 4000, newLine = true, labelWidth = 120, width = 200)
	private String				nitelikParam;
	@DBParameterAttribute(columnName = "TABLO", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Tablo", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 120, width = 200)
	private String				tabloParam;
	/**
	 * The Bas and Bit fields share one column with >= and <=, so together they form an inclusive
	 * range; each end goes through to_timestamp, so its text must follow 'dd/mm/yyyy hh24:mi:ss'.
	 */
	@DBParameterAttribute(columnName = "EKLEME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = ">=")
	@FormAttribute(label = "Başlangıç Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private String				eklemeTarihiBasParam;
	@DBParameterAttribute(columnName = "EKLEME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = "<=")
	@FormAttribute(label = "Bitiş Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private String				eklemeTarihiBitParam;
	@DBParameterAttribute(columnName = "EKLEYEN", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255, newLine = true, labelWidth = 120, width = 200)
	private String				ekleyenParam;
	/**
	 * Same inclusive range pair, here on the last update time.
	 */
	@DBParameterAttribute(columnName = "SON_GUNLEME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = ">=")
	@FormAttribute(label = "Başlangıç Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private String				sonGunlemeTarihiBasParam;
	@DBParameterAttribute(columnName = "SON_GUNLEME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = "<=")
	@FormAttribute(label = "Bitiş Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private String				sonGunlemeTarihiBitParam;
	@DBParameterAttribute(columnName = "SON_GUNLEYEN", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 120, width = 200)
	private String				sonGunleyenParam;
	@DBParameterAttribute(columnName = "TANIM", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Tanim", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 120, width = 200)
	private String				tanimParam;

	/**
	 * Returns null, and setId ignores its argument, so this form never carries a row key.
	 */
	@Override
	public Object getId()
	{
		return null;
	}

	@Override
	public AgemForm renew()
	{

		return new CsvParameterForm();
	}

	@Override
	public void setId(Object id)
	{

	}

	private static Collection<Button>	BUTTONS;

	static
	{
		BUTTONS = new ArrayList<Button>();
		// Listele submits with a null key field and this form's name; Temizle resets the same
		// named form.
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelCsvParameterForm')"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelCsvParameterForm')"));
	}

	/**
	 * Returns the one shared static list whatever the criteria hold, so unlike CsvForm the button
	 * set never changes, and any change a caller makes to it is seen by every instance.
	 */
	@Override
	public Collection<Button> buttonList()
	{
		return BUTTONS;
	}

	public Long getCsvIdParam()
	{
		return csvIdParam;
	}

	public void setCsvIdParam(Long csvIdParam)
	{
		this.csvIdParam = csvIdParam;
	}

	public String getNitelikParam()
	{
		return nitelikParam;
	}

	public void setNitelikParam(String nitelikParam)
	{
		this.nitelikParam = nitelikParam;
	}

	/**
	 * @return the tabloParam
	 */
	public String getTabloParam()
	{
		return tabloParam;
	}

	/**
	 * @param tabloParam the tabloParam to set
	 */
	public void setTabloParam(String tabloParam)
	{
		this.tabloParam = tabloParam;
	}

	public String getEklemeTarihiBasParam()
	{
		return eklemeTarihiBasParam;
	}

	public void setEklemeTarihiBasParam(String eklemeTarihiBasParam)
	{
		this.eklemeTarihiBasParam = eklemeTarihiBasParam;
	}

	public String getEklemeTarihiBitParam()
	{
		return eklemeTarihiBitParam;
	}

	public void setEklemeTarihiBitParam(String eklemeTarihiBitParam)
	{
		this.eklemeTarihiBitParam = eklemeTarihiBitParam;
	}

	public String getEkleyenParam()
	{
		return ekleyenParam;
	}

	public void setEkleyenParam(String ekleyenParam)
	{
		this.ekleyenParam = ekleyenParam;
	}

	public String getSonGunlemeTarihiBasParam()
	{
		return sonGunlemeTarihiBasParam;
	}

	public void setSonGunlemeTarihiBasParam(String sonGunlemeTarihiBasParam)
	{
		this.sonGunlemeTarihiBasParam = sonGunlemeTarihiBasParam;
	}

	public String getSonGunlemeTarihiBitParam()
	{
		return sonGunlemeTarihiBitParam;
	}

	public void setSonGunlemeTarihiBitParam(String sonGunlemeTarihiBitParam)
	{
		this.sonGunlemeTarihiBitParam = sonGunlemeTarihiBitParam;
	}

	public String getSonGunleyenParam()
	{
		return sonGunleyenParam;
	}

	public void setSonGunleyenParam(String sonGunleyenParam)
	{
		this.sonGunleyenParam = sonGunleyenParam;
	}

	public String getTanimParam()
	{
		return tanimParam;
	}

	public void setTanimParam(String tanimParam)
	{
		this.tanimParam = tanimParam;
	}

}
