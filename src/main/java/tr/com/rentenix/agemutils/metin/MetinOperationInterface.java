package tr.com.rentenix.agemutils.metin;

import java.sql.Connection;
import java.util.Map;

/**
 * There is one implementation per tur label, registered in MetinService. edit runs on the caller's
 * connection, and the caller then commits or rolls back.
 */
public interface MetinOperationInterface {
    
    /**
     * Gerekli form alanlarını map içerinde tutarak döndürür
     */
    Map<String, String> prepareHiddenParameters();
    
    /**
     * İçeriğin güncellenmesi için ihtiyaç duyulan güncelleme işlemlerini yapar (dosyaya ait id ilişkisinin düzenlenmesi gibi)
     */
    void edit( Long dosyaId, Connection connection);
    
    /**
     * İçeriğe ait dosya ID'si döner.
     */
    Long getDosyaId();
}
