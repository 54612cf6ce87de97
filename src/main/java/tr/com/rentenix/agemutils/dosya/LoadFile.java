/*
 * Standalone entry point that connects to a PostgreSQL database, installs the DBMS handler in
 * BDBase and the connection class in DBConnectionFactory, and then inserts the bundled noImage.gif
 * as a DosyaForm record with id -1 and content type image/gif. ResourceManager receives driver,
 * url, user and password as one pipe-separated string.
 */
package tr.com.rentenix.agemutils.dosya;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.naming.NamingException;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.ResourceManager;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.connection.DBConnectionInterface;
import tr.com.rentenix.db.dbms.DBMSInterface;
import tr.com.rentenix.db.dbms.PostgreSqlDBMS;
import tr.com.rentenix.db.objects.DBBinaryStream;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;

public class LoadFile
{
    public static void main(String[] args) throws IOException
    {
        Class<?> clazzDBMS = null;

        try
        {
            // the database comes from the system properties db.url, db.user and db.password, else the local defaults
            ResourceManager.init("org.postgresql.Driver|" + System.getProperty("db.url", "jdbc:postgresql://127.0.0.1:5432/asya") + "|"
                    + System.getProperty("db.user", "asya") + "|" + System.getProperty("db.password", "asya"));
        }
        catch (NamingException e)
        {
            e.printStackTrace();
            throw new RuntimeException();
        }

        try
        {
            // The DBMS class is loaded by name; if that fails, the compiled-in PostgreSqlDBMS
            // class is used, so both paths lead to the same class.
            clazzDBMS = Class.forName("tr.com.rentenix.db.dbms.PostgreSqlDBMS");
        }
        catch (ClassNotFoundException e)
        {
            clazzDBMS = PostgreSqlDBMS.class;
        }

        try
        {
            // If instantiation throws, the error is only printed and BDBase.DBMS_INTERFACE is not
            // assigned.
            BDBase.DBMS_INTERFACE = (DBMSInterface) clazzDBMS.newInstance();
            BDBase.DBMS_INTERFACE.init();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }

        if (!AgemUtils.isEmpty("tr.com.rentenix.startup.db.DBConnection"))
        {
            Class<?> clazz = null;

            try
            {
                clazz = Class.forName("tr.com.rentenix.startup.db.DBConnection");
            }
            catch (ClassNotFoundException e)
            {
                clazz = null;
            }

            DBConnectionInterface dbCon = null;

            try
            {
                dbCon = (DBConnectionInterface) clazz.newInstance();
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
                throw new RuntimeException("Check dbConnectionClass parameter.");
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
                throw new RuntimeException("Check dbConnectionClass parameter.");
            }

            // Registers the created connection instance with DBConnectionFactory.
            DBConnectionFactory.getInstance().setConnectionInterface(dbCon);
        }

        File file = null;

        // The image is looked up beside DosyaAction's class file; URL.getFile gives a usable path
        // only when that resource sits in a directory, not inside a jar.
        file = new File(DosyaAction.class.getResource("noImage.gif").getFile());

        FileInputStream f = new FileInputStream(file);

        DosyaForm dosya = new DosyaForm();

        // The bytes go in through a DBBinaryStream whose length is set from the file, and id -1 is
        // set on the form before the insert.
        dosya.setVeri(new DBBinaryStream());

        dosya.getVeri().setInputStream(f);
        dosya.getVeri().setLength(file.length());
        dosya.setContentType("image/gif");
        dosya.setDosyaId(-1L);
        dosya.setTanim("Dosya Bulunamadı...");

        BDInsert.getInstance().insert(dosya);
    }
}
