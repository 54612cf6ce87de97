/*
 * Layout holder for UyeOnayForm's nested UyeForm. Its fields hold no data, only FormAttribute
 * settings: a required approval date, an archive reference and a required YK Karar No, with both
 * text inputs capped at 255 characters.
 */
package tr.com.rentenix.sndk.genel.uyeOnay;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class UyeOnayOrganizer {

    @FormAttribute(label = "Onay Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 70, width = 110, mandatory = true)
    private String girisOnayTarihi;
    @FormAttribute(label = "Arşiv Ref.No", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 70, width = 90)
    private String girisArsivReferansNo;
    @FormAttribute(label = "YK Karar No", htmlType = InputTypeEnum.TEXT, mandatory = true, maxlength = 255, labelWidth = 80, width = 80)
    private String girisYkKararNo;

}
