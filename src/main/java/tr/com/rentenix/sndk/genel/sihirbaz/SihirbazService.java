/*
 * Maintains the centre-branch link between workplaces, which is stored in s_isyeri.merkez_id. add
 * attaches the ids in alt to isyeriId as branches, delete detaches them, and edit hands the centre
 * role and related records from isyeriId to altIsyeriId in one transaction. empty looks up the
 * centre of a requested workplace for the page.
 */
package tr.com.rentenix.sndk.genel.sihirbaz;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;

public class SihirbazService extends AgemCrudService {

	@Override
	public AgemForm empty(AgemForm form) {
		// Any failure here, including a non-numeric isyeriId, is caught and printed so the page
		// still opens, and merkezId is set only when the workplace has a centre.
		String isyeriId = AgemUtils.getRequestParameter("isyeriId");
		if (isyeriId != null) {
			try {
				Long merkezId = (Long) BDBase.queryForObject(new Object[] { Long.parseLong(isyeriId) }, null,
						"select mkz.isyeri_id from s_isyeri isy join s_isyeri mkz on (isy.merkez_id = mkz.isyeri_id) where isy.merkez_id is not null and isy.isyeri_id = ? ", Long.class, null);
				if (merkezId != null) {
					AgemUtils.putRequestAttribute("merkezId", merkezId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.empty(form);
	}

	@Override
	public void add(AgemForm form) {
		SihirbazForm f = (SihirbazForm) form;

		// With tip 1, alt is replaced by the ids of every workplace the search parameters match,
		// joined with commas, for example "7,9".
		if (f.getTip() != null && f.getTip() == 1) {
			IsyeriParameterForm p = new IsyeriParameterForm();
			if (!AgemUtils.isEmpty(f.getSgkNoParam())) {
				p.setSgkNoParam(f.getSgkNoParam());
			}
			p.setUnvanParam(f.getUnvanParam());
			p.setOrgutluParam(f.getOrgutluParam());
			p.setMerkezOlmayanParam(1);
			p.setMerkezIdIsNullParam(1);
			p.setIsyeriIdNotParam(f.getIsyeriId());

			final Collection<String> d = new ArrayList<String>();
			BDParameterizedList.getInstance().cursor(p, StringUtils.EMPTY, new BDCursorInterface() {

				@Override
				public boolean execute(Object o) {
					IsyeriForm i = (IsyeriForm) o;
					d.add(i.getIsyeriId().toString());
					return false;
				}
			}, null);
			f.setAlt(StringUtils.join(d, ","));
		}

		// The parameters follow the placeholder order: isyeriId for the new merkez_id, one value
		// per id in alt, then isyeriId again for the self-exclusion. With isyeriId 5 and alt
		// "7,9", this gives [5, 7, 9, 5] and q "?,?".
		Collection<Object> col = new ArrayList<Object>();
		col.add(f.getIsyeriId());
		// A null or empty alt gives no ids, so there is nothing to update.
		String[] ids = StringUtils.split(f.getAlt(), ",");
		if (ids == null || ids.length == 0) {
			return;
		}
		for (String string : ids) {
			col.add(Long.valueOf(string));
		}
		col.add(f.getIsyeriId());
		String q = StringUtils.repeat("?", ",", ids.length);

		// Rows that are already the centre of another row are left unchanged, and so is isyeriId
		// itself, so this update never turns a centre into a branch.
		BDBase.executeUpdate(col.toArray(), "update s_isyeri set merkez_id = ? where isyeri_id in (" + q + ") and not exists(select 1 from s_isyeri m where m.merkez_id = S_ISYERI.isyeri_id)"
				+ " and isyeri_id != ?", null);
	}

	@Override
	public int delete(AgemForm form) {
		SihirbazForm f = (SihirbazForm) form;

		if (f.getTip() != null && f.getTip() == 1) {
			// Detaches every branch of isyeriId at once and ignores alt.
			BDBase.executeUpdate(new Object[] { null, f.getIsyeriId() }, "update s_isyeri set merkez_id = ? where merkez_id = ?", null);

			return 1;
		}
		// Placeholder order is: null for merkez_id, then one per alt id, then the merkez id. A
		// null or empty alt gives no ids, so there is nothing to detach.
		String[] ids = StringUtils.split(f.getAlt(), ",");
		if (ids == null || ids.length == 0) {
			return 1;
		}
		Collection<Object> col = new ArrayList<Object>();
		col.add(null);
		for (String string : ids) {
			col.add(Long.valueOf(string));
		}
		col.add(f.getIsyeriId());
		String q = StringUtils.repeat("?", ",", ids.length);

		// Only rows whose current centre is isyeriId are detached, so ids in alt that belong to
		// another centre are left alone.
		BDBase.executeUpdate(col.toArray(), "update s_isyeri set merkez_id = ? where isyeri_id in (" + q + ") and merkez_id = ?", null);
		return 1;
	}

	@Override
	public int edit(AgemForm form, boolean validate) {
		SihirbazForm f = (SihirbazForm) form;
		// Both the current centre and the new one are required; if either is missing, an error is
		// set on the form and nothing is written.
		if (AgemUtils.isEmpty(f.getIsyeriId()) || AgemUtils.isEmpty(f.getAltIsyeriId()))
			f.setError("Şimdiki merkez ya da merkez yapılmak istenilen işyeri bilgisi eksik..");
		else {
			// All seven updates share this connection and are committed together, so any failure
			// rolls back the whole hand-over.
			Connection connection = DBConnectionFactory.getInstance().getConnection(false);
			try {
				// Points the old centre's branches and the old centre itself at the new centre. If
				// the new centre was a branch of the old one, it now points at itself, and the
				// next update clears that, so the order of these two updates matters.
				BDBase.executeUpdate(new Object[] { f.getAltIsyeriId(), f.getIsyeriId(), f.getIsyeriId() }, "update s_isyeri set merkez_id = ? where merkez_id = ? or isyeri_id = ?",
						connection);
				BDBase.executeUpdate(new Object[] { f.getAltIsyeriId() }, "update s_isyeri set merkez_id = null where isyeri_id = ?", connection);
				// Moves records that referenced the old centre over to the new one.
				BDBase.executeUpdate(new Object[] { f.getAltIsyeriId(), f.getIsyeriId() }, "update s_basvuru set isyeri_id = ? where isyeri_id = ?", connection);
				BDBase.executeUpdate(new Object[] { f.getAltIsyeriId(), f.getIsyeriId() }, "update s_basvuru_isyeri set isyeri_id = ? where isyeri_id = ?", connection);
				BDBase.executeUpdate(new Object[] { f.getAltIsyeriId(), f.getIsyeriId() }, "update s_sozlesme set isyeri_id = ? where isyeri_id = ?", connection);
				BDBase.executeUpdate(new Object[] { f.getAltIsyeriId(), f.getIsyeriId() }, "update s_sozlesme_isyeri set isyeri_id = ? where isyeri_id = ?", connection);
				BDBase.executeUpdate(new Object[] { f.getAltIsyeriId(), f.getIsyeriId() }, "update s_isveren_sendika_uye set isyeri_id = ? where isyeri_id = ?", connection);
				f.setIsyeriId(f.getAltIsyeriId());
				DBConnectionFactory.getInstance().commit(connection);
			} catch (Exception e) {
				DBConnectionFactory.getInstance().rollback(connection);
				e.printStackTrace();
				f.setError("Merkez atanırken hata oluştu...");
			} finally {
				DBConnectionFactory.getInstance().close(connection);
			}
		}

		// Returns 1 whether or not an error was set, so the outcome has to be read from the form's
		// error instead.
		return 1;
	}
}
