/*
 * Default form service that validates forms and hands persistence to the BDInsert, BDUpdate,
 * BDSelect, BDDelete and BDParameterizedList singletons. The one-argument add and edit always
 * validate, while the two-argument versions let callers skip validation. Listing into a PagedList
 * takes one of three paths: an Excel export prepared on a background thread, a paged query when
 * pageSize is positive, or a full list with an optional sort.
 */
package tr.com.rentenix.common;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.displaytag.properties.MediaTypeEnum;
import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.tag.display.DataPrepareThread;
import tr.com.rentenix.tag.display.ExcelXlsx;
import tr.com.rentenix.tag.display.FileXlsxExport;

public class AgemCrudService implements AgemService {

	public void add(AgemForm form, boolean validate) {
		// Validation runs only for forms implementing AgemValidationForm; a non-null result is
		// thrown as AgemValidationException before any insert.
		if (validate && form instanceof AgemValidationForm) {
			String validateResult = ((AgemValidationForm) form).validate();
			if (validateResult != null) {
				throw new AgemValidationException(validateResult);
			}
		}
		BDInsert.getInstance().insert(form);
	}

	public int edit(AgemForm form, boolean validate) {
		if (validate && form instanceof AgemValidationForm) {
			String validateResult = ((AgemValidationForm) form).validate();
			if (validateResult != null) {
				throw new AgemValidationException(validateResult);
			}
		}
		return BDUpdate.getInstance().update(form);
	}

	@Override
	public void add(AgemForm form) {
		add(form, true);
	}

	@Override
	public int edit(AgemForm form) {
		return edit(form, true);
	}

	@Override
	public AgemForm select(AgemForm form) {
		return BDSelect.getInstance().selectByKey(form);
	}

	@Override
	public PagedList list(PagedList form) {
		if (form.getParameters() instanceof FileXlsxExport) {
			FileXlsxExport rapor = (FileXlsxExport) form.getParameters();

			// An Excel export returns the form here without running the query; any other export
			// type with these parameters falls through to normal listing.
			if (MediaTypeEnum.EXCEL.getName().equals(form.getExportType())) {
				// No operation set means a new export: the state is reset to 0, pre() runs, and a
				// DataPrepareThread over this form is handed to the report.
				if (AgemUtils.isEmpty(rapor.getOperation())) {
					rapor.setState(0);
					rapor.pre();

					Thread thread = new DataPrepareThread(form);
					rapor.dataPrepareThread(thread);
				}

				if (rapor.getFilename() != null) {
					// Loads the report again by filename so that the state written by the
					// preparing thread is visible here; none once its file has been handed out.
					rapor = ExcelXlsx.getReport(rapor.getFilename());

					// State 1 is the only case in which rows are copied from the thread's form
					// into the returned one; otherwise the list is left as it was.
					if (rapor != null && rapor.getState() == 1) {
						PagedList pl = ((DataPrepareThread) rapor.dataPrepareThread(null)).getForm();
						form.setList((List<Object>) pl.getList());
					}
				}
				return form;
			}
		}

		if (form.getPageSize() > 0) {
			form = BDParameterizedList.getInstance().pagedList(form, null);
		} else {
			// the sort criterion is written into the SQL, so only plain column lists are accepted
			if (!AgemUtils.isEmpty(form.getSortCriterion()) && !AgemUtils.isEmpty(form.getSortDirection())
					&& form.getSortCriterion().matches("[\\w.;, ]+")) {
				// Example: criterion name;id with ASCENDING gives " order by name,id asc"; any
				// other direction gives desc.
				form.setList((List<Object>) BDParameterizedList.getInstance()
						.list(form.getParameters(),
								" order by " + StringUtils.replace(form.getSortCriterion(), ";", ",") + " " + (form.getSortDirection() == SortOrderEnum.ASCENDING ? "asc" : "desc")));
			} else {
				// Reached when the criterion or direction is empty, or when the criterion fails
				// the pattern (for example max(id)); the list then has no order clause.
				form.setList((List<Object>) BDParameterizedList.getInstance().list(form.getParameters()));
			}
		}
		return form;
	}

	@Override
	public List<?> list(AgemForm form) {
		return BDSelect.getInstance().list(form);
	}

	/**
	 * Does nothing here; subclasses can override it.
	 */
	@Override
	public void search(AgemForm form) {

	}

	@Override
	public int delete(AgemForm form) {
		return BDDelete.getInstance().deleteByKey(form);
	}

	/**
	 * Returns the given form unchanged.
	 */
	@Override
	public AgemForm empty(AgemForm form) {
		return form;
	}

	@Override
	public void main() {

	}

}
