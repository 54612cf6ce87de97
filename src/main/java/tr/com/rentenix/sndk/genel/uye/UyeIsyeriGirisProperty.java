/*
 * Chooses the input type of entry-workplace fields: they keep their normal type only when the
 * attached UyeForm has a girisBasvuruTarihi, and are hidden otherwise.
 */
package tr.com.rentenix.sndk.genel.uye;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class UyeIsyeriGirisProperty extends DefaultInputTypeProperty {
	/**
	 * Işyeri giriş bilgileri için InputTypeProperty
	 * Başvuru tarihi varsa hepsi gösterilecek 
	 */
	@Override
	public InputTypeEnum htmlType() {
		// The attached object must be a UyeForm, or this cast throws ClassCastException.
		UyeForm uye = (UyeForm)getObject();
		if (!AgemUtils.isEmpty(uye.getGirisBasvuruTarihi())) 
			return super.htmlType();
		else 
			return InputTypeEnum.HIDDEN;
	}
	
}
