/*
 * Holds two person search fields, name and T.C. number, which both autocomplete against a fixed
 * URL carrying isciParam=1 and pass the pick to setKisi; unlike the edit organizer, the URL and
 * parameter names here are literals.
 */
package tr.com.rentenix.sndk.genel.uye;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class UyeKisiParameterOrganizer {
	
	@FormAttribute(label="Ad Soyad",acCallbackJSFunc="setKisi", acUrl="genel/kisi/autocomplete.do?isciParam=1", acParameterName="adSoyadParam", htmlType=InputTypeEnum.AUTOCOMPLETE, attributes="acMinchars=99 acWidth=220",newLine=true,maxlength=255,width=200, labelWidth=120)
	private String adSoyadParam;

	@FormAttribute(label="T.C. Kimlik No",htmlType=InputTypeEnum.AUTOCOMPLETE,labelWidth=120,maxlength=11,width=200,newLine=true,attributes="acMinchars=99 acWidth=220",acCallbackJSFunc="setKisi", acUrl="genel/kisi/autocomplete.do?isciParam=1", acParameterName="tckNoParam")
	private Long tckNoParam;

	

}
