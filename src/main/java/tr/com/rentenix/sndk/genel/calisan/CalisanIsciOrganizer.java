/*
 * Gives the field layout for the isci property of CalisanForm, which names this class in its
 * Organizer annotation: a hidden KISI_ID key, a nested kisi record and a mandatory CINSIYET
 * select, all as annotated fields with no methods.
 */
package tr.com.rentenix.sndk.genel.calisan;

import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.kisi.KisiOne2One;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;

public class CalisanIsciOrganizer {

	@DBAttribute(columnName = "KISI_ID", key = true)
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiId;

	/**
	 * Joined on kisiId and declared not to be updated or deleted from here; its own layout comes
	 * from CalisanKisiOrganizer.
	 */
	@DBOne2One(parentProperty = "kisiId", update = false, delete = false, one2one = KisiOne2One.class)
	@Organizer(clazz = CalisanKisiOrganizer.class)
	private KisiForm kisi;

	@DBAttribute(columnName = "CINSIYET", update = false)
	@FormAttribute(label = "Cinsiyet", htmlType = InputTypeEnum.SELECT, mandatory = true, selectBoxContent = "APP_CINSIYET_KISA", newLine = true, labelWidth = 0, width = 40)
	private String cinsiyet;
}
