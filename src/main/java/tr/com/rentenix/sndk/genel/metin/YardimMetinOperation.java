/*
 * Links CKEditor text to an s_yardim row, chosen by the yardimId request parameter, through
 * metin_id. Unlike the other operations, edit negates the file key: it renames the x_dosya row to
 * the negative key and stores that negative value. getDosyaId therefore later returns the negative
 * key.
 */
package tr.com.rentenix.sndk.genel.metin;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDBase;

/**
 * Yardım Metin (içerik) işlemleri
 *
 */
public class YardimMetinOperation implements MetinOperationInterface {

	
	@Override
	public Map<String, String> prepareHiddenParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("yardimId", AgemUtils.getRequestParameter("yardimId"));
		map.put("width", AgemUtils.getRequestParameter("width"));
		map.put("height", AgemUtils.getRequestParameter("height"));
		return map;
	}


	@Override
	public void edit(Long dosyaId, Connection connection) {
		
		Long id = dosyaId;
		// Only positive keys are negated. For example, 42 renames x_dosya row 42 to -42 and
		// s_yardim gets -42. A later save passes -42, which skips the rename and is stored
		// unchanged, as are null and zero.
		if (id != null && id > 0) {
			// dosya kaydının anahtarı negatife çevriliyor
			id *= -1;
			BDBase.executeUpdate(
					new Object[] { id, dosyaId }, 
					"update x_dosya set dosya_id = ? where dosya_id = ?", 
					connection);
		}

		// Runs in every case, using the same connection as the rename so both commit or roll back
		// together.
		BDBase.executeUpdate(
				new Object[] {id, Long.parseLong(AgemUtils.getRequestParameter("yardimId"))},
				"update s_yardim set metin_id = ? where yardim_id = ?", connection);
	}


	@Override
	public Long getDosyaId() {
		return (Long) BDBase.queryForObject(new Object[] {Long.parseLong(AgemUtils.getRequestParameter("yardimId"))}, 
				null,
				"select metin_id from s_yardim where yardim_id = ?", Long.class, null);
	}
}
