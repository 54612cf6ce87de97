package tr.com.rentenix.sndk.genel.isci;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class IsciYetkiliProperty extends DefaultInputTypeProperty {

	/**
	 * Locks the field for saved workers when the user lacks super rights and the worker has an
	 * approved membership.
	 */
	@Override
	public boolean readonly() {

		IsciForm isci = (IsciForm) getObject();
		
		if (isci.getKisiId() != null && !RightAuthorization.getInstance().isAccessible("isci.super") && isci.onaylanmisUyelikVarMi()) {
			return true;
		}

		return super.readonly();
	}
}
