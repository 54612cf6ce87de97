/*
 * Holds only the layout for the ilce field: an autocomplete on genel/ilce/autocomplete.do that
 * sends parameter dbParam and passes the pick to setIlIlce.
 */
package tr.com.rentenix.sndk.genel.rakipSendikaKontak;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class RakipSendikaKontakIlceOrganizer
{
	@FormAttribute(label = "İl/İlçe", htmlType = InputTypeEnum.AUTOCOMPLETE,
			acParameterName = "dbParam",
			acUrl = "genel/ilce/autocomplete.do",
			acCallbackJSFunc = "setIlIlce",
			labelWidth = 80,
			width = 284)
	private String value;
}
