/*
 * Declares workplace search inputs. There are two autocomplete fields, one by title and one by
 * short SGK number, and both call setIsyeri and build their URL with prepareIsyeriUrl. There is
 * also a hidden workplace id and a branch select filled from SESSION_SUBE_LIST.
 */
package tr.com.rentenix.sndk.genel.isci;

import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class IsciIsyeriParameterOrganizer {

	@FormAttribute(label="İşyeri Ünvanı",
			htmlType=InputTypeEnum.AUTOCOMPLETE,
			maxlength=255,
			width=200,
			newLine=true,
			acCallbackJSFunc="setIsyeri",
			acParameterName="unvanParam",
			acUrl="function:prepareIsyeriUrl")
	private String unvanParam;
	

	/**
	 * Unlike the title field, this one sets extra autocomplete attributes, including a reset
	 * value, and its input is limited to 11 characters.
	 */
	@FormAttribute(
			htmlType=InputTypeEnum.AUTOCOMPLETE,
			maxlength=11,
			labelWidth=120,
			width=200,
			newLine=true,
			attributes="acMinchars='99' acWidth='300' acOpenUp='1' resetValue='_______.___'",
			label="İşyeri SGK No",
			acCallbackJSFunc="setIsyeri",
			acParameterName="sgkKisaNoParam",
			acUrl="function:prepareIsyeriUrl")
	private String sgkKisaNoParam;
	
	@FormAttribute(label="",
			htmlType=InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;

	@FormAttribute(label="Şube",
			propertyInterface=MerkezKullaniciYonetimi.class,
			htmlType=InputTypeEnum.SELECT,
			selectBoxContent="SESSION_SUBE_LIST",
			labelWidth=120,
			width=200,
			newLine=true)
	private Long subeParam;
}
