/*
 * Applies the report's differences to the data. The service rebuilds the search criteria from a
 * submitted result row and reruns the difference query. For each pair it gets back, it merges the
 * two sides into one value per field and writes that value to both s_aidat_satir rows, and also to
 * s_calisan when a calisan_id is present. It then recomputes the totals of every touched dues
 * record for types "1" and "2". All of this runs on one connection that is committed at the end or
 * rolled back on any exception.
 */
package tr.com.rentenix.sndk.genel.isciAidatFarkAnaliz;

import java.sql.Connection;
import java.util.HashSet;
import java.util.Set;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.aidat.AidatService;

public class IsciAidatFarkAnalizService extends AgemCrudService {

	@Override
	public int edit(AgemForm form, boolean validate) {
		IsciAidatFarkAnalizForm f = (IsciAidatFarkAnalizForm) form;
		// The criteria come from the row, including its aidatId, so every differing pair in that
		// dues record that matches the same filters is rewritten, not only the row the user
		// picked.
		IsciAidatFarkAnalizParameterForm p = new IsciAidatFarkAnalizParameterForm();
		p.setAidatIdParam(f.getAidatId());
		p.setBildirimFarkiParam(f.getBildirimFarkiParam());
		p.setIstenCikislarParam(f.getIstenCikislarParam());
		p.setTutarFarkiParam(f.getTutarFarkiParam());
		p.setUcretsizIzinParam(f.getUcretsizIzinParam());
		p.setIsletmeParam(f.getIsletmeParam());
		p.setSubeParam(f.getSubeParam());
		p.setDonemParam(f.getDonemParam());
		SelectQuery query = BDParameterizedList.getInstance().createQueryForList(IsciAidatFarkAnalizParameterForm.class, p, "");
		
		// Collects distinct dues ids so that totals are recomputed once per record, even when many
		// pairs belong to it.
		final Set<Long> aidatIds = new HashSet<>();
		// The cursor and every update share this connection, so the final commit or rollback
		// covers the whole batch.
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		try {
			BDBase.queryForList(query, new BDCursorInterface() {
				// coalesce keeps the stored exit date and reason when the merged value is null, so
				// they are never cleared. ucretsiz_izinde, tur and tutar are overwritten even with
				// null.
				private final static String UPDATE_SATIR = "update s_aidat_satir set cikis_tarihi = coalesce(to_date(?,'dd/mm/yyyy'), cikis_tarihi) , cikis_nedeni = coalesce(?::NUMERIC, cikis_nedeni) ," +
							" ucretsiz_izinde=?, tur=?, tutar = ?," +
							" \tson_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ?" +
							" where aidat_satir_id = ?";
				// The same pattern applies to the employee record: aidat receives the merged
				// amount, and dayanisma_aidati is 1 when the type is "2" and 0 otherwise.
				private final static String UPDATE_CALISAN = "update s_calisan set cikis_tarihi = coalesce(to_date(?,'dd/mm/yyyy'), cikis_tarihi) , cikis_nedeni = coalesce(?::NUMERIC, cikis_nedeni) ," +
						" ucretsiz_izinde=?, aidat= ?, dayanisma_aidati = ?," +
						" son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ?" +
						" where calisan_id = ?";
				
				// Returns whichever value is non-empty; when both are set or both are empty, the
				// second wins. For example, ("", "15/07/2023") gives "15/07/2023" and
				// ("10/07/2023", "15/07/2023") also gives "15/07/2023".
				private Object eslestir(Object value1, Object value2) {
					if(AgemUtils.isEmpty(value1) && ! AgemUtils.isEmpty(value2))
						return value2;
					if(! AgemUtils.isEmpty(value1) && AgemUtils.isEmpty(value2))
						return value1;
					return value2;
				}
				
				@Override
				public boolean execute(Object item) {
					IsciAidatFarkAnalizForm satir = (IsciAidatFarkAnalizForm) item;
				
					aidatIds.add(satir.getAidatId());
					
					// The casts require the form getters to hold String, or Double for the
					// amounts; another type would throw ClassCastException and roll back the
					// batch.
					Object sec = eslestir(satir.getCikisTarihiSendika(), satir.getCikisTarihiIsyeri());
					satir.setCikisTarihiSendika((String) sec);
					satir.setCikisTarihiIsyeri((String) sec);
					
					sec = eslestir(satir.getCikisNedeniSendika(), satir.getCikisNedeniIsyeri());
					satir.setCikisNedeniSendika((String) sec);
					satir.setCikisNedeniIsyeri((String) sec);
					
					sec = eslestir(satir.getUcretsizIzindeSendika(), satir.getUcretsizIzindeIsyeri());
					satir.setUcretsizIzindeSendika((String) sec);
					satir.setUcretsizIzindeIsyeri((String) sec);
					
					sec = eslestir(satir.getTutarSendika(), satir.getTutarIsyeri());
					satir.setTutarSendika((Double) sec);
					satir.setTutarIsyeri((Double) sec);
					
					// The type is the one field where the first (Sendika) side wins instead of
					// going through eslestir.
					satir.setTurIsyeri(satir.getTurSendika());
					
					// Both rows of the pair receive identical merged values, so after these two
					// updates the pair no longer shows up as a difference.
					BDBase.executeUpdate(new Object[] {
							satir.getCikisTarihiSendika(), satir.getCikisNedeniSendika(), satir.getUcretsizIzindeSendika(),
							satir.getTurSendika(), satir.getTutarSendika(),
							new SysDate().getValue(), new SysUser().getValue(), satir.getAidatSatirIdSendika()}, UPDATE_SATIR, connection);
					
					BDBase.executeUpdate(new Object[] {
							satir.getCikisTarihiIsyeri(), satir.getCikisNedeniIsyeri(), satir.getUcretsizIzindeIsyeri(),
							satir.getTurIsyeri(), satir.getTutarIsyeri(),
							new SysDate().getValue(), new SysUser().getValue(), satir.getAidatSatirIdIsyeri()}, UPDATE_SATIR, connection);
					
					// Rows without a linked employee skip the s_calisan update.
					if(satir.getCalisanId() != null)
						BDBase.executeUpdate(new Object[] {
								satir.getCikisTarihiSendika(), satir.getCikisNedeniSendika(), satir.getUcretsizIzindeSendika(),
								satir.getTutarSendika(), "2".equals(satir.getTurSendika()) ? 1 : 0,
								new SysDate().getValue(), new SysUser().getValue(), satir.getCalisanId()}, UPDATE_CALISAN, connection);
					return false;
				}
			}, connection);
			
			// Totals are recomputed only after every row update, inside the same transaction and
			// before the commit.
			for(Long aidatId : aidatIds) {
				AidatService.aidatToplamlariGuncelle(aidatId, "1", connection);
				AidatService.aidatToplamlariGuncelle(aidatId, "2", connection);
			}
			
			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			if(e instanceof AgemValidationException) {
				f.setError(e.getMessage());
			}else {
				e.printStackTrace();
				f.setError("Beklenmedik hata...");
			}
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		// Returns 1 whether or not the work succeeded, so callers must check the form's error to
		// detect a failure.
		return 1;
	}
}
