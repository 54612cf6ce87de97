/*
 * Describes the search for the video rows of one page. The query joins S_SAYFA_BELGE to X_DOSYA
 * and orders the rows by sira, and each row is returned as a SayfaVideoForm. The two annotated
 * fields filter on sayfa_id and on tur. The form has no key of its own.
 */
package tr.com.rentenix.sndk.genel.sayfaVideo;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * Cuts tanim to 12 characters plus "..." in SQL, the same shortening that getTanimWeb does in
 * Java; the dates are turned into strings with the same pattern the result form uses.
 */
@DBParameterObject(query =  " SELECT sayfaDosya.sayfa_belge_id," +
            " sayfaDosya.sayfa_id," +
            " sayfaDosya.dosya_id," +
            " to_char(sayfaDosya.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
            " sayfaDosya.EKLEYEN, " +
            " to_char(sayfaDosya.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
            " sayfaDosya.SON_GUNLEYEN," +
            " substr(dosya.tanim,1,12) || '...'," +
            " sayfaDosya.sira" + 
            " FROM" +
            " s_sayfa_belge sayfaDosya" +
            " join x_dosya dosya on (dosya.dosya_id=sayfaDosya.dosya_id) ",
            order="sayfaDosya.sira", resultClass = SayfaVideoForm.class)
public class SayfaVideoParameterForm extends AgemForm{
	
	private static final long serialVersionUID = 3326069527027967333L;	
	
	/**
	 * Filters on sayfaDosya.sayfa_id; it is a hidden input with no label.
	 */
	@DBParameterAttribute(columnName = "sayfaDosya.sayfa_id")	
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="")
	private Long sayfaIdParam;
	
	// 2 = video entry
	@DBParameterAttribute(columnName = "sayfaDosya.tur")	
	private Integer tur = 2;

	/**
	 * A search form has no key, so getId always returns null and setId does nothing.
	 */
	public Object getId() {		
		return null;
	}

	public AgemForm renew() {
		return new SayfaVideoParameterForm();
	}

	public void setId(Object id) {		
		
	}

	public Long getSayfaIdParam() {
		return sayfaIdParam;
	}

	public void setSayfaIdParam(Long sayfaIdParam) {
		this.sayfaIdParam = sayfaIdParam;
	}

	public Integer getTur() {
		return tur;
	}

	public void setTur(Integer tur) {
		this.tur = tur;
	}
	
	
	
}
