/*
 * A task that deletes orphaned file records on one shared connection. gorev opens the connection,
 * then runs nesneDosyatemizle and xDosyaTemizle, and commits once at the end. nesneDosyatemizle
 * reads each registry row and deletes the s_nesne_dosya rows of that object code whose nesne_id
 * has no matching row in the named table. xDosyaTemizle then deletes x_dosya rows that none of the
 * listed columns reference. The order matters because x_dosya checks s_nesne_dosya.dosya_id on the
 * same connection, so files referenced only by rows purged in the first step are removed in the
 * same run.
 */
package tr.com.rentenix.sndk.jobs.nesneDosyaTemizleme;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;

import javax.naming.NamingException;
import javax.servlet.ServletContext;

import tr.com.rentenix.common.ResourceManager;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.gorev.GorevInterface;
import tr.com.rentenix.startup.db.DBConnection;
import tr.com.rentenix.startup.db.PostgreSqlDBMS;

/**
 * Nesne dosyasi tablosunda sahiplesi olmayan kayitlari siler.
 */
public class NesneDosyaTemizleme implements GorevInterface {
	
	public void nesneDosyatemizle(final Connection conn) {
		// Rows without a table name or key column are skipped, since the delete below needs both
		// to build its subquery.
		String selectSql = 
			"select nesne_kod, tablo_adi, anahtar " +
			"from s_nesne_dosya_bilgi where tablo_adi is not null and anahtar is not null";
		
		BDBase.queryForList(null, new String[] { "nesneKod", "tabloAdi", "anahtar" }, selectSql, NesneDosyaBilgi.class, new BDCursorInterface() {
			@Override
			public boolean execute(Object o) {
				NesneDosyaBilgi f = (NesneDosyaBilgi) o;

				// Only nesne_kod is bound; the table and column names are pasted into the SQL. For
				// example, tabloAdi s_kisi and anahtar kisi_id give "... not exists (select 1 from
				// s_kisi a where a.kisi_id = n.nesne_id) and n.nesne_kod = ?".
				String query = new StringBuilder("delete from s_nesne_dosya n ")
				.append(" where not exists (select 1 from ")
				.append(f.getTabloAdi())
				.append(" a where a.")
				.append(f.getAnahtar())
				.append(" = n.nesne_id) ")
				.append("   and n.nesne_kod = ?").toString();

				// A failing delete for one registry row is undone back to its savepoint and logged, so
				// the remaining rows are still processed within the same connection.
				Savepoint sp = null;
				try {
					sp = conn.setSavepoint();
					BDBase.executeUpdate(new Object[]{f.getNesneKod()}, query, conn);
					conn.releaseSavepoint(sp);
				} catch (Exception e) {
					System.out.println(new StringBuilder(String.valueOf(f.getTabloAdi()))
					.append(" tablo adı bulunamadı ya da anahtar alani ").append(f.getAnahtar()).append(" değil...").toString());
					if (sp != null) {
						try {
							// Rolling back to the savepoint clears the failed statement. On
							// PostgreSQL the transaction would otherwise reject every later
							// statement.
							conn.rollback(sp);
						} catch (SQLException ex) {
							// If even the rollback fails, the whole task is aborted, and gorev
							// rolls back everything done so far.
							throw new RuntimeException(ex);
						}
					}
				}
				return false;
			}
		}, conn);
	}
	
	public void xDosyaTemizle(final Connection conn) {
		// Each left join probes one column that can point at a file. COALESCE of all of them is
		// null only when no join matched, so the query returns unreferenced files. Ids of zero or
		// below are never selected.
		String q = 
		"	select d.dosya_id "+
		"	from x_dosya d "+
		"	left join s_diger_sayfa ds on (ds.metin_id = d.dosya_id) "+
		"	left join s_kisi k on (k.resim_id = d.dosya_id) "+
		"	left join s_org_birim b1 on (b1.metin_id = d.dosya_id) "+
		"	left join s_org_birim b2 on (b2.resim_id = d.dosya_id) "+
		"	left join s_org_kisi ok on (ok.metin_id = d.dosya_id) "+
		"	left join s_orgutlu_isyeri oi on (oi.logo_dosya_id = d.dosya_id) "+
		"	left join s_sayfa s1 on (s1.metin_id = d.dosya_id) "+
		"	left join s_sayfa_belge sb on (sb.dosya_id = d.dosya_id) "+
		"	left join s_nesne_dosya nd on (nd.dosya_id = d.dosya_id) "+
		"	where d.dosya_id > 0 "+
		"	AND COALESCE(ds.metin_id, k.resim_id, b1.metin_id, b2.resim_id, ok.metin_id, oi.logo_dosya_id, s1.metin_id, sb.dosya_id, nd.dosya_id) is null ";

		BDBase.queryForList(null, null, q, Long.class, new BDCursorInterface() {
			@Override
			public boolean execute(Object o) {
				Long d = (Long) o;
				BDBase.executeUpdate(new Object[] { d }, "delete from x_dosya where dosya_id = ?", conn);
				return false;
			}
		}, conn);
	
	}

	@Override
	public void gorev(Integer gorevId, ServletContext context) {
		Connection conn = null;
		try {
			// Both cleanups share this connection, so their deletes become permanent only at the
			// single commit below.
			conn = DBConnectionFactory.getInstance().getConnection(false);
			nesneDosyatemizle(conn);
			xDosyaTemizle(conn);
			DBConnectionFactory.getInstance().commit(conn);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception undoes the deletes from both steps, not just from the step that
			// failed.
			DBConnectionFactory.getInstance().rollback(conn);
			throw new AgemServiceException("Beklenmedik hata oluştu");
		} finally {
			DBConnectionFactory.getInstance().close(conn);
		}
	}
	
	/**
	 * Runs the task outside a server: it configures the database resources and passes a null
	 * context, which gorev does not read.
	 */
	public static void main(String[] args) throws NamingException {
		ResourceManager.init("org.postgresql.Driver|jdbc:postgresql://db.example:5432/sndk|sndk|PASSWORD_PLACEHOLDER");
		BDBase.DBMS_INTERFACE = new PostgreSqlDBMS();
		BDBase.DBMS_INTERFACE.init();
		DBConnectionFactory.getInstance().setConnectionInterface(new DBConnection());
		ServletContext deneme = null;
		NesneDosyaTemizleme n = new NesneDosyaTemizleme();
		n.gorev(1, deneme);
	}
}
