/*
 * Builds the autocomplete URL by appending the head workplace id to the base URL. The REQ_MERKEZ
 * request attribute must hold an IsyeriForm before this runs.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class MerkezIsyeriAutocomplete extends DefaultInputTypeProperty {
    public String acUrl(){
        String str = super.acUrl();
        IsyeriForm merkezIsyeri = (IsyeriForm)AgemUtils.getRequestAttribute("REQ_MERKEZ");
        str += merkezIsyeri.getIsyeriId();
        return str;
    }
}
