/*
 * Supplies the menu tag with the items of one application. It builds a MenuItem carrying only the
 * application id as query parameter and runs MenuItem's annotated query through
 * BDParameterizedList. The raw list is then cast to the interface type.
 */
package tr.com.rentenix.startup.menu;

import java.util.List;

import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.tag.menu.MenuInterface;
import tr.com.rentenix.tag.menu.MenuItemInterface;

public class MenuClass implements MenuInterface {

	@Override
	public List<MenuItemInterface> getMenuItems(Integer applicationId) {

		MenuItem menuItem = new MenuItem();
		menuItem.setUygulamaId(applicationId);
		return (List<MenuItemInterface>) BDParameterizedList.getInstance().list(menuItem);
	}

}
