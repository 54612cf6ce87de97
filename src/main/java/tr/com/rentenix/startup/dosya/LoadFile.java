/*
 * Standalone program that stores the bundled noImage.gif as a file record with id -1 and the
 * description "Dosya Bulunamadı...". The steps run in a fixed order: the connection settings are
 * set up first, then the DBMS implementation is installed on BDBase, then the connection class is
 * registered with DBConnectionFactory, and only then is BDInsert called. The insert depends on all
 * three.
 */
package tr.com.rentenix.startup.dosya;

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

public class LoadFile {

	public static void main(String[] args) throws IOException {

		Class<?> clazzDBMS;

		/* Veri kaynağını belirle */
		try {
			// Connection settings are one pipe-separated string in the order driver, URL, login,
			// password; they come from the arguments, else the system properties db.url, db.user
			// and db.password, else the local defaults.
			ResourceManager.init("org.postgresql.Driver"// Driver
						+ "|" + (args.length > 0 ? args[0] : System.getProperty("db.url", "jdbc:postgresql://127.0.0.1:5432/asya")) // URL
						+ "|" + (args.length > 1 ? args[1] : System.getProperty("db.user", "asya")) // Login
						+ "|" + (args.length > 2 ? args[2] : System.getProperty("db.password", "asya")) // Password
						);
		} catch (NamingException e) {
			e.printStackTrace();
			throw new RuntimeException();
		}

		/* DBMS factory */
		try {
			// A startup-specific DBMS class is used when it is on the classpath. Otherwise the
			// library's PostgreSqlDBMS is used.
			clazzDBMS = Class.forName("tr.com.rentenix.startup.db.PostgreSqlDBMS");
		} catch (ClassNotFoundException e) {
			clazzDBMS = PostgreSqlDBMS.class;
		}

		try {
			// The instance goes into the static BDBase.DBMS_INTERFACE and is initialised there.
			// Database operations that go through BDBase use this field.
			BDBase.DBMS_INTERFACE = (DBMSInterface) clazzDBMS.newInstance();
			BDBase.DBMS_INTERFACE.init();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		/* Veri tabanı bağlantı objesi oluştur */
		if (!AgemUtils.isEmpty("tr.com.rentenix.startup.db.DBConnection")) {
			Class<?> clazz;
			try {
				clazz = Class.forName("tr.com.rentenix.startup.db.DBConnection");
			} catch (ClassNotFoundException e) {
				clazz = null;
			}

			DBConnectionInterface dbCon;
			try {
				dbCon = (DBConnectionInterface) clazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
				throw new RuntimeException("Check dbConnectionClass parameter.");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new RuntimeException("Check dbConnectionClass parameter.");
			}

			// Every connection that the factory hands out after this call comes from this class.
			DBConnectionFactory.getInstance().setConnectionInterface(dbCon);

		}

		File file = null;
		// A relative name passed to getResource is resolved in the package of DosyaAction. The
		// resulting URL path is then opened as an ordinary file.
		file = new File(DosyaAction.class.getResource("noImage.gif").getFile());

		FileInputStream f = new FileInputStream(file);

		DosyaForm dosya = new DosyaForm();
		dosya.setVeri(new DBBinaryStream());
		dosya.getVeri().setInputStream(f);
		// The length comes from the file itself, so the stream and the declared size describe the
		// same bytes.
		dosya.getVeri().setLength(file.length());
		dosya.setContentType("image/gif");
		dosya.setDosyaId(-1l);
		dosya.setTanim("Dosya Bulunamadı...");

		// no sequence, so the record keeps the id -1
		BDInsert.getInstance().insert(dosya, null, false, true, true, null);

	}
}
