/*
 * One poll option row, as AnketService.listSecenekler builds it. It carries the vote count from
 * the database and a display percentage that the service computes per row.
 */
package tr.com.rentenix.sndk.genel.web;

public class AnketSecenek {

    private Long sira;

    private String secenekMetin;

    private Long sayi;

    /**
     * Text meant for HTML, such as a formatted number followed by "&nbsp;%", or "-" when no total
     * is known.
     */
    private String oran;

    public Long getSira() {
        return sira;
    }

    public void setSira(Long sira) {
        this.sira = sira;
    }

    public String getSecenekMetin() {
        return secenekMetin;
    }

    public void setSecenekMetin(String secenekMetin) {
        this.secenekMetin = secenekMetin;
    }

    public Long getSayi() {
        return sayi;
    }

    public void setSayi(Long sayi) {
        this.sayi = sayi;
    }

    public String getOran() {
        return oran;
    }

    public void setOran(String oran) {
        this.oran = oran;
    }
}
