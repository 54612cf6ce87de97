package tr.com.rentenix.sndk.genel.aidatSatirEslesen;

import java.sql.Connection;
import java.util.LinkedHashSet;
import java.util.Set;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.aidat.AidatService;

/**
 * Reconciles paired union and workplace rows of a dues record so both sides end up holding the
 * same exit date and exit reason (those the list shows), unpaid-leave flag and amount, then recomputes the dues totals.
 */
public class AidatSatirEslesenService extends AgemCrudService {

	@Override
	public int edit(AgemForm form, boolean validation) {
		AidatSatirEslesenForm f = (AidatSatirEslesenForm) form;
		
		AidatSatirEslesenParameterForm p = new AidatSatirEslesenParameterForm();
		p.setAidatIdParam(f.getAidatId());
		p.setBildirimFarkiParam(f.getBildirimFarkiParam());
		p.setIstenCikislarParam(f.getIstenCikislarParam());
		p.setTutarFarkiParam(f.getTutarFarkiParam());
		p.setUcretsizIzinParam(f.getUcretsizIzinParam());
		
		//işletme bazlı bir güncellemeyse listeden aidatId yerine aidatIdsString çekiliyor
		if("1".equals(AgemUtils.getRequestParameter("isletmeParam"))) {
			if(!AgemUtils.isEmpty(AgemUtils.getRequestParameter("aidatIdsString"))) {
				p.setAidatIdParam(null);
			}
			p.setAidatIdsString(AgemUtils.getRequestParameter("aidatIdsString"));
		}
		SelectQuery query = BDParameterizedList.getInstance().createQueryForList(AidatSatirEslesenParameterForm.class, p, "");
		
		final Set<Long> aidatIdleri = new LinkedHashSet<Long>();
		aidatIdleri.add(f.getAidatId());
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		try {
			BDBase.queryForList(query, new BDCursorInterface() {
				
				// Dates arrive as dd/mm/yyyy strings and are parsed in SQL, so the form values
				// must keep that format or to_date fails and the whole edit rolls back. The list shows no
				// exit that falls outside the dues month, so an empty exit date or reason keeps the stored one.
				private final static String UPDATE_SATIR = "update s_aidat_satir set cikis_tarihi = coalesce(to_date(?,'dd/mm/yyyy'), cikis_tarihi) , cikis_nedeni = coalesce(?::NUMERIC, cikis_nedeni) , ucretsiz_izinde=?, tur=?, tutar = ?, " + 
						"\tson_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? where aidat_satir_id = ?";
				
				private final static String UPDATE_CALISAN = "update s_calisan set cikis_tarihi = coalesce(to_date(?,'dd/mm/yyyy'), cikis_tarihi) , cikis_nedeni = coalesce(?::NUMERIC, cikis_nedeni) , ucretsiz_izinde=?, aidat= ?, dayanisma_aidati = ?, " + 
						"son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? where calisan_id = ?";
				
				// Picks the value to keep for both sides: the one that is filled if only one is,
				// otherwise the workplace value, so two different values resolve to the workplace
				// side and two empty ones stay empty.
				private Object eslestir(Object sendika, Object isyeri) {
					if(AgemUtils.isEmpty(sendika) && !AgemUtils.isEmpty(isyeri) ) return isyeri;
					if(!AgemUtils.isEmpty(sendika) && AgemUtils.isEmpty(isyeri) ) return sendika;
					return isyeri; //çekişme durumunda işyerinin değeri alınır.
				}

				@Override
				public boolean execute(Object o) {
					AidatSatirEslesenForm satir = (AidatSatirEslesenForm) o;
					aidatIdleri.add(satir.getAidatId());
					
					Object sec;
					
					sec = eslestir(satir.getCikisTarihiSendika(), satir.getCikisTarihiIsyeri());
					satir.setCikisTarihiSendika((String)sec);
					satir.setCikisTarihiIsyeri((String)sec);
					
					sec = eslestir(satir.getCikisNedeniSendika(), satir.getCikisNedeniIsyeri());
					satir.setCikisNedeniSendika((String)sec);
					satir.setCikisNedeniIsyeri((String)sec);
					
					sec = eslestir(satir.getUcretsizIzindeSendika(), satir.getUcretsizIzindeIsyeri());
					satir.setUcretsizIzindeSendika((String)sec);
					satir.setUcretsizIzindeIsyeri((String)sec);
					
					sec = eslestir(satir.getTutarSendika(), satir.getTutarIsyeri());
					satir.setTutarSendika((Double)sec);
					satir.setTutarIsyeri((Double)sec);
					
					// The type is not reconciled like the other fields; the union side's type is
					// always copied over the workplace side.
					satir.setTurIsyeri(satir.getTurSendika());
					
					// Both rows use the same statement and connection, so they commit or roll back
					// together with the employee update and the totals.
					BDBase.executeUpdate(new Object[]{satir.getCikisTarihiSendika(),
																						satir.getCikisNedeniSendika(), 
																						satir.getUcretsizIzindeSendika(),
																						satir.getTurSendika(),
																						satir.getTutarSendika(),
																						new SysDate().getValue(), 
																						new SysUser().getValue(),
																						satir.getAidatSatirIdSendika()}, UPDATE_SATIR, connection);
					
					BDBase.executeUpdate(new Object[]{satir.getCikisTarihiIsyeri(),
																						satir.getCikisNedeniIsyeri(),
																						satir.getUcretsizIzindeIsyeri(), 
																						satir.getTurIsyeri(),
																						satir.getTutarIsyeri(),
																						new SysDate().getValue(), 
																						new SysUser().getValue(), 
																						satir.getAidatSatirIdIsyeri()}, UPDATE_SATIR, connection);
					
					// Only rows linked to an employee update s_calisan; its dayanisma_aidati flag
					// becomes 1 exactly when the union-side type is "2".
					if (satir.getCalisanId() != null) {
						BDBase.executeUpdate(new Object[]{satir.getCikisTarihiSendika(),
																							satir.getCikisNedeniSendika(), 
																							satir.getUcretsizIzindeSendika(), 
																							satir.getTutarSendika(), 
																							"2".equals(satir.getTurSendika()) ? 1 : 0,
																							new SysDate().getValue(),
																							new SysUser().getValue(), 
																							satir.getCalisanId()}, UPDATE_CALISAN, connection);
					}
					
					// Returning false only keeps the row out of the returned list; the cursor goes on
					// to the next listed row either way, so every row of the query is reconciled.
					return false;
				}
			}, connection);
			
			// Totals are rebuilt for both sides after all rows change, inside the same
			// transaction, so a failure here also undoes the row updates.
			for (Long aidatId : aidatIdleri) {
				AidatService.aidatToplamlariGuncelle(aidatId, "1", connection); //sendika
				AidatService.aidatToplamlariGuncelle(aidatId, "2", connection); //işyeri
			}
			
			DBConnectionFactory.getInstance().commit(connection);
			
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			// Validation messages go back to the user unchanged; any other error is logged and
			// shown as a generic message.
			if (e instanceof AgemValidationException) {
				f.setError(e.getMessage());
				return 1;
			}
			e.printStackTrace();
			f.setError("Beklenmedik hata...");
			return 1;
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		// 1 is returned on success and on failure alike; callers must read the form's error to
		// tell them apart.
		return 1;
	}


	@Override
	public PagedList list(PagedList form) {
		//işletme bazında da çalışır: isletmeParam doluysa işletmenin tüm aidatları listelenir.
		AidatSatirEslesenParameterForm p = (AidatSatirEslesenParameterForm) form.getParameters();
		// In business-wide mode the single dues id is dropped and the list covers every dues id of
		// the business for the given month, year and centre; these three parameters must hold
		// numeric text or the Long constructors throw.
		if(!AgemUtils.isEmpty(p.getIsletmeParam())) {
			p.setAidatIdParam(null);
			p.setAidatIdsParam(AsyaUtil.getInstance().isletmeAidatIds(new Long(p.getDonemAyParam()), new Long(p.getDonemYilParam()), new Long(p.getMerkezIdParam())));
			form.setParameters(p);
		}
		return super.list(form);
	}

}
