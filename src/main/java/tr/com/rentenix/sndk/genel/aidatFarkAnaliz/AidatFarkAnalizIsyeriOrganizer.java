/*
 * Field layout for a workplace list row. DBListResultAttribute order 1 to 4 ties isyeriId, unvan,
 * sgkSiraNo and sgkIlKod to result positions, while FormAttribute gives the on-screen input for
 * each. sgkKisaNo has no result order, so it acts only as a lookup input.
 */
package tr.com.rentenix.sndk.genel.aidatFarkAnaliz;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class AidatFarkAnalizIsyeriOrganizer {

    @DBListResultAttribute(order=1)
    @FormAttribute(label="Çalışma Bilgilerini", htmlType=InputTypeEnum.HIDDEN)
    private Long isyeriId;

    /**
     * Both autocomplete fields call the same URL and the same callback, setGirisIsyeri, and differ
     * only in the request parameter name they send.
     */
    @DBListResultAttribute(order=2)
    @FormAttribute(label = "İşyeri Ünvanı", htmlType = InputTypeEnum.AUTOCOMPLETE, 
                   maxlength = 255, labelWidth = 100, width = 226,  
                   acCallbackJSFunc = "setGirisIsyeri", 
                   acParameterName = "unvanParam",
                   acUrl = "genel/isyeri/autocomplete.do")
    private String unvan;

    /**
     * The attributes string is passed to the autocomplete element as given, including the
     * minimum-character and reset-mask settings.
     */
    @FormAttribute(htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 11, labelWidth = 100, width = 120,
            attributes = "acMinchars='99' acWidth='300' acOpenUp='1' resetValue='_______.___'", label = "İşyeri SGK No",
            acCallbackJSFunc = "setGirisIsyeri",
            acParameterName = "sgkKisaNoParam",
            acUrl = "genel/isyeri/autocomplete.do")
    private String sgkKisaNo;

    @DBListResultAttribute(order=3)
    @FormAttribute(label="Sgk Sıra No", mandatory = true, htmlType=InputTypeEnum.INTEGER, maxlength=7)
    private Long sgkSiraNo;
    
    
    @DBListResultAttribute(order=4)
    @FormAttribute(label="Sgk İl Kodu", mandatory = true, htmlType=InputTypeEnum.INTEGER, maxlength=3)
    private Long sgkIlKod;

}
