/*
 * Lists the workplace columns at result orders 1 to 3 that fill IsciForm's isyeri, with a nested
 * birim filled through IsciOrgBirimOrganizer.
 */
package tr.com.rentenix.sndk.genel.isci;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.Organizer;

public class IsciIsyeriOrganizer {

	@DBListResultAttribute(order = 1)
	private Long isyeriId;
	@DBListResultAttribute(order = 2)
	private String unvan;
	@DBListResultAttribute(order = 3)
	private Long sube;
	
	@Organizer(dbOrganizerClazz=IsciOrgBirimOrganizer.class)
	private OrgBirimForm birim;
	
}
