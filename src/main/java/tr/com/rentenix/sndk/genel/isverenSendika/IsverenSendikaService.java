/*
 * Runs create, read, update and delete for employer unions through AgemCrudService, adding a count
 * of linked applications that delete uses to refuse removing a union still referenced in
 * S_BASVURU.
 */
package tr.com.rentenix.sndk.genel.isverenSendika;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.AsyaUtil;

public class IsverenSendikaService extends AgemCrudService{

	
	/**
	 * Counts S_BASVURU rows that point at the given union, with the result requested as Integer.
	 */
	public int getBasvuruSayisi(Long isverenSendikaId){
		return (Integer) BDBase.queryForObject(new Object[]{isverenSendikaId}, null, 
				"select count(*) from S_BASVURU where isveren_sendika_id = ?", Integer.class, null);
	}
	
	@Override
	public int delete(AgemForm param)
	{
		IsverenSendikaForm isf =  (IsverenSendikaForm) param;
		// Eğer bu işverene ait bir başvuru varsa bu yapılmaz
		Integer basvuruSayisi = getBasvuruSayisi(isf.getIsverenSendikaId());
		// isEmpty is checked first so that a null count is never unboxed.
		if (!AgemUtils.isEmpty(basvuruSayisi) && basvuruSayisi > 0)
		{
			throw new AgemServiceException("Bu işveren sendikasına ait bir başvuru bulunduğundan sendika silinemez.");
		}
		return AsyaUtil.getInstance().deleteFormWithNesneDosya(param, "isverenSendikaId", true, null);
	}
}
