package tr.com.rentenix.tag.menu;

import java.util.List;

/**
 * Supplies the menu items shown to the user with the given id.
 */
public interface MenuInterface {

	/**
	 * Returns menu items. Each menu item has url and label
	 */
	List<MenuItemInterface> getMenuItems(Integer userId);

}
