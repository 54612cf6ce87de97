package tr.com.rentenix.sndk.genel.kisi;

import tr.com.rentenix.db.objects.DBOne2OneInterface;
import tr.com.rentenix.db.operations.BDSelect;

/**
 * Before an insert, reuses an existing KISI record that has the same T.C. Kimlik No, so that no
 * duplicate person is created.
 */
public class KisiOne2One implements DBOne2OneInterface {

	@Override
	public boolean beforeInsert(Object obj, Object parent) {
		KisiForm kisi = (KisiForm)obj;
		/**
		 * KISI için tckNo ile önceden kayıt yapılıp yapılmadığı kontrolü uygulanıyor..
		 */
		KisiForm k = new KisiForm();
		if (kisi.getTckNo() != null) {
			k.setTckNo(kisi.getTckNo());
		} else {
			// Without a tckNo there is nothing to match on, so the insert goes ahead.
			return true;
		}
		// Selects by example using only tckNo.
		k = BDSelect.getInstance().select(k);
		if (k != null) {
			// The found id is copied into the incoming object, so the caller goes on to refer to
			// the existing row.
			kisi.setKisiId(k.getKisiId());
			return false; // bu sekilde return edilirse kisiId with new seq insert edilmez.
		} else {
			return true; // kisi daha once kaydedilmemiş.
		}
	}

}
