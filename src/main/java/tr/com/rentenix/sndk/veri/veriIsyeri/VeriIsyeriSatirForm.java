package tr.com.rentenix.sndk.veri.veriIsyeri;

/**
 * One row of the workplace CSV: branch name, SGK registry number, title and address, as plain
 * strings.
 */
public class VeriIsyeriSatirForm {

	/**
	 * All four columns stay strings: sicilNo keeps its leading zeros, and nothing is parsed at
	 * this point.
	 */
	private String sube;
	private String sicilNo;
	private String unvan;
	private String adres;

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}

	public String getSicilNo() {
		return sicilNo;
	}

	public void setSicilNo(String sicilNo) {
		this.sicilNo = sicilNo;
	}

	public String getUnvan() {
		return unvan;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	public String getAdres() {
		return adres;
	}

	public void setAdres(String adres) {
		this.adres = adres;
	}
}
