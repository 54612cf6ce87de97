/*
 * Defines the search criteria for the deleted-member list. The class annotation holds the base
 * query over S_SILINEN_UYE, orders it by the first column, formats the deletion date as dd/mm/yyyy
 * and names SilinenUyeForm as the result class. Each parameter field pairs a column, a comparison
 * and a format template in which $ stands for the entered value, and it also carries the layout of
 * its input. The form has no identity of its own: getId always returns null and setId does
 * nothing. Its two shared buttons submit or reset the form named genelSilinenUyeParameterForm.
 */
package tr.com.rentenix.sndk.genel.silinenUye;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The five selected columns match the list-result order numbers 1 to 5 on SilinenUyeForm: KISI_ID
 * to kisiId, AD to isim, SOYAD to soyad, SILINME_TARIHI to silinmeTarihi and SILEN to silen. Keep
 * the two in step when adding or reordering a column.
 */
@DBParameterObject(query = "select " +
		"\tUYE.KISI_ID," +
		"\tUYE.AD," +
		"\tUYE.SOYAD," +
		"\tto_char(UYE.SILINME_TARIHI, 'dd/mm/yyyy') as SILINME_TARIHI," +
		"\tUYE.SILEN " +
		" FROM S_SILINEN_UYE UYE ", 
		order = "1", resultClass = SilinenUyeForm.class)
public class SilinenUyeParameterForm extends AgemForm implements FormWithButton{

	private static final long serialVersionUID = -5850356040761010940L;

	/**
	 * A key filter on UYE.KISI_ID. It is rendered as a hidden input, so it has no visible field on
	 * the search form.
	 */
	@DBParameterAttribute(columnName = "UYE.KISI_ID")
	@FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiIdParam;
	
	/**
	 * The template appends a wildcard to the entered text, giving a prefix match: entering "Ah"
	 * compares UYE.SILEN like 'Ah'||'%'.
	 */
	@DBParameterAttribute(columnName = "UYE.SILEN", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Silen", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 120, labelWidth = 120, newLine = true)
	private String silenParam;

	/**
	 * Paired with silinmeTarihiBitParam on the same column to form an inclusive range, with >= for
	 * the start and <= for the end. Each bound is parsed with the dd/mm/yyyy hh24:mi:ss pattern.
	 */
	@DBParameterAttribute(columnName = "UYE.SILINME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = ">=")
	@FormAttribute(label = "Silinme Tarihi", htmlType = InputTypeEnum.DATE, width = 120, labelWidth = 120)
	private String silinmeTarihiBasParam;

	@DBParameterAttribute(columnName = "UYE.SILINME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = "<=")
	@FormAttribute(label = "", htmlType = InputTypeEnum.DATE, width = 120, labelWidth = 0)
	private String silinmeTarihiBitParam;
	
	/**
	 * Ad and Soyad use the same prefix-match template as Silen.
	 */
	@DBParameterAttribute(columnName = "UYE.AD", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Ad", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 120, labelWidth = 120, newLine = true)
	private String adParam;

	@DBParameterAttribute(columnName = "UYE.SOYAD", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Soyad", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 120, labelWidth = 120, newLine = true)
	private String soyadParam;
		
	

	@Override
	public Object getId(){
		// Returns null because a search form stands for no stored row. setId below also ignores
		// its argument.
		return null;
	}

	@Override
	public AgemForm renew(){
		return new SilinenUyeParameterForm();
	}

	@Override
	public void setId(Object id){

	}
	
	/**
	 * Filled once in the static block and shared by every instance; buttonList returns this same
	 * collection.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static{
		BUTTONS.add(new Button("list",        "Listele",         "AgemForm.submit(null, 'genelSilinenUyeParameterForm')",  "genel/silinenUye/list"));
		BUTTONS.add(new Button("temizle",       "Temizle",       "AgemForm.reset('genelSilinenUyeParameterForm')",        "genel/silinenUye/delete"));
	}
	
	@Override
	public Collection<Button> buttonList(){
		return BUTTONS;
	}

	public Long getKisiIdParam(){
		return kisiIdParam;
	}

	public void setKisiIdParam(Long kisiIdParam){
		this.kisiIdParam = kisiIdParam;
	}

	public String getSilenParam(){
		return silenParam;
	}

	public void setSilenParam(String silenParam){
		this.silenParam = silenParam;
	}

	public String getSilinmeTarihiBasParam(){
		return silinmeTarihiBasParam;
	}

	public void setSilinmeTarihiBasParam(String silinmeTarihiBasParam){
		this.silinmeTarihiBasParam = silinmeTarihiBasParam;
	}

	public String getSilinmeTarihiBitParam(){
		return silinmeTarihiBitParam;
	}

	public void setSilinmeTarihiBitParam(String silinmeTarihiBitParam){
		this.silinmeTarihiBitParam = silinmeTarihiBitParam;
	}

	public String getAdParam(){
		return adParam;
	}

	public void setAdParam(String adParam){
		this.adParam = adParam;
	}

	public String getSoyadParam(){
		return soyadParam;
	}

	public void setSoyadParam(String soyadParam){
		this.soyadParam = soyadParam;
	}
	
	
}
