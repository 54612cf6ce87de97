/*
 * Search form for the approval list. It wraps a UyeParameterForm laid out by
 * UyeOnayParameterOrganizer and offers a Listele action that calls listele(). UyeOnayService.list
 * casts the paged list's parameters to this type, and when uyeParam is set it queries with
 * uyeParam alone.
 */
package tr.com.rentenix.sndk.genel.uyeOnay;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.uye.UyeParameterForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class UyeOnayParameterForm extends AgemForm implements FormWithButton {
    private static final long serialVersionUID = -190361148624584189L;

    @Organizer(formOrganizerClazz = UyeOnayParameterOrganizer.class)
    private UyeParameterForm uyeParam;

    @FormAttribute(label = "Listele", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 70, onClickFunction = "listele()", newLine = true)
    private String listeleBtn;

    /**
     * Filled once by the static initialiser and shared by every instance, since buttonList returns
     * this same collection; adding to it changes the buttons of all forms of this type.
     */
    private static Collection<Button> BUTTONS = new ArrayList<>();
    static {
	BUTTONS.add(new Button("listeBtn", "Listele", "listele()"));
    }

    @Override
    public Collection<Button> buttonList() {
	return BUTTONS;
    }

    @Override
    public Object getId() {
	return null;
    }

    @Override
    public void setId(Object id) {
    }

    @Override
    public AgemForm renew() {
	return new UyeOnayParameterForm();
    }

    /*
     * GETTER SETTERS
     */
    public UyeParameterForm getUyeParam() {
	return uyeParam;
    }

    public void setUyeParam(final UyeParameterForm uyeParam) {
	this.uyeParam = uyeParam;
    }

}
