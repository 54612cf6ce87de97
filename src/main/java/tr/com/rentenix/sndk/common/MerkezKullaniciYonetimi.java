package tr.com.rentenix.sndk.common;

import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class MerkezKullaniciYonetimi extends DefaultInputTypeProperty{

	/**
	 * sube combobox'inin opsiyonel olup olmadigina karar verir. <br/>
	 * merkez sube kullanicisi icin true doner.
	 */
	public boolean subeComboboxOpsiyonel(){
		// True for central-branch users.
		return AsyaUtil.getInstance().merkezSube();
	}

	@Override
	public boolean mandatory(){
		return !subeComboboxOpsiyonel();
	}
}
