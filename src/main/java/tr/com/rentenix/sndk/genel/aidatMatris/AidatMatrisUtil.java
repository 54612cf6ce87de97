/*
 * Groups query rows into a count/amount matrix: a label property picks the result row, and either
 * a named property or the row's amount band picks the column key. Each row adds 1 and its "tutar"
 * to its cell, to a "Toplam " column and to a TOPLAM row. Rows with a null label go to a Diğer
 * row. The sorted keys plus "Toplam " are written into the caller's alanlar, and result rows come
 * back sorted by label with Diğer and TOPLAM last.
 */
package tr.com.rentenix.sndk.genel.aidatMatris;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;

public class AidatMatrisUtil {

	public static List<AidatMatrisResult> matris(Collection<?> col, String dikeyAlan, String dikey2Alan, String yatayAlan,
			Collection<String> alanlar, String tutarAralik) {
		// The thresholds are parsed once up front; they are consulted only when yatayAlan is null.
		final Double[] dizi = dizile(tutarAralik);
		List<AidatMatrisResult> res = new ArrayList<AidatMatrisResult>();
		Map<String, AidatMatrisResult> map = new HashMap<String, AidatMatrisResult>();
		AidatMatrisResult toplam = new AidatMatrisResult();
		toplam.setEtiket1("TOPLAM");
		toplam.setAdet(new HashMap<String, Integer>());
		toplam.setTutar(new HashMap<String, Double>());
		AidatMatrisResult diger = new AidatMatrisResult();
		diger.setEtiket1("Diğer");
		diger.setAdet(new HashMap<String, Integer>());
		diger.setTutar(new HashMap<String, Double>());
		Set<String> yatayAlanlar = new HashSet<String>();
		for (Object raw : col) {
			// A row that fails property access or arithmetic stops the whole matrix with an error.
			try {
				String etiketDikey = (String) PropertyUtils.getProperty(raw, dikeyAlan);
				AidatMatrisResult r = null;
				if (etiketDikey == null) {
					r = diger;
				} else {
					r = map.get(etiketDikey);
					if (r == null) {
						r = new AidatMatrisResult();
						r.setEtiket1(etiketDikey);
						// The second label is read from the first row seen for a given first
						// label; later rows with the same first label keep it unchanged.
						if (!AgemUtils.isEmpty(dikey2Alan)) {
							String etiketDikey2 = (String) PropertyUtils.getProperty(raw, dikey2Alan);
							r.setEtiket2(etiketDikey2);
							toplam.setEtiket2("");
							diger.setEtiket2("");
						}
						r.setAdet(new HashMap<String, Integer>());
						r.setTutar(new HashMap<String, Double>());
						map.put(etiketDikey, r);
						r.setEtiket1(etiketDikey);
						res.add(r);
					}
				}
				Double tutar = (Double) PropertyUtils.getProperty(raw, "tutar");
				String yatay = null;
				if (yatayAlan != null) {
					yatay = (String) PropertyUtils.getProperty(raw, yatayAlan);
					if (yatay == null) {
						// Rows whose column property is null are collected under this fixed key.
						yatay = "zz Diğer";
					}
				} else {
					yatay = getYatayByTutar(tutar, dizi);
				}
				
				// "Toplam " (with its trailing space) is the per-row total key. It is appended
				// after the sorted keys, so it becomes the last column pair.
				Integer n = r.getAdet().get(yatay);
				if (n == null) {
					r.getAdet().put(yatay, 1);
				} else {
					r.getAdet().put(yatay, n + 1);
				}
				n = r.getAdet().get("Toplam ");
				if (n == null) {
					r.getAdet().put("Toplam ", 1);
				} else {
					r.getAdet().put("Toplam ", n + 1);
				}
				n = toplam.getAdet().get(yatay);
				if (n == null) {
					toplam.getAdet().put(yatay, 1);
				} else {
					toplam.getAdet().put(yatay, n + 1);
				}
				n = toplam.getAdet().get("Toplam ");
				if (n == null) {
					n = 0;
				}
				toplam.getAdet().put("Toplam ", n + 1);
				
				Double t = r.getTutar().get(yatay);
				if (t == null) {
					r.getTutar().put(yatay, tutar);
				} else {
					r.getTutar().put(yatay, t + tutar);
				}
				t = r.getTutar().get("Toplam ");
				if (t == null) {
					r.getTutar().put("Toplam ", tutar);
				} else {
					r.getTutar().put("Toplam ", t + tutar);
				}
				t = toplam.getTutar().get(yatay);
				if (t == null) {
					toplam.getTutar().put(yatay, tutar);
				} else {
					toplam.getTutar().put(yatay, t + tutar);
				}
				t = toplam.getTutar().get("Toplam ");
				if (t == null) {
					t = 0d;
				}
				toplam.getTutar().put("Toplam ", t + tutar);

				yatayAlanlar.add(yatay);
			} catch (Exception e) {
				throw new IllegalStateException("Matris satırı işlenemedi", e);
			}
		}
		List<String> as = new ArrayList<String>(yatayAlanlar);
		Collections.sort(as, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				Collator collator = Collator.getInstance(AgemUtils.LOCALE);
				if (yatayAlan != null) {
					return collator.compare(o1, o2);
				} else {
					// amount ranges are ordered numerically by their lower bound
					return collator.compare(StringUtils.leftPad(StringUtils.substringBefore(o1, "-"), 10, '0'), StringUtils.leftPad(StringUtils.substringBefore(o2, "-"), 10, '0'));
				}
			}
		});
		as.add("Toplam ");
		alanlar.addAll(as);
		Collections.sort(res, new Comparator<AidatMatrisResult>() {
			@Override
			public int compare(AidatMatrisResult o1, AidatMatrisResult o2) {
				Collator collator = Collator.getInstance(AgemUtils.LOCALE);
				return collator.compare(o1.getEtiket1(), o2.getEtiket1());
			}
		});
		// The label sort runs before Diğer and TOPLAM are added, so these two always stay at the
		// end.
		res.add(diger);
		res.add(toplam);
		return res;
	}

	/**
	 * Returns the first band whose threshold exceeds the amount. With thresholds [100, 250], 50
	 * gives "0-100", 120 gives "100-250" and 300 gives "250-?". Bounds are truncated by intValue,
	 * so a threshold of 99.5 shows as "99".
	 */
	private static String getYatayByTutar(Double tutar, Double[] dizi) {
		Double onceki = 0d;
		for (Double esik:dizi) {
			if (tutar < esik) {
				return onceki.intValue() + "-" + esik.intValue();
			}
			onceki = esik;
		}
		return onceki.intValue() + "-?";
	}

	private static Double[] dizile(String tutarAralik) {
		if (tutarAralik == null) {
			return null;
		}
		// "100,250" or "100-250" both give [100.0, 250.0]. A part that is not a number throws
		// NumberFormatException here, before any row is processed.
		String[] parcalar = StringUtils.split(tutarAralik,"-, ");
		Double[] x = new Double[parcalar.length];
		int i = 0;
		for (String deger:parcalar) {
			x[i] = Double.parseDouble(deger);
			i++;
		}
		return x;
	}

}
