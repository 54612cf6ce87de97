/*
 * Fills a PagedList in the background for an export. It counts the matching rows, then runs the
 * parameterized list query with a cursor that adds each row to an AgemList and advances the
 * export's current position. At the end it installs that list on the form and sets the export
 * state to 1. The form's parameters must be a FileXlsxExport, since every step casts them to one.
 */
package tr.com.rentenix.tag.display;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;

public class DataPrepareThread extends Thread {

	private PagedList form;

	@Override
	public void run() {
		((FileXlsxExport) form.getParameters()).setSize(1000);

		SelectQuery query = BDParameterizedList.getInstance().createQueryForList((form.getParameters()).getClass(),
				form.getParameters(), "");
		// The real row count replaces the provisional size of 1000 set above.
		Long x = BDBase.countQueryResults(query, null);
		((FileXlsxExport) form.getParameters()).setSize(x.intValue());
		List<Object> list = new AgemList<Object>();

		BDCursorInterface cursor = new BDCursorInterface() {
			@Override
			public boolean execute(Object object) {
				int n = ((FileXlsxExport) form.getParameters()).getCurrentPosition();
				((FileXlsxExport) form.getParameters()).setCurrentPosition(n + 1);
				list.add(object);
				// Each row is kept in the local list here, and that list later overwrites whatever
				// the query call returned.
				return false;
			}
		};

		// Sorting is added only when both a criterion and a direction are set; semicolons become
		// commas, so "a;b" ascending yields " order by a,b asc".
		if (!AgemUtils.isEmpty(form.getSortCriterion()) && !AgemUtils.isEmpty(form.getSortDirection()))
			form.setList((List) BDParameterizedList.getInstance().list(form.getParameters(), new StringBuilder(" order by ")
					.append(StringUtils.replace(form.getSortCriterion(), ";", ",")).append(" ")
					.append(form.getSortDirection() == SortOrderEnum.ASCENDING ? "asc"
							: "desc").toString(), cursor, null));
		else
			form.setList(
					(List) BDParameterizedList.getInstance().list(form.getParameters(), cursor, null));

		form.setList(list);
		FileXlsxExport rapor = (FileXlsxExport) form.getParameters();
		rapor.setState(1);
	}

	public PagedList getForm() {
		return form;
	}

	public DataPrepareThread(PagedList form) {
		this.form = form;
	}

}
