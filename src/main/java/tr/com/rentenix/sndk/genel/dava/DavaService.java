/*
 * Adds lawsuit rules on top of the generic CRUD service. Select fills the status with the latest
 * process development. Add and edit reject an esas no already used by another lawsuit before
 * writing. After an insert, add writes a management-log entry whose HTML text links back to the
 * record. Delete goes through the shared helper, keyed on the davaId property.
 */
package tr.com.rentenix.sndk.genel.dava;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

public class DavaService extends AgemCrudService {

	/**
	 * The latest entry is found in two steps. First it takes the rows with the greatest tarih,
	 * then the highest dava_surec_id among them. For rows (id 4, 10/05) and (id 2, 12/05), it
	 * returns the gelisme of id 2. When there is no row, or gelisme is null, it returns "".
	 */
	public static String getLastGelisme(Long davaId) {
		String gelisme = (String) BDBase.queryForObject(new Long[] { davaId }, null,
				"select ds.gelisme\n  from s_dava_surec ds\n where ds.dava_id = ?\n   and ds.dava_surec_id =\n       (select max(ds2.dava_surec_id)\n          from s_dava_surec ds2\n         where ds2.dava_id = ds.dava_id\n           and ds2.tarih =\n               (select max(ds3.tarih) from s_dava_surec ds3 where ds3.dava_id = ds2.dava_id))",
				String.class, null);
		return gelisme == null ? "" : gelisme;
	}

	public static int getEkSayisi() {
		return (Integer) BDBase.queryForObject(null, null, "select count(ekler) from S_EVRAK where x", Integer.class, null);
	}

	/**
	 * Looks up the lawsuit that owns esasNo and compares it with davaId. If the number is unused,
	 * it returns true. If it is held by lawsuit 5, it returns true only when davaId is 5. A null
	 * davaId (a new record) or a different id such as 7 returns false.
	 */
	public static boolean esasNoUniqueMi(String esasNo, Long davaId) {
		Long kontrol = (Long) BDBase.queryForObject(new Object[] { esasNo }, null, "select dava_id from s_dava where esas_no = ?", Long.class, null);
		if (AgemUtils.isEmpty(kontrol)) {
			return true;
		} else {
			if (AgemUtils.isEmpty(davaId)) {
				return false;
			} else if (davaId == (long) kontrol) {
				return true;
			} else
				return false;
		}
	}

	@Override
	public AgemForm select(AgemForm form) {
		DavaForm dava = (DavaForm) super.select(form);
		if (dava != null) {
			// Overwrites the loaded durum with the latest development text. That text is "" when
			// the lawsuit has no process rows.
			dava.setDurum(getLastGelisme(dava.getDavaId()));
		}
		return dava;
	}

	@Override
	public void add(AgemForm form, boolean validate) {
		// Validation runs before the uniqueness check, so a validation message is reported first.
		if (validate) {
			if (form instanceof AgemValidationForm) {
				String validateResult = ((AgemValidationForm) form).validate();
				if (validateResult != null)
					throw new AgemValidationException(validateResult);
			}
		}

		DavaForm dava = (DavaForm) form;

		if (!esasNoUniqueMi(dava.getEsasNo(), dava.getDavaId()))
			throw new AgemServiceException("Esas no sistemde kayıtlı, lütfen kontrol ediniz");

		BDInsert.getInstance().insert(form);
		// Runs only when the insert returns without throwing.
		yonetimLog(dava);
	}

	private void yonetimLog(DavaForm f) {
		YonetimLogService yls = new YonetimLogService();
		// The log entry is always filed under the central branch id, not under the lawsuit's own
		// branch.
		Long sube = AsyaUtil.getInstance().getMerkezSubeId();
		String metin = null;
		if (!AgemUtils.isEmpty(f.getSube())) {
			metin = new StringBuilder().append("Şube : ").append(htmlMetin(AsyaUtil.getInstance().getSubeAdi(f.getSube()))).toString();
		} else {
			metin = "";
		}
		// Every text value is escaped with htmlMetin before it goes into the markup. The davaId is
		// concatenated as is.
		metin += " Dava : <a href='javascript:AgemWM.window({link:\"genel/dava/select.do?davaId=" + f.getDavaId() + "\", label: \"Hukuk - Dava Takibi\",width: 800, height: 600})'>" + htmlMetin(f.getMahkemesi()) + " - " + htmlMetin(f.getEsasNo()) + " - " + htmlMetin(f.getDavaAdi()) + "</a>";
		metin += " Tarih : " + htmlMetin(f.getDavaTarihi());
		YonetimLogForm log = new YonetimLogForm(sube, metin, YonetimLogService.HUKUK_ISLEMLERI, "Yeni Dava");
		yls.log(log);

	}

	/**
	 * Replaces &, <, >, " and ' with their HTML entities, so "A<B" becomes "A&lt;B". Null becomes
	 * the text "null" through String.valueOf.
	 */
	private static String htmlMetin(Object deger) {
		String s = String.valueOf(deger);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public int edit(AgemForm form, boolean validate) {
		if (validate && form instanceof AgemValidationForm) {
			String validateResult = ((AgemValidationForm) form).validate();
			if (validateResult != null)
				throw new AgemValidationException(validateResult);
		}
		// After the optional validation, the single-argument edit still runs the uniqueness check.
		return edit(form);
	}

	@Override
	public int edit(AgemForm form) {
		DavaForm dava = (DavaForm) form;
		// When the existing row holding the esas no has this same davaId, the check passes, so
		// saving an unchanged esas no is allowed.
		if (!esasNoUniqueMi(dava.getEsasNo(), dava.getDavaId()))
			throw new AgemServiceException("Esas no sistemde kayıtlı, lütfen kontrol ediniz");
		return BDUpdate.getInstance().update(form);
	}

	@Override
	public int delete(AgemForm form) {
		return AsyaUtil.getInstance().deleteFormWithNesneDosya(form, "davaId", true, null);
	}

}
