/*
 * Builds the zam fark report for one workplace. Each person's amount on the dues record of the
 * chosen period is shown beside their amount on the record of the period before it, and the result
 * fills the ZamFark.jrxml template. Fields annotated with DBParameterAttribute name the query
 * columns their values are matched against. The two previous-period fields are never taken from
 * input; they are derived from donemAy and donemYil in their getters and setters. reportData runs
 * the class-level query through BDParameterizedList and turns each row into a ZamFarkResultForm,
 * while getJrxmlParameters supplies header texts, including the workplace name and SGK number read
 * by isyeriId.
 */
package tr.com.rentenix.sndk.rapor.zamFark;

import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The query joins each line of the current record to the same person's line (matched on tck_no) in
 * another record of the same workplace, with both lines limited to satir_tur '2'. A person missing
 * from either record yields no row. The four selected values map by position to the order 1 to 4
 * fields of ZamFarkResultForm.
 */
@DBParameterObject(query = "select d1.tck_no,    d1.ad || ' ' || d1.soyad,    d1.tutar,    d2.tutar    from s_aidat a1 \t\t" +
		"inner join s_aidat_satir d1 \t\t   on (d1.aidat_id = a1.aidat_id and\t\t\t   d1.satir_tur = '2') \t\t" +
		"inner join s_aidat a2 \t\t   on (a2.isyeri_id = a1.isyeri_id) \t\t" +
		"inner join s_aidat_satir d2 \t\t   on (d2.aidat_id = a2.aidat_id and\t\t\t   d2.satir_tur = '2' and               d2.tck_no = d1.tck_no) ", 
		order = "d1.ad || ' ' || d1.soyad",
		resultClass = ZamFarkResultForm.class)
public class ZamFarkForm extends RaporForm implements FormWithButton{
	private static final long serialVersionUID = 5232888156926183616L;
	
	@DBParameterAttribute(columnName = "a1.donem_yil")
	private int donemYil;
	
	@DBParameterAttribute(columnName = "a1.donem_ay")
	private int donemAy;
	
	@DBParameterAttribute(columnName = "a2.donem_yil")
	private int donemYilOnceki;
	
	@DBParameterAttribute(columnName = "a2.donem_ay")
	private int donemAyOnceki;
	
	@DBParameterAttribute(columnName = "a1.isyeri_id")
	private Long isyeriId;
	
	/**
	 * Free text shown only in the report header; it has no column and does not filter rows.
	 */
	private String zamDonemi;

	@Override
	public String filename() {
		return new StringBuilder("zamFark_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;
		obj=new JasperParameterObject();
		obj.setName("zamFark");
		obj.setValue("ZAM FARK ANALİZİ");
		obj.setType(1);
		list.add(obj);
		IsyeriForm isyeri = new IsyeriForm();
		isyeri.setIsyeriId(this.isyeriId);
		// isyeriId must point to an existing workplace, because unvan and the short SGK number are
		// read from the loaded row.
		isyeri = BDSelect.getInstance().selectByKey(isyeri);
		obj = new JasperParameterObject();
		obj.setName("unvan");
		String unvan =isyeri.getUnvan();
		obj.setValue(unvan);
		obj.setType(1);
		list.add(obj);
		obj = new JasperParameterObject();
		obj.setName("sgkNo");
		String sgkNo=isyeri.getSgkKisaNo();
		obj.setValue(sgkNo);
		obj.setType(1);
		list.add(obj);
		obj = new JasperParameterObject();
		obj.setName("zamDonemi");
		obj.setValue(this.zamDonemi);
		obj.setType(1);
		list.add(obj);
		obj = new JasperParameterObject();
		obj.setName("oncekiAy");
		// Reads the stored fields, so these hold the derived previous period only after the
		// matching getter or setter has run; before that both are 0.
		obj.setValue(new StringBuilder().append(AgemUtils.getAyAdi(donemAyOnceki)).append(" ").append(donemYilOnceki).toString());
		obj.setType(1);
		list.add(obj);
		obj = new JasperParameterObject();
		obj.setName("simdikiAy");
		obj.setValue(new StringBuilder().append(AgemUtils.getAyAdi(donemAy)).append(" ").append(donemYil).toString());
		obj.setType(1);
		list.add(obj);
		return list;
	}

	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/zamFark/ZamFark.jrxml";
	}

	@Override
	public Object reportData() {
		return BDParameterizedList.getInstance().list(this);
	}

	public int getDonemYil() {
		return donemYil;
	}

	
	public void setDonemYil(int donemYil) {
		this.donemYil = donemYil;
	}

	
	public int getDonemAy() {
		return donemAy;
	}

	
	public void setDonemAy(int donemAy) {
		this.donemAy = donemAy;
	}

	
	public int getDonemYilOnceki() {
		// January wraps back to the year before: donemAy 1 with donemYil Y gives Y-1, and any
		// other month keeps Y.
		if(donemAy==1)donemYilOnceki=this.donemYil-1;
		else donemYilOnceki=donemYil;
		return donemYilOnceki;
	}

	
	// the argument is ignored; the previous period is always derived from donemYil/donemAy
	public void setDonemYilOnceki(int donemYilOnceki) {
		if(donemAy==1)this.donemYilOnceki=this.donemYil-1;
		else this.donemYilOnceki=donemYil;
	}

	
	public int getDonemAyOnceki() {
		// donemAy 1 gives 12 and donemAy 5 gives 4; there is no range check, so donemAy 0 gives
		// -1.
		if (donemAy==1)donemAyOnceki=12;
		else donemAyOnceki=donemAy-1;
		return donemAyOnceki;
	}

	
	// the argument is ignored; the previous month is always derived from donemAy
	public void setDonemAyOnceki(int donemAyOnceki) {
		if (donemAy==1)this.donemAyOnceki=12;
		else this.donemAyOnceki=donemAy-1;
	}

	
	public Long getIsyeriId() {
		return isyeriId;
	}

	
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	@Override
	public Collection<Button> buttonList() {
		return null;
	}

	public String getZamDonemi() {
		return zamDonemi;
	}

	public void setZamDonemi(String zamDonemi) {
		this.zamDonemi = zamDonemi;
	}
}
