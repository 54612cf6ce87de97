/*
 * Lays out the entry workplace section of the transfer form: a hidden workplace id and two
 * autocomplete inputs, for the SGK number and the title, each on its own line. Both query the same
 * isyeri autocomplete URL with orgutluParam=1, differ only in the parameter name they send, and
 * call setIsyeri when an entry is picked. Neither is mandatory, which matches the optional entry
 * in CalisanTransferForm.
 */
package tr.com.rentenix.sndk.genel.calisanTransfer;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CalisanTransferGirisIsyeriOrganizer {
	
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;
	
	@FormAttribute(htmlType=InputTypeEnum.AUTOCOMPLETE
			, maxlength = 34
			, labelWidth = 120, width = 200
			, newLine = true
			, attributes = "acMinchars='99' resetValue='_______.___'"
			, label = "İşyeri SGK No", acCallbackJSFunc = "setIsyeri"
				, acParameterName = "sgkKisaNoParam"
				, acUrl = "genel/isyeri/autocomplete.do?orgutluParam=1")
	private String sgkKisaNo;
	
	@FormAttribute(label = "İşyeri Ünvanı", htmlType = InputTypeEnum.AUTOCOMPLETE
			, maxlength = 255
			, labelWidth = 120, width = 200, attributes = "acMinchars='99'"
			, newLine = true
			, acCallbackJSFunc = "setIsyeri" 
			, acParameterName = "unvanParam" 
			, acUrl = "genel/isyeri/autocomplete.do?orgutluParam=1")
	private String unvan;

}
