/*
 * Links CKEditor text to an s_org_kisi row through its metin_id column. The row is chosen by the
 * orgKisiId request parameter. MetinService reads the current file key with getDosyaId, stores a
 * new one with edit, and puts the key plus the editor width and height into the request attribute
 * "map".
 */
package tr.com.rentenix.sndk.genel.metin;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDBase;

/**
 * Kişi Özgeçmişi için Metin (içerik) işlemleri
 *
 */
public class OrgKisiOzgecmisOperation implements MetinOperationInterface {

	
	@Override
	public Map<String, String> prepareHiddenParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orgKisiId", AgemUtils.getRequestParameter("orgKisiId"));
		map.put("width", AgemUtils.getRequestParameter("width"));
		map.put("height", AgemUtils.getRequestParameter("height"));
		return map;
	}


	@Override
	public void edit(Long dosyaId, Connection connection) {
		// orgKisiId must parse as a long, or new Long throws NumberFormatException before the
		// update runs.
		BDBase.executeUpdate(
				new Object[] {dosyaId, new Long(AgemUtils.getRequestParameter("orgKisiId"))},
				"update s_org_kisi set metin_id = ? where org_kisi_id = ?", connection);
	}


	@Override
	public Long getDosyaId() {
		return (Long) BDBase.queryForObject(new Object[] {new Long(AgemUtils.getRequestParameter("orgKisiId"))}, 
				null,
				"select metin_id from s_org_kisi where org_kisi_id = ?", Long.class, null);
	}
}
