/*
 * Saves a visit after filling in data from its isyeri, then writes a management log entry about
 * it. add checks that isyeriId is set, copies unvan and sube from the s_isyeri row, calls the
 * inherited add, and only then calls yonetimLog. yonetimLog builds HTML text with links and passes
 * the field values through escapeHtml, so that text in them is not read as markup.
 */
package tr.com.rentenix.sndk.genel.isyeriZiyaret;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

public class IsyeriZiyaretService extends AgemCrudService {


	@Override
	public void add(AgemForm form, boolean validate) {
		IsyeriZiyaretForm f = (IsyeriZiyaretForm) form;
		// Checked before any query, since both lookups below use this id.
		if (f.getIsyeriId() == null) {
			throw new AgemServiceException("İsyeri seçilmelidir.");
		}

		// The id is bound as a ? parameter, not spliced into the SQL text.
		String isyeriAdi = (String) BDBase.queryForObject(new Object[] {f.getIsyeriId()}, null, "   select unvan from s_isyeri c " 
						+ "\t where c.isyeri_id = ? ", String.class, null);

		f.setIsyeriAdi(isyeriAdi);
		// Cleared first, then overwritten from the loaded IsyeriForm, so a posted sube never
		// reaches the insert.
		f.setSube(null);
		
		IsyeriForm i = new IsyeriForm();
		i.setIsyeriId(f.getIsyeriId());
		i = BDSelect.getInstance().selectByKey(i);
		f.setSube(i.getSube());
		
		// The log follows the insert so that the Tarih link uses isyeriZiyaretId as it stands
		// after super.add returns.
		super.add(f, validate);
		yonetimLog(f);
	}

	/**
	 * Writes a management log entry for the new visit, filed under the workplace's sube if it has one.
	 */
	private void yonetimLog(IsyeriZiyaretForm f) {
		YonetimLogService yls = new YonetimLogService();
		
		// log kaydını yaz
		Long sube = null;
		String metin = null;
		IsyeriForm isyeri = new IsyeriForm();
		isyeri.setIsyeriId(f.getIsyeriId());
		isyeri = BDSelect.getInstance().selectByKey(isyeri);

		// With a sube, the text opens with its birim tanim and the entry is filed under it;
		// without one, sube stays null and the text starts with a space before İşyeri.
		if (!AgemUtils.isEmpty(isyeri.getSube())) {
			sube = isyeri.getSube();
			metin = "Şube : " + escapeHtml(isyeri.getBirim().getTanim());
		} else {
			metin = "";
		}
		metin += " İşyeri : <a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId=" + f.getIsyeriId()+"\","
										+ " label: \"İşyeri Bilgileri\","
										+ "width: 800, height: 600})'>" + escapeHtml(isyeri.getUnvan()) + "</a>";
		metin += " Tarih : <a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId=" + f.getIsyeriId() + "&isyeriZiyaretId=" + f.getIsyeriZiyaretId() +"\","
				+ " label: \"İşyeri Bilgileri\","
				+ "width: 800, height: 600})'>" + escapeHtml(f.getZiyaretTarihi()) + "</a>";
		// escapeHtml passes null through and string concatenation prints it as null, e.g. a null
		// gidisSaati shows as Süre: null.
		metin += " Süre: " + escapeHtml(f.getGidisSaati());
		metin += " Konu : " + escapeHtml(f.getGorusulenKonular());

		YonetimLogForm log = new YonetimLogForm(sube, metin, YonetimLogService.ISYERI_ISLEMLERI, "Ziyaret Kaydı");
		yls.log(log);
	}

	/**
	 * Returns null for null input; otherwise escapes the five HTML-special characters, e.g. a<b &
	 * 'c' becomes a&lt;b &amp; &#39;c&#39;.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		// Sized to the input; each entity makes the output longer, and the builder grows as
		// needed.
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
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
}
