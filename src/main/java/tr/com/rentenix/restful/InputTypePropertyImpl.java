/*
 * Holds the form-input settings of one field as a mutable bean. The constructor copies every
 * element of an InputTypePropertyInterface into a field of the same name, and the getters and
 * setters then read or replace them one at a time. The only field not taken from the interface is
 * attr, a list of further instances of this same class, which stays null until setAttr is called.
 * Instances share no state, and no call order is needed beyond construction; toString renders
 * every field, including the nested list and the arrays.
 */
package tr.com.rentenix.restful;

import java.util.Arrays;
import java.util.List;

import tr.com.rentenix.tag.anotations.ClientEnum;
import tr.com.rentenix.tag.anotations.ContextScopeEnum;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.InputTypePropertyInterface;

/**
 * The only declared constructor takes an InputTypePropertyInterface, so Java generates no
 * no-argument constructor. Every instance therefore starts from the interface's values, and code
 * that creates instances reflectively without arguments cannot build one.
 */
public class InputTypePropertyImpl {

	/**
	 * Child entries of this same type. The constructor does not fill it, so it is null until
	 * setAttr supplies a list; toString prints each element through that element's own toString.
	 */
	private List<InputTypePropertyImpl> attr;
	/**
	 * Like every field except attr, it is set from the interface in the constructor and afterwards
	 * only through its setter. No field here is validated, so null strings or enums, zero and
	 * negative numbers all pass through unchanged.
	 */
	private InputTypeEnum htmlType;
	private int precision;
	private String label;
	private String attributes;
	private String selectBoxContent;
	private ContextScopeEnum selectBoxContentScope;
	/**
	 * Holds the array reference the interface returned, without copying it here. The getter hands
	 * out that same reference, so a caller that changes an element changes this object.
	 */
	private String[] selectBoxContentValues;
	private boolean mandatory;
	private boolean newLine;
	private int colspan;
	private boolean dateButton;
	private boolean readonly;
	private String popupTarget;
	private String checkedValue;
	private String gridType;
	private String selectBoxSQL;
	private String acUrl;
	private String acParameterName;
	private String acCallbackJSFunc;
	private int acPageSize;
	private int maxlength;
	private int fixlength;
	private int minlength;
	private String mask;
	private boolean canzero;
	private String onClickFunction;
	private String selectBoxEmptyText;
	private int height;
	private int width;
	private int labelWidth;
	private int top;
	private int left;
	/**
	 * The four arrayInput arrays are read and stored independently. This class never compares
	 * their lengths, so it does not guarantee they line up element by element.
	 */
	private int[] arrayInputLengths;
	private String[] arrayInputLabels;
	private int[] arrayInputNumeric;
	private boolean[] arrayInputMandatory;
	/**
	 * Despite the deprecation mark, this field is still copied in the constructor, exposed by its
	 * accessors and printed by toString, so removing it means changing all three.
	 */
	@Deprecated
	private int richTextHeight;
	/**
	 * An enum copied from the interface. Like htmlType and selectBoxContentScope, toString appends
	 * it through its own toString.
	 */
	private ClientEnum client;
	private int mobileWidth;
	private String mobileFloat;
	private String placeHolder;
	private String pattern;
	private String fieldSetFloat;
	/**
	 * The only floating-point field; every other size and position field in this class is an int.
	 */
	private double fieldSetWidth;
	private String mobileLabel;

	/**
	 * Returns the stored list itself, or null if setAttr was never called.
	 */
	public List<InputTypePropertyImpl> getAttr() { return this.attr; }
	/**
	 * Keeps the given list reference as is, so later changes the caller makes to that list show up
	 * through getAttr and toString.
	 */
	public void setAttr(List<InputTypePropertyImpl> attr) { this.attr = attr; }

	public InputTypeEnum getHtmlType() { return this.htmlType; }
	public void setHtmlType(InputTypeEnum htmlType) { this.htmlType = htmlType; }

	public int getPrecision() { return this.precision; }
	public void setPrecision(int precision) { this.precision = precision; }

	public String getLabel() { return this.label; }
	public void setLabel(String label) { this.label = label; }

	public String getAttributes() { return this.attributes; }
	public void setAttributes(String attributes) { this.attributes = attributes; }

	public String getSelectBoxContent() { return this.selectBoxContent; }
	public void setSelectBoxContent(String selectBoxContent) { this.selectBoxContent = selectBoxContent; }

	public ContextScopeEnum getSelectBoxContentScope() { return this.selectBoxContentScope; }
	public void setSelectBoxContentScope(ContextScopeEnum selectBoxContentScope) { this.selectBoxContentScope = selectBoxContentScope; }

	public String[] getSelectBoxContentValues() { return this.selectBoxContentValues; }
	public void setSelectBoxContentValues(String[] selectBoxContentValues) { this.selectBoxContentValues = selectBoxContentValues; }

	public boolean isMandatory() { return this.mandatory; }
	public void setMandatory(boolean mandatory) { this.mandatory = mandatory; }

	public boolean isNewLine() { return this.newLine; }
	public void setNewLine(boolean newLine) { this.newLine = newLine; }

	public int getColspan() { return this.colspan; }
	public void setColspan(int colspan) { this.colspan = colspan; }

	public boolean isDateButton() { return this.dateButton; }
	public void setDateButton(boolean dateButton) { this.dateButton = dateButton; }

	public boolean isReadonly() { return this.readonly; }
	public void setReadonly(boolean readonly) { this.readonly = readonly; }

	public String getPopupTarget() { return this.popupTarget; }
	public void setPopupTarget(String popupTarget) { this.popupTarget = popupTarget; }

	public String getCheckedValue() { return this.checkedValue; }
	public void setCheckedValue(String checkedValue) { this.checkedValue = checkedValue; }

	public String getGridType() { return this.gridType; }
	public void setGridType(String gridType) { this.gridType = gridType; }

	public String getSelectBoxSQL() { return this.selectBoxSQL; }
	public void setSelectBoxSQL(String selectBoxSQL) { this.selectBoxSQL = selectBoxSQL; }

	public String getAcUrl() { return this.acUrl; }
	public void setAcUrl(String acUrl) { this.acUrl = acUrl; }

	public String getAcParameterName() { return this.acParameterName; }
	public void setAcParameterName(String acParameterName) { this.acParameterName = acParameterName; }

	public String getAcCallbackJSFunc() { return this.acCallbackJSFunc; }
	public void setAcCallbackJSFunc(String acCallbackJSFunc) { this.acCallbackJSFunc = acCallbackJSFunc; }

	public int getAcPageSize() { return this.acPageSize; }
	public void setAcPageSize(int acPageSize) { this.acPageSize = acPageSize; }

	public int getMaxlength() { return this.maxlength; }
	public void setMaxlength(int maxlength) { this.maxlength = maxlength; }

	public int getFixlength() { return this.fixlength; }
	public void setFixlength(int fixlength) { this.fixlength = fixlength; }

	public int getMinlength() { return this.minlength; }
	public void setMinlength(int minlength) { this.minlength = minlength; }

	public String getMask() { return this.mask; }
	public void setMask(String mask) { this.mask = mask; }

	public boolean isCanzero() { return this.canzero; }
	public void setCanzero(boolean canzero) { this.canzero = canzero; }

	public String getOnClickFunction() { return this.onClickFunction; }
	public void setOnClickFunction(String onClickFunction) { this.onClickFunction = onClickFunction; }

	public String getSelectBoxEmptyText() { return this.selectBoxEmptyText; }
	public void setSelectBoxEmptyText(String selectBoxEmptyText) { this.selectBoxEmptyText = selectBoxEmptyText; }

	public int getHeight() { return this.height; }
	public void setHeight(int height) { this.height = height; }

	public int getWidth() { return this.width; }
	public void setWidth(int width) { this.width = width; }

	public int getLabelWidth() { return this.labelWidth; }
	public void setLabelWidth(int labelWidth) { this.labelWidth = labelWidth; }

	public int getTop() { return this.top; }
	public void setTop(int top) { this.top = top; }

	public int getLeft() { return this.left; }
	public void setLeft(int left) { this.left = left; }

	/**
	 * Like the other array getters, this returns the stored array rather than a copy, so a caller
	 * that must leave this object untouched should copy it first.
	 */
	public int[] getArrayInputLengths() { return this.arrayInputLengths; }
	public void setArrayInputLengths(int[] arrayInputLengths) { this.arrayInputLengths = arrayInputLengths; }

	public String[] getArrayInputLabels() { return this.arrayInputLabels; }
	public void setArrayInputLabels(String[] arrayInputLabels) { this.arrayInputLabels = arrayInputLabels; }

	public int[] getArrayInputNumeric() { return this.arrayInputNumeric; }
	public void setArrayInputNumeric(int[] arrayInputNumeric) { this.arrayInputNumeric = arrayInputNumeric; }

	public boolean[] getArrayInputMandatory() { return this.arrayInputMandatory; }
	public void setArrayInputMandatory(boolean[] arrayInputMandatory) { this.arrayInputMandatory = arrayInputMandatory; }

	public int getRichTextHeight() { return this.richTextHeight; }
	public void setRichTextHeight(int richTextHeight) { this.richTextHeight = richTextHeight; }

	public ClientEnum getClient() { return this.client; }
	public void setClient(ClientEnum client) { this.client = client; }

	public int getMobileWidth() { return this.mobileWidth; }
	public void setMobileWidth(int mobileWidth) { this.mobileWidth = mobileWidth; }

	public String getMobileFloat() { return this.mobileFloat; }
	public void setMobileFloat(String mobileFloat) { this.mobileFloat = mobileFloat; }

	public String getPlaceHolder() { return this.placeHolder; }
	public void setPlaceHolder(String placeHolder) { this.placeHolder = placeHolder; }

	public String getPattern() { return this.pattern; }
	public void setPattern(String pattern) { this.pattern = pattern; }

	public String getFieldSetFloat() { return this.fieldSetFloat; }
	public void setFieldSetFloat(String fieldSetFloat) { this.fieldSetFloat = fieldSetFloat; }

	public double getFieldSetWidth() { return this.fieldSetWidth; }
	public void setFieldSetWidth(double fieldSetWidth) { this.fieldSetWidth = fieldSetWidth; }

	public String getMobileLabel() { return this.mobileLabel; }
	public void setMobileLabel(String mobileLabel) { this.mobileLabel = mobileLabel; }

	/**
	 * Copies the interface values field by field in declaration order, skipping only attr. Each
	 * accessor on annotations is called once, so the fields hold what it returned at construction
	 * time. A null argument fails with a NullPointerException at the first call, before any field
	 * is set.
	 */
	public InputTypePropertyImpl(InputTypePropertyInterface annotations) {
		htmlType = annotations.htmlType();
		precision = annotations.precision();
		label = annotations.label();
		attributes = annotations.attributes();
		selectBoxContent = annotations.selectBoxContent();
		selectBoxContentScope = annotations.selectBoxContentScope();
		selectBoxContentValues = annotations.selectBoxContentValues();
		mandatory = annotations.mandatory();
		newLine = annotations.newLine();
		colspan = annotations.colspan();
		dateButton = annotations.dateButton();
		readonly = annotations.readonly();
		popupTarget = annotations.popupTarget();
		checkedValue = annotations.checkedValue();
		gridType = annotations.gridType();
		selectBoxSQL = annotations.selectBoxSQL();
		acUrl = annotations.acUrl();
		acParameterName = annotations.acParameterName();
		acCallbackJSFunc = annotations.acCallbackJSFunc();
		acPageSize = annotations.acPageSize();
		maxlength = annotations.maxlength();
		fixlength = annotations.fixlength();
		minlength = annotations.minlength();
		mask = annotations.mask();
		canzero = annotations.canzero();
		onClickFunction = annotations.onClickFunction();
		selectBoxEmptyText = annotations.selectBoxEmptyText();
		height = annotations.height();
		width = annotations.width();
		labelWidth = annotations.labelWidth();
		top = annotations.top();
		left = annotations.left();
		// The arrays are stored exactly as the interface returns them. If it returns null, the
		// field is null and toString prints null for it.
		arrayInputLengths = annotations.arrayInputLengths();
		arrayInputLabels = annotations.arrayInputLabels();
		arrayInputNumeric = annotations.arrayInputNumeric();
		arrayInputMandatory = annotations.arrayInputMandatory();
		richTextHeight = annotations.richTextHeight();
		client = annotations.client();
		mobileWidth = annotations.mobileWidth();
		mobileFloat = annotations.mobileFloat();
		placeHolder = annotations.placeHolder();
		pattern = annotations.pattern();
		fieldSetFloat = annotations.fieldSetFloat();
		fieldSetWidth = annotations.fieldSetWidth();
		mobileLabel = annotations.mobileLabel();
	}

	  /**
	   * Builds one line listing every field in declaration order, attr first. Arrays go through
	   * Arrays.toString so their elements appear instead of an identity hash:
	   * selectBoxContentValues {"a","b"} prints as selectBoxContentValues=[a, b], and a null array
	   * prints as null. The attr list is appended through the list's toString, which for standard
	   * lists calls toString on each child, so a deep tree gives a long string.
	   */
	  @Override public String toString() {
		return new StringBuilder("InputTypePropertyImpl [attr=").append(attr).append(", htmlType=").append(htmlType).append(", precision=")
			.append(precision).append(", label=").append(label).append(", attributes=").append(attributes).append(", selectBoxContent=")
			.append(selectBoxContent).append(", selectBoxContentScope=").append(selectBoxContentScope).append(", selectBoxContentValues=")
			.append(Arrays.toString(selectBoxContentValues)).append(", mandatory=").append(mandatory).append(", newLine=").append(newLine)
			.append(", colspan=").append(colspan).append(", dateButton=").append(dateButton).append(", readonly=").append(readonly)
			.append(", popupTarget=").append(popupTarget).append(", checkedValue=").append(checkedValue).append(", gridType=").append(gridType)
			.append(", selectBoxSQL=").append(selectBoxSQL).append(", acUrl=").append(acUrl).append(", acParameterName=").append(acParameterName)
			.append(", acCallbackJSFunc=").append(acCallbackJSFunc).append(", acPageSize=").append(acPageSize).append(", maxlength=")
			.append(maxlength).append(", fixlength=").append(fixlength).append(", minlength=").append(minlength).append(", mask=").append(mask)
			.append(", canzero=").append(canzero).append(", onClickFunction=").append(onClickFunction).append(", selectBoxEmptyText=")
			.append(selectBoxEmptyText).append(", height=").append(height).append(", width=").append(width).append(", labelWidth=")
			.append(labelWidth).append(", top=").append(top).append(", left=").append(left).append(", arrayInputLengths=")
			.append(Arrays.toString(arrayInputLengths)).append(", arrayInputLabels=").append(Arrays.toString(arrayInputLabels))
			.append(", arrayInputNumeric=").append(Arrays.toString(arrayInputNumeric)).append(", arrayInputMandatory=")
			.append(Arrays.toString(arrayInputMandatory)).append(", richTextHeight=").append(richTextHeight).append(", client=").append(client)
			.append(", mobileWidth=").append(mobileWidth).append(", mobileFloat=").append(mobileFloat).append(", placeHolder=").append(placeHolder)
			.append(", pattern=").append(pattern).append(", fieldSetFloat=").append(fieldSetFloat).append(", fieldSetWidth=").append(fieldSetWidth)
			.append(", mobileLabel=").append(mobileLabel).append("]").toString();
	}

}
