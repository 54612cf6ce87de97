/*
 * Decides whether the aidat file field is shown and required, based on the files attached to the
 * aidat record. htmlType loads the attachment list once per request into the EKLI_DOSYALAR request
 * attribute. mandatory only reads that attribute, so it returns false unless htmlType has filled
 * it earlier in the same request.
 */
package tr.com.rentenix.sndk.genel.aidat;

import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class AidatDosyaProperty extends DefaultInputTypeProperty {
	
	@SuppressWarnings("unchecked")
	public InputTypeEnum htmlType() {
		
		AidatForm a = (AidatForm) getObject();
		
		// A record without an id has no attachments yet.
		if (a.getAidatId() ==null) {
			return InputTypeEnum.HIDDEN;
		}
		
		List<DictForm> col = (List<DictForm>) AgemUtils.getRequestAttribute("EKLI_DOSYALAR");
		if (col == null) {
			col  = (List<DictForm>) BDBase.queryForList(new Object[] {a.getAidatId()}, new String[] {"value", "label"}, 
					"select d.dosya_id, coalesce(d.tanim, d.fileName)   "
					+ "from s_nesne_dosya nd "
					+ " inner join x_dosya d on (d.dosya_id = nd.dosya_id) "
					+ " where nd.nesne_id = ?   "
					+ " and nd.nesne_kod = 'aidatId' "
					+ " order by nesne_dosya_id desc", 
				DictForm.class, null);
			
			
			// Cached so that repeated calls in this request, and mandatory, skip the query.
			AgemUtils.putRequestAttribute("EKLI_DOSYALAR", col);
		}
		
		// The list is newest first, so the first entry's id becomes the selected file.
		if (col != null && col.size() > 0) {
			a.setDosyaId(new Long(col.get(0).getValue()));
		}
		
		
		// Example: with 3 attachments the field is shown and mandatory returns true. With 1
		// attachment the field stays hidden, although dosyaId is still set.
		if (col != null && col.size() < 2) {//en az 2 tane eklenmiş olmalı
			return InputTypeEnum.HIDDEN;
		}
		
		
		
		return super.htmlType();
	}

	public boolean mandatory() {
		
		@SuppressWarnings("unchecked")
		List<DictForm> col = (List<DictForm>) AgemUtils.getRequestAttribute("EKLI_DOSYALAR");
		if (col != null && col.size() > 1) { //en az 2 tane eklenmiş olmalı
			return true;
		}

		return false;
	}




}
