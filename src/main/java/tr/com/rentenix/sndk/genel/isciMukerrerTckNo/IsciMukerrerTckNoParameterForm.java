/*
 * Parameter object for the duplicate TC number list. Its annotation hands query building to
 * IsciMukerrerTckNoDynQuery, orders rows by TC number and name, and maps them to
 * IsciMukerrerTckNoForm.
 */
package tr.com.rentenix.sndk.genel.isciMukerrerTckNo;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;

@DBParameterObject(query = "", dynamicQueryString = IsciMukerrerTckNoDynQuery.class, order = "liste.tck_no, liste.ad, liste.soyad ", resultClass = IsciMukerrerTckNoForm.class)
public class IsciMukerrerTckNoParameterForm extends AsyaExcelListeProp {

	private static final long serialVersionUID = -2116939702105431847L;
	
	/**
	 * Set to "true" to request the correction query, which has no workplace or membership joins.
	 */
	private String duzeltmeParam;

	/**
	 * Holds filters only, so it has no key, and setId ignores its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new IsciMukerrerTckNoParameterForm();
	}

	@Override
	public void setId(Object id) {
		
	}

	public String getDuzeltmeParam() {
		return duzeltmeParam;
	}

	public void setDuzeltmeParam(String duzeltmeParam) {
		this.duzeltmeParam = duzeltmeParam;
	}


	@Override
	public String header() {
		return "Mükerrer TC Kimlik No";
	}

}
