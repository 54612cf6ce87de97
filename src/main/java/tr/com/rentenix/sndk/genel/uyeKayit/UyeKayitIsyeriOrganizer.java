/*
 * Declares, through FormAttribute annotations alone, the workplace fields of the registration
 * screen.
 */
package tr.com.rentenix.sndk.genel.uyeKayit;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class UyeKayitIsyeriOrganizer {

	/**
	 * UyeKayitService.list reads a request parameter named isyeri.isyeriId to filter the employee
	 * list.
	 */
	@FormAttribute(label="Çalışma Bilgilerini", htmlType=InputTypeEnum.HIDDEN)
	private Long isyeriId;
	
	/**
	 * The title and SGK number fields query the same autocomplete URL, each with its own parameter
	 * name. Both call setIsyeri on a pick, so either one fills the same workplace.
	 */
	@FormAttribute(label="İşyeri Ünvanı", htmlType=InputTypeEnum.AUTOCOMPLETE, attributes="acMinchars='99' acWidth='230'", maxlength=255, labelWidth=100, width=120, acCallbackJSFunc="setIsyeri", acParameterName="unvanParam", acUrl="genel/isyeri/autocomplete.do")
	private String unvan;
	
	@FormAttribute(htmlType=InputTypeEnum.AUTOCOMPLETE, 
		       maxlength=11, labelWidth=100, width=120,
		       attributes="acMinchars='99' acWidth='300' acOpenUp='1' resetValue='_______.___'",
		       label="İşyeri SGK No", acCallbackJSFunc="setIsyeri", 
		       acParameterName="sgkKisaNoParam", acUrl="genel/isyeri/autocomplete.do")
	private String sgkKisaNo;
	
	@FormAttribute(label="İşyerine Git", htmlType=InputTypeEnum.BUTTON, labelWidth=0, width=140, onClickFunction="isyerineGit()")
	private String isyeriBtn;
}
