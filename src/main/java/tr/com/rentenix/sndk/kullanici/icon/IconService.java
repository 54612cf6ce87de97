/*
 * Saves only a moved icon's position. The update matches both the id and the current user's name,
 * so rows of other users are left untouched, and 0 is returned when nothing matched.
 */
package tr.com.rentenix.sndk.kullanici.icon;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.SysUser;

public class IconService extends AgemCrudService {

	
	@Override
	public int edit(AgemForm form) {
		IconForm icon = (IconForm)form;
		return BDBase.executeUpdate(new Object[] { icon.getLeft(), icon.getTop(), icon.getId(), new SysUser().getValue() },
		"update x_kullanici_icon set position_left=?,position_top=? where kullanici_icon_id = ? and kullanici_adi = ?", null);
	}
}
