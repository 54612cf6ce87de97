/*
 * Adds behaviour around the generic CRUD service for object-file links. Both list variants first
 * look up the text in s_nesne_dosya_bilgi for the object code and, when one is found, put it in
 * the request attribute "bilgi", then let the superclass do the listing. edit either rewrites the
 * sira order sent in the "siralama" request parameter and commits it, or falls back to the generic
 * edit.
 */
package tr.com.rentenix.sndk.genel.nesneDosya;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDSelect;

/**
 * Dosya ile ilgili servisler
 * 
 */

public class NesneDosyaService extends AgemCrudService {

	/**
	 * nesne form parametresi ile gelir. Nesneye bağlı dosyaları listeler
	 */
	@Override
	public List<?> list(AgemForm form) {
		String bilgi = null;
		NesneDosyaForm nesne = (NesneDosyaForm) form;
		// Reads the info text for the form's object code; with no match the attribute below is
		// simply not set.
		Object metin = BDSelect.queryForObject(new Object[] { nesne.getNesneKod() }, null,
				"select bilgi from s_nesne_dosya_bilgi where nesne_kod = ?", Object.class, null);
		if (!AgemUtils.isEmpty(metin)) {
			bilgi = (String) metin;
			AgemUtils.putRequestAttribute("bilgi", bilgi);
		}
		return super.list(form);
	}

	/**
	 * Parametrede sıralama geldiği zaman nesne_dosya tablosunda sıra alanı güncelleniyor. 
	 */
	@Override
	public int edit(AgemForm form) {
		String siralama = AgemUtils.getRequestParameter("siralama");
		NesneDosyaForm nesneForm = (NesneDosyaForm) form;
		// The connection is committed after the loop, rolled back on any exception and closed in
		// finally on every path.
		Connection con = DBConnectionFactory.getInstance().getConnection(true);
		try {
			// All three values are needed for a reorder; otherwise the form is saved through the
			// normal edit.
			if (nesneForm.getNesneKod() != null && nesneForm.getNesneId() != null && siralama != null) {
				// Example: "r=12=a&r=15=b" gives sira 0 to id 12 and sira 1 to id 15;
				// StringUtils.split drops empty tokens, so "r==12" yields two parts and is
				// skipped.
				String kayitlar[] = StringUtils.split(siralama, "&");
				for (int i = 0; i < kayitlar.length; i++) {
					String idParcalari[] = StringUtils.split(kayitlar[i], "=");
					// Entries without exactly three parts are skipped, but i still advances, so
					// the positions that follow keep a gap.
					if (idParcalari.length == 3) {
						// Filtering by nesne_kod and nesne_id means ids that belong to another
						// object are left unchanged.
						BDBase.executeUpdate(
								new Object[] { i, Long.parseLong(idParcalari[1]), nesneForm.getNesneKod(),
										nesneForm.getNesneId() },
								"update s_nesne_dosya set sira = ? " + "where nesne_dosya_Id = ? and  nesne_kod = ? and nesne_id= ?", null);

					}
				}
				DBConnectionFactory.getInstance().commit(con);

				// The reorder path returns -1 instead of a row count and never reaches super.edit,
				// so other form fields are not saved.
				return -1;
			}
			return super.edit(nesneForm);
		} catch (Exception e) {
			// Any failure, including an id that does not parse, rolls back all sira changes and
			// is passed on to the caller.
			DBConnectionFactory.getInstance().rollback(con);
			throw e;
		} finally {
			DBConnectionFactory.getInstance().close(con);
		}
	}

	/**
	 * Bütün kayıtları getir
	 */
	@Override
	public PagedList list(PagedList form) {
		// -1 is kept when no size parameter arrives, which by the method's doc returns every
		// record.
		form.setPageSize(-1);
		String bilgi = null;
		// The parameters must be a NesneDosyaParameterForm; any other type throws
		// ClassCastException.
		Object metin = BDSelect.queryForObject(new Object[] { ((NesneDosyaParameterForm)form.getParameters()).getNesneKodParam() }, null, "select bilgi from s_nesne_dosya_bilgi where nesne_kod = ?",
				Object.class, null);
		if (!AgemUtils.isEmpty(metin)) {
			bilgi = (String) metin;
			AgemUtils.putRequestAttribute("bilgi", bilgi);
		}
		
		// With size "5", for example, the first page of 5 rows is returned sorted by newest
		// EKLEME_TARIHI, replacing the sira order; a non-numeric size throws
		// NumberFormatException.
		if(AgemUtils.getRequestParameter("size") != null){
			form.setPageSize(Integer.parseInt(AgemUtils.getRequestParameter("size")));
			form.setPageNumber(1);
			form.setSortCriterion("nesneDosya.EKLEME_TARIHI");
			form.setSortDirection(SortOrderEnum.DESCENDING);
		}
		return super.list(form);
	}

}
