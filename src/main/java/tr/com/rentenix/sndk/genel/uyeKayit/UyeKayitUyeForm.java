/*
 * Column order for the membership part of each list row, from query column 5.
 */
package tr.com.rentenix.sndk.genel.uyeKayit;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class UyeKayitUyeForm {

	@DBListResultAttribute(order=1)
	private Long uyeId;
	
	@DBListResultAttribute(order=2)
	private String girisBasvuruTarihi;
	
	@DBListResultAttribute(order=3)
	private String girisOnayTarihi;
	
	@DBListResultAttribute(order=4)
	private String girisGecerlilikTarihi;
}
