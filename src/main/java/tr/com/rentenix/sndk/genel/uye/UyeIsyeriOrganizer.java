/*
 * Lays out the entry-workplace inputs and list columns. It has a hidden id, editable autocompletes
 * on title and short SGK number that call setGirisIsyeri, and mandatory integer parts of the SGK
 * number. The remaining location and category fields are list columns only. List orders skip 5 to
 * 8 and 10.
 */
package tr.com.rentenix.sndk.genel.uye;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class UyeIsyeriOrganizer {

	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Çalışma Bilgilerini", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;
	
	@DBListResultAttribute(order = 2)
	@FormAttribute(
		label = "İşyeri Ünvanı",
		htmlType = InputTypeEnum.AUTOCOMPLETE,
		maxlength = 255,
		labelWidth = 100,
		width = 226,
		acCallbackJSFunc = "setGirisIsyeri",
		acParameterName = "unvanParam",
		acUrl = "genel/isyeri/autocomplete.do"
	)
	private String unvan;

	/**
	 * This field has no DBListResultAttribute, so list results do not fill it. Unlike the exit
	 * section it is not read-only and its URL adds no orgutluParam.
	 */
	@FormAttribute(
			htmlType = InputTypeEnum.AUTOCOMPLETE,
			maxlength = 11,
			labelWidth = 100,
			width = 120,
			attributes = "acMinchars='99' acWidth='300' acOpenUp='1' resetValue='_______.___'",
			label = "İşyeri SGK No",
			acCallbackJSFunc = "setGirisIsyeri",
			acParameterName = "sgkKisaNoParam",
			acUrl = "genel/isyeri/autocomplete.do"
	)
	private String sgkKisaNo;
	
	/**
	 * maxlength 7 here and 3 on sgkIlKod match the 7 and 3 split of SGK_KISA_PROP_LENGTHS in
	 * UyeIsyeriDbOrganizer.
	 */
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Sgk Sıra No", mandatory = true, htmlType = InputTypeEnum.INTEGER, maxlength = 7)
	private Long sgkSiraNo;

	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Sgk İl Kodu", mandatory = true, htmlType = InputTypeEnum.INTEGER, maxlength = 3)
	private Long sgkIlKod;

	@DBListResultAttribute(order = 9)
	private String ilceAdi;
	
	@DBListResultAttribute(order = 11)
	private String ilAdi;
	
	@DBListResultAttribute(order = 12)
	private String isyeriKategori;
	
	@DBListResultAttribute(order = 13)
	private String kisaAd;
	
}
