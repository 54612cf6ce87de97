/*
 * Declares the member registration form layout through annotated fields. It holds a refresh button
 * that calls girisCalismaYenile(1), a change button that calls isyeriAta(), and a nested workplace
 * form laid out by UyeKayitUyeIsyeriOrganizer. It also holds a mandatory workplace id and a
 * mandatory application date.
 */
package tr.com.rentenix.sndk.genel.uyeKayit;

import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;

public class UyeKayitUyeOrganizer {

	@FormAttribute(label = "Yenile", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, 
			width = 70, onClickFunction = "girisCalismaYenile(1)")
	private String girisCalismaYenileBtn;
	
	@FormAttribute(label = "Değiştir", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 65,
			newLine = true, onClickFunction = "isyeriAta()")
	private String girisYeniIsyeriBtn;
	
	@Organizer(clazz = UyeKayitUyeIsyeriOrganizer.class)
	private IsyeriForm girisIsyeri;
	
	/**
	 * Hidden and mandatory, so the form carries the workplace id without showing an input for it.
	 */
	@FormAttribute(label = "İşyeri", htmlType = InputTypeEnum.HIDDEN, mandatory = true,
			labelWidth = 100, width = 120)
	private Long isyeriId;

	@FormAttribute(label = "Başvuru Tarihi", mandatory = true, htmlType = InputTypeEnum.DATE,
			labelWidth = 100, width = 120)
	private String girisBasvuruTarihi;
	
}
