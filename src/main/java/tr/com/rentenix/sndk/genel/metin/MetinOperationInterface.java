/*
 * Declares the steps MetinService uses to find a text's file key, relink its owner row and fill
 * the request attribute "map".
 */
package tr.com.rentenix.sndk.genel.metin;

import java.sql.Connection;
import java.util.Map;

/**
 * Metin (içerik) işlemleri
 *
 */
public interface MetinOperationInterface {
	
	public Map<String, String> prepareHiddenParameters();
	public void edit(Long dosyaId, Connection connection);
	public Long getDosyaId();
}
