/*
 * Describes the workplace inputs and list columns for the isyeri property of CalisanForm: a hidden
 * mandatory id, two autocomplete lookups, and a run of Long fields with list positions 3 to 12 but
 * no column or form annotations.
 */
package tr.com.rentenix.sndk.genel.calisan;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CalisanIsyeriOrganizer {

	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "İşyeri", htmlType = InputTypeEnum.HIDDEN, mandatory = true)
	private Long isyeriId;

	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "İşyeri Ünvanı", htmlType = InputTypeEnum.AUTOCOMPLETE, mandatory = true, maxlength = 255, width = 200, labelWidth = 100, newLine = true, acUrl = "genel/isyeri/autocomplete.do", acCallbackJSFunc = "setIsyeri", acParameterName = "unvanParam")
	private String unvan;

	/**
	 * Uses the same autocomplete URL and setIsyeri callback as the title field but sends a
	 * different parameter name. It has no list position, and its extra attribute string adds
	 * acMinchars, acWidth, acOpenUp and resetValue settings.
	 */
	@FormAttribute(label = "İşyeri SGK No", htmlType = InputTypeEnum.AUTOCOMPLETE, mandatory = true, maxlength = 255, width = 200, labelWidth = 100, newLine = true, acUrl = "genel/isyeri/autocomplete.do", acCallbackJSFunc = "setIsyeri", acParameterName = "sgkKisaNoParam", attributes = "acMinchars='99' acWidth='300' acOpenUp='1' resetValue='_______.___'")
	private String sgkKisaNo;

	@DBListResultAttribute(order = 3)
	private Long sube;

	@DBListResultAttribute(order = 4)
	private Long sgkM;

	@DBListResultAttribute(order = 5)
	private Long sgkIskolu;

	@DBListResultAttribute(order = 6)
	private Long sgkYeniSubeKod;

	@DBListResultAttribute(order = 7)
	private Long sgkEskiSubeKod;

	@DBListResultAttribute(order = 8)
	private Long sgkSiraNo;

	@DBListResultAttribute(order = 9)
	private Long sgkIlKod;

	@DBListResultAttribute(order = 10)
	private Long sgkIlceKod;

	@DBListResultAttribute(order = 11)
	private Long sgkKontrolNo;

	@DBListResultAttribute(order = 12)
	private Long sgkAraciKod;

	/**
	 * Carries no annotation at all, unlike every other field here.
	 */
	private OrgBirimForm birim;

}
