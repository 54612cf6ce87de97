/*
 * Links a survey record to a page row in s_sayfa, where the page is named by the "sayfaId" request
 * parameter. select finds the survey key through the page row when the form has none, then loads
 * the record by that key. add validates the form, inserts the record and points the page at it.
 * delete clears the page's pointer and then removes the record. add and delete each run both of
 * their writes on one connection and commit once, so both writes take effect together or neither
 * does.
 */
package tr.com.rentenix.sndk.genel.sayfaAnket;

import java.sql.Connection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;

public class SayfaAnketService extends AgemCrudService {

	@Override
	public AgemForm select(final AgemForm form) {
		SayfaAnketForm f = (SayfaAnketForm) form;
		// With no key on the form, the key is read from the page's sayfa_anket_id. The sayfaId
		// parameter must then be present and numeric, because new Long throws
		// NumberFormatException on null or on non-digit text.
		if (f.getSayfaAnketId() == null) {
			f.setSayfaAnketId((Long) BDBase.queryForObject(new Object[] { new Long(AgemUtils.getRequestParameter("sayfaId")) }, null, "select sayfa_anket_id from s_sayfa where sayfa_id = ?", Long.class, null));
		}
		f = BDSelect.getInstance().selectByKey(f, true);
		// selectByKey returns null when no row matches, and the caller then gets back the form it
		// passed in rather than null.
		return f == null ? form : f;
	}

	@Override
	public void add(AgemForm form) {
		// Only forms that implement AgemValidationForm are checked. A non-null message stops the
		// add before any connection is opened.
		if (form instanceof AgemValidationForm) {
			final String validateResult = ((AgemValidationForm) form).validate();
			if (validateResult != null) {
				throw new AgemValidationException(validateResult);
			}
		}
		Connection connection = null;
		try { 
			connection = DBConnectionFactory.getInstance().getConnection(false);
			BDInsert.getInstance().insert(form, connection);
			// This update runs after the insert on the same connection, so the page points at the
			// record only if both statements commit.
			BDBase.executeUpdate(new Object[]{((SayfaAnketForm)form).getSayfaAnketId(),  new Long(AgemUtils.getRequestParameter("sayfaId")) } , "update s_sayfa set sayfa_anket_id = ? where sayfa_id = ?", connection);
			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure rolls back both statements and is rethrown wrapped in a
			// RuntimeException. The finally block closes the connection on every path.
			DBConnectionFactory.getInstance().rollback(connection);
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
	}

	@Override
	public PagedList list(PagedList form) {
		return null;
	}

	@Override
	public void search(AgemForm form) {

	}

	@Override
	public int delete(AgemForm form) {
		Connection connection = null;
		try { 
			connection = DBConnectionFactory.getInstance().getConnection(false);
			// The page's reference is cleared before the record is deleted, so the deleted row is
			// no longer pointed at. Both changes commit together.
			BDBase.executeUpdate(new Object[] { new Long(AgemUtils.getRequestParameter("sayfaId")) } , "update s_sayfa set sayfa_anket_id = null where sayfa_id = ?", connection);
			BDDelete.getInstance().deleteByKey(form, connection); 
			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(connection);
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		// 1 is returned when the delete committed.
		return 1;
	}

}
