/*
 * Layout for the workplace block of the approval search, applied to an IsyeriParameterForm. It has
 * a hidden workplace id and two autocomplete inputs, SGK number and title, which both report back
 * through setIsyeri and build their lookup URL with prepareIsyeriUrl.
 */
package tr.com.rentenix.sndk.genel.uyeOnay;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class UyeOnayParameterIsyeriOrganizer {

    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private Long isyeriIdParam;

    /**
     * The reset mask is seven places, a dot and three places, the same shape as the sgk_no text
     * built in UyeSayisiAnaliziIsyeriImpl.
     */
    @FormAttribute(htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 34, labelWidth = 100, width = 200, attributes = "acMinchars='99' resetValue='_______.___'", newLine = true, label = "İşyeri SGK No", acCallbackJSFunc = "setIsyeri", acParameterName = "sgkKisaNoParam", acUrl = "function:prepareIsyeriUrl")
    private String sgkKisaNoParam;

    @FormAttribute(label = "İşyeri Ünvanı", htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, labelWidth = 100, width = 200, attributes = "acMinchars='99'", newLine = true, acCallbackJSFunc = "setIsyeri", acParameterName = "unvanParam", acUrl = "function:prepareIsyeriUrl")
    private String unvanParam;

}
