/*
 * Saves agenda visit records and fills in fields the user does not supply before the generic CRUD
 * insert or update. When the visit is tied to a workplace, the workplace name is reloaded from
 * s_isyeri. The branch is always recomputed: first the workplace's branch, then the first session
 * branch, then the central branch. After an insert, a management log entry is written with HTML
 * text describing the visit.
 */
package tr.com.rentenix.sndk.genel.ajanda;

import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

public class AjandaService extends AgemCrudService
{
	@Override
	public void add(AgemForm form, boolean validate) {
		AjandaForm ziyaret = (AjandaForm)form;
		
		// The stored name is overwritten with the workplace's unvan, so a name typed by the user
		// is discarded whenever a workplace id is present.
		if (ziyaret.getIsyeriId()!=null) {
			String isyeriAdi = (String) BDBase.queryForObject(new Object[]{ziyaret.getIsyeriId()}, null,
					"   select unvan from s_isyeri c \t where c.isyeri_id = ? ", String.class, null);
			
			ziyaret.setIsyeriAdi(isyeriAdi);
		}
		
		// Clears any incoming branch so the value saved is always one derived below, never one
		// sent by the client.
		ziyaret.setSube(null);
		
		if (ziyaret.getIsyeriId() != null) {
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(ziyaret.getIsyeriId());
			isyeri = BDSelect.getInstance().selectByKey(isyeri);
			ziyaret.setSube(isyeri.getSube());
			
		} if (ziyaret.getSube()==null) {
			@SuppressWarnings("unchecked")
			List<OrgBirimForm> subeler = (List<OrgBirimForm>)(UserContext.getContext().get("SESSION_SUBE_LIST"));
			if (subeler.size()>0) {
				ziyaret.setSube(subeler.get(0).getOrgBirimId());
			} else {
				ziyaret.setSube(AsyaUtil.getInstance().getMerkezSubeId());
			}
		}
		
		// Logging comes after the insert, so the log text uses the visit id the form holds once
		// super.add has run.
		super.add(ziyaret, validate);
		
		yonetimLog(ziyaret);
		
	}

	/**
	 * Builds one log line from branch name, workplace name, date, duration and topic. With a
	 * workplace, the name and date open workplace windows. Without one, the name is plain text and
	 * the date opens the agenda record.
	 */
	private void yonetimLog(AjandaForm ziyaret) {
		
		YonetimLogService yonetimLogService = new YonetimLogService();
		Long sube = null;
		String metin = null;
		
		OrgBirimForm birim = null;
		
		if (ziyaret.getIsyeriId() != null) {
			sube = ziyaret.getSube();
			
			birim = new OrgBirimForm();
			birim.setOrgBirimId(sube);
			birim.setQuerying(true);
			birim = BDSelect.getInstance().select(birim);
			
			metin = "Şube : "+escapeHtml(birim.getTanim());
			metin = metin+" İşyeri : <a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId="+ziyaret.getIsyeriId()+"\", label: \"İşyeri Bilgileri\",width: 800, height: 600})'>"+escapeHtml(ziyaret.getIsyeriAdi())+"</a>";
			metin = metin+" Tarih : <a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId="+ziyaret.getIsyeriId()+"&isyeriZiyaretId="+ziyaret.getIsyeriZiyaretId()+"\", label: \"İşyeri Bilgileri\",width: 800, height: 600})'>"+escapeHtml(ziyaret.getZiyaretTarihi())+"</a>";
			metin = metin+" Süre: "+escapeHtml(ziyaret.getGidisSaati());
			metin = metin+" Konu : "+escapeHtml(ziyaret.getGorusulenKonular());
			
			YonetimLogForm log = new YonetimLogForm(sube, metin, YonetimLogService.ISYERI_ISLEMLERI, "Ziyaret Kaydı");
			yonetimLogService.log(log);
		} else {
			sube = ziyaret.getSube();
			
			birim = new OrgBirimForm();
			birim.setOrgBirimId(sube);
			birim.setQuerying(true);
			birim = BDSelect.getInstance().select(birim);
			
			metin = "Şube : "+escapeHtml(birim.getTanim());
			metin = metin+" İşyeri : "+escapeHtml(ziyaret.getIsyeriAdi());
			metin = metin+" Tarih : <a href='javascript:AgemWM.window({link:\"genel/ajanda/select.do?&isyeriZiyaretId="+ziyaret.getIsyeriZiyaretId()+"\", label: \"Ajanda\",width: 800, height: 600})'>"+escapeHtml(ziyaret.getZiyaretTarihi())+"</a>";
			metin = metin+" Süre: "+escapeHtml(ziyaret.getGidisSaati());
			metin = metin+" Konu : "+escapeHtml(ziyaret.getGorusulenKonular());
			
			YonetimLogForm log = new YonetimLogForm(sube, metin, YonetimLogService.ISYERI_ISLEMLERI, "Ziyaret Kaydı");
			yonetimLogService.log(log);
		}
		
	}

	/**
	 * Ampersand is replaced first so entities produced by later replacements are not escaped
	 * again. For example, A&B <x> becomes A&amp;B &lt;x&gt;. A null value becomes the text "null".
	 */
	private static String escapeHtml(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Applies the same name and branch derivation as add, but writes no log entry.
	 */
	@Override
	public int edit(AgemForm form, boolean validate) {
		AjandaForm ziyaret = (AjandaForm)form;
		if (ziyaret.getIsyeriId()!=null) {
			String isyeriAdi = (String) BDBase.queryForObject(new Object[]{ziyaret.getIsyeriId()}, null,
					"   select unvan from s_isyeri c \t where c.isyeri_id = ? ", String.class, null);
			
			ziyaret.setIsyeriAdi(isyeriAdi);
		}
		
		ziyaret.setSube(null);
		
		if (ziyaret.getIsyeriId() != null) {
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(ziyaret.getIsyeriId());
			isyeri = BDSelect.getInstance().selectByKey(isyeri);
			ziyaret.setSube(isyeri.getSube());
			
		} if (ziyaret.getSube()==null) {
			@SuppressWarnings("unchecked")
			List<OrgBirimForm> subeler = (List<OrgBirimForm>)(UserContext.getContext().get("SESSION_SUBE_LIST"));
			if (subeler.size()>0) {
				ziyaret.setSube(subeler.get(0).getOrgBirimId());
			} else {
				ziyaret.setSube(AsyaUtil.getInstance().getMerkezSubeId());
			}
		}
		
		return super.edit(ziyaret, validate);
	}

}
