/*
 * Loads a fixed-length data file into a database table, rebuilding the table from the file's
 * header row and adding one insert per record to a batch. edit looks up the jdbc/tm data source,
 * drops the target table and ignores any failure, creates it again from headers typed by ":N"
 * (numeric) and ":D" (date) suffixes, then has the parser feed each record as a map to a Cursor.
 * The Cursor calls isle, which adds an insert to the one shared Statement. Batches run every 10000
 * rows and once at the end. Every table and column name passes through ad.
 */
package tr.com.rentenix.sndk.veri.veri;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.Cursor;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.common.ResourceManager;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.fixLengthFile.FixLengthFileParser;

public class VeriService extends AgemCrudService {

	@Override
	public int edit(AgemForm form) {

		final VeriForm f = (VeriForm) form;
		Connection conn = null;
		Statement stmt = null;

		try {
			Statement statement;
			if (AgemUtils.isEmpty(f.getTable())) {
				// With no table given, the name is the upload's file name up to its first dot, so
				// "kisi.txt" gives kisi and "a.b.txt" gives a.
				f.setTable(StringUtils.substringBefore(f.getDosya().getFileName(), "."));
			}
			conn = ((DataSource) new InitialContext().lookup("java:comp/env/jdbc/tm")).getConnection();
			final Statement stmt1 = conn.createStatement();
			stmt = stmt1;
			statement = stmt1;
			final String[] headers = FixLengthFileParser
					.getInstance().headers(f.getDosya().getInputStream());

			try {
				// Drop errors are swallowed so that a first load, when the table does not exist
				// yet, still goes on to create it.
				dropTable(conn, f);
			} catch (SQLException e) {
			}

			createTable(conn, headers, f);

			FixLengthFileParser.getInstance().parseFile(
					f.getDosya().getInputStream(), new ObjectFactory() {

						@Override
						public Object getInstance() {
							return new HashMap<String, Object>();
						}
					}, new Cursor() {

						// Counts the rows added to the batch across all callback calls.
						int n = 0;

						@Override
						public boolean run(Object obj) {
							@SuppressWarnings("unchecked")
							Map<String, Object> map = (Map<String, Object>) obj;

							try {
								isle(map, f, stmt1);

								n++;
								// With 25000 rows, batches run after rows 10000 and 20000, and the
								// last 5000 run at the final executeBatch after parsing.
								if (n % 10000 == 0) {
									stmt1.executeBatch();
									System.out.println("N :" + n + " [OK]");
								}
								return false;
							} catch (SQLException e) {
								e.printStackTrace();
								// run cannot throw the checked SQLException, so it is wrapped; the
								// outer catch only handles checked exceptions, so this one leaves
								// edit unchanged.
								throw new RuntimeException(e);
							}
						}

					});
			statement.executeBatch();
			System.out.println("BITTI");

		} catch (IOException | NamingException | SQLException e1) {
			e1.printStackTrace();
			throw new RuntimeException(e1);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
			try {
				ResourceManager.init("java:comp/env/jdbc/asya");
			} catch (NamingException e1) {
				e1.printStackTrace();
			}
		}

		return 1;
	}

	/**
	 * Per-record hook between the Cursor and insertData; a subclass can override it to change how
	 * each map is stored.
	 */
	protected void isle(Map<String, Object> map, VeriForm f, Statement stmt)
			throws SQLException {
		insertData(map, f, stmt);
	}

	private void insertData(Map<String, Object> map, VeriForm f, Statement stmt)
			throws SQLException {
		String sql = "insert into " + ad(f.getTable()) + " (";
		Collection<String> coloumns = new ArrayList<String>();
		Collection<String> values = new ArrayList<String>();
		// Each key is "column" or "column:type". For example, "TUTAR:N" with " 12.50" gives column
		// "tutar" and the unquoted value 12.50. An empty value or the text NULL becomes SQL null,
		// and other text is single-quoted with embedded quotes doubled.
		for (String key : map.keySet()) {
			String[] d = StringUtils.split(key, ":");
			coloumns.add(ad(d[0]));
			Object v = map.get(key);
			if (AgemUtils.isEmpty(v) || "NULL".equals(v)) {
				values.add("null");
			} else if (d.length > 1 && d[1].equals("N")) {
				// A non-numeric value in a numeric column throws NumberFormatException here, which
				// is not caught in this method.
				values.add(new BigDecimal(v.toString().trim()).toPlainString());
			} else if (d.length > 1 && d[1].equals("D")) {
				// Only the text before the first space is kept, so a time part is dropped before
				// to_date parses the yyyy-mm-dd form.
				String date = StringUtils.substringBefore(v.toString(), " ");
				values.add("to_date('" + date.replace("'", "''") + "', 'yyyy-mm-dd')");
			} else {
				values.add("'" + v.toString().replace("'", "''") + "'");
			}
		}
		sql += StringUtils.join(coloumns, ",");
		sql += ") values (";
		sql += StringUtils.join(values, ",");
		sql += ")";
		stmt.addBatch(sql);
	}

	private void dropTable(Connection connection, VeriForm f)
			throws SQLException {
		Statement stmt = null;
		try {
			stmt = connection.createStatement();
			String sql = "drop table " + ad(f.getTable());
			System.out.println(sql);
			stmt.execute(sql);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	private void createTable(Connection connection, String[] headers,
			VeriForm f) {
		Statement stmt = null;
		try {
			stmt = connection.createStatement();
			String sql = "create table " + ad(f.getTable()) + " (";
			Collection<String> col = new ArrayList<String>();
			String pk = null;
			for (String h : headers) {
				String[] d = StringUtils.split(h, ":");
				if (d.length > 1 && d[1].equals("N")) {
					col.add(ad(d[0]) + " numeric");
				} else if (d.length > 1 && d[1].equals("D")) {
					col.add(ad(d[0]) + " date");
				} else {
					col.add(ad(d[0]) + " varchar(1000)");
				}

				// Only a header whose name is exactly ID, in upper case, adds the key. The
				// unquoted ID in the clause folds to id, which matches the quoted column ad
				// produces.
				if (d[0].equals("ID")) {
					pk = "PRIMARY KEY (ID)";
				}
			}
			if (pk != null) {
				col.add(pk);
			}

			sql += StringUtils.join(col, ",");
			sql += ")";
			System.out.println(sql);
			stmt.execute(sql);
		} catch (SQLException e) {
			// Unlike a failed drop, a failed create stops the import.
			throw new RuntimeException(e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The name quoted as PostgreSQL reads it unquoted: A-Z folded to a-z, surrounding spaces dropped,
	 * a dot between schema and table.
	 */
	private static String ad(String isim) {
		StringBuilder sb = new StringBuilder("\"");
		// Only ASCII A-Z is lowered, and an embedded double quote is doubled. For example, '
		// Hr.Ki"si ' becomes "hr"."ki""si".
		for (char c : isim.trim().toCharArray()) {
			if (c == '"') {
				sb.append("\"\"");
			} else if (c == '.') {
				sb.append("\".\"");
			} else {
				sb.append(c >= 'A' && c <= 'Z' ? (char) (c + 'a' - 'A') : c);
			}
		}
		return sb.append('"').toString();
	}

	@Override
	public AgemForm select(AgemForm form) {
		// No lookup is done; the form comes back unchanged.
		return form;
	}
}
