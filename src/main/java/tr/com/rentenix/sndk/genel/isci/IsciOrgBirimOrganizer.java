/*
 * Holds an org unit id and its tanim as the first two list-result columns, with no column mapping.
 */
package tr.com.rentenix.sndk.genel.isci;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class IsciOrgBirimOrganizer {

	
	@DBListResultAttribute(order = 1)
	private Long orgBirimId;
	
	@DBListResultAttribute(order=2)
	private String tanim;
}
