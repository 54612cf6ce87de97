/*
 * Decides how the group select of IsverenSendikaUyeForm renders. It reads the R_ISV_SENDIKA_GRUP
 * option list from the request and builds it from the form's S_ISVEREN_SENDIKA row when it is
 * absent. With at most one option, the input is hidden and not mandatory.
 */
package tr.com.rentenix.sndk.genel.isverenSendikaUye;

import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.sndk.genel.isverenSendika.IsverenSendikaForm;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class IsverenSendikaUyeGrupProperty extends DefaultInputTypeProperty {

	@Override
	@SuppressWarnings("unchecked")
	public InputTypeEnum htmlType() {
		Collection<DictForm> col = (Collection<DictForm>)AgemUtils.getRequestAttribute("R_ISV_SENDIKA_GRUP");
		// Reached when no list call has filled the attribute in this request. The row's grup sets
		// how many options exist.
		if (col == null) {
			IsverenSendikaForm sendika = new IsverenSendikaForm();
			sendika.setIsverenSendikaId(((IsverenSendikaUyeForm)getObject()).getIsverenSendikaId());
			sendika = BDSelect.getInstance().selectByKey(sendika);
			IsverenSendikaUyeService.setRequestAttribute(sendika.getGrup());
		}
		col = (Collection<DictForm>)AgemUtils.getRequestAttribute("R_ISV_SENDIKA_GRUP");
		// Example: grup 1 gives one option and HIDDEN, while grup 3 gives three options and the
		// default type.
		if (col.size() > 1) return super.htmlType();
		return InputTypeEnum.HIDDEN;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean mandatory() {
		Collection<DictForm> col = (Collection<DictForm>)AgemUtils.getRequestAttribute("R_ISV_SENDIKA_GRUP");
		if (col == null) {
			IsverenSendikaForm sendika = new IsverenSendikaForm();
			sendika.setIsverenSendikaId(((IsverenSendikaUyeForm)getObject()).getIsverenSendikaId());
			sendika = BDSelect.getInstance().selectByKey(sendika);
			IsverenSendikaUyeService.setRequestAttribute(sendika.getGrup());
		}
		col = (Collection<DictForm>)AgemUtils.getRequestAttribute("R_ISV_SENDIKA_GRUP");
		if (col.size() <= 1) return false;
		return super.mandatory();
	}
}
