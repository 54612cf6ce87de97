/*
 * Gives the same workplace list-row and form mapping as CommonIsyeriMandatoryOrganizer, but none
 * of the lookup fields is mandatory, so a form can be submitted with no workplace chosen. The key,
 * the title and the SGK number parts are read from result columns 1 to 11 by position. The three
 * autocomplete inputs all call setIsyeri with prepareIsyeriUrl, so whichever one finds a match
 * fills the shared record.
 */
package tr.com.rentenix.sndk.genel.isyeri;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CommonIsyeriOrganizer {

    /**
     * The key comes from result column 1. It stays hidden and is the value the navigation button
     * reads via #isyeriId.
     */
    @DBListResultAttribute(order=1)
    @FormAttribute(
            label = "",
            htmlType = InputTypeEnum.HIDDEN
    )
    private Long isyeriId;


    @FormAttribute(
            htmlType = InputTypeEnum.AUTOCOMPLETE,
            label = "İşyeri SGK No",
            attributes = "acMinchars='99' resetValue='_.____.__.__._______.___.__.__.___'",
            acCallbackJSFunc = "setIsyeri",
            acUrl = "function:prepareIsyeriUrl",
            acParameterName = "sgkNoParam",
            maxlength = 34,
            width = 200,
            labelWidth = 120,
            newLine = true
    )
    private String sgkNo;

    /**
     * Sends sgkKisaNoParam to the shared lookup. In this class, both number inputs accept up to 34
     * characters.
     */
    @FormAttribute(
            htmlType = InputTypeEnum.AUTOCOMPLETE,
            label = "İşyeri SGK No",
            attributes = "acMinchars='99' resetValue='_______.___'",
            acCallbackJSFunc = "setIsyeri",
            acUrl = "function:prepareIsyeriUrl",
            acParameterName = "sgkKisaNoParam",
            maxlength = 34,
            width = 200,
            labelWidth = 120
    )
    private String sgkKisaNo;


    /**
     * The title is mapped from result column 2 and can also drive the lookup through unvanParam.
     */
    @DBListResultAttribute(order=2)
    @FormAttribute(
            label = "İşyeri Ünvanı",
            attributes = "acMinchars='99'",
            acCallbackJSFunc = "setIsyeri",
            acUrl = "function:prepareIsyeriUrl",
            acParameterName = "unvanParam",
            maxlength = 255,
            width = 200,
            labelWidth = 120,
            newLine = true,
            htmlType = InputTypeEnum.AUTOCOMPLETE
    )
    private String unvan;
    /**
     * These columns are filled by result position only and have no form input.
     */
    @DBListResultAttribute(order=3) private Long sgkM;
    @DBListResultAttribute(order=4) private Long sgkIskolu;
    @DBListResultAttribute(order=5) private  Long sgkYeniSubeKod;
    @DBListResultAttribute(order=6) private  Long sgkEskiSubeKod;
    @DBListResultAttribute(order=7) private  Long sgkSiraNo;
    @DBListResultAttribute(order=8) private  Long sgkIlKod;
    @DBListResultAttribute(order=9) private  Long sgkIlceKod;
    @DBListResultAttribute(order=10) private Long sgkKontrolNo;
    @DBListResultAttribute(order=11) private Long sgkAraciKod;
    @FormAttribute(
            label = "",
            htmlType = InputTypeEnum.HIDDEN
    )
    private Integer orgutlu;

    /**
     * Builds a button whose click passes the current hidden isyeriId value to Other.isyeriGozat.
     */
    @FormAttribute(htmlType = InputTypeEnum.BUTTON,
            newLine = true,
            onClickFunction  = "Other.isyeriGozat($(\"#isyeriId\").val())",
            width = 100,
            labelWidth = 0,
            label = "İşyerine Git")
    private String isyeriGozatBtn;
}
