/*
 * Pairs a person record with a user account record so one screen can show and save both. The save
 * button posts to the person-user add action. The id accessors do nothing and renew returns null,
 * so the form carries no key of its own. The person and the account are reached only through the
 * two nested forms.
 */
package tr.com.rentenix.sndk.genel.kisiKullanici;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.startup.kullanici.KullaniciForm;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class KisiKullaniciForm extends AgemForm implements FormWithButton {

    private static final long serialVersionUID = -3250438939338032019L;

    @Override
    public Object getId() {
        return null;
    }

    @Override
    public void setId(Object id) {

    }

    @Override
    public AgemForm renew() {
        return null;
    }
    
    private KisiForm kisi;
    private KullaniciForm kullanici;

    public KisiForm getKisi() {
        return kisi;
    }

    public void setKisi(KisiForm kisi) {
        this.kisi = kisi;
    }

    public KullaniciForm getKullanici() {
        return kullanici;
    }

    public void setKullanici(KullaniciForm kullanici) {
        this.kullanici = kullanici;
    }

    /**
     * Static and filled once at class load, so every instance shares this one collection and
     * buttonList returns it as is.
     */
    private static Collection<Button> BUTTONS = new ArrayList<Button>();

    static {
        BUTTONS.add(new Button("kaydet", "Kaydet", "AgemForm.submit()", "genel/kisiKullanici/add"));
    }

    @Override
    public Collection<Button> buttonList() {
        return BUTTONS;
    }
}
