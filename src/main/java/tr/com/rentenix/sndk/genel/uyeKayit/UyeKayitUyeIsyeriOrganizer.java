/*
 * Describes workplace fields that are filled from result rows by DBListResultAttribute order and
 * rendered as mandatory inputs. Unlike UyeKayitIsyeriOrganizer, its autocompletes call
 * setGirisIsyeri.
 */
package tr.com.rentenix.sndk.genel.uyeKayit;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class UyeKayitUyeIsyeriOrganizer {

	@DBListResultAttribute(order=1)
	@FormAttribute(label="Çalışma Bilgilerini", htmlType=InputTypeEnum.HIDDEN, mandatory=true)
	private Long isyeriId;
	
	@DBListResultAttribute(order=2)
	@FormAttribute(label="İşyeri Ünvanı", htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=255, labelWidth=100, width=226, mandatory=true, acCallbackJSFunc="setGirisIsyeri", acParameterName="unvanParam", acUrl="genel/isyeri/autocomplete.do")
	private String unvan;
	
	/**
	 * Has no DBListResultAttribute, so it stays unfilled from rows. Row order runs isyeriId 1,
	 * unvan 2, sgkSiraNo 3, sgkIlKod 4.
	 */
	@FormAttribute(htmlType=InputTypeEnum.AUTOCOMPLETE, 
		       maxlength=11, labelWidth=100, width=120,
		       attributes="acMinchars='99' acWidth='300' acOpenUp='1' resetValue='_______.___'",
		       mandatory=true, label="İşyeri SGK No", acCallbackJSFunc="setGirisIsyeri", 
		       acParameterName="sgkKisaNoParam", acUrl="genel/isyeri/autocomplete.do")
	private String sgkKisaNo;
	
	/**
	 * maxlength limits the typed integer to 7 digits here and 3 for the province code.
	 */
	@DBListResultAttribute(order=3)
	@FormAttribute(label="Sgk Sıra No", mandatory=true, htmlType=InputTypeEnum.INTEGER, maxlength=7)
	private Long sgkSiraNo;
	
	@DBListResultAttribute(order=4)
	@FormAttribute(label="Sgk İl Kodu", mandatory=true, htmlType=InputTypeEnum.INTEGER, maxlength=3)
	private Long sgkIlKod;
}
