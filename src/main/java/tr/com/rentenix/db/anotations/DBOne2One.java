package tr.com.rentenix.db.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import tr.com.rentenix.db.objects.DBDefaultOne2OneInterface;

/**
 * <p>Bire bir ilişkili nesneler için kullanılır.
 * </p>
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DBOne2One {
	/**
	 * <p>Parent tablodaki hangi alan(lar)ın, referans edileceği
	 * </p>
	 */
	public String[] parentProperty();
	/**
	 * <p>Child objedeki hangi alan(lar)ın referans edileceği.
	 * </p>
	 */
	public String[] childProperty() default {};
	
	/**
	 * Whether the one-to-one detail may be updated while the parent is being inserted.
	 */
	public boolean updateOnInsert() default true;
	/**
	 * 
	 * <p>Parent obje update edilirken detay insert olabilir mi ?
	 * </p>
	 */
	public boolean insertOnUpdate() default true;
	
	/**
	 * 
	 * <p>Parent obje insert edildiğinde, valide etmek için.
	 * </p>
	 */
	public boolean validateOnInsert() default true;
	
	/**
	 * 
	 * <p>Parent obje update edildiğinde, valide etmek için.
	 * </p>
	 */
	public boolean validateOnUpdate() default true;
	
	/**
	 * 
	 * <p>Parent obje select edildiğinde, populate etmek için mi ?
	 * </p>
	 */
	public boolean populateOnSelect() default true;

	/**
	 * <p>Parent obje insert olduğunda detayın insert edilecek mi ?
	 * </p>
	 */
	public boolean insert() default true;
	
	/**
	 * <p>Parent obje update olduğunda detay update edilecek mi ?
	 * </p>
	 */
	public boolean update() default true;
	
	/**
	 * <p>Parent obje silindiğinde detayın da silinecek mi ?
	 * </p>
	 */
	public boolean delete() default true;
	
	/**
	 * <p>Update işlemi 0 satır etkilediği zaman detayın insert edilip edilmeyeceği.
	 * </p>
	 */
	public boolean insertOnZeroUpdate() default true;
	
	/**
	 * <p>Önce child mı işleniyor, ebeveyn mi ?
	 * </p>
	 */
	public boolean childFirst() default true;
	
	/**
	 * <p>Bire-bir ilişkide kullanılacak sınıf.
     * </p>
	 */
	public Class<?> one2one() default DBDefaultOne2OneInterface.class;
	
}
