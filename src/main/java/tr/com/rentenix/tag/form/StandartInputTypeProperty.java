/*
 * Exposes the settings of a FormAttribute annotation through InputTypePropertyInterface, so
 * renderers such as the mobile inputs can read field options without touching the annotation
 * directly. setup stores the annotation together with the object and reflected field it describes.
 * Each accessor then delegates straight to the annotation, so setup or setAnnotation must run
 * before any of them, or they throw NullPointerException.
 */
package tr.com.rentenix.tag.form;

import java.lang.reflect.Field;

import tr.com.rentenix.tag.anotations.ClientEnum;
import tr.com.rentenix.tag.anotations.ContextScopeEnum;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class StandartInputTypeProperty implements InputTypePropertyInterface
{
	/**
	 * The source of every value returned below; replacing it changes all of them at once.
	 */
	private FormAttribute annotation;
	
	/**
	 * Held for callers through getObject, next to the reflected field returned by getField.
	 */
	private Object object;

	private Field field;
	
	public InputTypeEnum htmlType()
	{
		return this.annotation.htmlType();
	}

	public int precision()
	{
		return this.annotation.precision();
	}

	public String label()
	{
		return this.annotation.label();
	}

	public String attributes()
	{
		return this.annotation.attributes();
	}

	public String selectBoxContent()
	{
		return this.annotation.selectBoxContent();
	}

	/**
	 * The select renderer reads this as value/label pairs, so it needs an even length.
	 */
	public String[] selectBoxContentValues()
	{
		return this.annotation.selectBoxContentValues();
	}

	public boolean selectBoxMultiple()
	{
		return this.annotation.selectBoxMultiple();
	}

	/**
	 * When false, the select renderer adds a blank first option.
	 */
	public boolean mandatory()
	{
		return this.annotation.mandatory();
	}

	public boolean newLine()
	{
		return this.annotation.newLine();
	}

	public int colspan()
	{
		return this.annotation.colspan();
	}

	public boolean dateButton()
	{
		return this.annotation.dateButton();
	}

	public boolean readonly()
	{
		return this.annotation.readonly();
	}

	public String popupTarget()
	{
		return this.annotation.popupTarget();
	}

	public String checkedValue()
	{
		return this.annotation.checkedValue();
	}

	public String gridType()
	{
		return this.annotation.gridType();
	}

	/**
	 * In the select renderer this takes priority over selectBoxContent and selectBoxContentValues;
	 * the query must return the value column first and the label column second.
	 */
	public String selectBoxSQL()
	{
		return this.annotation.selectBoxSQL();
	}

	public String acUrl()
	{
		return this.annotation.acUrl();
	}

	public String acParameterName()
	{
		return this.annotation.acParameterName();
	}

	public String acCallbackJSFunc()
	{
		return this.annotation.acCallbackJSFunc();
	}

	public int acPageSize()
	{
		return this.annotation.acPageSize();
	}

	public int maxlength()
	{
		return this.annotation.maxlength();
	}
	
	public int fixlength()
	{
		return this.annotation.fixlength();
	}

	public String mask()
	{
		return this.annotation.mask();
	}

	public boolean canzero()
	{
		return this.annotation.canzero();
	}

	public String onClickFunction()
	{
		return this.annotation.onClickFunction();
	}
	
	/**
	 * Label of that blank option; an empty text falls back to "( BOŞ )" there.
	 */
	public String selectBoxEmptyText()
	{
		return this.annotation.selectBoxEmptyText();
	}
	
	public int width()
	{
		return this.annotation.width();
	}
	
	public int height()
	{
		return this.annotation.height();
	}
	
	public int labelWidth()
	{
		return this.annotation.labelWidth();
	}

	public int top()
	{
		return this.annotation.top();
	}

	public int left()
	{
		return this.annotation.left();
	}
	
	public int[] arrayInputLengths()
	{
		return this.annotation.arrayInputLengths();
	}
	
	public String[] arrayInputLabels()
	{
		return this.annotation.arrayInputLabels();
	}
	
	public int[] arrayInputNumeric()
	{
		return this.annotation.arrayInputNumeric();
	}
	
	public boolean[] arrayInputMandatory()
	{
		return this.annotation.arrayInputMandatory();
	}
	
	public int richTextHeight()
	{
		return this.annotation.richTextHeight();
	}

	public void setup( FormAttribute annotation, Object object, Field field )
	{
		this.annotation = annotation;
		this.object = object;
		// This goes through setField, so an override of setField also runs here.
		this.setField( field );
	}

	public FormAttribute getAnnotation()
	{
		return annotation;
	}

	public void setAnnotation( FormAttribute annotation )
	{
		this.annotation = annotation;
	}

	public Object getObject()
	{
		return object;
	}

	public void setObject( Object object )
	{
		this.object = object;
	}

	public Field getField()
	{
		return field;
	}

	public void setField( Field field )
	{
		this.field = field;
	}

	@Override
	public int minlength()
	{
		return this.annotation.minlength();
	}

	@Override
	public ClientEnum client()
	{
		return this.annotation.client();
	}

	@Override
	public int mobileWidth()
	{
		// Mobile renderers write a pixel width only when this is above -1.
		return annotation.mobileWidth();
	}

	@Override
	public String mobileFloat()
	{
		return annotation.mobileFloat();
	}

	@Override
	public String placeHolder()
	{
		return annotation.placeHolder();
	}

	@Override
	public String pattern()
	{
		return annotation.pattern();
	}

	@Override
	public String fieldSetFloat()
	{
		return annotation.fieldSetFloat();
	}

	@Override
	public double fieldSetWidth() 
	{
		// Returned as a double, so a whole number prints with a trailing .0 in the generated
		// percentage.
		return annotation.fieldSetWidth();
	}

	@Override
	public String mobileLabel()
	{
		// Used instead of label() when it is not empty.
		return annotation.mobileLabel();
	}

	@Override
	public ContextScopeEnum selectBoxContentScope()
	{
		// PAGE, REQUEST, SESSION or APPLICATION picks a single scope for the select list lookup;
		// any other value searches all four in that order.
		return annotation.selectBoxContentScope();
	}
}
