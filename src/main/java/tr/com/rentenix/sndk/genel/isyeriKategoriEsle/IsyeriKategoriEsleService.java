/*
 * Runs the category copy as two SQL statements: first a lookup of the central workplace's
 * category, then a bulk update of the workplaces bound to it.
 */
package tr.com.rentenix.sndk.genel.isyeriKategoriEsle;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;

public class IsyeriKategoriEsleService extends AgemCrudService {

	// Copies the category of the central workplace to every workplace bound to it
	@Override
	public int edit(AgemForm form, boolean validate) {
	
		IsyeriKategoriEsleForm k = (IsyeriKategoriEsleForm)form;
		
		Long kategoriId = (Long) BDBase.queryForObject(
				new Object[] {k.getMerkezId()},
				null,
				"select isyeri_kategori_id " +
				"\tfrom s_isyeri" +
				"   where isyeri_id = ?", 
				Long.class,
				null);
		
		// Must run after the lookup, because its first parameter is the value just read.
		BDBase.executeUpdate(
				new Object[] {kategoriId, k.getMerkezId()},
				"update s_isyeri set isyeri_kategori_id = ? where  merkez_id = ?",
				null);
		// Returns 1 no matter how many rows were changed.
		return 1;
	}

	@Override
	public AgemForm select(AgemForm form) {
		return form;
	}

}
