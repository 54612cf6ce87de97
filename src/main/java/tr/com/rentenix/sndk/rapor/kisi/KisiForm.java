/*
 * Describes a person-list Jasper report. The tckNo, ad and soyad filters set on this form are
 * turned into a person query in reportData, and the rows come back from KisiService. The other
 * overrides supply the file name, the template path and the subreport directory parameter.
 */
package tr.com.rentenix.sndk.rapor.kisi;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.ConvertUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportForm;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.genel.kisi.KisiService;

public class KisiForm extends JasperReportForm {

	private static final long serialVersionUID = -2445073286762807524L;

	private String tckNo;	//tc kimlik numarasý
	private String ad;	//adý
	private String soyad;	//soyadý

	public String getTckNo() {
		return tckNo;
	}
	public void setTckNo(String tckNo) {
		this.tckNo = tckNo;
	}
	public String getAd() {
		return ad;
	}
	public void setAd(String ad) {
		this.ad = ad;
	}
	public String getSoyad() {
		return soyad;
	}
	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}

	@Override
	public String filename() {
		// Gives names such as kisiListesi_ followed by a 14-digit timestamp in yyyyMMddHHmmss
		// form, so two runs in the same second get the same name.
		return new StringBuilder("kisiListesi_")
		.append(AgemUtils.getDate("yyyyMMddHHmmss"))
		.toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		// Builds a new list holding only SUBREPORT_DIR (type 1), without adding any default
		// parameters from the parent class.
		List<JasperParameterObject> list = new ArrayList<JasperParameterObject>();
		JasperParameterObject obj = null;

		String path = "tr/com/rentenix/sndk/rapor/kisi/";
		obj = new JasperParameterObject();
		obj.setName("SUBREPORT_DIR");
		obj.setValue(path);
		obj.setType(1);
		list.add(obj);		
		return list;
	}

	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/kisi/Kisi.jrxml";
	}

	@Override
	public Object reportData() {
		// Lists with a person form that carries the tckNo, ad and soyad of this report form; an
		// empty one sets no condition.
		tr.com.rentenix.sndk.genel.kisi.KisiForm kisi = new tr.com.rentenix.sndk.genel.kisi.KisiForm();
		if (!AgemUtils.isEmpty(tckNo))
			kisi.setTckNo((Long) ConvertUtils.convert(tckNo.trim(), Long.class));
		if (!AgemUtils.isEmpty(ad))
			kisi.setAd(ad);
		if (!AgemUtils.isEmpty(soyad))
			kisi.setSoyad(soyad);
		return new KisiService().list(kisi);
	}
	
	@Override
	public Integer pageNo() {
		// Always reports page 1, whatever filters are set.
		return 1;
	}
	
	@Override
	public JasperReportTypeEnum exportType() {
		return super.exportType();
	}
	
	@Override
	public AgemForm renew() {
		// Returns a blank form; the current tckNo, ad and soyad are not carried over.
		return new KisiForm();
	}
}
