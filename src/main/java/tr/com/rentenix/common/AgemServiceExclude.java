/*
 * Class-level annotation kept at runtime, carrying the names of services to exclude; the array is
 * empty unless given.
 */
package tr.com.rentenix.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AgemServiceExclude {

	/**
	 * 
	 * @return hariç tutulacak servislerin adları
	 */
	String[] excludeServices() default {};

}
