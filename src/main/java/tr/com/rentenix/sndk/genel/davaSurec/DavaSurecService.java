/*
 * Adds and deletes case-process records. add may validate the form, then inserts it and writes a
 * management log entry whose HTML text links to the case and to the new step. The names, numbers
 * and dates shown in that entry are passed through html. delete passes the form to
 * AsyaUtil.deleteFormWithNesneDosya, keyed on davaSurecId.
 */
package tr.com.rentenix.sndk.genel.davaSurec;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.dava.DavaForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

public class DavaSurecService extends AgemCrudService {
	
	@Override
	public void add(AgemForm form, boolean validate) {
		// Validation runs only when it is asked for and the form implements AgemValidationForm; a
		// non-null message stops the add before any insert.
		if(validate) {
			if(form instanceof AgemValidationForm) {
				String validateResult = ((AgemValidationForm)form).validate();
				if(validateResult != null) {
					throw new AgemValidationException(validateResult); 
			   }
		   }
		}
		// A form that is not a DavaSurecForm throws ClassCastException here.
		DavaSurecForm dava = (DavaSurecForm)form;
		BDInsert.getInstance().insert(dava);
		// Runs after the insert, so the step link uses the davaSurecId the form holds at that
		// point.
		yonetimLog(dava);
	}
	
	
	// Writes a management log entry with links to the case and the newly added step
	private void yonetimLog(DavaSurecForm ds) {
		DavaForm f = new DavaForm();
		f.setDavaId(ds.getDavaId());
		f = BDSelect.getInstance().selectByKey(f);
		YonetimLogService yls = new YonetimLogService();
		// The entry is filed under the central branch id, while the case's own branch appears only
		// in the text.
		Long sube = AsyaUtil.getInstance().getMerkezSubeId();
		String metin = null;
		if(!AgemUtils.isEmpty(f.getSube())) {
			metin = "Şube : " + html(AsyaUtil.getInstance().getSubeAdi(f.getSube()));
		} else {
			// With no branch, the text starts with " Dava :".
			metin="";
		}
		metin += " Dava : <a href='javascript:AgemWM.window({link:\"genel/dava/select.do?davaId="+f.getDavaId()+"\", label: \"Hukuk - Dava Takibi\",width: 800, height: 600})'>"+
				html(f.getMahkemesi()) + " - " + html(f.getEsasNo()) + " - " + html(f.getDavaAdi()) + 
				"</a>";
		metin += " Dava Tarihi : " + html(f.getDavaTarihi());
		metin += " Tarih / Durum : <a href='javascript:AgemWM.window({link:\"genel/dava/select.do?davaId="+f.getDavaId()+"&davaSurecId="+ds.getDavaSurecId()+"\", label: \"Hukuk - Dava Takibi\",width: 800, height: 600})'>"+
				html(ds.getTarih()) + " - " + html(ds.getGelisme()) + 
				"</a>";
		
		YonetimLogForm log = new YonetimLogForm(sube, metin, YonetimLogService.HUKUK_ISLEMLERI, "Dava Süreci");
		yls.log(log);
	}
	
	// Encodes a plain text value for inclusion in the HTML log text
	private static String html(Object value) {
		// null becomes the text null, and each of & < > " ' becomes its entity, so a<b gives
		// a&lt;b.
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
		return AsyaUtil.getInstance().deleteFormWithNesneDosya(form, "davaSurecId", true, null);
	}
}
