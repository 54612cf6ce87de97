/*
 * Describes the inputs of an exit-workplace section: a hidden id plus two read-only autocompletes,
 * one on the title and one on the short SGK number. Both autocompletes call the script
 * setCikisIsyeri when a suggestion is chosen.
 */
package tr.com.rentenix.sndk.genel.uye;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class UyeCikisIsyeriOrganizer {

	@FormAttribute(label = "İşyeri", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;

	@FormAttribute(
		label = "İşyeri Ünvanı",
		htmlType = InputTypeEnum.AUTOCOMPLETE,
		maxlength = 255,
		labelWidth = 100,
		width = 343,
		acCallbackJSFunc = "setCikisIsyeri",
		acParameterName = "unvanParam",
		readonly = true,
		acUrl = "genel/isyeri/autocomplete.do"
	)
	private String unvan;
	
	/**
	 * The lookup URL adds orgutluParam=1, unlike the title lookup above.
	 */
	@FormAttribute(
	    htmlType = InputTypeEnum.AUTOCOMPLETE,
	    maxlength = 11,
	    labelWidth = 100,
	    width = 120,
		readonly = true,
	    attributes = "acMinchars='99' acWidth='300' acOpenUp='1' resetValue='_______.___'",
	    label = "İşyeri SGK No",
	    acCallbackJSFunc = "setCikisIsyeri",
	    acParameterName = "sgkKisaNoParam",
	    acUrl = "genel/isyeri/autocomplete.do?orgutluParam=1"
	)
	private String sgkKisaNo;

}
