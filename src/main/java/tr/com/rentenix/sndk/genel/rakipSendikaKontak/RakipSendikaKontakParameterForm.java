/*
 * Filters rival union contacts by two hidden equality values, the contact id and the owning rival
 * union id. The query outer-joins X_ILCE and X_IL, so contacts with no district or province still
 * come back. Each row fills a RakipSendikaKontakForm, with an IlceForm placed under ilce and an
 * IlForm under ilce.ili. The class extends AgemForm directly rather than AsyaExcelListeProp, so it
 * supplies no header. Its buttons are static and shared by every instance.
 */
package tr.com.rentenix.sndk.genel.rakipSendikaKontak;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.genel.il.IlForm;
import tr.com.rentenix.sndk.genel.ilce.IlceForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Columns 1 to 19 are the contact columns, in the same order as the DBListResultAttribute values
 * of RakipSendikaKontakForm. The sub-result orders 20 and 22 line up with the first ILCE column
 * and the first IL column. Adding or moving a column before them means these numbers and the list
 * orders have to be changed with it. Dates here are date-only, unlike the rival union query, which
 * includes the time.
 */
@DBParameterObject(
		query = "select " +
				"	RSK.RAKIP_SENDIKA_KONTAK_ID," +
				"	RSK.RAKIP_SENDIKA_ID," +
				"	RSK.AD," +
				"	RSK.SOYAD," +
				"	RSK.UNVAN," +
				"	to_char(RSK.EKLEME_TARIHI, 'dd/mm/yyyy') as EKLEME_TARIHI," +
				"	RSK.EKLEYEN," +
				"	to_char(RSK.SON_GUNLEME_TARIHI, 'dd/mm/yyyy') as SON_GUNLEME_TARIHI," +
				"	RSK.SON_GUNLEYEN," +
				"	RSK.TEL," +
				"	RSK.CEP," +
				"	RSK.FAKS," +
				"	RSK.EPOSTA," +
				"	RSK.ADRES1," +
				"	RSK.ADRES2," +
				"	RSK.POSTA_KODU," +
				"   RSK.IL_KODU," +
				"   RSK.ILCE_KODU," +
				"	RSK.ACIKLAMA, " +
				
				"	ILCE.IL_KODU," +
				"	ILCE.ILCE_KODU," +
				
				"   IL.IL_KODU," +
				"   IL.IL_ADI " +
				
				"  from S_RAKIP_SENDIKA_KONTAK RSK " +
				"  left outer join X_ILCE ILCE on (RSK.ILCE_KODU = ILCE.ILCE_KODU and RSK.IL_KODU = ILCE.IL_KODU) " +
				"  left outer join X_IL IL on (RSK.IL_KODU = IL.IL_KODU)",
		order = "1", 
		resultClass = RakipSendikaKontakForm.class,
		subResultClass = {IlceForm.class, IlForm.class},
		subResultOrder = {20, 22},
		subResultProperty = {"ilce", "ilce.ili"})
public class RakipSendikaKontakParameterForm extends AgemForm implements FormWithButton
{
	private static final long serialVersionUID = -8279009060980343255L;
	//	RAKIP_SENDIKA_KONTAK_ID,
	@DBParameterAttribute(
			columnName = "RSK.RAKIP_SENDIKA_KONTAK_ID")
	@FormAttribute(
			label = "Rakip Sendika Kontak Id", 
			htmlType = InputTypeEnum.HIDDEN, 
			newLine = true, 
			labelWidth = 120, 
			width = 200)
	private Long rakipSendikaKontakIdParam;

	//	RAKIP_SENDIKA_ID,
	@DBParameterAttribute(
			columnName = "RSK.RAKIP_SENDIKA_ID")
	@FormAttribute(
			label = "Rakip Sendika Id", 
			htmlType = InputTypeEnum.HIDDEN, 
			newLine = true, 
			labelWidth = 120, 
			width = 200)
	private Long rakipSendikaIdParam;
	
    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#getId()
     */
    @Override
    public Object getId()
    {
    	// A filter has no row identity, so getId returns null and setId below does nothing.
    	return null;
    }

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#renew()
     */
    @Override
    public AgemForm renew()
    {
	// Returns a new blank instance, so neither filter value carries over.
	return new RakipSendikaKontakParameterForm();
    }

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#setId(java.lang.Object)
     */
    @Override
    public void setId(Object id)
    {
    }

    // A single static list shared by all instances and returned as is by buttonList.
    private static Collection<Button> BUTTONS = new ArrayList<Button>();
    
    static
    {
		// Listele submits the client form genelRakipSendikaKontakParameterForm with the
		// genel/rakipSendikaKontak/list path.
		BUTTONS.add(new Button(
				"list", 
				"Listele", 
				"AgemForm.submit(null, 'genelRakipSendikaKontakParameterForm')",
				"genel/rakipSendikaKontak/list"));
		
		// Temizle resets that same client form and is tied to the genel/rakipSendikaKontak/search
		// path.
		BUTTONS.add(new Button(
				"temizle", 
				"Temizle", 
				"AgemForm.reset('genelRakipSendikaKontakParameterForm')",
				"genel/rakipSendikaKontak/search"));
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
	 * @param rakipSendikaKontakIdParam the rakipSendikaKontakIdParam to set
	 */
	public void setRakipSendikaKontakIdParam(Long rakipSendikaKontakIdParam)
	{
		this.rakipSendikaKontakIdParam = rakipSendikaKontakIdParam;
	}

	/**
	 * Getter for {@link #rakipSendikaKontakIdParam}
	 *
	 * @return rakipSendikaKontakIdParam
	 */
	public Long getRakipSendikaKontakIdParam()
	{
		return rakipSendikaKontakIdParam;
	}

	/**
	 * @param rakipSendikaIdParam the rakipSendikaIdParam to set
	 */
	public void setRakipSendikaIdParam(Long rakipSendikaIdParam)
	{
		this.rakipSendikaIdParam = rakipSendikaIdParam;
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
}
