/*
 * Forwards every InputTypePropertyInterface call to a delegate whose class is chosen by the static
 * clazz field. setup creates a fresh delegate through its no-argument constructor and passes it
 * the annotation, object and field. All other methods, setters included, go straight to that
 * delegate. Swapping the class, for example to AgemI18InputTypeProperty.class, changes how every
 * instance set up afterwards reports labels and other values.
 */
package tr.com.rentenix.tag.form;

import java.lang.reflect.Field;

import tr.com.rentenix.tag.anotations.ClientEnum;
import tr.com.rentenix.tag.anotations.ContextScopeEnum;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class DefaultInputTypeProperty implements InputTypePropertyInterface{
	/**
	 * Shared by all instances and read only in setup, so changing it affects later setup calls but
	 * not delegates that already exist. The class needs an accessible no-argument constructor and
	 * must implement the interface.
	 */
	public static Class<?> clazz = StandartInputTypeProperty.class;
		
	/**
	 * Null until setup runs; any call before that throws a NullPointerException.
	 */
	private InputTypePropertyInterface instance = null;
	
	/**
	 * Each accessor returns whatever the delegate computes, with no caching or translation of its
	 * own.
	 */
	public InputTypeEnum htmlType() {
		return instance.htmlType();
	}

	public int precision() {
		 return instance.precision();
	}

	public String label() {
		return instance.label();
	}

	public String attributes() {
		return instance.attributes();
	}

	public String selectBoxContent() {
		return instance.selectBoxContent();
	}

	public String[] selectBoxContentValues() {
		return instance.selectBoxContentValues();
	}

	public boolean mandatory() {
		return instance.mandatory();
	}

	public boolean newLine() {
		return instance.newLine();
	}

	public int colspan() {
		return instance.colspan();
	}

	public boolean dateButton() {
		return instance.dateButton();
	}

	public boolean readonly() {
		return instance.readonly();
	}

	public String popupTarget() {
		return instance.popupTarget();
	}

	public String checkedValue() {
		return instance.checkedValue();
	}

	public String gridType() {
		return instance.gridType();
	}

	public String selectBoxSQL() {
		return instance.selectBoxSQL();
	}

	public String acUrl() {
		return instance.acUrl();
	}

	public String acParameterName() {
		return instance.acParameterName();
	}

	public String acCallbackJSFunc() {
		return instance.acCallbackJSFunc();
	}

	public int acPageSize() {
		return instance.acPageSize();
	}

	public int maxlength() {
		return instance.maxlength();
	}

	public int fixlength() {
		return instance.fixlength();
	}

	public String mask() {
		return instance.mask();
	}

	public boolean canzero() {
		return instance.canzero();
	}

	public String onClickFunction() {
		return instance.onClickFunction();
	}

	public String selectBoxEmptyText() {
		return instance.selectBoxEmptyText();
	}

	public int width() {
		return instance.width();
	}

	public int height() {
		return instance.height();
	}

	public int labelWidth() {
		return instance.labelWidth();
	}

	public int top() {
		return instance.top();
	}

	public int left() {
		return instance.left();
	}

	public int[] arrayInputLengths() {
		return instance.arrayInputLengths();
	}

	public String[] arrayInputLabels() {
		return instance.arrayInputLabels();
	}

	public int[] arrayInputNumeric() {
		return instance.arrayInputNumeric();
	}

	public boolean[] arrayInputMandatory() {
		return instance.arrayInputMandatory();
	}

	public int richTextHeight() {
		return instance.richTextHeight();
	}

	public void setup(FormAttribute annotation, Object object, Field field) {
		try {
			// A class that cannot be instantiated or accessed becomes a RuntimeException, with the
			// cause printed. A class that does not implement the interface fails the cast with a
			// ClassCastException instead.
			instance = (InputTypePropertyInterface) clazz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new RuntimeException("instance problem");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new RuntimeException("instance problem");
		}
		// Calling setup again replaces the delegate and discards values given earlier through
		// setAnnotation, setObject or setField.
		instance.setup(annotation, object, field);
		
	}

	/**
	 * The getters and setters below act on the delegate's state; this wrapper keeps no state
	 * besides the delegate itself.
	 */
	public FormAttribute getAnnotation() {
		return instance.getAnnotation();
	}

	public void setAnnotation(FormAttribute annotation) {
		instance.setAnnotation(annotation);
	}

	public Object getObject() {
		return instance.getObject();
	}

	public void setObject(Object object) {
		instance.setObject(object);
	}

	public Field getField() {
		return instance.getField();
	}

	public void setField(Field field) {
		instance.setField(field);
	}

	/**
	 * The remaining overrides forward to the delegate in the same way as the methods above.
	 */
	@Override
	public int minlength() {
		return instance.minlength();
	}

	@Override
	public ClientEnum client() {
		return instance.client();
	}

	@Override
	public int mobileWidth() {
		return instance.mobileWidth();
	}

	@Override
	public String mobileFloat() {
		return instance.mobileFloat();
	}

	@Override
	public String placeHolder() {
		return instance.placeHolder();
	}

	@Override
	public String pattern() {
		return instance.pattern();
	}

	@Override
	public String fieldSetFloat() {
		return instance.fieldSetFloat();
	}

	@Override
	public double fieldSetWidth() {
		return instance.fieldSetWidth();
	}

	@Override
	public String mobileLabel() {
		return instance.mobileLabel();
	}

	@Override
	public ContextScopeEnum selectBoxContentScope() {
		return instance.selectBoxContentScope();
	}

	@Override
	public boolean selectBoxMultiple() {
		return instance.selectBoxMultiple();
	}

}
