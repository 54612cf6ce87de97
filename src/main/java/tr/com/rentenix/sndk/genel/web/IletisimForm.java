/*
 * Carries one contact address, phone, e-mail and map link filled by IletisimService. The map link
 * is kept without its embed marker. The two getters then add back either the output or the source
 * marker when a page needs it.
 */
package tr.com.rentenix.sndk.genel.web;

import org.apache.commons.lang.StringUtils;

public class IletisimForm {

    private String adres1;

    private String adres2;

    private String tel;

    private String faks;

    private String postaKodu;

    private String eposta;

    private String web;

    private String ilce;

    private String il;

    private String gmapLink;

    public String getAdres1() {
        return adres1;
    }

    public void setAdres1(String adres1) {
        this.adres1 = adres1;
    }

    public String getAdres2() {
        return adres2;
    }

    public void setAdres2(String adres2) {
        this.adres2 = adres2;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFaks() {
        return faks;
    }

    public void setFaks(String faks) {
        this.faks = faks;
    }

    public String getPostaKodu() {
        return postaKodu;
    }

    public void setPostaKodu(String postaKodu) {
        this.postaKodu = postaKodu;
    }

    public String getEposta() {
        return eposta;
    }

    public void setEposta(String eposta) {
        this.eposta = eposta;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getIlce() {
        return ilce;
    }

    public void setIlce(String ilce) {
        this.ilce = ilce;
    }

    public String getIl() {
        return il;
    }

    public void setIl(String il) {
        this.il = il;
    }

    public String getGmapLink() {
        return gmapLink;
    }

    /**
     * Removes every occurrence of the first marker found, checking ";output=embed" before
     * ";source=embed". The pieces are joined with no separator, so "x;output=embedy" becomes "xy".
     */
    public void setGmapLink(String gmapLink) {
        if (gmapLink == null) {
            this.gmapLink = null;
        } else {
            if (gmapLink.indexOf(";output=embed") > -1) {
                String[] d = StringUtils.splitByWholeSeparator(gmapLink, ";output=embed");
                this.gmapLink = StringUtils.join(d);
            } else if (gmapLink.indexOf(";source=embed") > -1) {
                String[] d = StringUtils.splitByWholeSeparator(gmapLink, ";source=embed");
                this.gmapLink = StringUtils.join(d);
            } else {
                this.gmapLink = gmapLink;
            }
        }
    }

    /**
     * Appends the marker to the stored link, which setGmapLink has already stripped of it.
     */
    public String getGmapOutputLink() {
        return gmapLink + ";output=embed";
    }

    public String getGmapSourceLink() {
        return gmapLink + ";source=embed";
    }

}
