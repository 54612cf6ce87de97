/*
 * Lays out the exit workplace section of the transfer form: a hidden mandatory workplace id, plus
 * two read-only mandatory text fields for the SGK number and the title, one per line. The class
 * declares no methods; its fields carry only FormAttribute settings.
 */
package tr.com.rentenix.sndk.genel.calisanTransfer;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CalisanTransferCikisIsyeriOrganizer {

	@FormAttribute(label = "Çıkış İşyeri", htmlType = InputTypeEnum.HIDDEN, mandatory = true)
	private Long isyeriId;
	
	@FormAttribute(htmlType=InputTypeEnum.TEXT
			, maxlength = 34
			, labelWidth = 120, width = 200
			, readonly = true, newLine = true, mandatory = true
			, label = "İşyeri SGK No")
	private String sgkKisaNo;
	
	@FormAttribute(label = "İşyeri Ünvanı", htmlType = InputTypeEnum.TEXT
			, maxlength = 255
			, labelWidth = 120, width = 200
			, readonly = true, mandatory = true, newLine = true)
	private String unvan;
	
}
