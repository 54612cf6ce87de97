/*
 * Describes a workplace search form through annotated fields. The two SGK number fields and the
 * title field are autocompletes. Each sends its own parameter name to the URL built by
 * prepareIsyeriUrl and passes the chosen row to setIsyeri. isyeriIdParam, orgutluParam and
 * ilKodlariParam travel as hidden fields. Branch and category are drop-downs filled from a session
 * list and from a SQL query, and only the title field carries a database mapping.
 */
package tr.com.rentenix.sndk.genel.uye;

import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class UyeIsyeriParameterOrganizer {
	
	@FormAttribute(label="",htmlType=InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	
	/**
	 * Both SGK number fields share one label and one callback, so either can select a workplace;
	 * they differ only in width, reset mask and the parameter name they send.
	 */
	@FormAttribute(htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=34,
		labelWidth=120, width=200, newLine=true,
		attributes="acMinchars='99' resetValue='_.____.__.__._______.___.__.__.___'",
		label="İşyeri SGK No",
		acCallbackJSFunc="setIsyeri", acParameterName="sgkNoParam", acUrl="function:prepareIsyeriUrl")
	private String sgkNoParam;

	@FormAttribute(htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=34,
		labelWidth=120, width=150, newLine=true,
		attributes="acMinchars='99' resetValue='_______.___'",
		label="İşyeri SGK No",
		acCallbackJSFunc="setIsyeri", acParameterName="sgkKisaNoParam", acUrl="function:prepareIsyeriUrl")
	private String sgkKisaNoParam;
	
	/**
	 * The value is upper-cased and given a trailing %, then compared with LIKE against
	 * UPPER(ISYERI.UNVAN); entering abc therefore matches every title starting with ABC.
	 */
	@FormAttribute(label="İşyeri Ünvanı", htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=255,
				   labelWidth=120, width=200, 
				   attributes="acMinchars='99'",
				   acCallbackJSFunc="setIsyeri", acParameterName="unvanParam", acUrl="function:prepareIsyeriUrl")
	@DBParameterAttribute(columnName="UPPER(ISYERI.UNVAN)", compare="like", format="upper($)||'%'")
	private String unvanParam;
	
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Integer orgutluParam;
			
	@FormAttribute(label="Şube", propertyInterface=MerkezKullaniciYonetimi.class,
			htmlType=InputTypeEnum.SELECT, selectBoxContent="SESSION_SUBE_LIST", 
			labelWidth=120, width=200)
	private Long subeParam;

	/**
	 * Options come straight from s_isyeri_kategori, with the id as value and tanim as text, sorted
	 * by the text column.
	 */
	@FormAttribute(label="Kategori", htmlType=InputTypeEnum.SELECT, 
			labelWidth=120, width=150, 
			selectBoxSQL="select isyeri_kategori_id,tanim ad from s_isyeri_kategori order by 2",
			newLine=true)
	private Long isyeriKategoriIdParam;
	
	@FormAttribute(label="İl", htmlType=InputTypeEnum.HIDDEN)
	private String ilKodlariParam;

	@FormAttribute(label="İşyeri Kısa Ad", htmlType=InputTypeEnum.TEXT, maxlength=255,
			width=150, labelWidth=120, newLine=true)
	private String kisaAdParam;
	
}
