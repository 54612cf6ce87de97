/*
 * Holds one list row as a person and that person's open membership. Each part is filled in the
 * column order given by its Organizer class.
 */
package tr.com.rentenix.sndk.genel.uyeKayit;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.tag.anotations.Organizer;

public class UyeKayitResultForm extends AgemForm {

	private static final long serialVersionUID = -6996884536601493232L;
	
	@Organizer(dbOrganizerClazz=UyeKayitUyeForm.class)
	private UyeForm uye;
	
	@Organizer(dbOrganizerClazz=UyeKayitKisiForm.class)
	private KisiForm kisi;
	
	@Override
	public Object getId() {
		// Identity comes from the person. With no kisi, the row has no id and setId does nothing.
		return kisi != null ? kisi.getId() : null;
	}

	@Override
	public void setId(Object id) {
		if (kisi != null) {
			kisi.setId(id);
		}
		
	}

	@Override
	public AgemForm renew() {
		return new UyeKayitResultForm();
	}
	
	/**
	 * @return the uye
	 */
	public UyeForm getUye() {
		return uye;
	}

	/**
	 * @param uye the uye to set
	 */
	public void setUye(UyeForm uye) {
		this.uye = uye;
	}

	/**
	 * @return the kisi
	 */
	public KisiForm getKisi() {
		return kisi;
	}

	/**
	 * @param kisi the kisi to set
	 */
	public void setKisi(KisiForm kisi) {
		this.kisi = kisi;
	}

}
