package tr.com.rentenix.db.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

import tr.com.rentenix.common.ResourceManager;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.objects.DBConnection;
import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.startup.db.PostgreSqlDBMS;
import tr.com.rentenix.test.WebApp;
import tr.com.rentenix.test.WebApp.Browser;

/**
 * Every form of the build that maps to the database has its generated SQL (the select by key of a
 * DBObject, the list of a DBParameterObject) described by PostgreSQL against db/schema.sql: a table,
 * column or function the code names and the schema lacks fails here, naming the class.
 */
public class SchemaTest {

	@Test
	public void formlarinSqliSemadaCalisir() throws Exception {
		ResourceManager.init("org.postgresql.Driver|jdbc:postgresql://127.0.0.1:5432/" + BDCrudTest.DB + "|asya|asya");
		BDBase.DBMS_INTERFACE = new PostgreSqlDBMS();
		DBConnectionFactory.getInstance().setConnectionInterface(new DBConnection());
		// A private method, reached by reflection, gives a DBObject's select by key.
		Method select = BDSelect.class.getDeclaredMethod("createQueryForSelect", Class.class, Object.class, boolean.class, boolean.class);
		select.setAccessible(true);
		Path classes = Paths.get(System.getProperty("buildDir", "target"), "classes");
		List<String> names;
		try (Stream<Path> s = Files.walk(classes)) {
			// Names with $ are inner or anonymous classes and are left out. Each path becomes a
			// class name.
			names = s.map(p -> classes.relativize(p).toString()).filter(n -> n.endsWith(".class") && !n.contains("$"))
					.map(n -> n.replace(".class", "").replace(File.separatorChar, '.')).sorted().collect(Collectors.toList());
		}
		List<String> eksik = new ArrayList<String>();
		int sayi = 0;
		try (Connection c = DBConnectionFactory.getInstance().getConnection()) {
			for (String name : names) {
				// false means static initializers do not run just from loading.
				Class<?> clazz = Class.forName(name, false, getClass().getClassLoader());
				if (Modifier.isAbstract(clazz.getModifiers()) || clazz.isInterface())
					continue;
				String sql = null;
				try {
					if (clazz.isAnnotationPresent(DBParameterObject.class))
						sql = BDParameterizedList.getInstance().createQueryForList(clazz, clazz.getDeclaredConstructor().newInstance(), "").getQuery();
					else if (clazz.isAnnotationPresent(DBObject.class))
						sql = ((SelectQuery) select.invoke(BDSelect.getInstance(), null, clazz.getDeclaredConstructor().newInstance(), true, false)).getQuery();
				} catch (Throwable e) {
					// a form whose query needs a request or a session to be built is not checked here
					continue;
				}
				if (sql == null)
					continue;
				sayi++;
				// The statement is only prepared and described, never run, so no rows are read or
				// changed.
				try (PreparedStatement ps = c.prepareStatement(sql)) {
					ps.getMetaData();
				} catch (SQLException e) {
					// undefined column, table, function or type
					if (java.util.Arrays.asList("42703", "42P01", "42883", "42704").contains(e.getSQLState()))
						eksik.add(name + ": " + e.getMessage().split("\n")[0]);
				}
			}
		}
		// Guards against passing when the classes folder is empty or nearly every form is skipped.
		assertTrue("no forms checked", sayi > 100);
		assertTrue(eksik.size() + " of " + sayi + " forms fail:\n" + String.join("\n", eksik), eksik.isEmpty());
	}

	/** db/ starts the sequences past the seed's ids: a province added on its screen follows the seeded ones (6, 34) */
	@Test
	public void ilTohumdakilerdenSonraEklenir() throws Exception {
		Browser b = new Browser();
		b.post("login.do", "kullaniciKodu", "admin", "parola", "asya2026", "guvenlikKodu", "x");
		assertTrue(b.post("genel/il/add.do", "ilAdi", "H4 YENI IL").contains("Kayıt kaydedildi."));
		// The highest seeded code is 34, so the new province gets 35.
		assertEquals("35", WebApp.deger("select il_kodu from x_il where il_adi = 'H4 YENI IL'"));
	}
}
