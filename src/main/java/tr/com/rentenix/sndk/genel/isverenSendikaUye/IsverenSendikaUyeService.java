/*
 * Adds group option handling to the generic CRUD service. Before listing, it loads the
 * S_ISVEREN_SENDIKA row named by the search parameter and publishes its grup as the
 * R_ISV_SENDIKA_GRUP list that IsverenSendikaUyeGrupProperty and the select read.
 */
package tr.com.rentenix.sndk.genel.isverenSendikaUye;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.sndk.genel.isverenSendika.IsverenSendikaForm;

public class IsverenSendikaUyeService extends AgemCrudService {

	@Override
	public PagedList list(PagedList form) {
		IsverenSendikaUyeParameterForm params = (IsverenSendikaUyeParameterForm)form.getParameters();
		IsverenSendikaForm sendika = new IsverenSendikaForm();
		sendika.setIsverenSendikaId(params.getIsverenSendikaIdParam());
		sendika = BDSelect.getInstance().selectByKey(sendika);
		setRequestAttribute(sendika.getGrup());
		return super.list(form);
	}

	// fills the group select box with the values 1..grup
	public static void setRequestAttribute(Integer grup) {
		// Label and value are the same digit string. Example: grup 0 skips the loop and publishes
		// an empty list, which the property class treats as hidden.
		Collection<DictForm> col = new ArrayList<DictForm>(grup);
		for (int i = 1; i <= grup; i++) {
			DictForm item = new DictForm();
			item.setLabel(new StringBuilder(String.valueOf(i)).toString());
			item.setValue(new StringBuilder(String.valueOf(i)).toString());
			col.add(item);
		}
		AgemUtils.putRequestAttribute("R_ISV_SENDIKA_GRUP", col);
	}
}
