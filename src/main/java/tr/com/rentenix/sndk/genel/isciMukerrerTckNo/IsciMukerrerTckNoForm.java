/*
 * Row type for the duplicate TC number list. It holds one worker's key, TC number, names,
 * duplicate count, workplace, branch and membership start, and it has no buttons.
 */
package tr.com.rentenix.sndk.genel.isciMukerrerTckNo;

import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class IsciMukerrerTckNoForm extends AgemForm implements FormWithButton {

	
	private static final long serialVersionUID = 2941957073804501172L;

	/**
	 * The order values 1 to 9 match, by position, the first nine columns that both list queries
	 * select.
	 */
	@DBListResultAttribute(order = 1)
	private Long kisiId;
	
	@DBListResultAttribute(order = 2)
	private Long tckNo;
	
	@DBListResultAttribute(order = 3)
	private String ad;

	@DBListResultAttribute(order = 4)
	private String soyad;
	
	@DBListResultAttribute(order = 5)
	private Long sayi = null;
	
	@DBListResultAttribute(order = 6)
	private String unvan = null;
	
	@DBListResultAttribute(order = 7)
	private Long sube = null;
	
	@DBListResultAttribute(order = 8)
	private String tanim = null;
	
	/**
	 * Kept as text because the base query already formats this date as dd/mm/yyyy.
	 */
	@DBListResultAttribute(order = 9)
	private String uyeBaslangicTarihi = null;

	

	@Override
	public Object getId() {
		return kisiId;
	}

	@Override
	public AgemForm renew() {
		return new IsciMukerrerTckNoForm();
	}

	@Override
	public void setId(Object id) {
		if(id == null){
			this.kisiId = null;
		}else
			this.kisiId = new Long(id.toString());
	}

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public Long getTckNo() {
		return tckNo;
	}

	public void setTckNo(Long tckNo) {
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

	public Long getSayi() {
		return sayi;
	}

	public void setSayi(Long sayi) {
		this.sayi = sayi;
	}

	public String getAdSoyad(){
		// Joins the two names with a space; a null part appears as the word null.
		return this.ad + " " + this.soyad;
	}

	public String getUnvan() {
		return unvan;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	public Long getSube() {
		return sube;
	}

	public void setSube(Long sube) {
		this.sube = sube;
	}


	@Override
	public Collection<Button> buttonList() {
		return null;
	}


	public void setTanim(String tanim) {
		this.tanim = tanim;
	}


	public String getTanim() {
		return tanim;
	}


	public String getUyeBaslangicTarihi() {
		return uyeBaslangicTarihi;
	}


	public void setUyeBaslangicTarihi(String uyeBaslangicTarihi) {
		this.uyeBaslangicTarihi = uyeBaslangicTarihi;
	}
	

}
