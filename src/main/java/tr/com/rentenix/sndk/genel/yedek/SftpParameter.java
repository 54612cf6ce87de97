package tr.com.rentenix.sndk.genel.yedek;

/**
 * Holds the SFTP download settings for the backup file. YedekAction fills it by property name from
 * dictionary rows, so each row key must match one of these property names exactly.
 */
public class SftpParameter {


    private String kullaniciAdi;
    private String parola;
    private String server;
    private String dosyaAdi;
    private String klasorAdi;
    private String kayitEdilecekKlasor;
    /**
     * Kept as text because it comes from the dictionary as a string; YedekService parses it with
     * Integer.parseInt, so a non-numeric or missing value throws NumberFormatException.
     */
    private String port;


    public SftpParameter() {
    }

    /**
     * @return the kullaniciAdi
     */
    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    /**
     * @param kullaniciAdi the kullaniciAdi to set
     */
    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    /**
     * @return the parola
     */
    public String getParola() {
        return parola;
    }

    /**
     * @param parola the parola to set
     */
    public void setParola(String parola) {
        this.parola = parola;
    }

    /**
     * @return the server
     */
    public String getServer() {
        return server;
    }

    /**
     * @param server the server to set
     */
    public void setServer(String server) {
        this.server = server;
    }

    /**
     * @return the dosyaAdi
     */
    public String getDosyaAdi() {
        return dosyaAdi;
    }

    /**
     * @param dosyaAdi the dosyaAdi to set
     */
    public void setDosyaAdi(String dosyaAdi) {
        this.dosyaAdi = dosyaAdi;
    }

    /**
     * @return the klasorAdi
     */
    public String getKlasorAdi() {
        return klasorAdi;
    }

    /**
     * @param klasorAdi the klasorAdi to set
     */
    public void setKlasorAdi(String klasorAdi) {
        this.klasorAdi = klasorAdi;
    }

    /**
     * @return the kayitEdilecekKlasor
     */
    public String getKayitEdilecekKlasor() {
        return kayitEdilecekKlasor;
    }

    /**
     * @param kayitEdilecekKlasor the kayitEdilecekKlasor to set
     */
    public void setKayitEdilecekKlasor(String kayitEdilecekKlasor) {
        this.kayitEdilecekKlasor = kayitEdilecekKlasor;
    }

    /**
     * @return the port
     */
    public String getPort() {
        return port;
    }

    /**
     * @param port the port to set
     */
    public void setPort(String port) {
        this.port = port;
    }
}
