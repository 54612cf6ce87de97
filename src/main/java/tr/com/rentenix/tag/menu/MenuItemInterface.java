/*
 * One menu entry as MenuTag renders it; getChilds lets entries nest.
 */
package tr.com.rentenix.tag.menu;

import java.util.Collection;

public interface MenuItemInterface {
	public String getUrl();
	public String getLabel();
	public String getIcon();
	public boolean show();
	public String getHelpLink();
	public boolean disabled();
	public Collection<MenuItemInterface> getChilds();
}
