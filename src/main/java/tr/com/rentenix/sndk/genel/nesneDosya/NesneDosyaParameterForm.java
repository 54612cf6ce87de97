/*
 * Search parameters for listing the files linked to one object. The annotated query joins
 * s_nesne_dosya to x_dosya, turns both timestamps into 'dd/mm/yyyy hh24:mi:ss' strings, takes the
 * file's tanim or, when that is null, its fileName, sorts by sira and maps each row into
 * NesneDosyaForm. The two fields are bound to the nesne_kod and nesne_id columns of that query.
 */
package tr.com.rentenix.sndk.genel.nesneDosya;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * Dosya arama formu
 * 
 */
@DBParameterObject(query = "SELECT   nesneDosya.nesne_dosya_id,"+
	" 	 nesneDosya.nesne_kod,"+
	"  	 nesneDosya.nesne_id,"+
	"  	 nesneDosya.dosya_id,"+
    " 	nesneDosya.sira,"+
	"  	 to_char(nesneDosya.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,"+
	" 	nesneDosya.EKLEYEN,"+
	" 	 to_char(nesneDosya.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
	" 	nesneDosya.SON_GUNLEYEN," +
	" 	 coalesce(dosya.tanim, dosya.fileName) "+
	" 	 FROM   s_nesne_dosya nesneDosya "+
	" 	 join x_dosya dosya on (dosya.dosya_id=nesneDosya.dosya_id) ", 
	order = "nesneDosya.sira", resultClass  = NesneDosyaForm.class)
public class NesneDosyaParameterForm extends AgemForm {

	private static final long serialVersionUID = 3326069527027967333L;
	
	/**
	 * NesneDosyaService.list(PagedList) reads this value to look up the object's info text, so it
	 * should be set before listing.
	 */
	@DBParameterAttribute(columnName = "nesneDosya.nesne_kod")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private String nesneKodParam;
	@DBParameterAttribute(columnName = "nesneDosya.nesne_id")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long nesneIdParam;
	


	/**
	 * A parameter form has no key: getId always returns null and setId ignores its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new NesneDosyaParameterForm();
	}

	@Override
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
