/*
 * Builds the search filter for rival union (S_RAKIP_SENDIKA) listings. The framework reads the
 * annotated fields as WHERE conditions on the query declared on the class and maps each returned
 * row into a RakipSendikaForm. The id filter is a hidden field. Kod, ad, unvan and son günleyen
 * are text inputs that match by prefix. One static pair of buttons serves every instance. The
 * class also extends AsyaExcelListeProp, whose header it supplies.
 */
package tr.com.rentenix.sndk.genel.rakipSendika;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Both date columns come back as dd/mm/yyyy hh24:mi:ss text, not as dates. The like filters use
 * format $||'%', so the user's value gets a trailing wildcard: typing AB for kod becomes KOD like
 * 'AB%', which matches AB and ABC but not XAB.
 */
@DBParameterObject(
		query = "select " +
				"	RAKIP_SENDIKA_ID," +
				"	KOD," +
				"	AD," +
				"	to_char(EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
				"	EKLEYEN," +
				"	to_char(SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
				"	SON_GUNLEYEN," +
				"	TEL," +
				"	FAKS," +
				"	WEB," +
				"	EPOSTA," +
				"	ACIKLAMA," +
				"	ADRES1," +
				"	ADRES2," +
				"	POSTA_KODU," +
				"	IL_ILCE, " +
				"	KONFEDERASYON," +
				"   UNVAN " +
				"  from S_RAKIP_SENDIKA", 
		order = "1", 
		resultClass = RakipSendikaForm.class)
public class RakipSendikaParameterForm extends AsyaExcelListeProp implements FormWithButton
{
	private static final long serialVersionUID = -8279009060980343255L;
	//	RAKIP_SENDIKA_ID,
	@DBParameterAttribute(
			columnName = "RAKIP_SENDIKA_ID")
	@FormAttribute(
			label = "Rakip Sendika Id", 
			htmlType = InputTypeEnum.HIDDEN, 
			newLine = true, 
			labelWidth = 120, 
			width = 200)
	private Long rakipSendikaIdParam;
	//	KOD, 
	@DBParameterAttribute(
			columnName = "KOD", 
			compare = "like", 
			format = "$||'%'")
	@FormAttribute(
			label = "Kod", 
			htmlType = InputTypeEnum.TEXT, 
			maxlength = 4, 
			newLine = true, 
			labelWidth = 120, 
			width = 200)
	private String kodParam;
	
	//	AD, 
	@DBParameterAttribute(
			columnName = "AD", 
			compare = "like", 
			format = "$||'%'")
	@FormAttribute(
			label = "Ad", 
			htmlType = InputTypeEnum.TEXT, 
			maxlength = 255, 
			newLine = true, 
			labelWidth = 120, 
			width = 200)
	private String adParam;
	
	//	UNVAN, 
	@DBParameterAttribute(
			columnName = "UNVAN", 
			compare = "like", 
			format = "$||'%'")
	@FormAttribute(
			label = "Ünvan", 
			htmlType = InputTypeEnum.TEXT, 
			maxlength = 255, 
			newLine = true, 
			labelWidth = 120, 
			width = 200)
	private String unvanParam;
	
	//	SON_GUNLEYEN,
	@DBParameterAttribute(
			columnName = "SON_GUNLEYEN",
			compare = "like",
			format = "$||'%'")
	@FormAttribute(
			label = "Son Gunleyen", 
			htmlType = InputTypeEnum.TEXT, 
			maxlength = 255, 
			newLine = true, 
			labelWidth = 120, 
			width = 200)
	private String sonGunleyenParam;
	
	

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#getId()
     */
    @Override
    public Object getId()
    {
    	// The form is a filter, not a stored row, so it reports no identity, and setId below
    	// ignores its argument.
    	return null;
    }

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#renew()
     */
    @Override
    public AgemForm renew()
    {
	// Hands back a new blank instance, so none of the current filter values carry over.
	return new RakipSendikaParameterForm();
    }

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#setId(java.lang.Object)
     */
    @Override
    public void setId(Object id)
    {
    }

    /**
     * Static and shared by every instance; buttonList hands out this same collection, so changing
     * it changes the buttons on every search form.
     */
    private static Collection<Button> BUTTONS = new ArrayList<Button>();
    
    /**
     * Runs once when the class is loaded, before any buttonList call can see the collection.
     */
    static
    {
		// Listele submits the client form genelRakipSendikaParameterForm with the
		// genel/rakipSendika/list path.
		BUTTONS.add(new Button(
				"list", 
				"Listele", 
				"AgemForm.submit(null, 'genelRakipSendikaParameterForm')",
				"genel/rakipSendika/list"));
		
		// Temizle resets that same client form and is tied to the genel/rakipSendika/search path.
		BUTTONS.add(new Button(
				"temizle", 
				"Temizle", 
				"AgemForm.reset('genelRakipSendikaParameterForm')",
				"genel/rakipSendika/search"));
    }
    
    
    /* (non-Javadoc)
     * @see tr.com.rentenix.tag.form.FormWithButton#buttonList()
     */
    @Override
    public Collection<Button> buttonList()
    {
	// Returns the shared static collection itself, not a copy.
	return BUTTONS;
    }

	/**
	 * Getter for {@link #rakipSendikaIdParam}
	 *
	 * @return rakipSendikaIdParam
	 */
	public Long getRakipSendikaIdParam()
	{
		return rakipSendikaIdParam;
	}

	/**
	 * Getter for {@link #kodParam}
	 *
	 * @return kodParam
	 */
	public String getKodParam()
	{
		return kodParam;
	}

	/**
	 * Getter for {@link #adParam}
	 *
	 * @return adParam
	 */
	public String getAdParam()
	{
		return adParam;
	}

	/**
	 * Getter for {@link #sonGunleyenParam}
	 *
	 * @return sonGunleyenParam
	 */
	public String getSonGunleyenParam()
	{
		return sonGunleyenParam;
	}
	
	/**
	 * @param rakipSendikaIdParam the rakipSendikaIdParam to set
	 */
	public void setRakipSendikaIdParam(Long rakipSendikaIdParam)
	{
		this.rakipSendikaIdParam = rakipSendikaIdParam;
	}

	/**
	 * @param kodParam the kodParam to set
	 */
	public void setKodParam(String kodParam)
	{
		this.kodParam = kodParam;
	}

	/**
	 * @param adParam the adParam to set
	 */
	public void setAdParam(String adParam)
	{
		this.adParam = adParam;
	}

	/**
	 * @param sonGunleyenParam the sonGunleyenParam to set
	 */
	public void setSonGunleyenParam(String sonGunleyenParam)
	{
		this.sonGunleyenParam = sonGunleyenParam;
	}

	/**
	 * Getter for {@link #unvanParam}
	 *
	 * @return unvanParam
	 */
	public String getUnvanParam()
	{
		return unvanParam;
	}

	/**
	 * @param unvanParam the unvanParam to set
	 */
	public void setUnvanParam(String unvanParam)
	{
		this.unvanParam = unvanParam;
	}

	/* (non-Javadoc)
	 * @see tr.com.rentenix.sndk.common.AsyaExcelListeProp#header()
	 */
	@Override
	public String header()
	{
		// Fixed title returned for the AsyaExcelListeProp header of this listing.
		return "Rakip Sendikalar";
	}
}
