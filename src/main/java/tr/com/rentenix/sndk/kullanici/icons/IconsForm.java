/*
 * Carries the whole icon list as IconForm beans, so one posted form can edit every icon row at
 * once; it has no id of its own.
 */
package tr.com.rentenix.sndk.kullanici.icons;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.Factory;
import org.apache.commons.collections.ListUtils;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.kullanici.icon.IconForm;

public class IconsForm extends AgemForm {
	
	private static final long serialVersionUID = -7868001980329828723L;

	private Collection<IconForm> icons = new ArrayList<IconForm>();
	
	
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new IconForm();
	}

	@Override
	public void setId(Object id) {

	}
	
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request){
		super.reset(mapping, request);
		// The lazy list creates an IconForm when binding reads an index past its end. For example,
		// a get at index 3 on an empty list pads it and puts a new bean there, so posted icons[3]
		// fields have a target.
		setIcons((Collection<IconForm>) ListUtils.lazyList(new ArrayList<IconForm>(), new Factory() {
			public Object create() {
				return new IconForm();
			}
		}));
	}

	public Collection<IconForm> getIcons() {
		return icons;
	}

	public void setIcons(Collection<IconForm> icons) {
		this.icons = icons;
	}
}
