/*
 * Manages which catalogue icons a user keeps. select lists every x_icon entry, with the user's own
 * row where one exists. edit applies the posted checkbox choices in one transaction.
 * getUserIconList reads only the chosen icons for display.
 */
package tr.com.rentenix.sndk.kullanici.icons;

import java.sql.Connection;
import java.util.Collection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.ResourceManager;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.kullanici.icon.IconForm;

public class IconsService extends AgemCrudService {

	/**
	 * The left join keeps every catalogue icon; ki columns are null when the user has not chosen
	 * it. COALESCE prefers the user's own name over the default.
	 */
	private static final String SELECT_ICONS = 
		"SELECT ki.kullanici_icon_id, i.icon_id, COALESCE(ki.name, i.name), i.icon\n" +
		"  FROM x_icon i\n" +
		"  left join x_kullanici_icon ki\n" +
		"    on (ki.kullanici_adi = ? and ki.icon_id = i.icon_id)";
	@Override
	public int edit(AgemForm form) {
		Connection con = null;
		try {
			con = ResourceManager.getConnection();
			con.setAutoCommit(false);
			IconsForm frm = (IconsForm)form;
			for (IconForm bean : frm.getIcons()) {
				// Unticked icons lose the user's row if one exists. Ticked ones are renamed when a
				// row exists, or inserted otherwise.
				if (AgemUtils.isEmpty(bean.getSecili())) {
					if (bean.getKullaniciIconId() != null) {
						BDUpdate.executeUpdate(new Object[] { bean.getKullaniciIconId(), new SysUser().getValue() }, "delete from x_kullanici_icon where kullanici_icon_id = ? and kullanici_adi = ?", con);
					}
				} else {
					if (bean.getKullaniciIconId() != null) {
						BDUpdate.executeUpdate(new Object[] { bean.getName(), bean.getKullaniciIconId(), new SysUser().getValue() }, "update x_kullanici_icon set name = ? where kullanici_icon_id = ? and kullanici_adi = ?", con);
					} else {
						// A new row starts at the catalogue position. For example, x_icon left 40
						// and top 80 become the inserted row's position_left 40 and position_top
						// 80.
						IconForm tmp = (IconForm)BDSelect.queryForObject(new Object[] { bean.getIconId() },
								new String[] { "left", "top" },
								"select position_left, position_top from x_icon where icon_id = ?", IconForm.class, con);
						bean.setLeft(tmp.getLeft());
						bean.setTop(tmp.getTop());
						BDInsert.getInstance().insert(bean, con);
					}
				}
			}
			
			con.commit();
			return 1;
		} catch (AgemValidationException e) {
			DBConnectionFactory.getInstance().rollback(con);
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(con);
			throw new AgemValidationException("Beklenmedik hata olustu.");
		} finally {
			DBConnectionFactory.getInstance().close(con);
		}
	}
	
	@Override
	public AgemForm select(AgemForm form) {
		Collection<IconForm> list = (Collection<IconForm>)BDSelect.queryForList(new Object[] { new SysUser().getValue() },
				new String[] { "kullaniciIconId", "iconId", "name", "icon" }, SELECT_ICONS,
				IconForm.class,
				new BDCursorInterface() {
					@Override
					public boolean execute(Object o) {
						IconForm t = (IconForm)o;
						// A non-empty kullaniciIconId means the user already has this icon, so its
						// checkbox is shown ticked.
						if (!AgemUtils.isEmpty(t.getKullaniciIconId())) {
							t.setSecili(1);
						}
						return true;
					}
				}, null );
		
		// The list goes to the page through request attributes, always as page 1.
		UserContext.getRequest().setAttribute("collection", list);
		UserContext.getRequest().setAttribute("page", new Integer(1));
		return form;
	}
	
	public static Collection<IconForm> getUserIconList() {
		// The inner join returns only icons the user has chosen, and ".do" is appended to the url,
		// so "x" becomes "x.do".
		Collection<IconForm> list = (Collection<IconForm>)BDSelect.queryForList(new Object[] { new SysUser().getValue() },
				new String[] { "kullaniciIconId", "icon", "name", "url", "left", "top" },
				"SELECT ki.kullanici_icon_id, i.icon, ki.name, i.url||'.do', ki.position_left, ki.position_top\n" +
				"  FROM x_icon i\n" +
				"  inner join x_kullanici_icon ki\n" +
				"    on (ki.kullanici_adi = ? and ki.icon_id = i.icon_id)",
				IconForm.class, null);
		return list;
	}
}
