package tr.com.rentenix.db.objects;

import java.sql.Connection;

/**
 * @DBObject , @DBAttribute , @DBChildObject notasyonu ile beraber kullanilmasi gereken interface. insert veya update
 *            islemleri yapilirken child nesne varolacagi durumda, child nesne uzerinde yapilmasi gerekkn validate
 *            veya check islemlerini save edecek class tarafindan halledilsin istendiginde devreye giren interface.
 * 
 *
 */
public interface DBChildObjectCheckInterface {

	/**
	 * nesne bilgileri tablodaki kurallara uygun mu kontrol eden metod.
	 * 
	 * @param obj
	 *            Child nesne veya child nesne icindeki her hangi bir nesne olabilir.
	 * @return
	 */
	public boolean checkChild(Object obj);

	/**
	 * class icindeki nesnenin kayit edilmesi sirasinde kullanilmasi gereken connectioni set eden metod.
	 * 
	 * @param connection
	 */
	public void setConnection(final Connection connection);

}
