/*
 * Describes a workplace picker as annotated fields: a hidden id, three autocomplete inputs that
 * all call back setIsyeri with URLs from prepareIsyeriUrl, list-result columns, a hidden flag and
 * a button. This variant marks the three inputs mandatory. DBListResultAttribute orders 1 to 11
 * bind columns of an autocomplete result to fields by position.
 */
package tr.com.rentenix.sndk.genel.csgbIsyeri;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CommonCsgbIsyeriMandatoryOrganizer {

	/**
	 * Filled from result column 1; the button below reads it through the #isyeriId element.
	 */
	@DBListResultAttribute(order=1)
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)	
    private Long isyeriId;
	
	/**
	 * maxlength 34 matches the 34-character reset pattern of eleven digit groups joined by dots.
	 */
	@FormAttribute(htmlType=InputTypeEnum.AUTOCOMPLETE,
			maxlength=34,
			labelWidth=120,
			width=200,
			newLine=true,
			mandatory=true,
			attributes="acMinchars='99' resetValue='_.____.__.__._______.___.__.__.___'",
			label="İşyeri SGK No",
			acCallbackJSFunc="setIsyeri",
			acParameterName="sgkNoParam",
			acUrl="function:prepareIsyeriUrl"			
			)
    private String sgkNo;

	/**
	 * This input has no list-result column, so a picked result does not fill it through column
	 * order; its reset pattern is 11 characters, seven then three.
	 */
	@FormAttribute(htmlType=InputTypeEnum.AUTOCOMPLETE,
			maxlength=34,
			labelWidth=120,
			width=200,
			mandatory=true,
			attributes="acMinchars='99' resetValue='_______.___'",
			label="İşyeri SGK No",
			acCallbackJSFunc="setIsyeri",
			acParameterName="sgkKisaNoParam",
			acUrl="function:prepareIsyeriUrl"
			)
	private String sgkKisaNo;
	
	@FormAttribute(label="İşyeri Ünvanı",
		htmlType=InputTypeEnum.AUTOCOMPLETE,
		maxlength=255,
		labelWidth=120,
		width=200,
		mandatory=true,
		attributes="acMinchars='99'",
		newLine=true,
		acCallbackJSFunc="setIsyeri",
		acParameterName="unvanParam",
		acUrl="function:prepareIsyeriUrl")
	@DBListResultAttribute(order=2)
    private String unvan;      

	/**
	 * Orders 3 to 11 carry the number parts of the result and have no form input.
	 */
	@DBListResultAttribute(order=3)
    private Long sgkM;
	@DBListResultAttribute(order=4)
	private Long sgkIskolu;
	
	@DBListResultAttribute(order=5)
    private Long sgkYeniSubeKod;
	@DBListResultAttribute(order=6)
    private Long sgkEskiSubeKod;
	@DBListResultAttribute(order=7)
    private Long sgkSiraNo;
	@DBListResultAttribute(order=8)
    private Long sgkIlKod;
	@DBListResultAttribute(order=9)
    private Long sgkIlceKod;
	@DBListResultAttribute(order=10)
    private Long sgkKontrolNo;
	@DBListResultAttribute(order=11)
    private Long sgkAraciKod;
	
	/**
	 * Hidden and not bound to a result column.
	 */
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)	
	private Integer orgutlu; //nullabledir
	
	/**
	 * Passes the current hidden id value to Other.isyeriGozat when clicked.
	 */
	@FormAttribute(label="İşyerine Git", htmlType=InputTypeEnum.BUTTON, labelWidth = 0, width=100, onClickFunction="Other.isyeriGozat($(\"#isyeriId\").val())", newLine=true)	 
	private String isyeriGozatBtn;  
}
