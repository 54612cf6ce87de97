package tr.com.rentenix.tag.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Each member defaults to Organizer.class itself, which stands for a class that was not set.
 */
@Target(value={ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Organizer {
    /**
     * root clazz of organizer
     */
    Class<?> clazz() default Organizer.class;
    /**
     * Organizer class for the form bean
     */
    Class<?> formOrganizerClazz() default Organizer.class;
    /**
     * Organizer class for the database side
     */
    Class<?> dbOrganizerClazz() default Organizer.class;
}
