/*
 * Search parameters for listing X_NESNE_DOSYA rows. The query joins each row to x_dosya for its
 * tanim, sorts by sira and returns NesneDosyaForm objects, and the two fields filter by object
 * code and object id.
 */
package tr.com.rentenix.agemutils.nesneDosya;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * Both dates are formatted as dd/mm/yyyy hh24:mi:ss text, the same way NesneDosyaForm's formatRead
 * does, so results carry the same strings a form read would.
 */
@DBParameterObject(query = ""
		+ "SELECT " 
		+ "  nesneDosya.nesne_dosya_id, "
		+ "  nesneDosya.nesne_kod, "
		+ "  nesneDosya.nesne_id, "
		+ "  nesneDosya.dosya_id, "
        + " nesneDosya.sira, "
		+ "  to_char(nesneDosya.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI, "
		+ " nesneDosya.EKLEYEN, "
		+ " to_char(nesneDosya.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI, "
		+ " nesneDosya.SON_GUNLEYEN, "
		+ " dosya.tanim "
		+ " FROM "
		+ "  x_nesne_dosya nesneDosya "
		+ " join x_dosya dosya on (dosya.dosya_id=nesneDosya.dosya_id) ",
		order = "nesneDosya.sira",
		resultClass = NesneDosyaForm.class)
public class NesneDosyaParameterForm extends AgemForm{
	
	private static final long serialVersionUID = 3326069527027967333L;
	
	/**
	 * Filters on the aliased column nesneDosya.nesne_kod, so the alias must stay as it is in the
	 * query.
	 */
	@DBParameterAttribute(columnName = "nesneDosya.nesne_kod")
	@FormAttribute(label="",htmlType=InputTypeEnum.HIDDEN)
	private String  nesneKodParam;
	
	@DBParameterAttribute(columnName = "nesneDosya.nesne_id")
	@FormAttribute(label="",htmlType=InputTypeEnum.HIDDEN)
	private Long    nesneIdParam;

	/**
	 * A parameter form has no row of its own, so it has no id and setId ignores its argument.
	 */
	public Object getId() {
		return null;
	}

	public AgemForm renew() {
		return new NesneDosyaParameterForm();
	}

	public void setId(Object id) {
	}

	public String getNesneKodParam() {
		return nesneKodParam;
	}

	public void setNesneKodParam(String nesneKodParam) {
		this.nesneKodParam = nesneKodParam;
	}

	public Long getNesneIdParam() {
		return nesneIdParam;
	}

	public void setNesneIdParam(Long nesneIdParam) {
		this.nesneIdParam = nesneIdParam;
	}

}
