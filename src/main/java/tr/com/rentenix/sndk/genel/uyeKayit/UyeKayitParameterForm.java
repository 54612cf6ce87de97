/*
 * Defines the employee list for one workplace: S_CALISAN rows joined to person and workplace, with
 * each person's open membership left-joined. Result columns split into a KisiForm from column 1
 * and a UyeForm from column 5. These go into UyeKayitResultForm's kisi and uye properties.
 */
package tr.com.rentenix.sndk.genel.uyeKayit;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;

/**
 * The join keeps only memberships whose cikis_gecerlilik_tarihi is null. A person without one
 * still appears, with null membership columns. A person with two such memberships appears twice.
 */
@DBParameterObject(query=
"select KISI.KISI_ID,\n"
+ "       KISI.AD,\n"
+ "       KISI.SOYAD,\n"
+ "       KISI.TCK_NO,\n"
+ "       UYE.UYE_ID,\n"
+ "       to_char(UYE.GIRIS_BASVURU_TARIHI, 'dd/mm/yyyy'),\n"
+ "       to_char(UYE.GIRIS_ONAY_TARIHI, 'dd/mm/yyyy'),\n"
+ "       to_char(UYE.GIRIS_GECERLILIK_TARIHI, 'dd/mm/yyyy')\n"
+ "  from S_CALISAN CALISAN\n"
+ " inner join S_KISI KISI\n"
+ "    on (KISI.KISI_ID = CALISAN.KISI_ID)\n"
+ " inner join S_ISYERI ISYERI\n"
+ "    on (ISYERI.ISYERI_ID = CALISAN.ISYERI_ID)\n"
+ "  left outer join S_UYE UYE\n"
+ "    on (UYE.KISI_ID = KISI.KISI_ID and uye.cikis_gecerlilik_tarihi is null)",
resultClass=UyeKayitResultForm.class, subResultClass={KisiForm.class, UyeForm.class}, 
subResultOrder={1, 5}, subResultProperty={"kisi", "uye"})
public class UyeKayitParameterForm extends AgemForm {

	private static final long serialVersionUID = -8429098388240717144L;

	// With $ replaced by the given dd/mm/yyyy date, the condition keeps employees whose span
	// contains that date. A missing start or end counts as open through coalesce. E.g. 10/05/2021
	// against giris 01/01/2020 and null cikis matches.
	@DBParameterAttribute(columnName="", compare="",
	format="to_date($, 'dd/mm/yyyy')  between coalesce(calisan.giris_tarihi, to_date($, 'dd/mm/yyyy')) "
		+ "     and coalesce(calisan.cikis_tarihi, to_date($, 'dd/mm/yyyy'))")
	private String tarihParam;
	
	// UyeKayitService.list fills this from the request before running the query.
	@DBParameterAttribute(columnName="ISYERI.ISYERI_ID")
	private Long isyeriIdParam;
	
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {		
	}

	@Override
	public AgemForm renew() {
		return null;
	}

	/**
	 * @return the tarihParam
	 */
	public String getTarihParam() {
		return tarihParam;
	}

	/**
	 * @param tarihParam the tarihParam to set
	 */
	public void setTarihParam(String tarihParam) {
		this.tarihParam = tarihParam;
	}

	/**
	 * @return the isyeriIdParam
	 */
	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	/**
	 * @param isyeriIdParam the isyeriIdParam to set
	 */
	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

}
