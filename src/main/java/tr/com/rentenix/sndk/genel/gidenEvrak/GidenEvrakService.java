/*
 * Writes outgoing documents, always with tur = 1. For add and edit, each call opens its own
 * connection and does all the work on it in this order: fill in a missing sequence number, make
 * sure the chosen category exists, validate, insert or update, and for add only, write a
 * management log entry. The connection is committed only after every step succeeds, rolled back on
 * any exception and closed in finally. Delete and the ledger list pass the work to shared
 * utilities and queries.
 */
package tr.com.rentenix.sndk.genel.gidenEvrak;

import java.sql.Connection;
import java.util.ArrayList;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

/**
 * Giden evrak ekleme, güncelleme ve silme işlemlerini gerçekleştirir.
 */
public class GidenEvrakService  extends AgemCrudService {

	/**
	 * Evrak sıra noların en büyüğünü bulup, bir sonrakini döner.
	 * @return Long
	 */
	public static Long getNextEvrakSiraNo(Long evrakDefterId, Long evrakId, Connection connection) {
		// When no ledger is given, the newest tur = 1 ledger is used, chosen by start date and
		// then by id.
		Long id = evrakDefterId;
		if(id == null) {			
			id = (Long) BDBase.queryForObject(null, null, " select evrak_defter_id from s_evrak_defter where tur=1 order by baslangic_tarihi desc, evrak_defter_id desc offset 0 limit 1", Long.class, connection);
		}
		// Each parameter is bound twice so that a null value turns its condition off through the
		// "? is null" branch. Passing evrakId leaves out the record being edited, so it does not
		// count its own number. If no ledger exists, id is still null and the maximum is taken
		// over all outgoing documents.
		Long max = (Long) BDBase.queryForObject(new Object[] {id, id, evrakId, evrakId}, null, "select max(sira_no) from S_EVRAK where tur=1 and (evrak_defter_id = ? or ?::numeric is null) and (evrak_id != ? or ?::numeric is null)", Long.class, connection);
		// No matching rows returns 1; otherwise the maximum plus one, so a maximum of 41 returns
		// 42.
		if(max == null) {
			return 1L;
		} else {
			return max + 1;
		}
	}
	
	@Override
	public void add(AgemForm form, boolean validate) {	
		GidenEvrakForm evrak = (GidenEvrakForm)form;
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		try {			
			// A sequence number the user entered is kept as is and is not checked against existing
			// numbers.
			if(AgemUtils.isEmpty(evrak.getSiraNo())) {
				evrak.setSiraNo(getNextEvrakSiraNo(evrak.getEvrakDefterId(), null, connection));						
			}
			if(!AgemUtils.isEmpty(evrak.getKategoriKod())) {
				// Only used as an existence test, since the query selects a constant, so the
				// result is non-null only when the code is already present.
				String aciklama = (String) BDBase.queryForObject(new Object[] {evrak.getKategoriKod()}, null, "select 1 from s_evrak_kategori where kod = ?", String.class, connection);
				if(aciklama == null &&  AgemUtils.isEmpty(evrak.getKategoriAciklama())) {
					throw new AgemValidationException("Lütfen kategori açıklamasını giriniz ya da varolan kategorilerden birini seçiniz...");
				}else if(aciklama == null) {
					// An unknown code with a description creates the category on the same
					// connection. It is undone if validation or the insert fails later.
					BDBase.executeUpdate(new Object[] {evrak.getKategoriKod(), evrak.getKategoriAciklama()}, "insert into s_evrak_kategori (kod, aciklama) values (?,?)", connection);
				}
			}
			
			// validate et
			if (validate && form instanceof AgemValidationForm) {				
				String validateResult = ((AgemValidationForm) form).validate();
				if (validateResult != null) {
					throw new AgemValidationException(validateResult);
				}
			}
			
			// The insert and the log write share the connection, so a failure while logging also
			// rolls back the document row.
			BDInsert.getInstance().insert(form, connection);			
			this.yonetimLog((GidenEvrakForm)form, connection);
			DBConnectionFactory.getInstance().commit(connection);
		} catch(AgemValidationException v) {
			DBConnectionFactory.getInstance().rollback(connection);						
			throw v;
		} catch(Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			e.printStackTrace();			
			throw new AgemServiceException("Evrak kaydedilirken hata oluştu...");
		} finally{			
			DBConnectionFactory.getInstance().close(connection);			
		}
	}
		
	@Override
	public int edit(AgemForm form, boolean validate) {		
		GidenEvrakForm evrak = (GidenEvrakForm)form;
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		try {			
			if(AgemUtils.isEmpty(evrak.getSiraNo())) {
				// Passes the current evrakId so the record is excluded from its own maximum.
				evrak.setSiraNo(getNextEvrakSiraNo(evrak.getEvrakDefterId(), evrak.getEvrakId(), connection));						
			}
			if(!AgemUtils.isEmpty(evrak.getKategoriKod())) {
				String aciklama = (String) BDBase.queryForObject(new Object[] {evrak.getKategoriKod()}, null, "select 1 from s_evrak_kategori where kod = ?", String.class, connection);
				if(aciklama == null &&  AgemUtils.isEmpty(evrak.getKategoriAciklama())) {
					throw new AgemValidationException("Lütfen kategori açıklamasını giriniz ya da varolan kategorilerden birini seçiniz...");
				}else if(aciklama == null) {
					BDBase.executeUpdate(new Object[] {evrak.getKategoriKod(), evrak.getKategoriAciklama()}, "insert into s_evrak_kategori (kod, aciklama) values (?,?)", connection);
				}
			}
			
			// validate et
			if (validate && form instanceof AgemValidationForm) {				
				String validateResult = ((AgemValidationForm) form).validate();
				if (validateResult != null) {
					throw new AgemValidationException(validateResult);
				}
			}			
			
			// Unlike add, edit writes no management log entry.
			BDUpdate.getInstance().update(form, connection);
			DBConnectionFactory.getInstance().commit(connection);
		} catch(AgemValidationException v) {
			DBConnectionFactory.getInstance().rollback(connection);						
			throw v;
		} catch(Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			e.printStackTrace();			
			throw new AgemServiceException("Evrak kaydedilirken hata oluştu...");
		} finally{			
			DBConnectionFactory.getInstance().close(connection);			
		}		
		// Returns 1 on every successful path; failures throw instead of returning.
		return 1;
	}
	
	/**
	 * Yönetim logu kaydı tutar
	 * @param f
	 */
	private void yonetimLog(GidenEvrakForm f, Connection connection) {
		YonetimLogService yls = new YonetimLogService();
		Long sube = AsyaUtil.getInstance().getMerkezSubeId();
		// The sequence number becomes link text for a script call that opens the document's select
		// page by evrakId.
		String metin = new StringBuilder(" Sıra No")
							.append(" : <a href='javascript:AgemWM.window({link:\"genel/gidenEvrak/select.do?evrakId=")
							.append(f.getEvrakId())
							.append("\", label: \"Giden Evrak\",width: 800, height: 600})'>")
							.append(f.getSiraNo())
							.append("</a>")
							.toString();
		
		if(!AgemUtils.isEmpty(f.getBirim())) {			
			OrgBirimForm b = new OrgBirimForm();
			b.setOrgBirimId(f.getBirim());
			// If no unit is found, the label is left empty instead of failing.
			b = BDSelect.getInstance().selectByKey(b);
			metin += new StringBuilder(" İlgili Birim")
									.append(" : ")
									.append(b == null ? "" : escapeHtml(b.getTanim())).toString();
		}
						
		metin += " Gidiş Tarihi"
				+ " : " +  escapeHtml(f.getGelisTarihi());
		metin += " Konu"
				+ " : " +  escapeHtml(f.getKonu());
		metin += " Kimden"
				+ " : " +  escapeHtml(f.getKimden());
				
		YonetimLogForm log = new YonetimLogForm(sube, metin, YonetimLogService.GIDEN_EVRAK_ISLEMLERI, "Giden Evrak");
		yls.log(log, connection);
		
	}
	
	private static String escapeHtml(Object value) {
		// String.valueOf turns null into the text null, so missing fields appear as null in the
		// log. Each markup character is replaced with its entity; for example, A & <B> becomes A
		// &amp; &lt;B&gt;.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	@Override
	public int delete(AgemForm form) {	
		// Deletion is handed to the shared helper, keyed by the evrakId property.
		return AsyaUtil.getInstance().deleteFormWithNesneDosya(form, "evrakId", true, null);
	}				

	/**
	 * Evrak Defter listesini döner.
	 * @param form
	 * @return
	 */
	public ArrayList<DictForm> getDefterList(AgemForm form) {
		// The two selected columns fill DictForm's value and label in that order. The query is the
		// same ledger list that the search form's Defter select uses.
		return (ArrayList<DictForm>) BDBase.queryForList(null,
													new String[] {"value", "label"}, 
													"select evrak_defter_id, baslik from s_evrak_defter where tur=1 order by baslangic_tarihi desc, evrak_defter_id desc", 
													DictForm.class, null);
	}
	
}
