/*
 * Declares the single workplace field, a text title input, shown on the worker contact form.
 */
package tr.com.rentenix.sndk.genel.isciIletisim;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class IsyeriOrganizer {
	
	@FormAttribute(label="İşyeri Ünvanı", htmlType=InputTypeEnum.TEXT, maxlength=255, labelWidth=80, width=474, newLine=true)
	private String unvan;

}
