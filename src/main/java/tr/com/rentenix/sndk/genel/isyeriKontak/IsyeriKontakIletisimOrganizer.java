package tr.com.rentenix.sndk.genel.isyeriKontak;

import tr.com.rentenix.sndk.genel.ilce.IlceForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;

/**
 * Layout for the contact's IletisimForm: the province and district codes that setIlIlce fills,
 * and the district part, rearranged through IsyeriKontakIletisimIlceOrganizer.
 */
public class IsyeriKontakIletisimOrganizer {

	@FormAttribute(label = "İl", htmlType = InputTypeEnum.HIDDEN)
	private Long ilKodu;

	@FormAttribute(label = "İlçe", htmlType = InputTypeEnum.HIDDEN)
	private Long ilceKodu;
	
	@Organizer(formOrganizerClazz = IsyeriKontakIletisimIlceOrganizer.class)
	private IlceForm ilce;
}
