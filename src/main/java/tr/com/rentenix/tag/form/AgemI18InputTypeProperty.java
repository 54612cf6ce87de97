/*
 * Adapts a FormAttribute annotation to InputTypePropertyInterface and translates text through the
 * AgemI18Util language bundle. label() and selectBoxContentValues() look their keys up through
 * AgemI18Util, and every other accessor returns the annotation value unchanged. setup stores the
 * annotation together with the object and field it belongs to. The object and field are only kept
 * here for their getters.
 */
package tr.com.rentenix.tag.form;

import java.lang.reflect.Field;

import tr.com.rentenix.plugin.AgemI18Util;
import tr.com.rentenix.tag.anotations.ClientEnum;
import tr.com.rentenix.tag.anotations.ContextScopeEnum;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * Bu sinif i18 entegre edildiginde kullanilir. label ve selectBoxContentValues attribute'larini dil paketindeki karsilarindan
 * alir.
 * 
 */
public class AgemI18InputTypeProperty implements InputTypePropertyInterface {

	/**
	 * Every accessor reads this, so setup or setAnnotation must run before any of them.
	 */
	private FormAttribute annotation;
	private Object object;
	private Field field;

	public InputTypeEnum htmlType() {
		return annotation.htmlType();
	}

	public int precision() {
		return annotation.precision();
	}

	public String label() {
		// The annotation's label is treated as a key into the language bundle.
		return AgemI18Util.getInstance().getPropertyValue(annotation.label());
	}

	public String attributes() {
		return annotation.attributes();
	}

	public String selectBoxContent() {
		return annotation.selectBoxContent();
	}

	/**
	 * Only even positions are translated, so the array is read as label/value pairs. For
	 * {"k1","1","k2","2"}, k1 and k2 are looked up while "1" and "2" stay as written. An
	 * odd-length array still has its last entry translated.
	 */
	public String[] selectBoxContentValues() {
		String[] d = annotation.selectBoxContentValues();
		for (int i = 0; i < d.length; i += 2) {
			// The translated text replaces the key in the array that is then returned.
			d[i] = AgemI18Util.getInstance().getPropertyValue(d[i]);
		}
		return d;
	}

	public boolean mandatory() {
		return annotation.mandatory();
	}

	public boolean newLine() {
		return annotation.newLine();
	}

	public int colspan() {
		return annotation.colspan();
	}

	public boolean dateButton() {
		return annotation.dateButton();
	}

	public boolean readonly() {
		return annotation.readonly();
	}

	public String popupTarget() {
		return annotation.popupTarget();
	}

	public String checkedValue() {
		return annotation.checkedValue();
	}

	public String gridType() {
		return annotation.gridType();
	}

	public String selectBoxSQL() {
		return annotation.selectBoxSQL();
	}

	public String acUrl() {
		return annotation.acUrl();
	}

	public String acParameterName() {
		return annotation.acParameterName();
	}

	public String acCallbackJSFunc() {
		return annotation.acCallbackJSFunc();
	}

	public int acPageSize() {
		return annotation.acPageSize();
	}

	public int maxlength() {
		return annotation.maxlength();
	}

	public int fixlength() {
		return annotation.fixlength();
	}

	public String mask() {
		return annotation.mask();
	}

	public boolean canzero() {
		return annotation.canzero();
	}

	public String onClickFunction() {
		return annotation.onClickFunction();
	}

	/**
	 * Returned untranslated, unlike label().
	 */
	public String selectBoxEmptyText() {
		return annotation.selectBoxEmptyText();
	}

	public int width() {
		return annotation.width();
	}

	public int height() {
		return annotation.height();
	}

	public int labelWidth() {
		return annotation.labelWidth();
	}

	public int top() {
		return annotation.top();
	}

	public int left() {
		return annotation.left();
	}

	public int[] arrayInputLengths() {
		return annotation.arrayInputLengths();
	}

	/**
	 * Returned untranslated, unlike label() and the select box labels.
	 */
	public String[] arrayInputLabels() {
		return annotation.arrayInputLabels();
	}

	public int[] arrayInputNumeric() {
		return annotation.arrayInputNumeric();
	}

	public boolean[] arrayInputMandatory() {
		return annotation.arrayInputMandatory();
	}

	public int richTextHeight() {
		return annotation.richTextHeight();
	}

	/**
	 * Sets all three values at once; the setters below can later change each one separately.
	 */
	public void setup(FormAttribute annotation, Object object, Field field) {
		this.annotation = annotation;
		this.object = object;
		this.setField(field);
	}

	/**
	 * Returns the raw annotation, so callers that read it directly bypass the translation done by
	 * label() and selectBoxContentValues().
	 */
	public FormAttribute getAnnotation() {
		return annotation;
	}

	public void setAnnotation(FormAttribute annotation) {
		this.annotation = annotation;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		this.field = field;
	}

	@Override
	public int minlength() {
		return annotation.minlength();
	}

	@Override
	public ClientEnum client() {
		return annotation.client();
	}

	@Override
	public int mobileWidth() {
		return annotation.mobileWidth();
	}

	@Override
	public String mobileFloat() {
		return annotation.mobileFloat();
	}

	@Override
	public String placeHolder() {
		return annotation.placeHolder();
	}

	@Override
	public String pattern() {
		return annotation.pattern();
	}

	@Override
	public String fieldSetFloat() {
		return annotation.fieldSetFloat();
	}

	@Override
	public double fieldSetWidth() {
		return annotation.fieldSetWidth();
	}

	/**
	 * Passed through untranslated, unlike label(); the same holds for placeHolder.
	 */
	@Override
	public String mobileLabel() {
		return annotation.mobileLabel();
	}

	@Override
	public ContextScopeEnum selectBoxContentScope() {
		return annotation.selectBoxContentScope();
	}

	@Override
	public boolean selectBoxMultiple() {
		return annotation.selectBoxMultiple();
	}

}
