/*
 * Identifies one s_csv_detay line to import; the generic id is its csvDetayId, so setId casts to
 * Long and renew returns an empty form.
 */
package tr.com.rentenix.sndk.genel.csvIsyeriAktar;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;

public class CsvIsyeriAktarForm extends AgemDefaultValidationForm {
	private static final long serialVersionUID = 7112579442893773624L;
	
	private Long csvDetayId;
	
	@Override
	public Object getId() {
		return getCsvDetayId();
	}
	
	@Override
	public AgemForm renew() {
		return new CsvIsyeriAktarForm();
	}
	
	@Override
	public void setId(Object id) {
		this.setCsvDetayId((Long)id);
	}

	public Long getCsvDetayId() {
		return csvDetayId;
	}

	public void setCsvDetayId(Long csvDetayId) {
		this.csvDetayId = csvDetayId;
	}
}
