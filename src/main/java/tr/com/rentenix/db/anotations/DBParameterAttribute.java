package tr.com.rentenix.db.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import tr.com.rentenix.db.objects.DBDefaultValueInterface;

/**
 * <p>Parametre nesnesindeki alanların sorgu koşullarına eşlenmesi için kullanılır.
 *
 * </p>
 *
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DBParameterAttribute {
	/**
	 * Sentinel group name used when no group is given; the dollar signs keep it from clashing with
	 * real group names.
	 */
	public final static String DEFAULT_GROUP = "$DEFAULT_GROUP$";
	/**
	 * <p>Alan değerine uygulanacak format.
	 * </p>
	 */
	public String format() default "";
	/**
	 * <p>Field nesnesine bağlı olarak eşleşmede kullanılacak olan kolon.
	 * </p>
	 */
	public String columnName();
	/**
	 * <p>Eşleşme sırasında kullanılacak değer for example, Between, < , >, >=, <=, = klasik.
	 * </p>
	 */
	public String compare() default "=";
	/**
	 * <p>Koşulların toplanacağı grup.
	 * </p>
	 */
	public String group() default DBParameterAttribute.DEFAULT_GROUP;
	
	/**
	 * <p>Select durumu için varsayılan değeri veren sınıf.
	 * </p>
	 */
	public Class<?> selectDefaultValueClass() default DBDefaultValueInterface.class;
	
}
