package tr.com.rentenix.sndk.genel.uye;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class UyeIsyeriCikisProperty extends DefaultInputTypeProperty {
	/**
	 * Işyeri çıkış bilgileri için InputTypeProperty
	 * Çıkış başvuru tarihi yoksa alan hidden olur.
	 */
	@Override
	public InputTypeEnum htmlType() {
		// The bound object must be a UyeForm, or the cast throws. The field stays hidden until an
		// exit application date exists.
		UyeForm uye = (UyeForm)getObject();
		if (!AgemUtils.isEmpty(uye.getCikisBasvuruTarihi())) 
			return super.htmlType();
		else 
			return InputTypeEnum.HIDDEN;
	}
}
