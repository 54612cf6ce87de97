/*
 * Form for the approval step. It holds one nested UyeForm, laid out by UyeOnayOrganizer, and an
 * Onayla button that calls the page script kaydet(). UyeOnayService.add reads the approval date,
 * YK Karar No and archive reference from getUye and copies them onto every selected application.
 */
package tr.com.rentenix.sndk.genel.uyeOnay;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class UyeOnayForm extends AgemDefaultValidationForm implements FormWithButton {
    private static final long serialVersionUID = -2619397636787310814L;
    @Organizer(formOrganizerClazz = UyeOnayOrganizer.class)
    private UyeForm uye;
    @FormAttribute(label = "Onayla", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 70, onClickFunction = "kaydet()")
    private String kaydetBtn;

    /**
     * Has no identity of its own: getId returns null and setId ignores its argument.
     */
    @Override
    public Object getId() {
	return null;
    }

    @Override
    public void setId(Object id) {
    }

    @Override
    public AgemForm renew() {
	return new UyeOnayForm();
    }

    private static Collection<Button> BUTTONS = new ArrayList<>();

    @Override
    public Collection<Button> buttonList() {
	return BUTTONS;
    }

    /*
     * GETTER SETTERS
     */
    public UyeForm getUye() {
	return uye;
    }

    public void setUye(final UyeForm uye) {
	this.uye = uye;
    }
}
