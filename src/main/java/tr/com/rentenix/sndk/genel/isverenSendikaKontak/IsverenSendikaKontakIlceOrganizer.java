/*
 * Supplies the on-screen layout for the contact's district link: one autocomplete input backed by
 * genel/ilce/autocomplete.do, which hands its pick to setIlIlce.
 */
package tr.com.rentenix.sndk.genel.isverenSendikaKontak;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class IsverenSendikaKontakIlceOrganizer
{
	@FormAttribute(label="İl/İlçe",
			   htmlType=InputTypeEnum.AUTOCOMPLETE,
			   acParameterName="dbParam",
			   acUrl="genel/ilce/autocomplete.do",
			   acCallbackJSFunc="setIlIlce",
			   labelWidth=80,
			   width=284)
	private String value; //ilce combined il_ilce_adi  (Ankara/Çankaya)

}
