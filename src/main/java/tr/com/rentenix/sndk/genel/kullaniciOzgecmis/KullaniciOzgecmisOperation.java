/*
 * Ties the CV file to the logged-in user's person row through s_org_kisi.metin_id and supplies the
 * popup size. edit writes that link on the caller's connection. getDosyaId reads the link back.
 * Both do nothing, or return null, when there is no current person.
 */
package tr.com.rentenix.sndk.genel.kullaniciOzgecmis;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.metin.MetinOperationInterface;

public class KullaniciOzgecmisOperation implements MetinOperationInterface {

	public Map<String, String> prepareHiddenParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Values are strings, and the service puts this map into the request attribute "map" on
		// every call.
		map.put("width", "600");
		map.put("height", "500");
		return map;
	}
	
	public void edit(Long dosyaId, Connection connection) {
		KisiForm kisi = AsyaUtil.getInstance().getKullaniciKisi();
		if (kisi != null) {
			// The caller's connection is used and nothing is committed here, so this link joins
			// the caller's transaction and is rolled back with it.
			BDBase.executeUpdate(new Object[]{dosyaId, kisi.getKisiId()}, "update s_org_kisi set metin_id = ? where kisi_id = ?", connection);
		}
	}
	
	public Long getDosyaId() {
		KisiForm kisi = AsyaUtil.getInstance().getKullaniciKisi();
		if (kisi != null) {
			// Returns the linked file id, or null when the person has no CV yet.
			return (Long) BDBase.queryForObject(new Object[]{kisi.getKisiId()}, null, "select metin_id from s_org_kisi where kisi_id = ?", Long.class, null);
		}
		return null;
	}
}
