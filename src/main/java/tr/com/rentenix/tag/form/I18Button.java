/*
 * Wraps Button so its label is translated: each constructor passes the raw label to the parent,
 * then overwrites the inherited label field with AgemI18Util's value for that label used as a key.
 */
package tr.com.rentenix.tag.form;

import tr.com.rentenix.plugin.AgemI18Util;
import tr.com.rentenix.tag.anotations.ClientEnum;

public class I18Button extends Button {

    public I18Button(String id, String label, String onclick, String URL, ClientEnum client) {
        super(id, label, onclick, URL, client);
        this.label = AgemI18Util.getInstance().getPropertyValue(label);
    }

    public I18Button(String id, String label, String onclick, String URL) {
        super(id, label, onclick, URL);
        this.label = AgemI18Util.getInstance().getPropertyValue(label);
    }

    public I18Button(String id, String label, String onclick) {
        super(id, label, onclick);
        this.label = AgemI18Util.getInstance().getPropertyValue(label);
    }
}
