package tr.com.rentenix.db.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Veritabanı tablosunu bir sınıf ile temsil ediyorsak bu durumda DBObject annotation
 * kullanılmalıdır.
 * 
 * örnek olarak
 * @DBObject(tableName = "TABLO1") // veritabanı tablosu.
 * public class HakediDinamikVarsMetraj{
 * 	...
 * }
 * </p>
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DBObject {
	/**
	 * <p>Tablo isimi bildirimi
	 * </p>
	 */
	
	public String tableName();
	/**
	 * When true, deletes of this table's rows are expected to cascade to child objects; the
	 * default false leaves children untouched.
	 */
	public boolean onDeleteCascade() default false;
}
