/*
 * Carries one case-process row for lists, ordered davaId, tarih, gelisme, aciklama, and for a form
 * in which davaId is a hidden input.
 */
package tr.com.rentenix.sndk.genel.davaSurec;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CommonDavaSurecOrganizer {
	@DBListResultAttribute(order=1)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long davaId;
	
	/**
	 * The autocomplete gets its URL from the page function prepareDavaSurecUrl, names its
	 * parameter durumParam and hands the chosen row to setDavaSurec.
	 */
	@FormAttribute(htmlType = InputTypeEnum.AUTOCOMPLETE,
			maxlength = 34,
			labelWidth = 120,
			width = 200,
			newLine = true,
			attributes = "acMinchars='99' resetValue=''",
			label = "Gelişme",
			acCallbackJSFunc = "setDavaSurec",
			acParameterName = "durumParam",
			acUrl = "function:prepareDavaSurecUrl"
        )
	@DBListResultAttribute(order = 4)
	private String gelisme;
	
	@DBListResultAttribute(order = 3)
	private String tarih;
	
	@DBListResultAttribute(order = 5)
	private String aciklama;
}
