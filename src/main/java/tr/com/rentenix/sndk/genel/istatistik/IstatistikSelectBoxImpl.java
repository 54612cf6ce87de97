/*
 * Supplies the tur options: the three label/key pairs below when the current request's konf
 * parameter is "1", otherwise whatever DefaultInputTypeProperty returns.
 */
package tr.com.rentenix.sndk.genel.istatistik;

import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class IstatistikSelectBoxImpl extends DefaultInputTypeProperty {

	@Override
	public String[] selectBoxContentValues() {
		String[] array = {
				"Toplam İşçi", "toplam_isci",
				"Örgütlü İşyeri İşçi", "oi_isci", "Toplam Üye ÇSGB", "toplam_uye_csgb" };
		if("1".equals(UserContext.getRequest().getParameter("konf"))){
			return array;
		}
		return super.selectBoxContentValues();
	}

}
