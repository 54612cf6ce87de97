/*
 * Copies every firm from the tm datasource into the asya datasource as workplaces. edit reads all
 * firm rows into FirmalarForm objects first. It then feeds each one to Firma2IsyeriDBCursor on a
 * single asya connection with auto-commit off, and commits once at the end. ResourceManager holds
 * a single current datasource, so edit switches it to tm, then to asya, and resets it to asya in
 * finally.
 */
package tr.com.rentenix.sndk.veri.firma2Isyeri;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.ResourceManager;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;

public class Firma2IsyeriService extends AgemCrudService{
	/**
	 * Selects 36 columns whose names, in the same order, are listed in FIRMALAR_PROPERTIES; the
	 * two lists match one for one.
	 */
	private static final String SELECT_TM_FIRMALAR_SQL = "SELECT\n"
		+ "  id,\n"
		+ "  sube_id,\n"
		+ "  tanim,\n"
		+ "  sirket_adi,\n"
		+ "  yabanci_sermaye_tanim,\n"
		+ "  adres,\n"
		+ "  telefon,\n"
		+ "  faks,\n"
		+ "  web_sitesi,\n"
		+ "  eposta,\n"
		+ "  csg_s,\n"
		+ "  c_meslek,\n"
		+ "  c_dosya,\n"
		+ "  csg_il,\n"
		+ "  s_dosyano,\n"
		+ "  vergi_dairesi,\n"
		+ "  vergi_numarasi,\n"
		+ "  ust_kurulus_tanim,\n"
		+ "  genel_mudur,\n"
		+ "  genel_mudur_yardimcisi1,\n"
		+ "  genel_mudur_yardimcisi2,\n"
		+ "  insan_kaynaklari_muduru,\n"
		+ "  diger_gorevliler,\n"
		+ "  pazarlama_sorumlusu,\n"
		+ "  temp1,\n"
		+ "  temp2,\n"
		+ "  temp3,\n"
		+ "  aciklama,\n"
		+ "  uretilen_urunler,\n"
		+ "  mesai_suresi,\n"
		+ "  kodu,\n"
		+ "  dayanisma_orani,\n"
		+ "  aid_gunu,\n"
		+ "  eski_id,\n"
		+ "  kapali,\n"
		+ "  agem_sube_id\n"
		+ "FROM\n"
		+ "  firmalar";
	/**
	 * Property names for the selected columns, one per column in SELECT order.
	 */
	private static String[] FIRMALAR_PROPERTIES = new String[]{
		"id",
		"sube_id",
		"tanim",
		"sirket_adi",
		"yabanci_sermaye_tanim",
		"adres",
		"telefon",
		"faks",
		"web_sitesi",
		"eposta",
		"csg_s",
		"c_meslek",
		"c_dosya",
		"csg_il",
		"s_dosyano",
		"vergi_dairesi",
		"vergi_numarasi",
		"ust_kurulus_tanim",
		"genel_mudur",
		"genel_mudur_yardimcisi1",
		"genel_mudur_yardimcisi2",
		"insan_kaynaklari_muduru",
		"diger_gorevliler",
		"pazarlama_sorumlusu",
		"temp1",
		"temp2",
		"temp3",
		"aciklama",
		"uretilen_urunler",
		"mesai_suresi",
		"kodu",
		"dayanisma_orani",
		"aid_gunu",
		"eski_id",
		"kapali",
		"agem_sube_id"
	};
	
	/**
	 * Reads every firm from the tm source, then writes all of them into asya in a single
	 * transaction; any exception rolls back the whole batch and is reported to the user. The form
	 * argument is not used.
	 */
	@Override
	public int edit(AgemForm form) {
		Connection sndkConn = null;
		Connection tmConn = null;
		try {
			ResourceManager.init("java:comp/env/jdbc/tm");
			tmConn = ResourceManager.getConnection();
			// The whole source table is held in memory before the target connection is opened.
			List<FirmalarForm> list = (List<FirmalarForm>) BDBase.queryForList(null, FIRMALAR_PROPERTIES, SELECT_TM_FIRMALAR_SQL, FirmalarForm.class,  tmConn);
			
			ResourceManager.init("java:comp/env/jdbc/asya");
			sndkConn = ResourceManager.getConnection();
			// With auto-commit off, every insert of the run belongs to the one commit below.
			sndkConn.setAutoCommit(false);
			Iterator<FirmalarForm> i = list.iterator();
			Firma2IsyeriDBCursor cursor = new Firma2IsyeriDBCursor(sndkConn);
			while(i.hasNext()){
				cursor.execute(i.next());
			}
			DBConnectionFactory.getInstance().commit(sndkConn);
			
			System.out.println("BITTI");
		} catch (Exception e) {
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(sndkConn);
			throw new AgemServiceException(e.getMessage(), e);
		} finally {
			DBConnectionFactory.getInstance().close(sndkConn);
			DBConnectionFactory.getInstance().close(tmConn);
			try {
				// Leaves asya as the current datasource even when the run failed while tm was
				// selected.
				ResourceManager.init("java:comp/env/jdbc/asya");
			} catch (NamingException e) {
				e.printStackTrace();
			}
		}
		// Success returns 1; a failure leaves through the AgemServiceException instead.
		return 1;
	}
	
	
	
	/**
	 * Streams firm rows into the cursor while reading them instead of loading a list. Its asya
	 * connection is taken before any init call, so it comes from whatever datasource
	 * ResourceManager currently holds. Errors are printed and rolled back but not rethrown, so it
	 * returns 1 either way.
	 */
	public int edit_OLD(AgemForm form) {
		Connection sndkConn = null;
		Connection tmConn = null;
		try {
			sndkConn = ResourceManager.getConnection();
			sndkConn.setAutoCommit(false);
			ResourceManager.init("java:comp/env/jdbc/tm");
			tmConn = ResourceManager.getConnection();
			BDBase.queryForList(null, FIRMALAR_PROPERTIES, SELECT_TM_FIRMALAR_SQL, FirmalarForm.class, new Firma2IsyeriDBCursor(sndkConn), tmConn);
			DBConnectionFactory.getInstance().commit(sndkConn);
			System.out.println("BITTI");
		} catch (Exception e) {
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(sndkConn);
		} finally {
			DBConnectionFactory.getInstance().close(sndkConn);
			DBConnectionFactory.getInstance().close(tmConn);
			try {
				ResourceManager.init("java:comp/env/jdbc/asya");
			} catch (NamingException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

}
