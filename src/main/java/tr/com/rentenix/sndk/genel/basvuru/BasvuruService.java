/*
 * Manages yetki başvurusu (application) records, each tied to exactly one workplace or one
 * employer union, the two checked by add and edit when validate is true. add inserts the
 * application and its first process-step row, sets that row's end date, updates the application
 * status, links contracts back to the application and writes a management log entry, all on one
 * connection that is committed once or rolled back. edit relinks contracts against the stored row
 * and then updates it. select adds a request attribute naming the employer union the workplace
 * belonged to on the application date.
 */
package tr.com.rentenix.sndk.genel.basvuru;

import java.sql.Connection;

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
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.surec.SurecDurumBean;
import tr.com.rentenix.sndk.common.surec.SurecService;
import tr.com.rentenix.sndk.genel.basvuruSurec.BasvuruSurecForm;
import tr.com.rentenix.sndk.genel.basvuruSurec.BasvuruSurecService;
import tr.com.rentenix.sndk.genel.isverenSendika.IsverenSendikaForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

public class BasvuruService extends AgemCrudService {

	public BasvuruService() {
		super();
	}

	/**
	 * When a workplace id is present, loads that workplace into the form so its fields, such as
	 * the title used later by yonetimLog, are available; the same form instance is returned,
	 * changed in place.
	 */
	public AgemForm empty(AgemForm form) {
		BasvuruForm frm = (BasvuruForm) form;
		if (frm.getIsyeriId() != null) {
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(frm.getIsyeriId());
			isyeri = BDSelect.getInstance().selectByKey(isyeri);
			frm.setIsyeri(isyeri);
		}
		return form;
	};

	public void add(AgemForm form, boolean validate) {
		// Generic form validation runs first; with validate false both it and the checks below are
		// skipped.
		if (validate && form instanceof AgemValidationForm) {
			String validateResult = ((AgemValidationForm) form).validate();
			if (validateResult != null)
				throw new AgemValidationException(validateResult);
		}
		BasvuruForm bf = (BasvuruForm) form;
		
		//validasyon
		if (validate && bf.getIsyeriId() != null && bf.getIsverenSendikaId() != null )
			throw new AgemValidationException("İşyeri ve İşveren Sendikası aynı anda seçilemez...");
		if (validate && bf.getIsyeriId() == null && bf.getIsverenSendikaId() == null )
			throw new AgemValidationException("İşyeri ya da İşveren Sendikasından birini seçiniz...");

		Connection connection = null;
		try {
			// This one connection is passed to every write below, and commit or rollback happens
			// once, so the application and its follow-up rows are kept or discarded together.
			connection = DBConnectionFactory.getInstance().getConnection(false);

			// bf.getBasvuruId() is read right after this insert, so the insert is relied on to
			// leave the new key in bf.
			BDInsert.getInstance().insert(bf, connection);

			// The first process row takes the state id and text that SurecService returns for
			// 200L, dated on the application date.
			SurecDurumBean sb = SurecService.getInstance().baslangicDurum(200L);
			BasvuruSurecForm bsf = new BasvuruSurecForm();
			bsf.setBasvuruId(bf.getBasvuruId());
			bsf.setSurecDurumId(sb.getSurecDurumId());
			bsf.setAciklama(sb.getAciklama());
			bsf.setTarih(bf.getBasvuruTarihi());
			BDInsert.getInstance().insert(bsf, connection);

			/* sonlanma tarihini guncelle */
			bsf = BDSelect.getInstance().selectByKey(bsf, connection);
			BDUpdate.executeUpdate(new Object[] { BasvuruSurecService.sonlanmaTarihi(bsf), bsf.getBasvuruSurecId() }, "update s_basvuru_surec set sonlanma_tarihi = to_date(?,'dd/mm/yyyy') where basvuru_surec_id =?", connection);

			// Status update runs after the end date is stored, on the same connection.
			BasvuruSurecService.updateBasvuruDurum(bsf, false, true, connection);
			
			// check is false because a new application has no stored row, so contracts are linked
			// without clearing earlier links.
			sozlesmeKayitGuncelle(bf, false, connection);

			yonetimLog((BasvuruForm) form, connection);

			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(connection);
			throw new AgemServiceException("Başvuru Eklenirken Hata Oluştu...");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}

	}

	/**
	 * Builds HTML log text with links that open the workplace, union and application windows; sube
	 * stays null unless the workplace has a branch, and each value is passed through htmlMetin.
	 */
	private void yonetimLog(BasvuruForm f, Connection connection) {
		YonetimLogService yls = new YonetimLogService();
		Long sube = null;
		String metin = null;
		if(!AgemUtils.isEmpty(f.getIsyeriId())) {
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(f.getIsyeriId());
			isyeri = BDSelect.getInstance().selectByKey(isyeri);
			if(!AgemUtils.isEmpty(isyeri.getSube())) {
				sube = isyeri.getSube();
				metin =  "Şube : " + htmlMetin(isyeri.getBirim().getTanim());
			} else {
				metin = "" ;
			}
			// The title comes from the form's own isyeri object, which empty fills in, not from
			// the workplace loaded above.
			metin = metin + " İşyeri : <a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId="
					+ f.getIsyeriId()
					+ "\", label: \"İşyeri İşlemleri\",width: 800, height: 600})'>"
					+ htmlMetin(f.getIsyeri().getUnvan()) + "</a>";
		} else {
			IsverenSendikaForm isveren = new IsverenSendikaForm();
			isveren.setIsverenSendikaId(f.getIsverenSendikaId());
			isveren = BDSelect.getInstance().selectByKey(isveren, connection);
			// If the union is not found, the text holds only the application date part.
			if( isveren != null ) {
				metin =  "İşv. Sendikası : <a href='javascript:AgemWM.window({link:\"genel/isverenSendika/select.do?isverenSendikaId="
						+ f.getIsverenSendikaId() 
						+ "\", label: \"İşveren Sendikaları\",width: 800, height: 600})'>"
						+ htmlMetin(isveren.getAdi())
						+ "</a> /";
			} else {
				metin = "";
			}
		}
		metin = metin + " Başvuru Tarihi : <a href='javascript:AgemWM.window({link:\"genel/basvuru/select.do?basvuruId="
				+ f.getBasvuruId() + "\", label: \"Yetki Başvuruları\",width: 800, height: 600})'>"
				+ htmlMetin(f.getBasvuruTarihi()) + "</a>";

		YonetimLogForm log = new YonetimLogForm(sube, metin, YonetimLogService.BASVURU_ISLEMLERI, "Yeni Başvuru");
		yls.log(log, connection);
	}

	/**
	 * Escapes & < > " and ' for HTML text and attribute values. Null becomes the text "null".
	 * Example: a<b becomes a&lt;b.
	 */
	private static String htmlMetin(Object deger) {
		String s = String.valueOf(deger);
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

	/**
	 * Contracts are relinked before the update because sozlesmeKayitGuncelle compares against the
	 * stored row; updating first would make old and new ids equal and skip the relink.
	 */
	public int edit(AgemForm form, boolean validate) {
		if (validate && form instanceof AgemValidationForm) {
			String validateResult = ((AgemValidationForm) form).validate();
			if (validateResult != null)
				throw new AgemValidationException(validateResult);
		}
		BasvuruForm bf = (BasvuruForm) form;
		
		//validasyon
		if (validate && bf.getIsyeriId() != null && bf.getIsverenSendikaId() != null )
			throw new AgemValidationException("İşyeri ve İşveren Sendikası aynı anda seçilemez...");
		if (validate && bf.getIsyeriId() == null && bf.getIsverenSendikaId() == null )
			throw new AgemValidationException("İşyeri ya da İşveren Sendikasından birini seçiniz...");		

		Connection connection = null;
		int retVal = 0;
		try {
			connection = DBConnectionFactory.getInstance().getConnection(false);
			sozlesmeKayitGuncelle(bf, true, connection);
			retVal = BDUpdate.getInstance().update(bf, connection);

			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(connection);
			throw new AgemServiceException("Başvuru Eklenirken Hata Oluştu...");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		return retVal;
	}

	/**
	 * Points s_sozlesme.onceki_basvuru_id at this application for sozlesmeId and
	 * s_sozlesme.basvuru_id for oncekiSozlesmeId, but only when the new id is non-null and differs
	 * from the stored one. With check, existing pointers to this application are cleared first, so
	 * one contract per column points back. Example: stored sozlesmeId 5, new 7 clears contract 5's
	 * pointer and sets contract 7's; a null new id leaves links as they are.
	 */
	private void sozlesmeKayitGuncelle(BasvuruForm bf, boolean check, Connection conn) {
		BasvuruForm b = null;
		if ( check ) {
			b = new BasvuruForm();
			b.setBasvuruId(bf.getBasvuruId());
			b = BDSelect.getInstance().selectSkipOne2OneFieldsByKey(b);
		}

		if (bf.getSozlesmeId() != null && (b == null || !bf.getSozlesmeId().equals(b.getSozlesmeId()))) {
			if ( check ) 
				BDBase.executeUpdate(new Object[] {bf.getBasvuruId()}, "update s_sozlesme set onceki_basvuru_id = null where onceki_basvuru_id=?", conn);
			BDBase.executeUpdate(new Object[] {bf.getBasvuruId(), bf.getSozlesmeId()}, "update s_sozlesme set onceki_basvuru_id = ? where sozlesme_id=?", conn);
		}

		if (bf.getOncekiSozlesmeId() != null && (b == null || !bf.getOncekiSozlesmeId().equals(b.getOncekiSozlesmeId()))) {
			if ( check ) 
				BDBase.executeUpdate(new Object[] {bf.getBasvuruId()}, "update s_sozlesme set basvuru_id = null where basvuru_id =?", conn);
			BDBase.executeUpdate(new Object[] {bf.getBasvuruId(), bf.getOncekiSozlesmeId()}, "update s_sozlesme set basvuru_id = ? where sozlesme_id=?", conn);
		}
	}

	/**
	 * Deletion goes through AsyaUtil, keyed by the basvuruId property.
	 */
	public int delete(AgemForm form) {
		return AsyaUtil.getInstance().deleteFormWithNesneDosya(form, "basvuruId", true, null);
	}

	public AgemForm select(AgemForm form) {
		BasvuruForm b = (BasvuruForm) super.select(form);
		// No record or no workplace means no membership lookup.
		if ( b == null || b.getIsyeriId() == null )
			return b;
		/* basvuru tarihi işyeri üyesiyse */
		String isverenSendika = (String) BDBase.queryForObject(new Object[] {b.getIsyeriId(), b.getBasvuruTarihi(), b.getBasvuruTarihi(), b.getBasvuruTarihi()}, null, "select kod || ' - ' || ad from s_isveren_sendika isndk where exists " +
				" (select 1 from s_isveren_sendika_uye isu where isu.isveren_sendika_id = isndk.isveren_sendika_id " +
				" and isu.isyeri_id = ? and  to_date(?,'dd/mm/yyyy') between coalesce(isu.uyelik_tarihi,to_date(?,'dd/mm/yyyy')) and coalesce(isu.cikis_tarihi,to_date(?,'dd/mm/yyyy')))", String.class, null);
		
		// Empty text when no membership is found, otherwise "code - name üyesidir".
		AgemUtils.putRequestAttribute("isverenSendikaAciklama",  isverenSendika == null ? "" : isverenSendika + " üyesidir");
		return b;
	}

}
