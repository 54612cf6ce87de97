package tr.com.rentenix.sndk.ws.uyeHareketiYillik;

import tr.com.rentenix.common.form.AgemForm;

/**
 * One row of the yearly member-movement result: a date and the net member change on that date.
 */
public class UyeHareketiYillikMobilForm extends AgemForm {

	public UyeHareketiYillikMobilForm() {
		super();
	}

	private static final long serialVersionUID = 5946177489029529210L;

	private String tarih;

	/**
	 * Net count for the day, new members minus resignations, so it can be negative.
	 */
	private int uyeHareketi;
	
	/*
	 * @Id ve @GeneratedValue kullanmadiğimiz için bu metodun içi boş
	 * 
	 * (non-Javadoc)
	 * 
	 * @see tr.com.rentenix.common.form.BaseForm#getId()
	 */
	@Override
	public Object getId() {

		return null;
	}

	/*
	 * @Id ve @GeneratedValue kullanmadiğimiz için bu metodun içi boş
	 * 
	 * (non-Javadoc)
	 * 
	 * @see tr.com.rentenix.common.form.BaseForm#setId(java.lang.Object)
	 */
	@Override
	public void setId(Object id) {
	}
	
	/**
	 * Returns a fresh empty form of the same type.
	 */
	@Override
	public AgemForm renew() {
		return new UyeHareketiYillikMobilForm();
	}

	public String getTarih() {
		return tarih;
	}

	public void setTarih(String tarih) {
		this.tarih = tarih;
	}

	public int getUyeHareketi() {
		return uyeHareketi;
	}

	public void setUyeHareketi(int uyeHareketi) {
		this.uyeHareketi = uyeHareketi;
	}

}
