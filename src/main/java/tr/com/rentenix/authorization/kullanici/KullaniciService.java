/*
 * Saves a user by updating first and inserting when no row was updated, keeping the stored
 * encrypted password when the form's password is empty.
 */
package tr.com.rentenix.authorization.kullanici;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDSelect;

public class KullaniciService extends AgemCrudService{
	@Override
	public int edit(AgemForm form){
		KullaniciForm kullaniciForm = (KullaniciForm) form;
		// parola bos birakildiysa kayitli parola forma alinir
		if(AgemUtils.isEmpty(kullaniciForm.getParola()) && !AgemUtils.isEmpty(kullaniciForm.getKullaniciId())){
			KullaniciForm parolaForm = new KullaniciForm();
			parolaForm.setKullaniciId(kullaniciForm.getKullaniciId());
			// Without this, getParolaEncryped would return whatever parolaEncryped the submitted
			// form carried, possibly null.
			parolaForm = BDSelect.getInstance().selectByKey(parolaForm);
			kullaniciForm.setParolaEncryped(parolaForm.getParolaEncryped());
		}
		// guncellenecek kayit yoksa yeni kayit eklenir
		int n = super.edit(kullaniciForm);
		if(n==0){
			super.add(kullaniciForm, false);
		}
		// Returns the update count, so the result is 0 even after the fallback insert.
		return n;
	}
}
