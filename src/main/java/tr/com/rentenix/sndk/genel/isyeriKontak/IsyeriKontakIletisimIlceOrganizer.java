/*
 * Gives the district part of a contact's communication form a single autocomplete input. It
 * queries genel/ilce/autocomplete.do and passes the picked entry to setIlIlce.
 */
package tr.com.rentenix.sndk.genel.isyeriKontak;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class IsyeriKontakIletisimIlceOrganizer {
	@FormAttribute(
			label = "İl/İlçe",
			htmlType = InputTypeEnum.AUTOCOMPLETE,
			acCallbackJSFunc = "setIlIlce",
			acParameterName  = "dbParam",
			acUrl  = "genel/ilce/autocomplete.do",
			labelWidth = 80, width=98
	)
	private String value;
	
}
