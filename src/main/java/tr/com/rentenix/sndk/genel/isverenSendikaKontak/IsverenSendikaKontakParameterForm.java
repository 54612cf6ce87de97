/*
 * Holds the search filters for S_ISVEREN_SENDIKA_KONTAK contacts, and its class annotation carries
 * the select that lists them as IsverenSendikaKontakForm rows. Each filter field names the column
 * it constrains. Joined X_ILCE and X_IL columns go into nested IlceForm and IlForm objects. The
 * form has no key of its own and offers list and clear buttons.
 */
package tr.com.rentenix.sndk.genel.isverenSendikaKontak;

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
 * Column positions drive the result mapping. The 19 ISK columns fill IsverenSendikaKontakForm.
 * X_ILCE's IL_KODU and ILCE_KODU, at positions 20 and 21, start IlceForm (subResultOrder 20), and
 * X_IL's IL_KODU and IL_ADI, at 22 and 23, start IlForm (22); they go to ilce and ilce.ili. A
 * column added earlier in the select shifts every later position, and the subResultOrder values
 * must move with it. Left outer joins keep contacts that have no matching district, with those
 * joined columns null.
 */
@DBParameterObject(
//@formatter:off

query="select " +
		"\tISK.ISVEREN_SENDIKA_KONTAK_ID," +
		"\tISK.ISVEREN_SENDIKA_ID," +
		"\tISK.AD," +
		"\tISK.SOYAD," +
		"\tISK.UNVAN," +
		"\tto_char(ISK.EKLEME_TARIHI, 'dd/mm/yyyy') as EKLEME_TARIHI," +
		"\tISK.EKLEYEN," +
		"\tto_char(ISK.SON_GUNLEME_TARIHI, 'dd/mm/yyyy') as SON_GUNLEME_TARIHI," +
		"\tISK.SON_GUNLEYEN," +
		"\tISK.TEL," +
		"\tISK.CEP," +
		"\tISK.FAKS," +
		"\tISK.EPOSTA," +
		"\tISK.ADRES1," +
		"\tISK.ADRES2," +
		"\tISK.POSTA_KODU,"
				
			+ "   ISK.IL_KODU,"
			+ "   ISK.ILCE_KODU," +
		"\tISK.ACIKLAMA, " +
		"\tILCE.IL_KODU," +
		"\tILCE.ILCE_KODU,"
				+ "   IL.IL_KODU,"
				+ "   IL.IL_ADI " +
		" from S_ISVEREN_SENDIKA_KONTAK ISK " +
		"  left outer join X_ILCE ILCE on (ISK.ILCE_KODU = ILCE.ILCE_KODU and ISK.IL_KODU = ILCE.IL_KODU) "
		+ " left outer join X_IL IL on (ISK.IL_KODU = IL.IL_KODU)",
//@formatter:on
		order = "1", resultClass = IsverenSendikaKontakForm.class, subResultClass = { IlceForm.class, IlForm.class }, subResultOrder = {
				20, 22 }, subResultProperty = { "ilce", "ilce.ili" })
public class IsverenSendikaKontakParameterForm extends AgemForm implements FormWithButton
{

	private static final long serialVersionUID = -8279009060980343255L;

	// Filters on the contact key; like isverenSendikaIdParam, it is hidden on the form.
	@DBParameterAttribute(columnName = "ISK.ISVEREN_SENDIKA_KONTAK_ID")
	@FormAttribute(label = "Isveren Sendika Kontak Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private Long isverenSendikaKontakIdParam;

	@DBParameterAttribute(columnName = "ISK.ISVEREN_SENDIKA_ID")
	@FormAttribute(label = "Isveren Sendika Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private Long isverenSendikaIdParam;

	// Always null, and setId ignores its argument, because the search form stands for no stored
	// row.
	@Override
	public Object getId()
	{
		return null;
	}

	@Override
	public AgemForm renew()
	{
		return new IsverenSendikaKontakParameterForm();
	}

	@Override
	public void setId(Object id)
	{
	}

	// Shared by every instance: list submits the filters to the list action, and clear resets the
	// form and targets the search action.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static
	{
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelIsverenSendikaKontakParameterForm')",
				"genel/isverenSendikaKontak/list"));

		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIsverenSendikaKontakParameterForm')",
				"genel/isverenSendikaKontak/search"));

	}

	@Override
	public Collection<Button> buttonList()
	{
		return BUTTONS;
	}

	public Long getIsverenSendikaKontakIdParam()
	{
		return isverenSendikaKontakIdParam;
	}

	public void setIsverenSendikaKontakIdParam(Long isverenSendikaKontakIdParam)
	{
		this.isverenSendikaKontakIdParam = isverenSendikaKontakIdParam;
	}

	public Long getIsverenSendikaIdParam()
	{
		return isverenSendikaIdParam;
	}

	public void setIsverenSendikaIdParam(Long isverenSendikaIdParam)
	{
		this.isverenSendikaIdParam = isverenSendikaIdParam;
	}

}
