/*
 * Runtime field annotation holding a decimal precision, 2 by default, and the export type names
 * for which formatting is skipped, none by default.
 */
package tr.com.rentenix.tag.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DoubleFormatAttribute {
    int precision() default 2;
    String[] nonFormatedExportTypes() default {};
}
