/*
 * A plain holder with getters and setters for several strings, an Integer named silinebilir, and a
 * collection of strings. Only the collection getter has logic: it lazily creates the list so that
 * it never returns null.
 */
package tr.com.rentenix.sndk.genel.organizasyon;

import java.util.ArrayList;
import java.util.Collection;

public class OrganizasyonTurForm {

    private static final long serialVersionUID = -7713065423489166232L;

    private String  baseOrgBirimTurId;
    private String  iconYeri;
    private String  tanim;
    private String  ekleUrl;
    private String  silUrl;
    private String  gosterUrl;
    private String  orgBirimTurId;
    private Integer silinebilir;
    private Collection<String> eklenebilirList;

    public String getBaseOrgBirimTurId() {
        return baseOrgBirimTurId;
    }

    public void setBaseOrgBirimTurId(String baseOrgBirimTurId) {
        this.baseOrgBirimTurId = baseOrgBirimTurId;
    }

    public String getIconYeri() {
        return iconYeri;
    }

    public void setIconYeri(String iconYeri) {
        this.iconYeri = iconYeri;
    }

    public String getOrgBirimTurId() {
        return orgBirimTurId;
    }

    public void setOrgBirimTurId(String orgBirimTurId) {
        this.orgBirimTurId = orgBirimTurId;
    }

    /**
     * Creates and keeps an empty ArrayList on the first call if none has been set. Callers can
     * therefore add to the result without a null check, and later calls return that same instance.
     * After setEklenebilirList(null), the next call creates a new empty list.
     */
    public Collection<String> getEklenebilirList() {
        if (eklenebilirList == null) {
            eklenebilirList = new ArrayList<String>();
        }
        return eklenebilirList;
    }

    /**
     * Stores the reference it is given, so later adds made through the getter go into the caller's
     * own collection.
     */
    public void setEklenebilirList(Collection<String> eklenebilirList) {
        this.eklenebilirList = eklenebilirList;
    }

    public String getTanim() {
        return tanim;
    }

    public void setTanim(String tanim) {
        this.tanim = tanim;
    }

    public String getEkleUrl() {
        return ekleUrl;
    }

    public void setEkleUrl(String ekleUrl) {
        this.ekleUrl = ekleUrl;
    }

    public String getSilUrl() {
        return silUrl;
    }

    public void setSilUrl(String silUrl) {
        this.silUrl = silUrl;
    }

    public String getGosterUrl() {
        return gosterUrl;
    }

    public void setGosterUrl(String gosterUrl) {
        this.gosterUrl = gosterUrl;
    }

    public Integer getSilinebilir() {
        return silinebilir;
    }

    public void setSilinebilir(Integer silinebilir) {
        this.silinebilir = silinebilir;
    }

}
