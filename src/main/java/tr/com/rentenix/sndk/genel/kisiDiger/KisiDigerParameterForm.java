/*
 * Holds the search criteria for S_KISI_DIGER rows: a hidden person key plus ten text, five date
 * and five number filter fields. The twenty filter fields are bound by DBParameterAttribute to a
 * KISI_DIGER column compared with "=" and by FormAttribute to an input widget. At render time
 * KisiDigerParameterInputProperty decides, per field, whether it is shown, what label it gets and
 * whether it becomes a drop-down, by looking up the field's FormAttribute label in a per-request
 * table of labels. Two buttons, shared by every instance, submit or reset the form.
 */
package tr.com.rentenix.sndk.genel.kisiDiger;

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
 * The base query selects only KISI_DIGER columns and joins S_KISI on KISI_ID with a left outer
 * join, so a KISI_DIGER row with no matching S_KISI row is still returned. Each row maps to
 * KisiDigerForm, and the conditions from the annotated fields below are applied on top of this
 * query.
 */
@DBParameterObject(
		query = "select " +
				"	KISI_DIGER.KISI_ID," +
				"	KISI_DIGER.METIN01," +
				"	KISI_DIGER.METIN02," +
				"	KISI_DIGER.METIN03," +
				"	KISI_DIGER.METIN04," +
				"	KISI_DIGER.METIN05," +
				"	KISI_DIGER.METIN06," +
				"	KISI_DIGER.METIN07," +
				"	KISI_DIGER.METIN08," +
				"	KISI_DIGER.METIN09," +
				"	KISI_DIGER.METIN10," +
				"	KISI_DIGER.TARIH01," +
				"	KISI_DIGER.TARIH02," +
				"	KISI_DIGER.TARIH03," +
				"	KISI_DIGER.TARIH04," +
				"	KISI_DIGER.TARIH05," +
				"	KISI_DIGER.SAYI01," +
				"	KISI_DIGER.SAYI02," +
				"	KISI_DIGER.SAYI03," +
				"	KISI_DIGER.SAYI04," +
				"	KISI_DIGER.SAYI05 "+
				"  from S_KISI_DIGER KISI_DIGER left outer join S_KISI KISI on (KISI.KISI_ID = KISI_DIGER.KISI_ID)"
				, 
		resultClass = KisiDigerForm.class,
		order="1")
public class KisiDigerParameterForm extends AgemForm implements FormWithButton{

    private static final long serialVersionUID = -7764323585572313228L;
    
    /**
     * A parameter form is only a set of filters and has no record identity, so it reports a null
     * id.
     */
    @Override
    public Object getId() {
	return null;
    }

    /**
     * Returns a new instance whose fields are all null, which gives an empty set of criteria.
     */
    @Override
    public AgemForm renew() {
	return new KisiDigerParameterForm();
    }

    /**
     * Does nothing on purpose: with no identity to hold, any id passed in is dropped, which keeps
     * getId returning null.
     */
    @Override
    public void setId(Object id) {
	
    }
    
    /**
     * Hidden key that limits the search to one person; unlike the other fields it sets no compare
     * and no propertyInterface, so KisiDigerParameterInputProperty never hides or relabels it.
     */
    @DBParameterAttribute(columnName="KISI_DIGER.KISI_ID")
    @FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)
    private Long kisiIdParam;

    /**
     * The label "metin01" is also the lookup key in KisiDigerParameterInputProperty.infoMap, so it
     * must match the sutun value of a label row; if no row matches, the field is rendered hidden.
     * If the row holds a list of values, the field becomes a drop-down.
     */
    @DBParameterAttribute(columnName="KISI_DIGER.METIN01", compare="=")
    @FormAttribute(label = "metin01", 
	    	htmlType = InputTypeEnum.TEXT,
	    	maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private String metin01Param;
   
    /**
     * Same layout and label-key rule as metin01Param; only the column and the label change.
     */
    @DBParameterAttribute(columnName="KISI_DIGER.METIN02", compare="=")
    @FormAttribute(label = "metin02", 
	    	htmlType = InputTypeEnum.TEXT,
	    	maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private String metin02Param;
   
    @DBParameterAttribute(columnName="KISI_DIGER.METIN03", compare="=")
    @FormAttribute(label = "metin03", 
	    	htmlType = InputTypeEnum.TEXT,
	    	maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private String metin03Param;

    @DBParameterAttribute(columnName="KISI_DIGER.METIN04", compare="=")
    @FormAttribute(label = "metin04", 
    		htmlType = InputTypeEnum.TEXT,
    		maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private String metin04Param;

    @DBParameterAttribute(columnName="KISI_DIGER.METIN05", compare="=")
    @FormAttribute(label = "metin05", 
	    	htmlType = InputTypeEnum.TEXT,
	    	maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private String metin05Param;

    @DBParameterAttribute(columnName="KISI_DIGER.METIN06", compare="=")
    @FormAttribute(label = "metin06", 
	    	htmlType = InputTypeEnum.TEXT,
	    	maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private String metin06Param;

    @DBParameterAttribute(columnName="KISI_DIGER.METIN07", compare="=")
    @FormAttribute(label = "metin07", 
	    	htmlType = InputTypeEnum.TEXT,
	    	maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private String metin07Param;

    @DBParameterAttribute(columnName="KISI_DIGER.METIN08", compare="=")
    @FormAttribute(label = "metin08", 
	    	htmlType = InputTypeEnum.TEXT,
	    	maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private String metin08Param;

    @DBParameterAttribute(columnName="KISI_DIGER.METIN09", compare="=")
    @FormAttribute(label = "metin09", 
    	    	htmlType = InputTypeEnum.TEXT,
    	    	maxlength=255,
    	    	newLine = true,
    	    	labelWidth = 120,
    	    	width = 200,
    	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private String metin09Param;

    /**
     * Last of the ten text filters; like the others, it is compared for equality, so only an exact
     * value matches.
     */
    @DBParameterAttribute(columnName="KISI_DIGER.METIN10", compare="=")
    @FormAttribute(label = "metin10", 
    		htmlType = InputTypeEnum.TEXT,
    		maxlength=255,
    		newLine = true,
    		labelWidth = 120,
    		width = 200,
    		propertyInterface = KisiDigerParameterInputProperty.class)
    private String metin10Param;

    /**
     * Kept as a String: the format template places the submitted text where $ stands, so the value
     * must be written as dd/mm/yyyy, e.g. 05/03/2020, before it is compared with TARIH01. Unlike
     * the text fields, it sets no size or newLine attributes, so the defaults of FormAttribute
     * apply.
     */
    @DBParameterAttribute(columnName="KISI_DIGER.TARIH01", format="to_date($, 'dd/mm/yyyy')", compare="=")
    @FormAttribute(label = "tarih01", 
		htmlType = InputTypeEnum.DATE,
		propertyInterface = KisiDigerParameterInputProperty.class) 
    private String tarih01Param;

    /**
     * Same date pattern and label-key rule as tarih01Param.
     */
    @DBParameterAttribute(columnName="KISI_DIGER.TARIH02", format="to_date($, 'dd/mm/yyyy')", compare="=")
    @FormAttribute(label = "tarih02", 
		htmlType = InputTypeEnum.DATE,
		propertyInterface = KisiDigerParameterInputProperty.class) 
    private String tarih02Param;

    @DBParameterAttribute(columnName="KISI_DIGER.TARIH03", format="to_date($, 'dd/mm/yyyy')", compare="=")
    @FormAttribute(label = "tarih03", 
		htmlType = InputTypeEnum.DATE,
		propertyInterface = KisiDigerParameterInputProperty.class) 
    private String tarih03Param;

    @DBParameterAttribute(columnName="KISI_DIGER.TARIH04", format="to_date($, 'dd/mm/yyyy')", compare="=")
    @FormAttribute(label = "tarih04", 
		htmlType = InputTypeEnum.DATE,
		propertyInterface = KisiDigerParameterInputProperty.class) 
    private String tarih04Param;

    @DBParameterAttribute(columnName="KISI_DIGER.TARIH05", format="to_date($, 'dd/mm/yyyy')", compare="=")
    @FormAttribute(label = "tarih05", 
		htmlType = InputTypeEnum.DATE,
		propertyInterface = KisiDigerParameterInputProperty.class) 
    private String tarih05Param;

    /**
     * A number filter typed as Long but shown as a TEXT input with the same layout as the text
     * fields; its label "sayi01" is the lookup key for shown, hidden or drop-down state.
     */
    @DBParameterAttribute(columnName="KISI_DIGER.SAYI01", compare="=")
    @FormAttribute(label = "sayi01", 
	    	htmlType = InputTypeEnum.TEXT,
	    	maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private Long sayi01Param;

    /**
     * Same handling as sayi01Param, bound to SAYI02.
     */
    @DBParameterAttribute(columnName="KISI_DIGER.SAYI02", compare="=")
    @FormAttribute(label = "sayi02", 
	    	htmlType = InputTypeEnum.TEXT,
	    	maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private Long sayi02Param;

    @DBParameterAttribute(columnName="KISI_DIGER.SAYI03", compare="=")
    @FormAttribute(label = "sayi03", 
	    	htmlType = InputTypeEnum.TEXT,
	    	maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private Long sayi03Param;

    @DBParameterAttribute(columnName="KISI_DIGER.SAYI04", compare="=")
    @FormAttribute(label = "sayi04", 
	    	htmlType = InputTypeEnum.TEXT,
	    	maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private Long sayi04Param;

    @DBParameterAttribute(columnName="KISI_DIGER.SAYI05", compare="=")
    @FormAttribute(label = "sayi05", 
	    	htmlType = InputTypeEnum.TEXT,
	    	maxlength=255,
	    	newLine = true,
	    	labelWidth = 120,
	    	width = 200,
	    	propertyInterface = KisiDigerParameterInputProperty.class)
    private Long sayi05Param;
    
    /**
     * Static, so every form instance returns this same collection; anything added to it would
     * appear on every form.
     */
    private static Collection<Button> BUTTONS = new ArrayList<Button>();

    static {
	    // The "list" button submits the form named genelKisiParameterForm to genel/kisi/list.
	    BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelKisiParameterForm')", "genel/kisi/list"));
	    // The "temizle" button resets the same named form and goes to genel/kisi/search.
	    BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelKisiParameterForm')", "genel/kisi/search"));
    }

    /**
     * Returns the shared static collection itself, not a copy.
     */
    @Override
    public Collection<Button> buttonList() {
	return BUTTONS;
    }

	/**
	 * Plain accessors follow, one getter and setter per field; the names must follow the field
	 * names.
	 */
	public Long getKisiIdParam() {
		return kisiIdParam;
	}

	public void setKisiIdParam(Long kisiIdParam) {
		this.kisiIdParam = kisiIdParam;
	}

	public String getMetin01Param() {
		return metin01Param;
	}

	public void setMetin01Param(String metin01Param) {
		this.metin01Param = metin01Param;
	}

	public String getMetin02Param() {
		return metin02Param;
	}

	public void setMetin02Param(String metin02Param) {
		this.metin02Param = metin02Param;
	}

	public String getMetin03Param() {
		return metin03Param;
	}

	public void setMetin03Param(String metin03Param) {
		this.metin03Param = metin03Param;
	}

	public String getMetin04Param() {
		return metin04Param;
	}

	public void setMetin04Param(String metin04Param) {
		this.metin04Param = metin04Param;
	}

	public String getMetin05Param() {
		return metin05Param;
	}

	public void setMetin05Param(String metin05Param) {
		this.metin05Param = metin05Param;
	}

	public String getMetin06Param() {
		return metin06Param;
	}

	public void setMetin06Param(String metin06Param) {
		this.metin06Param = metin06Param;
	}

	public String getMetin07Param() {
		return metin07Param;
	}

	public void setMetin07Param(String metin07Param) {
		this.metin07Param = metin07Param;
	}

	public String getMetin08Param() {
		return metin08Param;
	}

	public void setMetin08Param(String metin08Param) {
		this.metin08Param = metin08Param;
	}

	public String getMetin09Param() {
		return metin09Param;
	}

	public void setMetin09Param(String metin09Param) {
		this.metin09Param = metin09Param;
	}

	public String getMetin10Param() {
		return metin10Param;
	}

	public void setMetin10Param(String metin10Param) {
		this.metin10Param = metin10Param;
	}

	/**
	 * The date accessors pass the raw dd/mm/yyyy text through with no parsing or checks.
	 */
	public String getTarih01Param() {
		return tarih01Param;
	}

	public void setTarih01Param(String tarih01Param) {
		this.tarih01Param = tarih01Param;
	}

	public String getTarih02Param() {
		return tarih02Param;
	}

	public void setTarih02Param(String tarih02Param) {
		this.tarih02Param = tarih02Param;
	}

	public String getTarih03Param() {
		return tarih03Param;
	}

	public void setTarih03Param(String tarih03Param) {
		this.tarih03Param = tarih03Param;
	}

	public String getTarih04Param() {
		return tarih04Param;
	}

	public void setTarih04Param(String tarih04Param) {
		this.tarih04Param = tarih04Param;
	}

	public String getTarih05Param() {
		return tarih05Param;
	}

	public void setTarih05Param(String tarih05Param) {
		this.tarih05Param = tarih05Param;
	}

	/**
	 * The number accessors use Long, so an unset filter stays null instead of 0.
	 */
	public Long getSayi01Param() {
		return sayi01Param;
	}

	public void setSayi01Param(Long sayi01Param) {
		this.sayi01Param = sayi01Param;
	}

	public Long getSayi02Param() {
		return sayi02Param;
	}

	public void setSayi02Param(Long sayi02Param) {
		this.sayi02Param = sayi02Param;
	}

	public Long getSayi03Param() {
		return sayi03Param;
	}

	public void setSayi03Param(Long sayi03Param) {
		this.sayi03Param = sayi03Param;
	}

	public Long getSayi04Param() {
		return sayi04Param;
	}

	public void setSayi04Param(Long sayi04Param) {
		this.sayi04Param = sayi04Param;
	}

	public Long getSayi05Param() {
		return sayi05Param;
	}

	public void setSayi05Param(Long sayi05Param) {
		this.sayi05Param = sayi05Param;
	} 
}
