/*
 * Lists the five columns, at list-result orders 1 to 5, that IsciForm's Organizer annotation uses
 * to fill its calisan property.
 */
package tr.com.rentenix.sndk.genel.isci;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class IsciCalisanOrganizer {

	@DBListResultAttribute(order = 1)
	private Long calisanId;
	@DBListResultAttribute(order = 2)
	private Long kisiId;
	@DBListResultAttribute(order = 3)
	private Long isyeriId;
	@DBListResultAttribute(order = 4)
	private String girisTarihi;
	@DBListResultAttribute(order = 5)
	private String cikisTarihi;
	
}
