/*
 * Holds one district row of the selected province, with its code, name and branch id, as loaded by
 * SubeAtamaService.select and stored in the "ilceler" request attribute. getId returns null and
 * setId does nothing, so these rows are not handled by id. edit writes district branches from
 * SubeAtamaForm's arrays instead.
 */
package tr.com.rentenix.sndk.genel.subeAtama;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

@SuppressWarnings("serial")
public class  SubeAtamaIlceForm extends AgemDefaultValidationForm {
	
	private static final long serialVersionUID = -4654384501888809666L;
	
	
	@DBListResultAttribute(order=1)
	@FormAttribute(label="İlce Kodu",htmlType = InputTypeEnum.HIDDEN)
	private Long ilceKodu;
	
	
	@FormAttribute(label="Şube",  htmlType = InputTypeEnum.TEXT, maxlength=255, labelWidth=50, width=357, newLine=true)
	private String ilceAdi;
	
	/**
	 * The query leaves sube null when the district has no row of its own, and select then copies
	 * the province's branch into it.
	 */
	@DBListResultAttribute(order=2)
	@FormAttribute(label="Şube", htmlType = InputTypeEnum.INTEGER, maxlength=255, labelWidth=50, width=357, newLine=true)
	private Long sube;
	

	@Override
	public AgemForm renew() {
		return new SubeAtamaIlceForm();
	}

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
		
	}

	public Long getIlceKodu() {
		return ilceKodu;
	}

	public void setIlceKodu(Long ilceKodu) {
		this.ilceKodu = ilceKodu;
	}

	public String getIlceAdi() {
		return ilceAdi;
	}

	public void setIlceAdi(String ilceAdi) {
		this.ilceAdi = ilceAdi;
	}

	public Long getSube() {
		return sube;
	}

	public void setSube(Long sube) {
		this.sube = sube;
	}

}
