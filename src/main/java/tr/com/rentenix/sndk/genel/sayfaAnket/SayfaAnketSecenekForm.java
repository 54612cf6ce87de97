/*
 * Maps one S_SAYFA_ANKET_SECENEK row, an answer option of a poll, with its order, text and
 * selection count. The count is shown through the display-only sayi string. The SAYI column is
 * read and written through the sayiHidden accessors, which convert to and from sayi.
 */
package tr.com.rentenix.sndk.genel.sayfaAnket;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

@DBObject(tableName = "S_SAYFA_ANKET_SECENEK")
public class SayfaAnketSecenekForm extends AgemDefaultValidationForm
{
	private static final long	serialVersionUID	= -4546825936484594842L;


	@DBAttribute(columnName ="SAYFA_ANKET_ID", key=true)
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long sayfaAnketId;
	
	@DBAttribute(columnName ="SIRA")
	@FormAttribute(label="Sıra", htmlType=InputTypeEnum.INTEGER, width=80, maxlength=3, mandatory=true)
	private Integer sira;

	@DBAttribute(columnName ="SECENEK_METIN")
	@FormAttribute(label="Metin", htmlType=InputTypeEnum.TEXT, width=300, maxlength=500, mandatory=true)	
	private String secenekMetin;
	
	/**
	 * Has no column of its own; it carries the SAYI value as text for display.
	 */
	@FormAttribute(label="Seçilme Sayısı", htmlType=InputTypeEnum.STATIC)	
	private String sayi;
	
	@DBAttribute(columnName = "SAYI")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long    sayiHidden;
	
	/**
	 * Built from the clock rather than a key, so the value changes from call to call; setId
	 * ignores its argument.
	 */
	public Object getId()
	{
		return System.currentTimeMillis();
	}

	public AgemForm renew()
	{
		return new SayfaAnketSecenekForm();
	}

	public void setId(Object id)
	{
	}

	public Long getSayfaAnketId()
	{
		return sayfaAnketId;
	}

	public void setSayfaAnketId(Long sayfaAnketId)
	{
		this.sayfaAnketId = sayfaAnketId;
	}

	public Integer getSira()
	{
		return sira;
	}

	public void setSira(Integer sira)
	{
		this.sira = sira;
	}

	public String getSecenekMetin()
	{
		return secenekMetin;
	}

	public void setSecenekMetin(String secenekMetin)
	{
		this.secenekMetin = secenekMetin;
	}

	public String getSayi()
	{
		return sayi;
	}

	public void setSayi(String sayi)
	{
		this.sayi = sayi;
	}

	public Long getSayiHidden()
	{
		// Parses sayi, so the text must be a whole number; e.g. "15" gives 15L, and a null sayi
		// gives null.
		if (sayi == null)
			return null;
		else
			return new Long(sayi);
	}

	public void setSayiHidden(Long sayiHidden)
	{
		// A null count leaves sayi unchanged instead of clearing it.
		if (sayiHidden != null)
			sayi = sayiHidden.toString();
	}

	

}
