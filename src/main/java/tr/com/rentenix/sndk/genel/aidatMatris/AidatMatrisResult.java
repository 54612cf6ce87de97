package tr.com.rentenix.sndk.genel.aidatMatris;

import java.util.Map;

/**
 * One row of the dues matrix: its labels and, per column key, the count and the amount.
 */
public class AidatMatrisResult {

	private String etiket1;

	private String etiket2;

	/**
	 * Count per column key; tutar holds the amount per column key. Both setters keep the map
	 * passed in, so later changes to that map show here.
	 */
	private Map<String, Integer> adet;

	private Map<String, Double> tutar;

	public String getEtiket1() {
		return etiket1;
	}

	public void setEtiket1(String etiket1) {
		this.etiket1 = etiket1;
	}

	public String getEtiket2() {
		return etiket2;
	}

	public void setEtiket2(String etiket2) {
		this.etiket2 = etiket2;
	}

	public Map<String, Integer> getAdet() {
		return adet;
	}

	public void setAdet(Map<String, Integer> adet) {
		this.adet = adet;
	}

	public Map<String, Double> getTutar() {
		return tutar;
	}

	public void setTutar(Map<String, Double> tutar) {
		this.tutar = tutar;
	}
}
