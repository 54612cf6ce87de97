package tr.com.rentenix.tag.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for your DictWrappers objects attributes in your forms
 */
@Target(value={ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DictionaryAttribute {
    /**
     *context scope of selectbox's content's source
     *it can be application session request or page
     *and default value is of course application.
     */
    String scope() default "application";
    /**
     *Selectbox's name
     */
    String name();
}
