/*
 * Nightly-style task that deletes x_nesne_dosya rows whose owning record no longer exists. Each
 * x_nesne_dosya_bilgi row with a table and key name defines one delete, scoped to its nesne_kod.
 * gorev opens the connection, runs all deletes on it and commits once. A delete that fails is
 * undone alone through a savepoint so the others still count.
 */
package tr.com.rentenix.agemutils.nesneDosya;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;

import javax.naming.NamingException;
import javax.servlet.ServletContext;

import tr.com.rentenix.common.ResourceManager;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.dbms.PostgreSqlDBMS;
import tr.com.rentenix.db.objects.DBConnection;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.gorev.GorevInterface;

public class NesneDosyaTemizleme implements GorevInterface{
	
	/**
	 * Uses only the caller's connection and never commits, so the caller decides whether the
	 * deletes are kept.
	 */
	public void nesneDosyatemizle(final Connection conn){
		
		BDBase.queryForList(null,new String[]{"nesneKod","tabloAdi","anahtar"}, "select nesne_kod, tablo_adi, anahtar from x_nesne_dosya_bilgi where tablo_adi is not null and anahtar is not null", NesneDosyaBilgi.class,new BDCursorInterface() {
			
			public boolean execute(Object o) {
				NesneDosyaBilgi f = (NesneDosyaBilgi)o;
				
				// The table and key names are pasted in as SQL text, and only nesne_kod is bound.
				// For a bilgi row (K, T, C), it deletes rows with code K whose nesne_id matches no
				// T.C value.
				String query = new StringBuilder()
                .append("delete from x_nesne_dosya n ")
				  .append(" where not exists (select 1 from ")
				  .append(f.getTabloAdi()).append(" a where a.").append(f.getAnahtar()).append(" = n.nesne_id) ")
				  .append("   and n.nesne_kod = ?")
		        .toString();
				// A failing statement, such as a wrong table or key name, is undone back to its
				// savepoint and printed. The loop then goes on to the next bilgi row.
				Savepoint sp = null;
				try{
					sp = conn.setSavepoint();
					BDBase.executeUpdate(new Object[]{f.getNesneKod()}, query, conn);
					conn.releaseSavepoint(sp);
				}catch (Exception e) {
					System.out.println(f.getTabloAdi() +" tablo adı bulunamadı ya da anahtar alani "+f.getAnahtar()+" değil...");
					if (sp != null) {
						try {
							conn.rollback(sp);
						} catch (SQLException ex) {
							// If undoing to the savepoint itself fails, the exception leaves the
							// cursor and reaches gorev's catch, which rolls back every delete.
							throw new RuntimeException(ex);
						}
					}
				}
				return false;
			}
		},conn);
		
	}
	
	/**
	 * gorevId and context are not read. Any exception is printed, rolled back and rethrown as
	 * AgemServiceException, and the connection is closed in every case.
	 */
	public void gorev(Integer gorevId, ServletContext context) {
		Connection conn = null;
		try {
			
			conn = DBConnectionFactory.getInstance().getConnection(false);
			
			nesneDosyatemizle(conn);
			
			DBConnectionFactory.getInstance().commit(conn);
		} catch (Exception e) {
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(conn);
			throw new AgemServiceException("Beklenmedik hata oluştu");
		} finally {
			DBConnectionFactory.getInstance().close(conn);
		}
		
	}

	//TEST
	public static void main(String[] args) throws NamingException {
		ResourceManager.init("org.postgresql.Driver|jdbc:postgresql://db.example:5432/appdb|DB_USER|DB_PASSWORD");
		// Sets up the PostgreSQL dialect and connection source that gorev's DBConnectionFactory
		// calls rely on.
		BDBase.DBMS_INTERFACE = new PostgreSqlDBMS();
		BDBase.DBMS_INTERFACE.init();		 
	    DBConnectionFactory.getInstance().setConnectionInterface(new DBConnection());
		
		// Passing null is enough because gorev never reads its context.
		ServletContext deneme = null;
		NesneDosyaTemizleme n = new NesneDosyaTemizleme();
		
		n.gorev(1, deneme);
	}

}
