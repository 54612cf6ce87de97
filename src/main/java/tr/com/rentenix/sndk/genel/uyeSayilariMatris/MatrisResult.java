/*
 * Holds one row of the count matrix: the row label in etiket and, in deger, a count per column
 * label, including the row total under the key "Toplam ".
 */
package tr.com.rentenix.sndk.genel.uyeSayilariMatris;

import java.util.Map;

public class MatrisResult {
    
    private String etiket;
    private Map <String, Integer> deger;
    
    public String getEtiket() {
        return etiket;
    }
    
    public void setEtiket(String etiket) {
        this.etiket = etiket;
    }
    
    public Map<String, Integer> getDeger() {
        return deger;
    }
    
    public void setDeger(Map<String, Integer> deger) {
        this.deger = deger;
    }
    
}
