/*
 * One row of the workplace membership table: SGK codes, title, branch and its name, and worker and
 * member counts. IsyeriUyeService fills the rows from query columns, and IsyeriUyeForm sums them
 * into a totals row. Derived getters build the short SGK number, the member-to-worker ratio text
 * and a selectable flag based on the current user's branch rights.
 */
package tr.com.rentenix.sndk.genel.isyeriUye;

import java.text.DecimalFormat;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;

public class IsyeriUyeDetay {

	private Long isyeriId;
	private Long sgkSiraNo;
	private Long sgkIlKod;
	private String unvan;
	private Integer isciSayisi;
	private Integer uyeSayisi;
	private Long sube;
	private String subeAdi;

	public String getUnvan() {
		return this.unvan;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	/**
	 * A missing count reads as 0, so the ratio and the form's totals can add and divide without
	 * unboxing null.
	 */
	public Integer getIsciSayisi() {
		return (this.isciSayisi == null ? 0 : this.isciSayisi.intValue());
	}

	public void setIsciSayisi(Integer isciSayisi) {
		this.isciSayisi = isciSayisi;
	}

	public Integer getUyeSayisi() {
		return (this.uyeSayisi == null ? 0 : this.uyeSayisi.intValue());
	}

	public void setUyeSayisi(Integer uyeSayisi) {
		this.uyeSayisi = uyeSayisi;
	}
	
	public Long getSgkSiraNo() {
		return this.sgkSiraNo;
	}

	/**
	 * @return Returns the sgkIlKod.
	 */
	public Long getSgkIlKod() {
		return this.sgkIlKod;
	}

	/**
	 * @param sgkSiraNo
	 *            The sgkSiraNo to set.
	 */
	public void setSgkSiraNo(Long sgkSiraNo) {
		this.sgkSiraNo = sgkSiraNo;
	}

	/**
	 * @param sgkIlKod
	 *            The sgkIlKod to set.
	 */
	public void setSgkIlKod(Long sgkIlKod) {
		this.sgkIlKod = sgkIlKod;
	}

	/**
	 * @return SGK İşe kısa Numara
	 */
	public String getSgkKisaNo() {
		// Formats the properties of this object named in IsyeriForm.SGK_KISA_PROPS, using the
		// matching numeric flags and lengths.
		return AgemUtils.getFormatedString(this, IsyeriForm.SGK_KISA_PROPS, IsyeriForm.SGK_KISA_PROPS_NUMERIC,
				IsyeriForm.SGK_KISA_PROP_LENGTHS);
	}

	public String getOran() {
		double retVal;
		// A worker count of 0 gives a ratio of 0 instead of a division by zero.
		if ((getIsciSayisi().intValue() == 0) || (getIsciSayisi().intValue() == 0)) {
			retVal = 0;
		} else {
			// Example: 5 members over 3 workers is 1.666..., which the #0.00 pattern prints as
			// 1.67.
			retVal = getUyeSayisi().intValue() / (double) getIsciSayisi().intValue();
		}
		DecimalFormat oranFormat = new DecimalFormat("#0.00");
		return oranFormat.format(retVal);
	}
	
	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public Long getSube() {
		return sube;
	}

	public void setSube(Long sube) {
		this.sube = sube;
	}

	public String getSubeAdi() {
		return subeAdi;
	}

	public void setSubeAdi(String subeAdi) {
		this.subeAdi = subeAdi;
	}
	
	/**
	 * Users at the head branch may select every row. Elsewhere a row is selectable only when
	 * subeyeYetkiliMi returns 1 for its branch.
	 */
	public int getSecilebilir() {
		if((AsyaUtil.getInstance()).merkezSube()){
			return 1;
		}
		else{
			if((AsyaUtil.getInstance()).subeyeYetkiliMi(sube)==1){
				return 1;
			}
			else
				return 0;
		}
	}
	
}
