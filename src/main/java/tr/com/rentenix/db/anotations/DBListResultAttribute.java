package tr.com.rentenix.db.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Liste sonuçlarında alanın yer alacağı sırayı belirlemek için kullanılır.
 * </p>
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DBListResultAttribute {
	/**
	 * <p>
	 * Liste sonucundaki sıra.
	 * </p>
	 */
	public int order() default -1;
	
}
