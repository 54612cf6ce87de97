/*
 * Reads, saves and deletes the contact record linked to the current user's person record, which
 * every operation fetches from AsyaUtil. If that person is null, edit and delete change nothing
 * and select returns the form unchanged. Saving updates an existing contact or inserts a new one
 * and points S_KISI.ILETISIM_ID at it. Deleting removes the person's contact and sets that link to
 * null. edit and delete always return 1.
 */
package tr.com.rentenix.sndk.genel.kullaniciIletisim;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;

public class KullaniciIletisimService extends AgemCrudService {
    
    public int edit(AgemForm form, boolean validate){
        KisiForm kisi = AsyaUtil.getInstance().getKullaniciKisi();   
        if(kisi!=null){        
            KullaniciIletisimForm f = (KullaniciIletisimForm) form;
            if(f.getIletisim()!=null && f.getIletisim().getIletisimId()!=null){
                // A submitted id is acted on only when it equals the person's own contact id; any
                // other id is skipped without an error.
                if(f.getIletisim().getIletisimId().equals(kisi.getIletisimId())){
                    f.getIletisim().setIletisimTipi("kisi");
                    BDUpdate.getInstance().update(f.getIletisim());
                }
            }else if (f.getIletisim()!=null){             
                f.getIletisim().setIletisimTipi("kisi");
                BDInsert.getInstance().insert(f.getIletisim());
                // Links the person to the newly inserted contact using the id it holds after the
                // insert. A null connection is passed here.
                BDBase.executeUpdate(new Object[]{f.getIletisim().getIletisimId(), kisi.getKisiId()} , "UPDATE S_KISI SET ILETISIM_ID = ? WHERE KISI_ID= ?", null);
            }
        }
        return 1;
    }    

    /**
     * The save button posts to add while the user has no contact yet; saving is the same
     * update-or-insert as edit.
     */
    public void add(AgemForm form, boolean validate) {
        edit(form, validate);
    }

    public AgemForm select(AgemForm form) {
        KullaniciIletisimForm f = (KullaniciIletisimForm) form;
        KisiForm kisi = AsyaUtil.getInstance().getKullaniciKisi();
        // Loads the contact only when the person already has a contact id; otherwise the form's
        // iletisim stays as it was.
        if (kisi != null && kisi!=null && kisi.getIletisimId()!=null) {
        	IletisimForm iletisim = new IletisimForm();
        	iletisim.setIletisimId(kisi.getIletisimId());
        	iletisim = BDSelect.getInstance().selectByKey(iletisim);
        	f.setIletisim(iletisim);
        }
        return f;
    }
    
    public int delete(AgemForm form) {
        KullaniciIletisimForm f = (KullaniciIletisimForm) form;
        // A contact without an id has not been saved, so there is nothing to delete.
        if(f.getIletisim().getIletisimId()==null) return 1;
        KisiForm kisi = AsyaUtil.getInstance().getKullaniciKisi();
        if(kisi!=null){        
            // The submitted id is replaced by the person's own contact id, so only that contact is
            // deleted.
            f.getIletisim().setIletisimId(kisi.getIletisimId());            
            BDDelete.getInstance().delete(f.getIletisim());
            BDBase.executeUpdate(new Object[]{ kisi.getKisiId()} , "UPDATE S_KISI SET ILETISIM_ID = null WHERE KISI_ID= ?", null);
        }
        return 1;
    }
}
