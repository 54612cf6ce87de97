/*
 * Lays out the person record nested under the isci organizer: key, name parts, a combined name
 * used for lookup, the identity number and four audit columns, each field carrying only the
 * column, list and form annotations it needs.
 */
package tr.com.rentenix.sndk.genel.calisan;

import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.kimlik.KimlikForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CalisanKisiOrganizer {

	/**
	 * Unlike the KISI_ID key in CalisanIsciOrganizer, this key names sequence SEQ_KISI for new
	 * values.
	 */
	@DBAttribute(columnName = "KISI_ID", key = true, sequence = "SEQ_KISI")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiId;

	@DBAttribute(columnName = "AD")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Ad", mandatory = true, htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 120, labelWidth = 100, newLine = true)
	private String ad;

	/**
	 * Has no column annotation; this field and tckNo both take their autocomplete URL and
	 * parameter name from the JavaScript functions named after the function: prefix and report
	 * back through setKisi.
	 */
	@FormAttribute(label = "Ad Soyad", mandatory = true, htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, width = 200, labelWidth = 100, acUrl = "function:prepareKisiUrl()", acCallbackJSFunc = "setKisi", acParameterName = "function:prepareAdSoyadParameterName()")
	private String adSoyad;

	@DBAttribute(columnName = "SOYAD")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Soyad", mandatory = true, htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 120, labelWidth = 100, newLine = true)
	private String soyad;

	/**
	 * Kept as a Long with maxlength 11 on the input; CalisanForm.getInfo shows it when it is
	 * non-null.
	 */
	@DBAttribute(columnName = "TCK_NO")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "T.C. Kimlik No", mandatory = true, htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 11, width = 120, labelWidth = 100, newLine = true, attributes = " acWidth=220 ", acUrl = "function:prepareKisiUrl()", acCallbackJSFunc = "setKisi", acParameterName = "function:prepareTCKimlikNoParameterName()")
	private Long tckNo;

	/**
	 * Same audit pattern as CalisanForm: the creator pair gets SysDate and SysUser defaults on
	 * insert and is excluded from updates, while the last-change pair gets defaults on update.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	private String eklemeTarihi;

	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	private String ekleyen;

	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	private String sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	private String sonGunleyen;

	private KimlikForm kimlik;
}
