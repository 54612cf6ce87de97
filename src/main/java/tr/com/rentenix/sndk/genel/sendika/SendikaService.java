/*
 * Only empty does real work here: delete returns -1, the list methods return their input or an
 * empty list, and search does nothing.
 */
package tr.com.rentenix.sndk.genel.sendika;

import java.util.ArrayList;
import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDSelect;

public class SendikaService extends AgemCrudService {

	@Override
	public int delete(AgemForm form) {
		return -1;
	}

	@Override
	public PagedList list(PagedList form) {
		return form;
	}

	@Override
	public List<?> list(AgemForm form) {
		return new ArrayList<Object>();
	}

	@Override
	public void search(AgemForm form) {
	}

	@Override
	public AgemForm empty(AgemForm form) {
		SendikaForm s = new SendikaForm();
		// The new form's id defaults to 1, so this reads the row keyed 1 from S_SENDIKA.
		return BDSelect.getInstance().selectByKey(s);
	}
}
