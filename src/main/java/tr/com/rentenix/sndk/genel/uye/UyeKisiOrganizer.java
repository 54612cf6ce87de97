/*
 * Maps a person row for member screens: kisiId, tckNo, ad and soyad are filled from list query
 * columns one to four in that order. adSoyad and tckNo are autocompletes whose URL and parameter
 * name are computed by JavaScript functions, and a chosen row goes to setKisi.
 */
package tr.com.rentenix.sndk.genel.uye;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class UyeKisiOrganizer {

	@FormAttribute( label="Kisi Id",htmlType=InputTypeEnum.HIDDEN )
	@DBListResultAttribute(order=1)
	private Long kisiId;
	
	/**
	 * Mandatory on the form but not bound to any result column, so a list query never fills it.
	 */
	@FormAttribute(label="Ad Soyad",mandatory=true,acCallbackJSFunc="setKisi", acUrl="function:prepareKisiUrl()", acParameterName="function:prepareAdSoyadParameterName()", htmlType=InputTypeEnum.AUTOCOMPLETE, attributes="acMinchars=99 acWidth=220",maxlength=255,width=105, labelWidth=70)
	private String adSoyad;

	@FormAttribute(label="T.C. Kimlik No",htmlType=InputTypeEnum.AUTOCOMPLETE,labelWidth=100,mandatory=true,maxlength=11,width=120,attributes="acMinchars=99 acWidth=220",acCallbackJSFunc="setKisi", acUrl="function:prepareKisiUrl()", acParameterName="function:prepareTCKimlikNoParameterName()")
	@DBListResultAttribute(order=2)
	private Long tckNo;

	@DBListResultAttribute(order=3)
	private String ad;
	
	@DBListResultAttribute(order=4)
	private String soyad;
}
