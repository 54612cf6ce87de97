/*
 * Runtime marker annotation for methods; it has no members, so its presence is the only
 * information it carries.
 */
package tr.com.rentenix.tag.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NoJSON {

}
