/*
 * Keeps the inherited AgemCrudService behaviour except delete, which goes through
 * AsyaUtil.deleteFormWithNesneDosya keyed by the rakipSendikaId property.
 */
package tr.com.rentenix.sndk.genel.rakipSendika;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.common.AsyaUtil;

public class RakipSendikaService extends AgemCrudService
{
	@Override
	public int delete(AgemForm form)
	{
		return AsyaUtil.getInstance().deleteFormWithNesneDosya(
				form, "rakipSendikaId", true, null);
	}
}
