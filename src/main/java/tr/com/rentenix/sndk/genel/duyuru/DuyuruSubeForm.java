/*
 * Maps one S_DUYURU_SUBE row, which links an announcement id to a sube. The announcement id is a
 * hidden field, and the sube is a mandatory select filled from the session's SESSION_SUBE_LIST.
 * getId reports the announcement id, so all rows of one announcement share the same id.
 */
package tr.com.rentenix.sndk.genel.duyuru;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

@DBObject(
	tableName="S_DUYURU_SUBE"
)
public class DuyuruSubeForm extends AgemDefaultValidationForm {
	private static final long serialVersionUID = -4546825936484594842L;

	@DBAttribute(
			columnName="DUYURU_ID"
	)
	@FormAttribute(
    		label = "",
    		htmlType = InputTypeEnum.HIDDEN
    )
	private Long duyuruId;
	
	@DBAttribute(
		columnName="SUBE"	
	)
	@FormAttribute(
    		label = "Şube",
    		mandatory = true,
    		propertyInterface = MerkezKullaniciYonetimi.class,
    		htmlType = InputTypeEnum.SELECT,
    		selectBoxContent = "SESSION_SUBE_LIST",
    		labelWidth = 120,
    		width = 200,
    		newLine = true
    )
	private Long sube;

	@Override
	public Object getId() {
		return this.duyuruId;
	}

	@Override
	public AgemForm renew() {
		// renew returns an empty instance with both fields null.
		return new DuyuruSubeForm();
	}
	
	/**
	 * setId ignores its value, so duyuruId changes only through setDuyuruId.
	 */
	@Override
	public void setId(Object value) {
	}

	public Long getDuyuruId() {
		return duyuruId;
	}

	public void setDuyuruId(Long duyuruId) {
		this.duyuruId = duyuruId;
	}

	public Long getSube() {
		return sube;
	}

	public void setSube(Long sube) {
		this.sube = sube;
	}
	
	
	
}
