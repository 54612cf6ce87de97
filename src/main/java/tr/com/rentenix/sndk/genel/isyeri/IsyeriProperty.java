/*
 * Makes unvan, isyeriSGKNo, orgutlu, sube and calisanSayisi read-only once a workplace exists
 * (isyeriId set) and the user lacks the isyeri.super right. New records, and every other field,
 * fall back to the default rule.
 */
package tr.com.rentenix.sndk.genel.isyeri;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class IsyeriProperty extends DefaultInputTypeProperty{
    @Override
    public boolean readonly() {
        IsyeriForm isyeri = (IsyeriForm) getObject();
        if (isyeri.getIsyeriId() != null && !RightAuthorization.getInstance().isAccessible("isyeri.super")) {
            String name = getField().getName();
            if ("unvan".equals(name) ||  "isyeriSGKNo".equals(name) || "orgutlu".equals(name) || "sube".equals(name) || "calisanSayisi".equals(name)) {
                return true;
            }
        }
        return super.readonly();
    }
}
