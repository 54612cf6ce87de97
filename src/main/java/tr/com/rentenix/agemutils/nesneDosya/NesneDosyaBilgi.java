/*
 * Holds one x_nesne_dosya_bilgi row as NesneDosyaTemizleme reads it. The row gives the object
 * code, the name of a table and the name of that table's key column, and the two names are spliced
 * into the cleanup's delete query.
 */
package tr.com.rentenix.agemutils.nesneDosya;

/**
 * Dosya nesnelerinin bilgileri
 *  
 */
public class NesneDosyaBilgi {
    
    /**
     * Nesnenin Kodu
     */
    private String nesneKod;
    
    /**
     * Sistemdeki tablo adı
     */
    private String tabloAdi;
    
    /**
     * Sistemdeki tablonun id' si
     */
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
