/*
 * Lays out the member inside the withdrawal form: a mandatory date bound to cikisBasvuruTarihi and
 * the person id carried as a hidden field.
 */
package tr.com.rentenix.sndk.genel.uyeCekilme;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class UyeCekilmeUyeOrganizer {
	
	@FormAttribute(htmlType=InputTypeEnum.DATE,
			label="Çekilme Tarihi",
			mandatory=true,
			labelWidth=100, width=120)
	private String cikisBasvuruTarihi;

	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="İşçi Bilgileri")
	private Long kisiId;
}
