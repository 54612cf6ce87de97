/*
 * Carries the filters for looking up an employee's work records. The DBParameterObject query joins
 * S_CALISAN to its person and workplace rows and returns CalisanBilgiForm rows, newest entry date
 * first. Each DBParameterAttribute field names the column or SQL fragment that its value is
 * matched against.
 */
package tr.com.rentenix.sndk.genel.calisanBilgi;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;

@DBParameterObject(
	query = "select "
		+ "\tCALISAN.CALISAN_ID,"
		+ "\tCALISAN.KISI_ID,"
		+ "\tto_char(CALISAN.GIRIS_TARIHI, 'dd/mm/yyyy') as GIRIS_TARIHI,"
		+ "   ISYERI.ISYERI_ID,"
		+ "   ISYERI.UNVAN,"
		+ "   ISYERI.SGK_M,"
		+ "   ISYERI.SGK_ISKOLU,"
		+ "   ISYERI.SGK_YENI_SUBE_KOD,"
		+ "   ISYERI.SGK_ESKI_SUBE_KOD,"
		+ "   ISYERI.SGK_SIRA_NO,"
		+ "   ISYERI.SGK_IL_KOD,"
		+ "   ISYERI.SGK_ILCE_KOD,"
		+ "   ISYERI.SGK_KONTROL_NO,"
		+ "   ISYERI.SGK_ARACI_KOD "
		+ " from S_CALISAN CALISAN "
		+ " inner join S_KISI KISI on (KISI.KISI_ID = CALISAN.KISI_ID)"
		+ " inner join S_ISYERI ISYERI on (ISYERI.ISYERI_ID = CALISAN.ISYERI_ID)"
		
		, resultClass = CalisanBilgiForm.class,
	order = "calisan.giris_tarihi desc"
	)
public class CalisanBilgiParameterForm extends AgemForm{

	private static final long serialVersionUID = 1L;
	
	@DBParameterAttribute(columnName="KISI.KISI_ID")
	private Long kisiIdParam;
	
	/**
	 * Matched with like against the ID number cast to text, and the format appends a percent sign,
	 * so the value works as a prefix: 123 finds every number that starts with 123.
	 */
	@DBParameterAttribute(columnName="KISI.TCK_NO::TEXT", compare = "like", format="$||'%'")
	private Long tckNoParam;
	
	/**
	 * An empty column and compare leave the whole condition to the format, which uses the date
	 * twice. The date must fall on or after GIRIS_TARIHI and on or before CIKIS_TARIHI. When there
	 * is no exit date, coalesce compares the date with itself, so open records match any date from
	 * entry onward.
	 */
	@DBParameterAttribute(columnName = "",
	    	format = "to_date($, 'dd/mm/yyyy') between CALISAN.GIRIS_TARIHI and coalesce(CALISAN.CIKIS_TARIHI, to_date($, 'dd/mm/yyyy'))",
	    	compare = "")
	private String tarihParam;
	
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

	public Long getKisiIdParam() {
		return kisiIdParam;
	}

	public void setKisiIdParam(Long kisiIdParam) {
		this.kisiIdParam = kisiIdParam;
	}

	public Long getTckNoParam() {
		return tckNoParam;
	}
	public void setTckNoParam(Long tckNoParam) {
		this.tckNoParam = tckNoParam;
	}
	
	public String getTarihParam() {
		return tarihParam;
	}
	public void setTarihParam(String tarihParam) {
		this.tarihParam = tarihParam;
	}
}
