/*
 * Declares, for one aidat, the query that returns each type '1' row not on unpaid leave
 * (ucretsiz_izinde '0') whose amount differs from the type '2' row with the same TC number.
 * Results map into AidatSatirTutarFarkForm. The one filter, aidatIdParam on SATIR.AIDAT_ID, goes
 * in at $CONDITION$ and starts with AND.
 */
package tr.com.rentenix.sndk.genel.aidatSatirTutarFark;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;

/**
 * COALESCE makes a null amount compare as 0: null against 0 is not a mismatch, but null against
 * 12.5 is. The inner join drops type '1' rows that have no type '2' partner. If two type '2' rows
 * share the aidat and TC number, one type '1' row can come back twice.
 */
@DBParameterObject(query = "select " + 
		"\tSATIR.AIDAT_SATIR_ID," + 
		"\tSATIR.AIDAT_ID," + 
		"\tSATIR.SATIR_TUR," + 
		"\tSATIR.KISI_ID," + 
		"\tSATIR.AD," + 
		"\tSATIR.SOYAD," + 
		"\tSATIR.TCK_NO," + 
		"\tSATIR.TUTAR as tutarSendika," + 
		"\tSATIR.TUR as turSendika," + 
		"   tur2.TUTAR as tutarIsyeri," + 
		"   tur2.tur as turIsyeri," + 
		"   SATIR.calisan_id" + 
		"  from S_AIDAT_SATIR SATIR" + 
		"\t  join s_aidat_satir tur2 on" + 
		"\n (SATIR.aidat_id = tur2.aidat_id and tur2.satir_tur ='2' and SATIR.tck_no = tur2.tck_no and COALESCE(SATIR.tutar,0) <> COALESCE(tur2.tutar,0))" + 
		"  where SATIR.satir_tur = '1'"
		+ "         and SATIR.ucretsiz_izinde = '0'" + 
		"        $CONDITION$",
		conditionPlaceIndicator = "$CONDITION$",
		conditionStartWith = DBParameterObject.ConditionStartTypeEnum.AND, resultClass = AidatSatirTutarFarkForm.class)
public class AidatSatirTutarFarkParameterForm extends AgemForm {

	private static final long serialVersionUID = -7151184787060801278L;

	/**
	 * A parameter object has no identity, so the id is always null and setId ignores its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new AidatSatirTutarFarkParameterForm();
	}

	@Override
	public void setId(Object id) {
	}
	
	/**
	 * The service replaces the -1 default with the real aidat id before every listing.
	 */
	@DBParameterAttribute(columnName = "SATIR.AIDAT_ID")
	private Long aidatIdParam = -1L;

	public Long getAidatIdParam() {
		return aidatIdParam;
	}

	public void setAidatIdParam(Long aidatIdParam) {
		this.aidatIdParam = aidatIdParam;
	}
	

}
