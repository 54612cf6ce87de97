/*
 * Maps one membership list row onto private fields, where each DBListResultAttribute order fixes
 * the column position, running from the member and person ids through the entry dates to the
 * resignation date.
 */
package tr.com.rentenix.sndk.genel.isci;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class IsciUyeOrganizer  {
	
	private static final long serialVersionUID = -5347011324942320215L;

	@DBListResultAttribute(order = 1)
	private Long uyeId;

	@DBListResultAttribute(order = 2)
	private Long kisiId;

	@DBListResultAttribute(order = 3)
	private String girisGecerlilikTarihi;

	@DBListResultAttribute(order = 4)
	private String girisBasvuruTarihi;

	@DBListResultAttribute(order = 5)
	private String girisOnayTarihi;
	
	@DBListResultAttribute(order = 6)
	private Long sendikaAdi;
	
	@DBListResultAttribute(order = 7)
	private String istifaTarihi;

}
