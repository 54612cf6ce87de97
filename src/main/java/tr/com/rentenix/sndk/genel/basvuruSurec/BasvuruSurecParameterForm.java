/*
 * Holds the query and the application-id filter used to list the status steps of one application
 * as BasvuruSurecForm rows. The query joins S_SUREC_DURUM to take its ADI, which is an inner join,
 * so a step whose status row is missing is left out. "1 desc" orders by the first selected column,
 * BASVURU_SUREC_ID, so the highest id comes first.
 */
package tr.com.rentenix.sndk.genel.basvuruSurec;

import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(
	query="select " +
		"	BS.BASVURU_SUREC_ID,	BS.BASVURU_ID,	to_char(BS.TARIH, 'dd/mm/yyyy') as TARIH,	BS.SUREC_DURUM_ID,	BS.ACIKLAMA,   to_char(BS.SONLANMA_TARIHI, 'dd/mm/yyyy'),	to_char(BS.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,	BS.EKLEYEN,	to_char(BS.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,	BS.SON_GUNLEYEN,   SD.ADI "+
		" from S_BASVURU_SUREC BS "+
		" join S_SUREC_DURUM SD ON (SD.SUREC_DURUM_ID = BS.SUREC_DURUM_ID) "
	, order="1 desc"
	, resultClass=BasvuruSurecForm.class
)
public class BasvuruSurecParameterForm extends AgemForm implements FormWithButton{

	private static final long serialVersionUID = -2116939702105431847L;

	/**
	 * A parameter form has no key, so getId returns null and setId does nothing.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new BasvuruSurecParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	/**
	 * Bound to BS.BASVURU_ID and rendered as a hidden input. Like the workplace parameter form, it
	 * starts at -1L instead of null.
	 */
	@DBParameterAttribute(columnName="BS.BASVURU_ID")
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long basvuruIdParam = -1L;

	public Long getBasvuruIdParam() {
		return basvuruIdParam;
	}

	public void setBasvuruIdParam(Long basvuruIdParam) {
		this.basvuruIdParam = basvuruIdParam;
	}

	/**
	 * Returns null rather than an empty list, so callers of buttonList must check for null before
	 * using it.
	 */
	@Override
	public Collection<Button> buttonList() {
		return null;
	}

}
