/*
 * Adds one search input, a gender select filled from APP_CINSIYET, starting a new row.
 */
package tr.com.rentenix.sndk.genel.uye;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class UyeIsciParameterOrganizer {

	@FormAttribute(
		label="Cinsiyet",
		htmlType = InputTypeEnum.SELECT,
		selectBoxContent = "APP_CINSIYET",
		width = 200,
		labelWidth = 120,
		newLine = true
	)
	private String cinsiyetParam;

	
		
}
