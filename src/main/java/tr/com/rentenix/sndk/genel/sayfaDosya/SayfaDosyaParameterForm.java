/*
 * Holds the search parameters for listing a page's files. The annotated query joins s_sayfa_belge
 * to x_dosya to get each file's tanim, sorts by sira and maps the rows to SayfaDosyaForm.
 * sayfaIdParam is bound to sayfaDosya.sayfa_id and tur to sayfaDosya.tur. getId returns null and
 * setId ignores its argument, because this form has no key of its own.
 */
package tr.com.rentenix.sndk.genel.sayfaDosya;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

@DBParameterObject(query = "SELECT   sayfaDosya.sayfa_belge_id,   sayfaDosya.sayfa_id,   sayfaDosya.dosya_id,  to_char(sayfaDosya.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,  sayfaDosya.EKLEYEN,  to_char(sayfaDosya.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,  sayfaDosya.SON_GUNLEYEN,  sayfaDosya.sira,   sayfaDosya.ek_bilgi,  dosya.tanim FROM   s_sayfa_belge sayfaDosya  join x_dosya dosya on (dosya.dosya_id=sayfaDosya.dosya_id) ", order = "sayfaDosya.sira", resultClass = SayfaDosyaForm.class)
public class SayfaDosyaParameterForm extends AgemForm {

	private static final long serialVersionUID = 3326069527027967333L;

	@DBParameterAttribute(columnName = "sayfaDosya.sayfa_id")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long sayfaIdParam;

	/**
	 * Defaults to 3, the tur value SayfaDosyaForm writes for new rows.
	 */
	@DBParameterAttribute(columnName = "sayfaDosya.tur")
	private Integer tur = 3;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new SayfaDosyaParameterForm();
	}

	@Override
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
