package tr.com.rentenix.tag.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

/**
 * Retained at runtime on fields, so form-rendering code reads these values by reflection from each
 * annotated field.
 */
@Target(value={ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FormAttribute {
    /**
     * HTML type of input tag
     * it can be bean, text, date, autocomplete, double, integer, hidden, select, password,
     * static, textarea, file, checkbox, check, popup, button, time
     */
    InputTypeEnum htmlType() default InputTypeEnum.TEXT;
    /**
     * Default precision for double values
     */
    int precision() default 2;
    /**
     * Label of your html input
     */
    String label();
    /**
     * Additional attributes of the tag
     */
    String attributes() default "";
    /**
     * Defines if the value is mandatoy or not
     */
    boolean mandatory() default false;
    /**
     * Defines if the field starts on a new line
     */
    boolean newLine() default false;
    /**
     * defines how many cells that it will span
     */
    int colspan() default 1;
    /**
     * defines if the you want date select button automatically appended to your date inputs
     */
    boolean dateButton() default true;
    /**
     * defines if the editor should response or not
     */
    boolean readonly() default false;
    /**
     * defines the name of the popup window to open for popup links
     */
    String popupTarget() default "";
    /**
     * defines the checked value of the checkbox
     */
    String checkedValue() default "E";
    /**
     * grid name of you want to call
     * for that event
     */
    String gridType() default "";
    /**
     * source of the options of the select box
     * This property is only valid when you call a select box tag
     * Please set this property if it so.
     */
    String selectBoxContent() default "";
    /**
     * context scope of selectbox's content's source
     */
    ContextScopeEnum selectBoxContentScope() default ContextScopeEnum.ANYWHERE;
    /**
     * if you want first option to be contain empty content
     */
    String selectBoxEmptyText() default "";
    /**
     * constant content values of your selectbox that your select box will
     * contain. Please us the 'label=value' format on values if you do not want
     * value and label stands the same. For example 
     * 1=deneme2 represents a select box option with label deneme2 and value 1
     */
    String[] selectBoxContentValues() default {};
    /**
     * defines if the select will contain more than one option
     */
    boolean selectBoxMultiple() default false;
    /**
     * entry sql base
     */
    String selectBoxSQL() default "";
    /**
     * autocompletes parser url of your own
     */
    String acUrl() default "";
    /**
     * autocompletes parser parameter name when sending to jsp. 
     * you will get your parameters data in jsp as an attribute with this name and
     * becarefull not to mix with existing parameters
     */
    String acParameterName() default "";
    /**
     * autcomplete select calback js function
     */
    String acCallbackJSFunc() default "";
    /**
     * page size of parser
     */
    int acPageSize() default 5;
    /**
     * max length of text or text area boxes default value is 0 means that
     * it is not set. 
     */
    int maxlength() default 0;
    /**
     * fixed length of text area or text box 
     */
    int fixlength() default 0;
    /**
     * minimum length of text area or text box
     */
    int minlength() default 0;
    /**
     * defines the mask to allow input format
     * it can be valid only if the html type is text
     */
    String mask() default "";
    /**
     * gets if value can be 0
     */
    boolean canzero() default false;
    
    // Has no documented default behaviour; the empty string means no click function is given.
    String onClickFunction() default "";
    
    /**
     * line height of your textarea.
     * Default value is 0 refering nothing and float value is none.
     */
    int height() default 0;
    
    /**
     * witdh of your textarea.
     * Default value is -1 refering nothing and float value is none.
     */
    int width() default -1;
    
    /**
     * j_jsp_content_label width of your field.
     * Default value is -1.
     */
    int labelWidth() default -1;
    
    /**
     * top coordinate of your field.
     * Default value is -1.
     */
    int top() default -1;
    
    /**
     * left coordinate of your field.
     * Default value is -1.
     */
    int left() default -1;
    
    /**
     * array input attributes and their lengths.
     * tags cells length and labes are defined.
     * You can set whatever you want for the two arrays gets.
     */    
    int[] arrayInputLengths() default {};
    // Has the same default as arrayInputLengths, an empty array, so both are empty unless set.
    String[] arrayInputLabels() default {};
    
    /**
     * numeric array input define
     */
    int[] arrayInputNumeric() default {};
    
    /**
     * mandatory array input define
     */
    boolean[] arrayInputMandatory() default {};
    
    /**
     * defines the maximum height of the richTextarea element
     * default value is zero
     */
    @Deprecated
    int richTextHeight() default 0;
    
    
    
    /**
     * defines the interface to use for defining the input property for input field. 
     */
    Class<?> propertyInterface() default DefaultInputTypeProperty.class;

    /**
     * help text of the element.
     */
    String hint() default "";
    
    /**
     * defines the client of the element.
     */
    ClientEnum client() default ClientEnum.ALL;
    
    /**
     * defines the width of the element for mobile device.
     * Default value is -1 refering nothing and float value is none.
     */
    int mobileWidth() default -1;
    
    /**
     * defines the float info of the element for mobile device.
     */
    String mobileFloat() default "";
    
    /**
     * defines the placeholder of the element.
     */
    String placeHolder() default "";
    
    /**
     * defines the regex pattern of the element.
     */
    String pattern() default "";
    
    /**
     * defines the fieldSet float info of the element for mobile.
     */
    String fieldSetFloat() default "";
    
    /**
     * defines the fieldSet width of the element for mobile.
     */
    double fieldSetWidth() default -1;
    
    // The empty string is the default, so a form that does not set it gets no mobile label from
    // here.
    String mobileLabel() default "";
}
