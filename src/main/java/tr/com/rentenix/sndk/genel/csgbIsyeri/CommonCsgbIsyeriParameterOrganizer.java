/*
 * Declares search parameter inputs for choosing a workplace: a hidden id plus autocomplete inputs
 * for the short number and the title. Each field name equals its acParameterName, and no field has
 * a result-column binding.
 */
package tr.com.rentenix.sndk.genel.csgbIsyeri;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CommonCsgbIsyeriParameterOrganizer {
	
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)	
	private Long isyeriIdParam;
	
	/**
	 * Reset pattern of 11 characters, with no required flag.
	 */
	@FormAttribute(htmlType=InputTypeEnum.AUTOCOMPLETE,
			maxlength=34,
			labelWidth=120,
			width=200,
			newLine=true,
			attributes="acMinchars='99' resetValue='_______.___'",
			label="İşyeri SGK No",
			acCallbackJSFunc="setIsyeri",
			acParameterName="sgkKisaNoParam",
			acUrl="function:prepareIsyeriUrl"
			)
	private String sgkKisaNoParam;	
	
	@FormAttribute(label="İşyeri Ünvanı",
		htmlType=InputTypeEnum.AUTOCOMPLETE,
		maxlength=255,
		labelWidth=120,
		width=200,
		attributes="acMinchars='99'",
		newLine=true,
		acCallbackJSFunc="setIsyeri",
		acParameterName="unvanParam",
		acUrl="function:prepareIsyeriUrl")
    private String unvanParam;    

}
