/*
 * Declares the listing query for a worker's dues history and binds one parameter, the person id,
 * to it. The query goes from S_ISCI to s_kisi by person id, to the dues lines by TC number, to the
 * dues header by aidat_id and on to the workplace. Each result row becomes an IsciAidatForm, and
 * subResultOrder 6 with property isyeri ties the workplace columns, which start at select position
 * 6 with ISYERI_ID, to its nested IsyeriForm.
 */
package tr.com.rentenix.sndk.genel.isciAidat;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * The join keeps only dues lines whose satir_tur is '2'; the order string names select positions 3
 * and 2, the period year then month, both descending.
 */
@DBParameterObject(
		query="select "+
				"	ISCI.KISI_ID,"+
				"	AIDAT.DONEM_AY,"+
				"	AIDAT.DONEM_YIL,"+
				"	SATIR.TUR,"+
				"	SATIR.TUTAR, "+
				"  ISYERI.ISYERI_ID, "+
				"   ISYERI.UNVAN, "+
				"   ISYERI.SGK_M, "+
				"  ISYERI.SGK_ISKOLU, "+
				"  ISYERI.SGK_YENI_SUBE_KOD, "+
				"  ISYERI.SGK_ESKI_SUBE_KOD, "+
				"  ISYERI.SGK_SIRA_NO,"+
				"	ISYERI.SGK_IL_KOD, "+
				"  ISYERI.SGK_ILCE_KOD, "+
				"  ISYERI.SGK_KONTROL_NO, "+
				"  ISYERI.SGK_ARACI_KOD"+
				"	from S_ISCI ISCI "+
				"	inner join s_kisi KISI on (KISI.kisi_id = ISCI.kisi_id) "+
				"	inner join s_aidat_satir SATIR on (SATIR.tck_no = KISI.tck_no and SATIR.satir_tur = '2') "+
				"	inner join s_aidat AIDAT on (AIDAT.aidat_id = SATIR.aidat_id) "+
				"	inner join s_isyeri ISYERI on (ISYERI.isyeri_id = AIDAT.isyeri_id)",
				
				resultClass=IsciAidatForm.class,
				order="3 desc, 2 desc",
				subResultProperty="isyeri",
				subResultClass=IsyeriForm.class,
				subResultOrder = 6
		)
public class IsciAidatParameterForm extends AgemForm{

	private static final long serialVersionUID = -2116939702105431847L;

	/**
	 * Bound to the ISCI.KISI_ID column of the query above and rendered as a hidden field, not one
	 * the user types into.
	 */
	@DBParameterAttribute(columnName="ISCI.KISI_ID")
	@FormAttribute(label="Kişi Id",htmlType=InputTypeEnum.HIDDEN,newLine=true,labelWidth=120,width=200)
	private Long kisiIdParam;

	/**
	 * The parameter form has no identity: getId always returns null and setId ignores its
	 * argument.
	 */
	@Override
	public Object getId() {
		return null;
	}
	@Override
	public AgemForm renew() {
		return new IsciAidatParameterForm();
	}
	@Override
	public void setId(Object id) {
		
	}
	public void setKisiIdParam(Long kisiIdParam) {
		this.kisiIdParam = kisiIdParam;
	}
	public Long getKisiIdParam() {
		return kisiIdParam;
	}
	
	
}
