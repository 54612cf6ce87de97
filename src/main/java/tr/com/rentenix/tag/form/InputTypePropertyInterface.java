package tr.com.rentenix.tag.form;

import java.lang.reflect.Field;

import tr.com.rentenix.tag.anotations.ClientEnum;
import tr.com.rentenix.tag.anotations.ContextScopeEnum;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * Read-only view of one form field's annotation settings, used by the HTML input renderers.
 */
public interface InputTypePropertyInterface {

	/** @return the annotation */
	public FormAttribute getAnnotation();

	/** @param annotation the annotation to set */
	public void setAnnotation(FormAttribute annotation);

	/** @return the object */
	public Object getObject();

	/** @param object the object to set */
	public void setObject(Object object);

	/** @return the field */
	public Field getField();

	/** @param field the field to set */
	public void setField(Field field);

	/**
	 * Binds the annotation, the owning object and the reflected field together in a single call.
	 */
	public void setup(FormAttribute annotation, Object object, Field field);

	/** @see InputTypeEnum #htmlType() HTML tagi ile ilikili enum değeridir. */
	public InputTypeEnum htmlType();

	/** @return the precision */
	public int precision();

	/** @return label */
	public String label();

	/**
	 * Raw extra attributes, which the renderers append to the tag without escaping.
	 */
	public String attributes();


	public String selectBoxContent();

	public ContextScopeEnum selectBoxContentScope();

	public String[] selectBoxContentValues();

	/** Birden fazla seçimin varlığı durumuna göre true ya da false
	 * @return */
	public boolean selectBoxMultiple();

	/** Mandatory olup olmama durumuna göre true ya da false
	 * @return the mandatory */
	public boolean mandatory();

	/** Yeni bir satıra geçmemizi saplar.
	 * @return the newLine */
	public boolean newLine();

	/** html table'ında td attribute colspan karşılık gelmektedir.
	 * @return the colspan */
	public int colspan();

	/** @return the dateButton */
	public boolean dateButton();


	/** @return the readonly */
	public boolean readonly();

	/** @return the popupTarget */
	public String popupTarget();

	/** @return the checkedValue */
	public String checkedValue();

	/** @return the gridType */
	public String gridType();

	/**
	 * Query used to fill the select box content.
	 */
	public String selectBoxSQL();

	/** @return the AutoCompleteJS service URL */
	public String acUrl();

	/** @return the AutoCompleteJS parameter name */
	public String acParameterName();

	/** @return the callback or method to run after selecting a value from the lookup window */
	public String acCallbackJSFunc();

	/** @return the page length in result list */
	public int acPageSize();

	/**
	 * @return the maxlength
	 */
	public int maxlength();

	/**
	 * @return the fixlength
	 */
	public int fixlength();

	/**
	 * @return the minlength
	 */
	public int minlength();

	/**
	 * @return the mask
	 */
	public String mask();

	/**
	 * Whether zero is accepted as a value.
	 */
	public boolean canzero();

	public String onClickFunction();

	public String selectBoxEmptyText();

	/**
	 * Height in pixels; the renderers use it only when it is above zero.
	 */
	public int height();

	/**
	 * Width in pixels; the renderers add a width style only when it is above zero.
	 */
	public int width();

	public int labelWidth();

	/**
	 * @return the top
	 */
	public int top();

	/**
	 * @return the left
	 */
	public int left();

	/**
	 * The arrayInput arrays are parallel, one entry per sub-input.
	 */
	public int[] arrayInputLengths();

	public String[] arrayInputLabels();

	public int[] arrayInputNumeric();

	public boolean[] arrayInputMandatory();

	@Deprecated
	public int richTextHeight();

	/**
	 * @return the client
	 */
	public ClientEnum client();

	/**
	 * Mobile width in pixels; the mobile renderers treat -1 or less as unset and 0 still yields
	 * "width:0px;".
	 */
	public int mobileWidth();

	public String mobileFloat();

	public String placeHolder();

	public String pattern();

	public String fieldSetFloat();

	/**
	 * Fieldset width in percent; a value of -1 or less omits the width.
	 */
	public double fieldSetWidth();

	public String mobileLabel();

}
