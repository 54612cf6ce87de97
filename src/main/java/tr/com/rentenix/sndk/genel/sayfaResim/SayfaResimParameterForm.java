/*
 * Describes the search for the image rows of one page. The query joins S_SAYFA_BELGE to X_DOSYA to
 * pick up tanim and orders the rows by sira, and each row is returned as a SayfaResimForm. The two
 * annotated fields are the filter values, one for sayfa_id and one for tur. The form has no
 * identity of its own.
 */
package tr.com.rentenix.sndk.genel.sayfaResim;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * The columns are aliased so that they line up with the fields of SayfaResimForm; both date
 * columns are turned into strings here with the same pattern that form reads.
 */
@DBParameterObject(query =  " SELECT sayfaResim.sayfa_belge_id," +
            " sayfaResim.sayfa_id," +
            " sayfaResim.dosya_id," +
            " to_char(sayfaResim.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
            " sayfaResim.EKLEYEN, " +
            " to_char(sayfaResim.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
            " sayfaResim.SON_GUNLEYEN," +
            " sayfaResim.sira," +
            " sayfaResim.ek_bilgi," +
            " dosya.tanim " +
            " FROM " +
            " s_sayfa_belge sayfaResim" +
            " join x_dosya dosya on (dosya.dosya_id = sayfaResim.dosya_id)",
            order="sayfaResim.sira", resultClass = SayfaResimForm.class)
public class SayfaResimParameterForm extends AgemForm{
	
	private static final long serialVersionUID = 3326069527027967333L;	
	
	/**
	 * Filters on sayfaResim.sayfa_id; it is a hidden input with no label.
	 */
	@DBParameterAttribute(columnName = "sayfaResim.sayfa_id")	
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="")
	private Long sayfaIdParam;
	
	// 1 = image entry
	@DBParameterAttribute(columnName = "sayfaResim.tur")	
	private Integer tur = 1;

	/**
	 * A search form has no key, so getId always returns null and setId ignores its argument.
	 */
	public Object getId() {		
		return null;
	}

	public AgemForm renew() {
		return new SayfaResimParameterForm();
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
