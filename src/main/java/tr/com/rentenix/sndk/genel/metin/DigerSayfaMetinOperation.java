/*
 * Links CKEditor text to an s_diger_sayfa row through its metin_id column. The row is chosen by
 * the digerSayfaId request parameter. MetinService calls getDosyaId to find the current file key
 * and edit to store a new one, and uses prepareHiddenParameters for the request attribute "map".
 */
package tr.com.rentenix.sndk.genel.metin;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDBase;

/**
 * Diğer Sayfalar için Metin (içerik) işlemleri
 *
 */
public class DigerSayfaMetinOperation implements MetinOperationInterface {

	
	@Override
	public Map<String, String> prepareHiddenParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("digerSayfaId", AgemUtils.getRequestParameter("digerSayfaId"));
		map.put("width", AgemUtils.getRequestParameter("width"));
		map.put("height", AgemUtils.getRequestParameter("height"));
		return map;
	}


	@Override
	public void edit(Long dosyaId, Connection connection) {
		// digerSayfaId must parse as a long, or new Long throws NumberFormatException before any
		// update runs.
		BDBase.executeUpdate(
				new Object[] {dosyaId, new Long(AgemUtils.getRequestParameter("digerSayfaId"))},
				"update s_diger_sayfa set metin_id = ? where diger_sayfa_id = ?", connection);
	}


	@Override
	public Long getDosyaId() {
		return (Long) BDBase.queryForObject(new Object[] {new Long(AgemUtils.getRequestParameter("digerSayfaId"))}, 
				null,
				"select metin_id from s_diger_sayfa where diger_sayfa_id = ?", Long.class, null);
	}
}
