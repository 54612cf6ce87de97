/*
 * Form beans implement it to supply the buttons FormTag renders.
 */
package tr.com.rentenix.tag.form;

import java.util.Collection;

public interface FormWithButton {
    Collection<Button> buttonList();
}
