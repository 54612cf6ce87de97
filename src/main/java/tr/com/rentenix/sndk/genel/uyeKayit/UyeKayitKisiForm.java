/*
 * Gives column order for the person part of each registration list row, matching query columns 1
 * to 4.
 */
package tr.com.rentenix.sndk.genel.uyeKayit;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class UyeKayitKisiForm {

	@DBListResultAttribute(order=1)
	private Long kisiId;
	
	@DBListResultAttribute(order=2)
	private String ad;
	
	@DBListResultAttribute(order=3)
	private String soyad;
	
	@DBListResultAttribute(order=4)
	private Long tckNo;
}
