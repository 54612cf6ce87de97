/*
 * Describes one workplace record both as a list row and as a set of form inputs. The
 * DBListResultAttribute order values fix the position of each result column that is mapped into a
 * field. The FormAttribute settings decide how each field is drawn. The number, short number and
 * title lookups share the setIsyeri callback and the prepareIsyeriUrl source, and each sends its
 * own parameter name, so typing in any one of them can fill the same record. Unlike
 * CommonIsyeriOrganizer, all three lookups here are marked mandatory.
 */
package tr.com.rentenix.sndk.genel.isyeri;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CommonIsyeriMandatoryOrganizer {

    /**
     * Order 1 makes the key the first result column. It is hidden so that it is carried in the
     * form without being shown, and the button at the end reads it through the #isyeriId selector.
     */
    @DBListResultAttribute(order=1)
    @FormAttribute(
            label = "",
            htmlType = InputTypeEnum.HIDDEN
    )
    private Long isyeriId;


    /**
     * The full-number lookup allows 34 characters, matching the length of its reset mask. Its
     * acMinchars value is set in attributes rather than through a dedicated setting.
     */
    @FormAttribute(
            htmlType = InputTypeEnum.AUTOCOMPLETE,
            label = "İşyeri SGK No",
            attributes = "acMinchars='99' resetValue='_.____.__.__._______.___.__.__.___'",
            mandatory = true,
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
     * Uses the same callback and URL as sgkNo but sends sgkKisaNoParam. Its 11-character limit
     * matches the length of its shorter reset mask.
     */
    @FormAttribute(
            htmlType = InputTypeEnum.AUTOCOMPLETE,
            label = "İşyeri SGK No",
            attributes = "acMinchars='99' resetValue='_______.___'",
            mandatory = true,
            acCallbackJSFunc = "setIsyeri",
            acUrl = "function:prepareIsyeriUrl",
            acParameterName = "sgkKisaNoParam",
            maxlength = 11,
            width = 200,
            labelWidth = 120
    )
    private String sgkKisaNo;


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
            mandatory = true,
            htmlType = InputTypeEnum.AUTOCOMPLETE
    )
    private String unvan;
    /**
     * Orders 3 to 11 map the remaining result columns by position. These fields have no
     * FormAttribute, so they are filled from the query but never rendered as inputs.
     */
    @DBListResultAttribute(order=3)  private Long sgkM;
    @DBListResultAttribute(order=4)  private Long sgkIskolu;
    @DBListResultAttribute(order=5)  private Long sgkYeniSubeKod;
    @DBListResultAttribute(order=6)  private Long sgkEskiSubeKod;
    @DBListResultAttribute(order=7)  private Long sgkSiraNo;
    @DBListResultAttribute(order=8)  private Long sgkIlKod;
    @DBListResultAttribute(order=9)  private Long sgkIlceKod;
    @DBListResultAttribute(order=10) private Long sgkKontrolNo;
    @DBListResultAttribute(order=11) private Long sgkAraciKod;

    @FormAttribute(
            label = "",
            htmlType = InputTypeEnum.HIDDEN
    )
    private Integer orgutlu;

    /**
     * This field holds no data and is drawn only as a button. Its click reads the hidden isyeriId
     * value at that moment, so it depends on a lookup or a loaded record having set that id first.
     */
    @FormAttribute(htmlType = InputTypeEnum.BUTTON,
            newLine = true,
            onClickFunction  = "Other.isyeriGozat($(\"#isyeriId\").val())",
            width = 100,
            labelWidth = 0,
            label = "İşyerine Git")
    private String isyeriGozatBtn;
}
