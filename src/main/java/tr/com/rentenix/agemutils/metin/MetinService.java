/*
 * Stores HTML text as a file record and lets a pluggable operation link that file to the record
 * that owns it. A static map from a tur label to a MetinOperationInterface selects the operation;
 * "yardim" is registered at class load and more are added through addMetinOperation. select asks
 * the operation for the file id and decodes the stored bytes. add inserts a new file and edit
 * updates the existing one, each in one transaction with the operation's own edit. All three
 * publish the operation's hidden parameters as the request attribute "map".
 */
package tr.com.rentenix.agemutils.metin;

import com.ckeditor.CKEditorConfig;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tr.com.rentenix.agemutils.dosya.DosyaForm;
import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.objects.DBBinaryStream;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;

public class MetinService extends AgemCrudService {

    /**
     * Shared by all instances and all requests. Lookups use the form's tur, and a tur that was
     * never registered finds no entry.
     */
    private static Map<String, MetinOperationInterface> OPERATION_MAP = new HashMap<String, MetinOperationInterface>();
    
    static {
        OPERATION_MAP.put( "yardim", new YardimMetinOperation());
    }
    
    /**
     * A null operation or an already used label only prints a notice. The first registration for a
     * label is kept, and the call never throws.
     */
    public static void addMetinOperation( String label, MetinOperationInterface metinOperationInterface) {
        if( metinOperationInterface == null) {
            System.out.println( label + " etiketli metin işlemi tanımlanmamış. Lütfen kontrol ediniz...");
        } else {
            if( OPERATION_MAP.containsKey( label) ) {
                System.out.println( label + " etiketli metin işlemi hali hazirda mecvut. Lütfen kontrol ediniz...");
            } else {
                OPERATION_MAP.put( label, metinOperationInterface);
            }
        }
    }
    
    public static CKEditorConfig createConfig( String width, String height) {
        
        // Each inner array becomes one toolbar group. Within a group, "-" entries are CKEditor
        // separators.
        String[][] BUTTONS = { 
            { "Find", "Replace" }, 
            { "Cut", "Copy", "Paste", "PasteText", "PasteFromWord", "-", "Undo", "Redo" }, 
            { "NumberedList", "BulletedList", "-" }, 
            { "Outdent", "Indent", "-", "Blockquote", "CreateDiv" }, 
            { "Bold", "Italic", "Underline", "JustifyLeft", "JustifyCenter", "JustifyRight", "JustifyBlock","-", "BidiLtr", "BidiRtl" }, 
            { "Link", "Unlink", "Anchor", "-", "Table", "HorizontalRule" }, 
            { "Styles", "Format", "FontSize" }, 
            { "TextColor", "BGColor" } 
        };
        
        CKEditorConfig config = new CKEditorConfig();
        List<List<String>> list = new ArrayList<List<String>>();
        for( String[] d : BUTTONS) {
            list.add( Arrays.asList(d));
        }
        // Width and height are passed through unchanged. Resizing is turned off and the interface
        // language is set to Turkish.
        config.addConfigValue("language", "tr");
        config.addConfigValue("toolbar", list);
        config.addConfigValue("resize_enabled", false);
        config.addConfigValue("width", width);
        config.addConfigValue("height",height);
        config.addConfigValue("skin","v2");      
        
        return config;        
    }
    
    @Override
    public int edit( AgemForm form) {
        MetinForm f = (MetinForm)form;
        MetinOperationInterface opr = OPERATION_MAP.get( f.getTur());
        Map<String, String> map = opr.prepareHiddenParameters();
        AgemUtils.putRequestAttribute("map", map);
        
        DosyaForm d = new DosyaForm();
        d.setDosyaId( f.getDosyaId());
        DBBinaryStream veri = new DBBinaryStream();
        try {
            // The text is stored as UTF-8 bytes and the length is set from that byte array, so "ğ"
            // counts as two bytes, not one character.
            veri.setObject( f.getMetin().getBytes("UTF-8") );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        veri.setLength( ((byte[]) veri.getObject()).length);
        d.setVeri( veri );
        d.setContentType("text/html");
        d.setFilename("-");
        d.setTanim("Sayfa İçerik");
        
        f.setDosyaId( d.getDosyaId());
        
        Connection connection = null;
        try {
            // The update and the operation's edit share one connection and are committed together.
            // Any exception from either rolls both back and is rethrown wrapped in a
            // RuntimeException. The connection is closed in every case.
            connection = DBConnectionFactory.getInstance().getConnection( false);
            BDUpdate.getInstance().update( d, connection);
            opr.edit( f.getDosyaId(), connection);
            DBConnectionFactory.getInstance().commit( connection);
        } catch (Exception e) {
            e.printStackTrace();
            DBConnectionFactory.getInstance().rollback( connection);
            throw new RuntimeException( e);
        } finally {
            DBConnectionFactory.getInstance().close( connection);
        }
        return 1; 
    }
      
    @Override
    public void add(AgemForm form) {
        MetinForm f = (MetinForm)form;
        MetinOperationInterface opr = OPERATION_MAP.get( f.getTur());
        Map<String, String> map = opr.prepareHiddenParameters();
        AgemUtils.putRequestAttribute("map", map);
        
        DosyaForm d = new DosyaForm();
        DBBinaryStream veri = new DBBinaryStream();
        try {
            veri.setObject( f.getMetin().getBytes("UTF-8") );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        veri.setLength( ((byte[]) veri.getObject()).length);
        d.setVeri( veri );
        d.setContentType("text/html");
        d.setFilename("-");
        d.setTanim("Sayfa İçerik");
        
        Connection connection = null;
        try {
            connection = DBConnectionFactory.getInstance().getConnection( false);
            // The file id is copied to the form only after the insert. opr.edit receives it on the
            // same connection, so the new file and its link are committed or rolled back as one.
            BDInsert.getInstance().insert( d, connection);
            f.setDosyaId( d.getDosyaId());
            opr.edit( f.getDosyaId(), connection);
            DBConnectionFactory.getInstance().commit( connection);
        } catch (Exception e) {
            e.printStackTrace();
            DBConnectionFactory.getInstance().rollback( connection);
            throw new RuntimeException( e);
        } finally {
            DBConnectionFactory.getInstance().close( connection);
        }
    }
    
    @Override
    public AgemForm select(AgemForm form) {
        MetinForm f = (MetinForm)form;
        // tur comes from the request parameter, not from the posted form, and decides which
        // operation supplies the file id.
        f.setTur( AgemUtils.getRequestParameter("tur"));
        MetinOperationInterface opr = OPERATION_MAP.get( f.getTur());
        Map<String, String> map = opr.prepareHiddenParameters();
        AgemUtils.putRequestAttribute("map", map);
        f.setDosyaId( opr.getDosyaId());
        // Three cases yield an empty text: the operation reports no file, the file has no data, or
        // decoding fails.
        if( f.getDosyaId() != null) {
            DosyaForm d = new DosyaForm();
            d.setDosyaId( f.getDosyaId());
            d = BDSelect.getInstance().selectByKey( d);
            if( d.getVeri() != null) {
                try {
                    f.setMetin( new String((byte[]) d.getVeri().getObject(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    f.setMetin("");
                    e.printStackTrace();
                }
            } else
                f.setMetin("");
        } else
            f.setMetin("");
        
        return f;
    }
    
}
