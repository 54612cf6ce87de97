package tr.com.rentenix.db.operations;

/**
 * bu interface bir call back islemi yapar. yeni select islemlerinde kullanilacak execute metodu vardir. set kullanimi secime
 * bagli olarak optimize edilmis bu sekilde makinede fazla ram harcamadan cursor basi donen is gerceklestirir.
 * 
 * 
 */
public interface BDCursorInterface {

	/**
	 * veritabanindan select ile gelen her bir satir ile temsil edilen nesne icin is yapilir
	 * 
	 * @param obj
	 * @return
	 */
	public boolean execute(Object obj);

}
