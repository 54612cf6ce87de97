/*
 * Maps one S_KISI-style row to fields through annotations only. @DBAttribute names the column and
 * its insert, update and format rules, @DBListResultAttribute gives the column's place in list
 * results, and @FormAttribute describes the input. The class has no methods, so whatever reads
 * these annotations drives loading, saving and rendering.
 */
package tr.com.rentenix.sndk.genel.isci;

import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.kimlik.KimlikForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class IsciKisiOrganizer {

	/**
	 * KISI_ID is the key, and its value comes from sequence SEQ_KISI. It is first in list order
	 * and hidden on the form.
	 */
	@DBAttribute(columnName="KISI_ID", sequence="SEQ_KISI", key=true)
	@DBListResultAttribute(order = 1)
	@FormAttribute(label="Kisi Id", htmlType=InputTypeEnum.HIDDEN)
	private Long kisiId;

	@DBAttribute(columnName="AD")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label="Ad", htmlType=InputTypeEnum.TEXT, width=200,  labelWidth=120, maxlength=255, newLine = true,propertyInterface = IsciYetkiliProperty.class, mandatory = true)
	private String ad;

	@DBAttribute(columnName="SOYAD")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label="Soyad", htmlType=InputTypeEnum.TEXT, width=200,  labelWidth=120, maxlength=255, newLine = true,propertyInterface = IsciYetkiliProperty.class, mandatory = true)
	private String soyad;

	/**
	 * Held as Long because an 11-digit number such as 12345678901 exceeds the int maximum of
	 * 2147483647 but fits easily in a long.
	 */
	@DBAttribute(columnName="TCK_NO")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label="T.C. Kimlik No", htmlType=InputTypeEnum.INTEGER, width=200,  labelWidth=120 , maxlength=11, newLine = true,propertyInterface = IsciYetkiliProperty.class,mandatory = true)
	private Long tckNo;

	@DBAttribute(columnName="UNVAN")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label="Ünvan", htmlType=InputTypeEnum.TEXT,labelWidth=120, width=200, maxlength=255, newLine = true)
	private String unvan;

	/**
	 * This reference, and the two after it, are marked update = false, so they are written on
	 * insert but left out of updates.
	 */
	@DBAttribute(columnName = "ILETISIM_ID", update = false)
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Iletisim Id", hint = "", htmlType = InputTypeEnum.HIDDEN)
	private Long iletisimId;

	@DBAttribute(columnName = "RESIM_ID", update = false)
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Resim Id", hint = "", htmlType = InputTypeEnum.HIDDEN)
	private Long resimId;

	@DBAttribute(columnName = "KULLANICI_ID", update = false)
	@FormAttribute(label = "Kullanici Id", hint = "", htmlType = InputTypeEnum.HIDDEN)
	private Long kullaniciId;

	/**
	 * The value is kept as text. formatRead wraps the column in to_char, with $ in place of the
	 * column, and formatWrite converts back with to_timestamp. Both use the same dd/mm/yyyy
	 * hh24:mi:ss mask, so a value read can be written back unchanged; changing one mask without
	 * the other breaks that round trip.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@FormAttribute(label = "Ekleme Tarihi", hint = "", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@FormAttribute(label = "Ekleyen", hint = "", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * Unlike the insert-time pair above, these two columns take their defaults on update
	 * (updateDefaultValueClass) and stay updatable.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@FormAttribute(label = "Son Gunleme Tarihi", hint = "", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@FormAttribute(label = "Son Gunleyen", hint = "", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;
	
	/**
	 * Carries no annotation, so none of the column, list or form mappings here apply to it.
	 */
	private KimlikForm kimlik;

}
