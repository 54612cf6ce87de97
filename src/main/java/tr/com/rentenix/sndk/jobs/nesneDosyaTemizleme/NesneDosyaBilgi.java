/*
 * Holds one row of s_nesne_dosya_bilgi: an object code, plus the table name and key column that
 * NesneDosyaTemizleme uses to find orphaned s_nesne_dosya rows for that code.
 */
package tr.com.rentenix.sndk.jobs.nesneDosyaTemizleme;

public class NesneDosyaBilgi {
	private String nesneKod;
	private String tabloAdi;
	private String anahtar;
	
	public String getNesneKod() {
		return nesneKod;
	}
	public void setNesneKod(String nesneKod) {
		this.nesneKod = nesneKod;
	}
	public String getTabloAdi() {
		return tabloAdi;
	}
	public void setTabloAdi(String tabloAdi) {
		this.tabloAdi = tabloAdi;
	}
	public String getAnahtar() {
		return anahtar;
	}
	public void setAnahtar(String anahtar) {
		this.anahtar = anahtar;
	}
}
