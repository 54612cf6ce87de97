/*
 * Lists contracts for the workplace in isyeriIdParam, drawing them from a union of workplace
 * contracts and employer-union contracts. Each row is mapped by column order onto
 * IsyeriSozlesmeForm. For page position 1, the header shows the filtered workplace's title and SGK
 * number.
 */
package tr.com.rentenix.sndk.genel.isyeriSozlesme;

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
 * The first branch takes TARAF, KOD1 and KOD2 from S_ISYERI, with the SGK numbers cast to text.
 * The second takes them from S_ISVEREN_SENDIKA with KOD2 as NULL, so both branches line up column
 * for column. The outer query adds the application date and the org unit through outer joins. Rows
 * are sorted newest start date first, then by TARAF.
 */
@DBParameterObject(query = "select " +
		"	v_sozlesme.SOZLESME_ID," +
		"	v_sozlesme.ISYERI_ID," +
		"	v_sozlesme.ISVEREN_SENDIKA_ID," +
		"	to_char(v_sozlesme.BASLANGIC_TARIHI, 'dd/mm/yyyy') as BASLANGIC_TARIHI," +
		"	to_char(v_sozlesme.BITIS_TARIHI, 'dd/mm/yyyy') as BITIS_TARIHI," +

		"   v_sozlesme.TARAF," +
		"   v_sozlesme.KOD1," +
		"   v_sozlesme.KOD2," +

		"   birim.tanim," +
		"   v_sozlesme.BASVURU_ID," +
		"   to_char(basvuru.BASVURU_TARIHI,'dd/mm/yyyy')," +
		"   birim.org_birim_id" +

		" from (" +
		"  select " +
		"	SOZLESME.SOZLESME_ID," +
		"	SOZLESME.ISYERI_ID," +
		"	SOZLESME.ISVEREN_SENDIKA_ID," +
		"	SOZLESME.BASLANGIC_TARIHI," +
		"	SOZLESME.BITIS_TARIHI," +

		"   ISYERI.UNVAN AS TARAF," +
		"	ISYERI.SGK_SIRA_NO::text AS KOD1," +
		"	ISYERI.SGK_IL_KOD::text AS KOD2," +

		"   ISYERI.SUBE AS SUBE," +
		"   SOZLESME.BASVURU_ID" +

		"   from S_SOZLESME SOZLESME" +
		"  JOIN S_ISYERI ISYERI ON (ISYERI.ISYERI_ID = SOZLESME.ISYERI_ID)" +

		" UNION " +

		"select " +
		"	SOZLESME.SOZLESME_ID," +
		"	SOZLESME.ISYERI_ID," +
		"	SOZLESME.ISVEREN_SENDIKA_ID," +
		"	SOZLESME.BASLANGIC_TARIHI," +
		"	SOZLESME.BITIS_TARIHI," +

		"   ISV_SEN.AD AS TARAF," +
		" 	ISV_SEN.KOD AS KOD1," +
		"	NULL AS KOD2," +

		"   ISV_SEN.SUBE," +
		"   SOZLESME.BASVURU_ID" +

		"   from S_SOZLESME SOZLESME" +
		"  JOIN S_ISVEREN_SENDIKA ISV_SEN ON (ISV_SEN.ISVEREN_SENDIKA_ID = SOZLESME.ISVEREN_SENDIKA_ID)) v_sozlesme" +

		"  left outer join s_basvuru basvuru on (basvuru.basvuru_id = v_sozlesme.basvuru_id)" +
		"  left outer join s_org_birim birim on (v_sozlesme.sube = birim.org_birim_id)", order = "v_sozlesme.BASLANGIC_TARIHI desc, v_sozlesme.TARAF", resultClass = IsyeriSozlesmeForm.class)
public class IsyeriSozlesmeParameterForm extends AsyaExcelListeProp {
	
	private static final long serialVersionUID = 5154855063963050339L;

	// The column and compare are empty, so the format text alone becomes the condition, with each
	// $ replaced by the id. A contract matches if its workplace is related to the given one: the
	// same workplace, the same merkez_id, or one is the other's merkez. It also matches if its
	// employer union has a member workplace related in that way and that member is linked to the
	// contract in s_sozlesme_isyeri. Because null = null is not true in SQL, two workplaces that
	// both have a null merkez_id are not related through that test.
	@DBParameterAttribute(columnName = "", compare = "", format = 
						" (" +
						"   exists (select 1 from s_isyeri isy " +
						"inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id or bgl.isyeri_id = isy.merkez_id or isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id) " +
						"where isy.isyeri_id =$ and bgl.isyeri_id = v_sozlesme.ISYERI_ID)" +
						"   OR" +

						"   exists " +
						"    (SELECT 1 FROM S_ISVEREN_SENDIKA_UYE U " +
						"        WHERE v_sozlesme.ISVEREN_SENDIKA_ID = U.ISVEREN_SENDIKA_ID AND exists (select 1 from s_isyeri isy " +
							"inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id or bgl.isyeri_id = isy.merkez_id or isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id) " +
							"where isy.isyeri_id =$ and U.ISYERI_ID = bgl.isyeri_id) " +
						"       AND exists (select 1 from s_sozlesme_isyeri soz_is where soz_is.sozlesme_id = v_sozlesme.sozlesme_id and soz_is.isyeri_id = U.isyeri_id)" +
						"    )" +
						" ) ")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriIdParam = -1l;

	
	// A parameter form has no key, so getId returns null and setId ignores its argument.
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new IsyeriSozlesmeParameterForm();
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
	public String header(){
		return "İşyeri Sözleşme";
	}
	
	// Position 1 with a workplace id set loads that workplace by key and returns its title and SGK
	// short number on two lines; other cases use the inherited header.
	@Override
	public String header(int pos){
		if(pos == 1 && !AgemUtils.isEmpty(getIsyeriIdParam())){
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(getIsyeriIdParam());
			isyeri = BDSelect.getInstance().selectByKey(isyeri);
			return isyeri.getUnvan() + "\nSGK No: "+isyeri.getSgkKisaNo();
		}
		return super.header(pos);
	}
}
