/*
 * Layout for UyeOnayParameterForm's nested UyeParameterForm: a Başvuru Tarihi range, a branch
 * select filled from the session's SESSION_SUBE_LIST, and a nested workplace block laid out by
 * UyeOnayParameterIsyeriOrganizer.
 */
package tr.com.rentenix.sndk.genel.uyeOnay;

import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;

public class UyeOnayParameterOrganizer {

    @FormAttribute(label = "Başvuru Tarihi", htmlType = InputTypeEnum.DATE, width = 120, labelWidth = 100)
    private String basTarihParam;

    /**
     * End of the Başvuru Tarihi range, with an empty label and no label width.
     */
    @FormAttribute(label = "", htmlType = InputTypeEnum.DATE, width = 120, labelWidth = 0)
    private String bitTarihParam;

    @FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 100, width = 125)
    private Long subeParam;

    @Organizer(formOrganizerClazz = UyeOnayParameterIsyeriOrganizer.class)
    private IsyeriParameterForm isyeriParam;

}
