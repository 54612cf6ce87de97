/*
 * Adjusts announcement rows before the generic CRUD base saves, loads or deletes them. On add and
 * edit, the date becomes either the current SysDate value or the entered day at midnight. On edit,
 * branch links are also cleared when branch selection is off. select adds attached files to the
 * request for the "static" action. delete removes the record together with its files.
 */
package tr.com.rentenix.sndk.genel.duyuru;

import java.util.ArrayList;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.genel.nesneDosya.NesneDosyaParameterForm;

public class DuyuruService extends AgemCrudService {
	
	/* (non-Javadoc)
	 * @see tr.com.rentenix.common.AgemCrudService#add(tr.com.rentenix.common.form.AgemForm, boolean)
	 */
	@Override
	public void add(AgemForm form, boolean validate) {
		DuyuruForm duyuru = (DuyuruForm) form;
		// Without the future-date checkbox the entered date is replaced by now. Otherwise a day
		// "dd/mm/yyyy" becomes "dd/mm/yyyy 00:00:00" to fit the write format of tarih.
		if (duyuru.getIlerikiTarih() == null) {
			duyuru.setTarih((String)new SysDate().getValue());
		} else {
			duyuru.setTarih(duyuru.getTarih() + " 00:00:00");
		}
		super.add(form, validate);
	}


	/* (non-Javadoc)
	 * @see tr.com.rentenix.common.AgemCrudService#edit(tr.com.rentenix.common.form.AgemForm, boolean)
	 */
	@Override
	public int edit(AgemForm form, boolean validate) {
		DuyuruForm duyuru = (DuyuruForm) form;
		// equals on a boxed 0 is false for null, so a null subeSec keeps the existing branch rows.
		// Emptying secenekler stops the base edit from saving children again.
		if (new Long(0L).equals(duyuru.getSubeSec())) {
			BDBase.executeUpdate(new Object[]{duyuru.getDuyuruId()}, "delete from s_duyuru_sube where duyuru_id = ?", null);
			duyuru.setSecenekler(new ArrayList<DuyuruSubeForm>(0));
		}
		if (duyuru.getIlerikiTarih() == null) {
			duyuru.setTarih((String)new SysDate().getValue());
		} else {
			duyuru.setTarih(duyuru.getTarih() + " 00:00:00");			
		}
		return super.edit(form, validate);
	}


	/* (non-Javadoc)
	 * @see tr.com.rentenix.common.AgemCrudService#select(tr.com.rentenix.common.form.AgemForm)
	 */
	@Override
	public AgemForm select(AgemForm form) {
		// Only the "static" action with an id loads the attached files, under the object code
		// "duyuruId", into the request attribute "ekler".
		if ("static".equals(AgemUtils.getRequestActionName())) {
			if (form.getId() != null) {
				NesneDosyaParameterForm ekler = new NesneDosyaParameterForm();
				ekler.setNesneKodParam("duyuruId");
				ekler.setNesneIdParam((Long) form.getId());
				AgemUtils.putRequestAttribute("ekler", BDParameterizedList.getInstance().list(ekler));
				return super.select(form);
			} else {
				return BDSelect.getInstance().selectByKey(form, true);
			}
		} else {
			return BDSelect.getInstance().selectByKey(form, true);
		}
	}


	/* (non-Javadoc)
	 * @see tr.com.rentenix.common.AgemCrudService#delete(tr.com.rentenix.common.form.AgemForm)
	 */
	@Override
	public int delete(AgemForm form) {
		// Passes "duyuruId" as the object code, the same one select uses to list attachments.
		return AsyaUtil.getInstance().deleteFormWithNesneDosya(form, "duyuruId", true, null);
	}
}
