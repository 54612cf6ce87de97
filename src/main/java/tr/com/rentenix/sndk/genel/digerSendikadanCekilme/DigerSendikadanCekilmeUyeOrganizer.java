/*
 * Declares two form fields for a withdrawal screen: a mandatory date input and a hidden, mandatory
 * person id.
 */
package tr.com.rentenix.sndk.genel.digerSendikadanCekilme;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class DigerSendikadanCekilmeUyeOrganizer {
	
	@FormAttribute(label="Çekilme Tarihi", htmlType=InputTypeEnum.DATE, mandatory=true, labelWidth=100, width=120)
	private String cikisBasvuruTarihi;
	
	
	@FormAttribute(label="İşçi Bilgileri", htmlType=InputTypeEnum.HIDDEN, mandatory=true)
	private Long kisiId;
	
	

}
