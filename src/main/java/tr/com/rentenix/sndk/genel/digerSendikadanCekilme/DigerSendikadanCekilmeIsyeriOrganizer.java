/*
 * Maps the joined workplace columns to fields when search results are read. The list-result orders
 * 1 to 12 match, in order, the 12 ISYERI columns in the search select, which start at result
 * position 15.
 */
package tr.com.rentenix.sndk.genel.digerSendikadanCekilme;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

/**
 * Has no methods; only its annotated fields carry the column order.
 */
public class DigerSendikadanCekilmeIsyeriOrganizer {
	
	@DBListResultAttribute(order = 1)
	private Long isyeriId;
	@DBListResultAttribute(order = 2)
	private Long sgkM;
	@DBListResultAttribute(order = 3)
	private Long sgkIskolu;		
	@DBListResultAttribute(order = 4)
	private Long sgkYeniSubeKod;
	@DBListResultAttribute(order = 5)
	private Long sgkEskiSubeKod;
	@DBListResultAttribute(order = 6)
	private Long sgkSiraNo;
	@DBListResultAttribute(order = 7)
	private Long sgkIlKod;
	@DBListResultAttribute(order = 8)
	private Long sgkIlceKod;
	@DBListResultAttribute(order = 9)
	private Long sgkKontrolNo;
	@DBListResultAttribute(order = 10)
	private Long sgkAraciKod;
	@DBListResultAttribute(order = 11)
	private String unvan;
	@DBListResultAttribute(order = 12)
	private String sube;

}
