/*
 * Maps a menu entry to table x_menu and defines how it appears both as an edit form and as a list
 * row. Each field carries three annotations: the database column, its position in list results,
 * and the input widget with its label and sizes. menuId is the key, drawn from sequence seq_menu
 * and kept hidden. uygulamaId has only a column mapping, so it is never rendered; MenuService
 * stamps it before add and edit. Two shared buttons are offered through buttonList.
 */
package tr.com.rentenix.agemutils.menu;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "x_menu")
public class MenuForm extends AgemForm implements FormWithButton { 
    
    private static final long serialVersionUID = -7713065401989166232L; 

    @DBAttribute(columnName = "menu_id",  sequence="seq_menu", key = true)
    @DBListResultAttribute(order = 1)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private Long menuId;

    @DBAttribute(columnName = "tanim")     
    @DBListResultAttribute(order = 2)
    @FormAttribute(label = "Tanım", htmlType = InputTypeEnum.TEXT, mandatory = true, width=300, 
            labelWidth = 120, newLine = true)
    private String tanim;

    @DBAttribute(columnName = "url")
    @DBListResultAttribute(order = 3)
    @FormAttribute(label = "URL", htmlType = InputTypeEnum.TEXT, mandatory = true, width=300, 
            labelWidth = 120, newLine = true)
    private String url;

    @DBAttribute(columnName = "sira")
    @DBListResultAttribute(order = 4)
    @FormAttribute(label = "Sıra", mandatory = true, htmlType = InputTypeEnum.TEXT, width=130, 
            labelWidth = 120, newLine = true)
    private String sira;
    
    @DBAttribute(columnName = "icon")
    @DBListResultAttribute(order = 5)
    @FormAttribute(label = "Icon", htmlType = InputTypeEnum.TEXT, width=300, labelWidth = 120, newLine = true)
    private String icon;
    
    @DBAttribute(columnName = "uygulama_id")
    private Integer uygulamaId;
    
    @Override
    public Object getId() {
        return menuId;
    }

    @Override
    public AgemForm renew() {
        return new MenuForm();
    }

    @Override
    public void setId(Object id) {
        if( id != null)
            menuId = new Long(id.toString());
        else
            menuId = null;
    }

    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    public String getTanim() {
        return tanim;
    }

    public void setTanim(String tanim) {
        this.tanim = tanim;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    
    /**
     * Built once in the static block and shared by every instance. buttonList returns this same
     * collection, so changes made through it show on every menu form.
     */
    private static Collection<Button> BUTTONS = new ArrayList<Button>();
    static {
        // Each button gets an element id, a caption, a JavaScript call run on click, and a path
        // string. Save submits agemutilsMenuForm keyed by menuId; new opens an empty form with
        // focus on tanim.
        BUTTONS.add( new Button( "kaydetBtn", "Kaydet", "AgemWM.submit('menuId', 'agemutilsMenuForm')", "agemutils/menu/edit") );
        BUTTONS.add( new Button( "yeniBtn", "Yeni", "AgemForm.open('agemutilsMenuForm', yeniForm(), 'tanim', true)", "agemutils/menu/add") );
    }

    @Override
    public Collection<Button> buttonList() {
        return BUTTONS;
    }

    public String getSira() {
        return sira;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getUygulamaId() {
        return uygulamaId;
    }

    public void setSira(String sira) {
        this.sira = sira;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUygulamaId(Integer uygulamaId) {
        this.uygulamaId = uygulamaId;
    }

}
