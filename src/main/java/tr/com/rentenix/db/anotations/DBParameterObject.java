package tr.com.rentenix.db.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;

/**
 * <p>Parametre ile sorgulanabilecek nesnenin tanımlamaları.
 * </p>
 *
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DBParameterObject {
	/**
	 * How the generated condition block is prefixed when spliced at conditionPlaceIndicator. EMPTY
	 * prints nothing, while NOT_SPECIFIED prints its own name, so it must be checked before being
	 * written into SQL.
	 */
	public static enum ConditionStartTypeEnum {
		WHERE {public String toString() {return "WHERE";}}, 
		AND {public String toString() {return "AND";}}, 
		OR {public String toString() {return "OR";}}
		, NOT_SPECIFIED {public String toString() {return "NOT_SPECIFIED";}}
		, EMPTY {public String toString() {return "";}};
	}
	
	/**
	 * Marker that identifies group placeholders inside query text.
	 */
	public final static String DEFAULT_GROUP_IDENTIFIER = "$";
	
	/**
	 * <p>Nesnelerin elde edileceği sorgu.
	 * </p>
	 */
	public String query();
	
	/**
	 * Class each result row is mapped into.
	 */
	public Class<?> resultClass();
	
	/**
	 * subResultClass, subResultOrder and subResultProperty are parallel arrays; the same index
	 * describes one sub-result, so their lengths should match.
	 */
	public Class<?>[] subResultClass() default {};
	public int[] subResultOrder() default {};
	public String[] subResultProperty() default {};
	
	/**
	 * <p>Sorguda kullanılacak gruplama koşulu.<br>
	 * </p>
	 */
	public String groupCondition() default "";

	/**
	 * <p>Sorguda kullanılacak sıralama.<br>
	 * </p>
	 */
	public String order() default "";
	
	/**
	 * <p>Dinamik oluşturulan koşulların sorguda yerleştirileceği yeri gösteren işaret.
	 * </p>
	 */
	public String conditionPlaceIndicator() default "";
	
	/**
	 * <p>conditionPlaceIndicator tanımlanmış ise, koşulların hangi ifade ile başlayacağını bildiriyor.
	 * </p>
	 */
	public ConditionStartTypeEnum conditionStartWith() default ConditionStartTypeEnum.NOT_SPECIFIED;
	
	/**
	 * <p>Dinamik query string üretilmesi gerekiyor ise, buraya DBParameterDynamicQueryObject
	 * tipinde bir sınıf verilmeli.
	 * </p>
	 */
	public Class<?> dynamicQueryString() default DBParameterDynamicQueryObject.class;
	
	/**
	 * <p>Sorgu için toplam kayıt sayısı sorgusunun çalıştırılıp çalıştırılmayacağı.
	 * </p>
	 */
	public boolean globalCountQuery() default false;
	
	/**
	 * <p>Sonuç nesnesi için property eşleştirmeleri.
	 * </p>
	 */
	public String[] propertyMapping() default {};
}
