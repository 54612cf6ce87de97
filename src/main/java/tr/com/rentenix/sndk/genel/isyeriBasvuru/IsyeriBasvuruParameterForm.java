/*
 * Defines the query behind the application list and the single filter it accepts. Rows are read
 * into IsyeriBasvuruForm in column order. isyeriIdParam narrows the list to applications linked to
 * one workplace, and header(int) adds that workplace's title and SGK number for display.
 */
package tr.com.rentenix.sndk.genel.isyeriBasvuru;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * The query combines applications tied to S_ISYERI with those tied to S_ISVEREN_SENDIKA, and KOD2
 * is NULL for the second kind. Each row joins only the s_basvuru_surec entry with the highest
 * basvuru_surec_id, using an inner join, so applications without any process row are dropped.
 * Conditions replace $CONDITION$ after a WHERE.
 */
@DBParameterObject(query = "select  v_basvuru.BASVURU_ID, v_basvuru.ISYERI_ID, v_basvuru.ISVEREN_SENDIKA_ID, to_char(v_basvuru.BASVURU_TARIHI, 'dd/mm/yyyy') as BASVURU_TARIHI, v_basvuru.KARAR, v_basvuru.DURUM, v_basvuru.SOZLESME_ID, v_basvuru.TARAF, v_basvuru.KOD1, v_basvuru.KOD2, birim.tanim, to_char(s.baslangic_tarihi,'dd/mm/yyyy') as sozlesme_tarih, to_char(bs.sonlanma_tarihi,'dd/mm/yyyy') as sonlanmaTarihi, sd.kritik_sure, sd.gecerlilik_gun_sayma, birim.org_birim_id from ( SELECT	BASVURU.BASVURU_ID,	BASVURU.ISYERI_ID,	BASVURU.ISVEREN_SENDIKA_ID,	BASVURU.BASVURU_TARIHI,	BASVURU.KARAR,	BASVURU.DURUM,	BASVURU.SOZLESME_ID,	ISYERI.UNVAN AS TARAF,	ISYERI.SGK_SIRA_NO::text AS KOD1,	ISYERI.SGK_IL_KOD::text AS KOD2,   ISYERI.SUBE AS SUBE   from S_BASVURU BASVURU   JOIN S_ISYERI ISYERI ON (ISYERI.ISYERI_ID = BASVURU.ISYERI_ID) UNION   select 	BASVURU.BASVURU_ID,	BASVURU.ISYERI_ID,	BASVURU.ISVEREN_SENDIKA_ID,	BASVURU.BASVURU_TARIHI,	BASVURU.KARAR,	BASVURU.DURUM,	BASVURU.SOZLESME_ID,	ISV_SEN.AD AS TARAF,	ISV_SEN.KOD AS KOD1,	NULL AS KOD2,   ISV_SEN.SUBE AS SUBE    from S_BASVURU BASVURU   JOIN S_ISVEREN_SENDIKA ISV_SEN ON (ISV_SEN.ISVEREN_SENDIKA_ID = BASVURU.ISVEREN_SENDIKA_ID)) as v_basvuru  left outer join s_sozlesme s on (s.sozlesme_id = v_basvuru.sozlesme_id) join s_basvuru_surec bs on (bs.basvuru_id = v_basvuru.basvuru_id and bs.basvuru_surec_id = (select dbs.basvuru_surec_id from s_basvuru_surec dbs where dbs.basvuru_id = bs.basvuru_id order by dbs.basvuru_surec_id desc offset 0 limit 1))  join s_surec_durum sd on (sd.surec_durum_id = bs.surec_durum_id)  left outer join s_org_birim birim on (v_basvuru.sube = birim.org_birim_id) $CONDITION$", conditionPlaceIndicator = "$CONDITION$", conditionStartWith = DBParameterObject.ConditionStartTypeEnum.WHERE, order = "v_basvuru.BASVURU_TARIHI desc, v_basvuru.TARAF", resultClass = IsyeriBasvuruForm.class)
public class IsyeriBasvuruParameterForm extends AsyaExcelListeProp {

	private static final long serialVersionUID = -2116939702105431847L;

	// The $ placeholders take the parameter value. A row matches when its workplace shares a
	// merkez_id link with the given one, or when a member workplace of its employer union is
	// linked that way and also appears in s_basvuru_isyeri for that application.
	@DBParameterAttribute(columnName = "", compare = "", format = " (   exists (select 1 from s_isyeri isy inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id or bgl.isyeri_id = isy.merkez_id or isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id) where isy.isyeri_id =$ and bgl.isyeri_id = v_basvuru.ISYERI_ID)   OR   exists     (SELECT 1 FROM S_ISVEREN_SENDIKA_UYE U         WHERE v_basvuru.ISVEREN_SENDIKA_ID = U.ISVEREN_SENDIKA_ID AND exists (select 1 from s_isyeri isy inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id or bgl.isyeri_id = isy.merkez_id or isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id) where isy.isyeri_id =$ and U.ISYERI_ID = bgl.isyeri_id)        AND exists (select 1 from s_basvuru_isyeri soz_is where soz_is.basvuru_id = v_basvuru.basvuru_id and soz_is.isyeri_id = U.isyeri_id)    ) ) ")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriIdParam = -1L;

	// The form only carries filters and has no key, so getId returns null and setId ignores its
	// input.
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new IsyeriBasvuruParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	@Override
	public String header() {
		return "Yetki Başvuruları";
	}

	// Uses only header position 1 for the workplace line. Every other position, or an empty
	// parameter, falls back to the parent header.
	@Override
	public String header(int pos) {
		if ((pos == 1) && !AgemUtils.isEmpty(getIsyeriIdParam())) {
			IsyeriForm is = new IsyeriForm();
			is.setIsyeriId(getIsyeriIdParam());
			is = BDSelect.getInstance().selectByKey(is);
			return is.getUnvan() + "\nSGK No: " + is.getSgkKisaNo();
		}
		return super.header(pos);
	}

}
