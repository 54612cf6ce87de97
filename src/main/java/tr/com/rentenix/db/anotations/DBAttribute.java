package tr.com.rentenix.db.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import tr.com.rentenix.db.objects.DBDefaultValueInterface;

/**
 * <p>Sınıf içerisinde, veritabanı ile bağlantılı fieldların işaretlenmesi için kullanılan annotation yapısı.<br>
 * Bu annotationlar sayesinde fieldlar kolonlarla şu şekilde eşleştirilir;<br>
 * Örnek olarak;<br>
 *
 * @DBObject(tableName = "TABLO1") // veritabani tablosu.<br>
 * public class HakediDinamikVarsMetraj{<br>
 *  ............<br>
 *  <br>
 *	@DBAttribute(key = true, columnName = "ID", <br>
 *				insert = true, update = false, sequence="SEQ_TABLO1")<br>
 *	private long id;// tabloda primary key olarak belirlenen 'ID' alanı encapsulate edilmiş sınıf değişkeni.<br>
 *	<br>
 *	@DBAttribute(columnName = "BOYUT1")<br>
 *	private double boyut1; //tabloda 'BOYUT1' kolonu ile eşleşen <br>
 *	<br>
 *	@DBAttribute(columnName = "BOYUT2")<br>
 *	private double boyut2;...<br>
 * }<br>
 *
 * </p>
 *
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DBAttribute {
	/**
	 * Placeholder that stands for the column value inside formatRead and formatWrite patterns;
	 * readers of those formats look for this exact string, so changing it breaks every existing
	 * format.
	 */
	public final static String DEFAULT_FORMAT_IDENTIFIER = "$";
	
	/**
	 * Class içerisinde belirlenen property'nin veritabanındaki kolon ismini gösterir.
	 *
	 */
	public String columnName();
	/**
	 * Sınıf içerisinde belirlenen field'ı primary key olarak belirlediğimiz değer.
	 *
	 */
	public boolean key() default false;
	/**
	 * <p>Veritabanından okunan kolon (<code>columnName</code>) değerine uygulanacak format.
	 * Format içinde varsayılan tanımlayıcı olarak "$" kullanılır.<br>
	 * </p>
	 */
	public String formatRead() default "";
	/**
	 * <p>Veritabanına bu kolona (<code>columnName</code>'e) yazılırken uygulanacak format.
	 * Format içinde varsayılan tanımlayıcı olarak "$" kullanılır.<br>
	 * </p>
	 */
	public String formatWrite() default "";
	/**
	 * Class içerisinde belirlenen property için kullanılacak veritabanı sequence adı.  
	 */
	
	public String sequence() default "";
	/**
	 * Field nesnesinde yapılan bir değişiklikin, veritabanındaki eşleşen kolona  yansıtılıp yansıtılmayacağını gösterir.
	 */
	public boolean update() default true;
	/**
	 * Field nesnesinde yapılan bir değişiklikin, veritabanına insert sırasında eşleşen kolona yansıtılıp yansıtılmayacağını gösterir.
	 * 
	 */
	public boolean insert() default true;
	/**
	 * Field nesnesi null olduğu durumda update işlemi gerçekleşiyor mu ?<br>
	 * Burası true olarak geçildiğinde, null değer ile update gerçekleşir.<br>
	 */
	public boolean updateIfNull() default true;
	/**
	 * select işlemlerinde, bu kolonun veri tabanından çekilip çekilmeyeceğini karar veriyor.
	 */
	public boolean loadOnSelect() default true;
	/**
	 * <p>
	 * Select işlemlerinde kolon değeri null ise, <code>selectDefaultValueClass</code> ile
	 * verilen varsayılan değerin kullanılıp kullanılmayacağını gösterir.
	 * </p>
	 */
	public boolean useSelectDefaultValueIfNull() default true;
	/**
	 * <p>
	 * Bir kolonun, bir başka tablodan birleştirilerek alınacağını gösterir.<br>
	 * Birleştirilecek tablo <code>displayFieldJoinTable</code>, koşul ise
	 * <code>displayFieldJoinCondition</code> ile verilir.<br>
	 * </p>
	 */
	public boolean displayField() default false;
	/**
	 * <p>
	 * Displayfield etkin ise, burada birleştirilecek tablo adı yazılıyor.<br>
	 * </p>
	 */
	public String displayFieldJoinTable() default "";
	/**
	 * <p>
	 * Displayfield etkin ise, burada join sırasında kullanılacak koşul tanımlanıyor.<br>
	 * </p>
	 */
	public String displayFieldJoinCondition() default "";
	
	/**
	 * <p>Insert durumu için varsayılan değeri veren sınıf.
	 * </p>
	 */
	public Class<?> insertDefaultValueClass() default DBDefaultValueInterface.class;
	/**
	 * <p>
	 * Update durumu için defaul değer atanması gerekiyorsa, burasını kullanıyoruz.
	 * </p>
	 */
	public Class<?> updateDefaultValueClass() default DBDefaultValueInterface.class;
	/**
	 * <p>
	 * Select durumu için defaul değer atanması gerekiyorsa, burasını kullanıyoruz.
	 * </p>
	 */
	public Class<?> selectDefaultValueClass() default DBDefaultValueInterface.class;
	/**
	 * <p>
	 * Delete durumu için defaul değer atanması gerekiyorsa, burasını kullanıyoruz.
	 * </p>
	 */
	public Class<?> deleteDefaultValueClass() default DBDefaultValueInterface.class;
	
	/**
	 * <p>
	 * Alanın özelliklerini veren <code>DBAttributePropertyInterface</code> sınıfı.
	 * </p>
	 */
	public Class<?> propertyInterface() default DefaultDBAttributeProperty.class;
}
