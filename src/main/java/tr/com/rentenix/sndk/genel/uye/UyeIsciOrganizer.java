/*
 * Sets the list-result order of a worker row: kisiId, sgkNo, cinsiyet and cepTel at orders 1 to 4.
 * The person fields come from KisiForm laid out by UyeKisiOrganizer.
 */
package tr.com.rentenix.sndk.genel.uye;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;

public class UyeIsciOrganizer {
	@Organizer(clazz=UyeKisiOrganizer.class)
	private KisiForm kisi;
	
	@DBListResultAttribute(order=1)
	@FormAttribute(
		label = "",
		htmlType = InputTypeEnum.HIDDEN
	)
	private Long kisiId;
	
	@DBListResultAttribute(order = 2)
	private String sgkNo;

	/**
	 * A mandatory short select filled from APP_CINSIYET_KISA; labelWidth 0 leaves no label space
	 * in the row.
	 */
	@DBListResultAttribute(order = 3)
	@FormAttribute(
		label="Cinsiyet",
		htmlType = InputTypeEnum.SELECT,
		mandatory = true,
		selectBoxContent = "APP_CINSIYET_KISA",
		labelWidth = 0,
		width = 40
	)
	private String cinsiyet;

	@DBListResultAttribute(order = 4)
	private String cepTel;
	
		
}
