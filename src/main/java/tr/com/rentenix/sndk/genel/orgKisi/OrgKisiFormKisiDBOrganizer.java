/*
 * Holds only the column mappings the nested KisiForm uses when loaded through OrgKisiForm. The
 * person key comes from SEQ_KISI, and names are upper-cased on write.
 */
package tr.com.rentenix.sndk.genel.orgKisi;

import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class OrgKisiFormKisiDBOrganizer {

	@DBAttribute(columnName = "KISI_ID", key = true, sequence = "SEQ_KISI")
	@DBListResultAttribute(order = 1)
	private Long kisiId;

	/**
	 * Given names are read back in initcap form, while surnames are read back upper-case.
	 */
	@DBAttribute(columnName = "AD", formatWrite = "upper($)", formatRead = "initcap($)")
	@DBListResultAttribute(order = 2)
	private String ad;

	@DBAttribute(columnName = "SOYAD", formatWrite = "upper($)", formatRead = "upper($)")
	@DBListResultAttribute(order = 3)
	private String soyad;
	
	@DBAttribute(columnName = "TCK_NO")
	@DBListResultAttribute(order = 4)
	private Long tckNo;
}
