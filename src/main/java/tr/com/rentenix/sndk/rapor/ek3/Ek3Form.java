/*
 * Holds the person id for the Ek-3 report and supplies its file name, template path, default
 * Jasper parameters, Excel export type and the single data row that Ek3Action and Ek3Xls use.
 * kisiId must be set before reportData runs, since it is the only bound query parameter.
 */
package tr.com.rentenix.sndk.rapor.ek3;

import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.rapor.RaporForm;

public class Ek3Form  extends RaporForm {

	private static final long serialVersionUID = 5232888156926183616L;
	private Long kisiId;

	@Override
	public String filename() {
		// The name is "ek-3-" followed by a 14-digit timestamp; Ek3Xls appends the export type as
		// the extension.
		return "ek-3-"+AgemUtils.getDate("yyyyMMddHHmmss");
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		return super.getDefaultParams();
	}
	
	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/ek3/Ek3.jrxml";
	}

	@Override
	public Object reportData() {
		// Address, phone and fax come through a left outer join and are coalesced to empty
		// strings, so missing contact data yields text rather than null; the eight names follow
		// Ek3ResultForm's order 1 to 8.
		return BDBase.queryForObject(new Long[]{kisiId},new String[]{"tanim","adres","tel","fax","isKolu","sendikaKodu","tckNo","adSoyad"},
				"select b.tanim,\n"+
				"       coalesce(i.adres1,''),\n"+
				"       coalesce(i.tel,''),\n"+
				"       coalesce(i.faks,''),\n"+
				"       s.is_kolu,\n"+
				"       s.sendika_kodu,\n"+
				"       k.tck_no,\n"+
				"       k.ad || ' ' || k.soyad\n"+
				"  from s_kisi k\n"+
				" inner join s_org_birim b\n"+
				"    on (b.org_birim_tur_id = 'sendika')\n"+
				" left outer join s_iletisim i\n"+
				"    on (i.iletisim_id = b.iletisim_id)\n"+
				" inner join s_sendika s\n"+
				"    on (s.sendika_id = 1)\n"+
				" where k.kisi_id = ?",Ek3ResultForm.class, null);
	}

	@Override
	public JasperReportTypeEnum exportType() {
		return JasperReportTypeEnum.EXCEL;
	}

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}
}
