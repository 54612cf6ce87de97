/*
 * Makes unvan, isyeriSGKNo, orgutlu and sube read-only on an existing workplace for users without
 * the isyeri.super right. Unlike IsyeriProperty, it leaves calisanSayisi editable, and every other
 * field uses the default rule.
 */
package tr.com.rentenix.sndk.genel.isyeri;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class MerkezKullaniciYonetimiIsyeriProperty extends DefaultInputTypeProperty {

    @Override
    public boolean readonly() {
        IsyeriForm isyeri = (IsyeriForm) getObject();
        if (isyeri.getIsyeriId() != null && !RightAuthorization.getInstance().isAccessible("isyeri.super")) {
            String name = getField().getName();
            if ("unvan".equals(name) ||  "isyeriSGKNo".equals(name) || "orgutlu".equals(name) || "sube".equals(name)) {
                return true;
            }
        }

        return super.readonly();
    }

}
