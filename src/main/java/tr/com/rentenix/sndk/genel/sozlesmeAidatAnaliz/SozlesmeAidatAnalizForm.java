/*
 * One row of a contract dues analysis for a single month. Columns 1–7 of a list query fill the
 * period, the member and solidarity counts and amounts, and the raise period in annotation order.
 * The hourly average and the combined count and amount are derived in getters rather than loaded,
 * and the period itself serves as the row id.
 */
package tr.com.rentenix.sndk.genel.sozlesmeAidatAnaliz;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;

public class SozlesmeAidatAnalizForm extends AgemForm {

	private static final long serialVersionUID = 2941957073804502222L;

	/**
	 * The order values must match the column positions of the result set; the month is shown
	 * through the APP_AYLAR dictionary.
	 */
	@DBListResultAttribute(order=1)
	@DictionaryAttribute(name="APP_AYLAR")
	private Integer donemAy;
	
	@DBListResultAttribute(order=2)
	private Integer donemYil;
	
	@DBListResultAttribute(order=3)
	private Integer uyeSayisi;
	
	@DBListResultAttribute(order=4)
	private Integer dayanismaSayisi;
	
	@DBListResultAttribute(order=5)
	@DoubleFormatAttribute
	private Double uyeTutar;
	
	@DBListResultAttribute(order=6)
	@DoubleFormatAttribute
	private Double dayanismaTutar;
	
	@DBListResultAttribute(order=7)
	private String zamDonemi;
	
	@DoubleFormatAttribute
	private Double ortalamaSaatUcret;
	
	@DoubleFormatAttribute
	private Double toplamTutar;
	
	/**
	 * Encodes the period as yyyymm, e.g. year y and month 3 give y*100+3. Null year or month makes
	 * unboxing throw.
	 */
	@Override
	public Object getId() {
		return donemYil*100+donemAy;
	}
	
	@Override
	public AgemForm renew() {
		return new SozlesmeAidatAnalizForm();
	}
	
	/**
	 * Empty because the id is derived from the period fields.
	 */
	@Override
	public void setId(Object id) {
		
	}

	/**
	 * Each positive amount is divided by 7.5, the two results are summed, and the sum is divided
	 * by the combined head count. For example, 150 and 75 with counts 2 and 1 give (20+10)/3 = 10.
	 * A zero total count returns null, and a null count throws.
	 */
	public Double getOrtalamaSaatUcret() {
			double uyeSaat=0d;
			if(uyeTutar!=null && uyeTutar>0d){
				uyeSaat=uyeTutar/7.5;
			}
			
			double dayanismaSaat=0d;
			if(dayanismaTutar!=null && dayanismaTutar>0d){
				 dayanismaSaat=dayanismaTutar/7.5;
			}
			
			double toplam=dayanismaSaat+uyeSaat;			
			return (uyeSayisi+dayanismaSayisi)>0?toplam/(uyeSayisi+dayanismaSayisi):null;
	}
	
	/**
	 * Null counts count as 0, so this never returns null.
	 */
	public Integer getToplamSayi() {
		return (uyeSayisi!=null?uyeSayisi:0)+(dayanismaSayisi!=null?dayanismaSayisi:0);
	}
	/**
	 * Null amounts count as 0, e.g. a null member amount and 40 solidarity give 40.0.
	 */
	public Double getToplamTutar() {
		return (uyeTutar!= null?uyeTutar:0)+(dayanismaTutar!=null?dayanismaTutar:0);
	}


	public Integer getDonemAy() {
		return donemAy;
	}

	public Integer getDonemYil() {
		return donemYil;
	}

	public Integer getUyeSayisi() {
		return uyeSayisi;
	}

	public Integer getDayanismaSayisi() {
		return dayanismaSayisi;
	}

	public Double getUyeTutar() {
		return uyeTutar;
	}

	public Double getDayanismaTutar() {
		return dayanismaTutar;
	}

	public String getZamDonemi() {
		return zamDonemi;
	}

	public void setDonemAy(Integer donemAy) {
		this.donemAy = donemAy;
	}

	public void setDonemYil(Integer donemYil) {
		this.donemYil = donemYil;
	}

	public void setUyeSayisi(Integer uyeSayisi) {
		this.uyeSayisi = uyeSayisi;
	}

	public void setDayanismaSayisi(Integer dayanismaSayisi) {
		this.dayanismaSayisi = dayanismaSayisi;
	}

	public void setUyeTutar(Double uyeTutar) {
		this.uyeTutar = uyeTutar;
	}

	public void setDayanismaTutar(Double dayanismaTutar) {
		this.dayanismaTutar = dayanismaTutar;
	}

	public void setZamDonemi(String zamDonemi) {
		this.zamDonemi = zamDonemi;
	}
	public void setOrtalamaSaatUcret(Double ortalamaSaatUcret) {
		this.ortalamaSaatUcret = ortalamaSaatUcret;
	}

	
			
}
