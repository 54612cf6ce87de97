package tr.com.rentenix.db.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import tr.com.rentenix.db.objects.DBChildObjectDefaultCheck;

/**
 * <p>Bu annotation'u taşıyan alan, ana nesneye bağlı çocuk nesneleri gösterir.
 * </p>
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DBChildObject {
	/**
	 * <p>Yaratılacak olan çocuk nesnenin sınıf tipi.
	 * </p>
	 */
	
    public Class<?> connectedClass();
	
	/**
	 * <p>Çocuk nesnelerin hangi koşula bağlı seçileceği.
	 * [Çocuk nesnedeki bağlı alan]=[sınıf üzerindeki alan]
	 * </p>
	 */
	public String connectBy();
	
	/**
	 * <p>Silinecek çocuk nesneler listesi tutuluyor mu ?<br>
	 * </p>
	 */
	public boolean deletedList() default false;
	/**
	 * <p>Güncelleme sırasında çocuk nesnelerin önce silinip silinmeyeceği.
	 * </p>
	 */
	public boolean firstDeleteOnUpdate() default true;
	/**
	 * <p>Çocuk nesne kontrolü için kullanılacak sınıf. Varsayılan olarak DBChildObjectDefaultCheck sınıfı kullanılıyor.<br>
	 * </p>
	 */
	public Class<?> childObjectCheckClass() default DBChildObjectDefaultCheck.class;

	/**
	 * <p>Çocuk nesnelerin order by bilgileri
	 * </p>
	 */
	public String orderBy() default "";
	
	/**
	 * <p>Çocuk nesnelerin (detay) detaylarının da doldurulması gerekiyorsa true gönderiyoruz.
	 * </p>
	 */
	public boolean populateChildDetails() default false;
}
