/*
 * Holds the search criteria for the workplace list screen. Only unvanParam carries a
 * DBParameterAttribute in this class, so it is the one field here that declares its own query
 * condition; the other fields carry only FormAttribute. The three autocomplete inputs reuse the
 * setIsyeri callback and prepareIsyeriUrl source used by the record organizers. The Şube choices
 * come from the session, and the Kategori choices come from a fixed SQL query.
 * IsyeriService.search fills in orgutluParam before the criteria are used.
 */
package tr.com.rentenix.sndk.genel.isyeri;

import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CommonIsyeriParameterOrganizer {

    /**
     * Hidden key criterion, kept in the form without being shown.
     */
    @FormAttribute(
            label = "",
            htmlType = InputTypeEnum.HIDDEN
    )
    private Long isyeriIdParam;


    /**
     * Full-number lookup. Both number inputs start on a new line here, so they are drawn on
     * separate rows.
     */
    @FormAttribute(
            htmlType = InputTypeEnum.AUTOCOMPLETE,
            label = "İşyeri SGK No",
            attributes = "acMinchars='99' resetValue='_.____.__.__._______.___.__.__.___'",
            acCallbackJSFunc = "setIsyeri",
            acUrl = "function:prepareIsyeriUrl",
            acParameterName = "sgkNoParam",
            newLine = true,
            maxlength = 34,
            width = 200,
            labelWidth = 120
    )
    private String sgkNoParam;

    @FormAttribute(
            htmlType = InputTypeEnum.AUTOCOMPLETE,
            label = "İşyeri SGK No",
            attributes = "acMinchars='99' resetValue='_______.___'",
            acCallbackJSFunc = "setIsyeri",
            acUrl = "function:prepareIsyeriUrl",
            acParameterName = "sgkKisaNoParam",
            newLine = true,
            maxlength = 34,
            width = 200,
            labelWidth = 120
    )
    private String sgkKisaNoParam;

    /**
     * Builds a case-insensitive prefix match: the column is upper-cased, and the input is
     * upper-cased and given a trailing %. For example, typing abc compares UPPER(ISYERI.UNVAN)
     * like ABC%, which matches every title starting with ABC.
     */
    @DBParameterAttribute(columnName = "UPPER(ISYERI.UNVAN)", compare = "like", format ="upper($)||'%'")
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
    private String unvanParam;

    /**
     * Hidden, so the user cannot change it. IsyeriService.search sets it to 1.
     */
    @FormAttribute(
            label = "",
            htmlType = InputTypeEnum.HIDDEN
    )
    private Integer orgutluParam;

    /**
     * The options are read from SESSION_SUBE_LIST rather than from a query, so the list shows
     * whatever the session holds.
     */
    @FormAttribute(
            label = "Şube",
            htmlType = InputTypeEnum.SELECT,
            selectBoxContent = "SESSION_SUBE_LIST",
            width = 200,
            labelWidth = 120,
            newLine = true,
            propertyInterface = MerkezKullaniciYonetimi.class
    )
    private Long subeParam;


    /**
     * The query returns the id first and the name (aliased ad) second, and sorts by column 2, so
     * the options are listed by tanim.
     */
    @FormAttribute(
            label = "Kategori",
            htmlType = InputTypeEnum.SELECT,
            selectBoxSQL = "select isyeri_kategori_id,tanim ad from s_isyeri_kategori order by 2",
            width = 200,
            labelWidth = 120,
            newLine = true
    )
    private Long isyeriKategoriIdParam;

    /**
     * The field has a label but is hidden, so it is submitted without being shown.
     */
    @FormAttribute(
            label = "İl",
            htmlType = InputTypeEnum.HIDDEN
    )
    private String ilKodlariParam;

    @FormAttribute(
            label = "İşyeri Kısa Ad",
            htmlType = InputTypeEnum.TEXT,
            maxlength = 255,
            width = 200,
            labelWidth = 120,
            newLine = true
    )
    private String kisaAdParam;
}
