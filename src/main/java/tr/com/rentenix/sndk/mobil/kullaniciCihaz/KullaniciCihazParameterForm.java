/*
 * Describes the device list query. It selects rows of x_kullanici_cihaz that have a token, ordered
 * by device model and then device name, and reads each one into a KullaniciCihazForm.
 */
package tr.com.rentenix.sndk.mobil.kullaniciCihaz;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;

@DBParameterObject(query="select kullanici_id, device_id, token, device_name, device_model, login_date, last_req_date, secret_key, context from x_kullanici_cihaz where token is not null "		
, order="device_model,device_name"
, resultClass = KullaniciCihazForm.class)
public class KullaniciCihazParameterForm extends AgemForm {

	private static final long serialVersionUID = -1930733544563863721L;

	/**
	 * Bound to the kullanici_id column. KullaniciCihazService.list overwrites it with the session
	 * user's id before calling the inherited list.
	 */
	@DBParameterAttribute(columnName="kullanici_id")
	private Long kullaniciIdParam;
	
	@Override
	public Object getId() {
		
		return null;
	}

	@Override
	public void setId(Object id) {
		
		
	}

	@Override
	public AgemForm renew() {
		
		return new KullaniciCihazParameterForm();
	}

	public Long getKullaniciIdParam() {
		return kullaniciIdParam;
	}

	public void setKullaniciIdParam(Long kullaniciIdParam) {
		this.kullaniciIdParam = kullaniciIdParam;
	}
	
}
