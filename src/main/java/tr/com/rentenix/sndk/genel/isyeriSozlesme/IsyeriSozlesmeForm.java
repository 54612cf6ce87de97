/*
 * Holds one row of the contract list built by IsyeriSozlesmeParameterForm. The fields are filled
 * by result-column order, and getKod and getKalanGun derive display values from those fields.
 * styleClass uses the remaining day count to pick a row CSS class. getSecilebilir delegates a
 * branch check to AsyaUtil.
 */
package tr.com.rentenix.sndk.genel.isyeriSozlesme;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;

public class IsyeriSozlesmeForm extends AgemForm implements AgemRowClassInterface{
	
	private static final long serialVersionUID = 2941957073804501172L;
	
	/**
	 * Each order number matches a column position in the parameter form's SELECT, from 1
	 * (SOZLESME_ID) up to 12 (birim.org_birim_id).
	 */
	@DBListResultAttribute(order = 1)
	private Long sozlesmeId;
	@DBListResultAttribute(order = 2)
	private Long isyeriId;
	@DBListResultAttribute(order = 3)	
	private Long isverenSendikaId;
	@DBListResultAttribute(order = 4)	
	private String baslangicTarihi;
	@DBListResultAttribute(order = 5)	
	private String bitisTarihi;
	@DBListResultAttribute(order = 6)	
	private String taraf;
	@DBListResultAttribute(order = 7)	
	private String kod1;
	@DBListResultAttribute(order = 8)	
	private String kod2;
	/**
	 * Order 9 is birim.tanim, so this field receives the name of the joined org unit, not the raw
	 * SUBE value.
	 */
	@DBListResultAttribute(order = 9)
	private String sube;

        /**
         * Has no result order, so the query never fills it; getKalanGun computes and caches it.
         */
        private Integer kalanGun;
        
	@DBListResultAttribute(order = 10)
	private Long basvuruId;
	@DBListResultAttribute(order = 11)
	private String basvuruTarihi;

	@DBListResultAttribute(order = 12)
	private Long subeId;
	
	@Override
	public Object getId() {
		return sozlesmeId;
	}

	@Override
	public AgemForm renew() {
		return new IsyeriSozlesmeForm();
	}

	/**
	 * A null id clears the key. Any other value is parsed from its toString(), so a non-numeric id
	 * throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if(id == null){
			this.sozlesmeId = null;
		}else{
			this.sozlesmeId = new Long(id.toString());
		}
	}

	public Long getSozlesmeId() {
		return sozlesmeId;
	}

	public void setSozlesmeId(Long sozlesmeId) {
		this.sozlesmeId = sozlesmeId;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public String getBaslangicTarihi() {
		return baslangicTarihi;
	}

	public void setBaslangicTarihi(String baslangicTarihi) {
		this.baslangicTarihi = baslangicTarihi;
	}

	public String getBitisTarihi() {
		return bitisTarihi;
	}

	public void setBitisTarihi(String bitisTarihi) {
		this.bitisTarihi = bitisTarihi;
	}

	
	public Long getIsverenSendikaId() {
		return isverenSendikaId;
	}

	public void setIsverenSendikaId(Long isverenSendikaId) {
		this.isverenSendikaId = isverenSendikaId;
	}

	public String getTaraf() {
		return taraf;
	}

	public void setTaraf(String taraf) {
		this.taraf = taraf;
	}
	
	/**
	 * A contract with a basvuruId always yields null. Otherwise the day count between today and
	 * bitisTarihi is computed on the first call and cached, so bitisTarihi must be set before the
	 * first call. A negative count gives null; a count of 30 is returned as 30.
	 */
	public Integer getKalanGun() {
            if(basvuruId == null){
		if(kalanGun == null){
                    kalanGun = AgemUtils.daysBetween(AgemUtils.getDate(), getBitisTarihi());
		}
                if(kalanGun < 0){
                    return null;
                }else{
                    return kalanGun;
                }
            }
            return null;
    }

	@Override
	public String styleClass() {
		// The boundaries are inclusive: 0 to 120 days gives "gecikme" and 121 to 150 gives
		// "uyari". Anything else, including null from getKalanGun, gives an empty class; for
		// example, 90 gives "gecikme", 130 gives "uyari" and 200 gives "".
		if(getKalanGun() != null && getKalanGun() <= 120 && getKalanGun() >= 0 && basvuruId == null){
			return "gecikme";
		}else if(getKalanGun() != null && getKalanGun() > 120 && getKalanGun() <= 150 && basvuruId == null){
			return "uyari";
		}else{
			return "";
		}
	}

	public String getKod1() {
		return kod1;
	}

	public String getKod2() {
		return kod2;
	}

	public void setKod1(String kod1) {
		this.kod1 = kod1;
	}

	public void setKod2(String kod2) {
		this.kod2 = kod2;
	}

	/**
	 * Rows from the employer-union branch, which have isverenSendikaId, show kod1 as is. Workplace
	 * rows combine kod1 and kod2 using IsyeriForm's SGK short-number numeric flags and lengths.
	 */
	public String getKod(){
		if(getIsverenSendikaId() != null){
			return getKod1();
		}else{
			return AgemUtils.getFormatedString(this, new String[]{"kod1","kod2"}, IsyeriForm.SGK_KISA_PROPS_NUMERIC, IsyeriForm.SGK_KISA_PROP_LENGTHS);
		}
	}

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}

	public Long getBasvuruId() {
		return basvuruId;
	}

	public String getBasvuruTarihi() {
		return basvuruTarihi;
	}

	public void setBasvuruId(Long basvuruId) {
		this.basvuruId = basvuruId;
	}

	public void setBasvuruTarihi(String basvuruTarihi) {
		this.basvuruTarihi = basvuruTarihi;
	}

	public Long getSubeId() {
		return subeId;
	}

	public void setSubeId(Long subeId) {
		this.subeId = subeId;
	}
	
	/**
	 * Returns whatever AsyaUtil reports for this row's org-unit id.
	 */
	public Integer getSecilebilir(){
		return AsyaUtil.getInstance().subeyeYetkiliMi(this.subeId);
	}
}
