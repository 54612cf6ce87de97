/*
 * Wraps one contact record for the current user's contact screen. Its save and delete buttons post
 * to the add and delete actions and pass the iletisim.iletisimId field and the form name. renew
 * returns a new empty form, while the id accessors do nothing.
 */
package tr.com.rentenix.sndk.genel.kullaniciIletisim;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class KullaniciIletisimForm extends AgemForm implements FormWithButton{

    private static final long serialVersionUID = -7733929674672508688L;
    @Override
    public Object getId() {
        return null;
    }
    @Override
    public AgemForm renew() {
        return new KullaniciIletisimForm();
    }
    @Override
    public void setId(Object id) {
    }
    private IletisimForm iletisim;
    public IletisimForm getIletisim() {
        return iletisim;
    }
    public void setIletisim(IletisimForm iletisim) {
        this.iletisim = iletisim;
    }
    /**
     * One static list is shared by all instances, and buttonList returns it directly.
     */
    private static Collection<Button> BUTTONS = new ArrayList<Button>();
    static {
        BUTTONS.add(new Button("kaydet", "Kaydet", "AgemWM.submit('iletisim.iletisimId', 'genelKullaniciIletisimForm')","genel/kullaniciIletisim/add"));
        BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('iletisim.iletisimId', 'genelKullaniciIletisimForm')","genel/kullaniciIletisim/delete"));
    }
    @Override
    public Collection<Button> buttonList() {
        return BUTTONS;
    }
}
