package tr.com.rentenix.sndk.genel.isyeriKontak;

import tr.com.rentenix.sndk.genel.ilce.IlceForm;
import tr.com.rentenix.tag.anotations.Organizer;

/**
 * Layout for the contact's IletisimForm; only the district part is rearranged, through
 * IsyeriKontakIletisimIlceOrganizer.
 */
public class IsyeriKontakIletisimOrganizer {
	
	@Organizer(formOrganizerClazz = IsyeriKontakIletisimIlceOrganizer.class)
	private IlceForm ilce;
}
