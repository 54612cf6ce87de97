/*
 * Runs the BD* insert, select, update, list and delete operations against a PostgreSQL schema that
 * is dropped and rebuilt once per class. The first test carries one log row through the whole
 * cycle. The second checks paged lists whose count query counts more rows than the page query
 * returns. The third checks the count of a distinct query under a Turkish default locale. Each
 * test opens its own connection and deletes the rows it inserted.
 */
package tr.com.rentenix.db.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import tr.com.rentenix.common.ResourceManager;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.dbms.PostgreSqlDBMS;
import tr.com.rentenix.db.log.LogForm;
import tr.com.rentenix.db.log.LogParameterForm;
import tr.com.rentenix.db.map.BDMapBase;
import tr.com.rentenix.db.objects.DBConnection;

/**
 * The framework core as the plug-in joins it: a form of the project written, read, listed, changed
 * and deleted through the BD* classes on PostgreSQL.
 */
public class BDCrudTest {

	/**
	 * Read from the test.db system property, else asya_test; the schema test builds its URL from
	 * this same field.
	 */
	static final String DB = System.getProperty("test.db", "asya_test");

	@BeforeClass
	public static void baglan() throws Exception {
		// currentSchema=bdtest makes the unqualified names in later queries, such as x_log,
		// resolve to the schema built below.
		ResourceManager.init("org.postgresql.Driver|jdbc:postgresql://127.0.0.1:5432/" + DB + "?currentSchema=bdtest|asya|asya");
		// DBMS_INTERFACE is a static field, so this choice holds for every BD* call in the JVM
		// until another class sets it.
		BDBase.DBMS_INTERFACE = new PostgreSqlDBMS();
		BDBase.DBMS_INTERFACE.init();
		DBConnectionFactory.getInstance().setConnectionInterface(new DBConnection());
		Connection c = DBConnectionFactory.getInstance().getConnection();
		// Dropping with cascade first lets a rerun start from an empty schema; the log view shows
		// the same rows as x_log.
		c.createStatement().execute("drop schema if exists bdtest cascade; create schema bdtest;"
				+ " create table bdtest.x_log (log_id bigint primary key, tarih timestamp, once text, sonra text, islem varchar(10), tablo varchar(100), kullanici varchar(100), ip varchar(50));"
				+ " create view bdtest.log as select * from bdtest.x_log; create sequence bdtest.seq_log;");
		c.close();
	}

	@Test
	public void ekleOkuListeleGuncelleSil() throws Exception {
		Connection c = DBConnectionFactory.getInstance().getConnection();
		LogForm log = new LogForm();
		log.setTarih("01/02/2026 10:20:30");
		log.setIslem("I");
		log.setTablo("S_IL");
		log.setKullanici("admin");
		BDInsert.getInstance().insert(log, c);
		// No key was set before the insert, so a non-null id here can only come from the insert.
		assertNotNull("sequence fills the key", log.getLogId());

		LogForm okunan = new LogForm();
		okunan.setLogId(log.getLogId());
		// selectByKey returns a new object rather than filling the one passed in, and null when no
		// row matches (see the end of this test).
		okunan = BDSelect.getInstance().selectByKey(okunan, c);
		assertEquals("01/02/2026 10:20:30", okunan.getTarih());
		// Written as "S_IL" and read back as "s_il", so the table name is lowercased somewhere on
		// the way in or out.
		assertEquals("s_il", okunan.getTablo());

		okunan.setIslem("U");
		okunan.setTablo("S_ILCE");
		// update returns the number of rows changed.
		assertEquals(1, BDUpdate.getInstance().update(okunan, c));

		LogParameterForm p = new LogParameterForm();
		p.setBaslangicTarihi("01/02/2026");
		p.setBitisTarihi("01/02/2026");
		// Start and end on the same day still include the row stamped 10:20:30, so the end bound
		// covers the whole day.
		List<?> liste = BDParameterizedList.getInstance().list(p, c);
		assertEquals(1, liste.size());
		assertEquals("U", ((LogForm) liste.get(0)).getIslem());
		p.setBaslangicTarihi("02/02/2026");
		// With a null end, only the start bound applies, and a start one day later leaves the row
		// out.
		p.setBitisTarihi(null);
		assertEquals("date filter leaves the row out", 0, BDParameterizedList.getInstance().list(p, c).size());

		assertEquals(1, BDDelete.getInstance().deleteByKey(okunan, c));
		LogForm yok = new LogForm();
		yok.setLogId(log.getLogId());
		assertNull(BDSelect.getInstance().selectByKey(yok, c));
		c.close();
	}

	/** a caller's count query counts more rows than the page query finds: page 1 comes back empty, not asked again without end */
	@Test
	public void sayimFazlaIlkSayfaBosGelir() throws Exception {
		Connection c = DBConnectionFactory.getInstance().getConnection();
		LogForm log = new LogForm();
		log.setIslem("I");
		log.setTablo("S_IL");
		BDInsert.getInstance().insert(log, c);
		// Only 'I' rows are written, so this finds nothing, while the count query below counts
		// every row, at least one.
		String sql = "select log_id from x_log where islem = 'D'";
		String sayim = "select count(1) from x_log";
		PagedList<?> harita = new PagedList<Object>();
		harita.setPageSize(10);
		harita.setPageNumber(1);
		// The same mismatch goes through BDMapBase with explicit column types, then through BDBase
		// mapping into LogForm.
		BDMapBase.queryForPagedList(harita, null, new String[] { "logId" }, new String[] { "Long" }, sql, sayim, c);
		assertEquals(0, harita.getList().size());
		PagedList<?> sayfa = new PagedList<Object>();
		sayfa.setPageSize(10);
		sayfa.setPageNumber(1);
		BDBase.queryForPagedList(sayfa, null, new String[] { "logId" }, sql, sayim, LogForm.class, c);
		assertEquals(0, sayfa.getList().size());
		BDDelete.getInstance().deleteByKey(log, c);
		c.close();
	}

	/** with a Turkish default locale a lowercase "distinct" query still gets a count of its distinct rows */
	@Test
	public void turkceYerelDistinctSayilir() throws Exception {
		Locale yerel = Locale.getDefault();
		Connection c = DBConnectionFactory.getInstance().getConnection();
		// Two rows share one tablo value, so a correct distinct count is 1, not 2.
		LogForm[] loglar = { new LogForm(), new LogForm() };
		for (LogForm log : loglar) {
			log.setIslem("T");
			log.setTablo("S_IL");
			BDInsert.getInstance().insert(log, c);
		}
		try {
			// Under tr-TR, "distinct".toUpperCase() gives a dotted capital I, so locale-dependent
			// case handling would miss the keyword.
			Locale.setDefault(new Locale("tr", "TR"));
			PagedList<?> sayfa = new PagedList<Object>();
			sayfa.setPageSize(10);
			sayfa.setPageNumber(1);
			// No count query is given, so the framework has to derive the count from the select
			// itself.
			BDBase.queryForPagedList(sayfa, null, new String[] { "tablo" }, "select distinct tablo from x_log where islem = 'T'", null, LogForm.class, c);
			assertEquals(1, sayfa.getFullListSize());
		} finally {
			// Restored in finally so a failed assertion does not leave the Turkish locale set for
			// later tests.
			Locale.setDefault(yerel);
			for (LogForm log : loglar)
				BDDelete.getInstance().deleteByKey(log, c);
			c.close();
		}
	}
}
