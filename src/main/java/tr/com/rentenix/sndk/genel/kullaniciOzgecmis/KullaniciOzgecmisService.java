/*
 * Saves and loads the user's CV HTML as a DosyaForm file row whose id is linked to the person
 * through the operation object. add inserts a new file and links it, while edit overwrites the
 * file already linked. In both, the file write and the link run on one connection with auto-commit
 * off, so they commit or roll back together. select resolves the link, loads the bytes and decodes
 * them as UTF-8, falling back to empty text. Each method also publishes the popup size as request
 * attribute "map".
 */
package tr.com.rentenix.sndk.genel.kullaniciOzgecmis;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.objects.DBBinaryStream;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.metin.MetinOperationInterface;
import tr.com.rentenix.startup.dosya.DosyaForm;

public class KullaniciOzgecmisService extends AgemCrudService {
	
	/**
	 * One instance is shared by every caller, since the operation keeps no fields.
	 */
	private static final MetinOperationInterface opr = new KullaniciOzgecmisOperation(); 
	
	public int edit(AgemForm form) {
		KullaniciOzgecmisForm f = (KullaniciOzgecmisForm) form;
 
		AgemUtils.putRequestAttribute("map", opr.prepareHiddenParameters());
		
		// dosyalayalim...
		DosyaForm d = new DosyaForm();
		// The id comes from the stored link, not from the form, so edit rewrites the file the user
		// currently owns.
		d.setDosyaId(opr.getDosyaId());
		DBBinaryStream veri = new DBBinaryStream();
		try {
			// The text is stored as UTF-8 bytes, so a character such as "İ" takes two bytes.
			veri.setObject(f.getMetin().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Length counts bytes, not characters. For example, "abç" gives 4.
		veri.setLength(((byte[]) veri.getObject()).length);
		d.setVeri(veri);
		d.setContentType("text/html");
		d.setFilename("-");
		d.setTanim("Sayfa İçerik");
		// The resolved id is copied back to the form so that opr.edit relinks that same id.
		f.setDosyaId(d.getDosyaId());
		Connection connection = null;
		// The connection is opened with auto-commit off. The file write and the person link commit
		// together, and any exception rolls both back and is rethrown.
		try {
			connection = DBConnectionFactory.getInstance().getConnection(false);
			BDUpdate.getInstance().update(d, connection);
			opr.edit(f.getDosyaId(), connection);
			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(connection);
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		return 1;
	}
	
	public void add(AgemForm form) {
		KullaniciOzgecmisForm f = (KullaniciOzgecmisForm) form;
	 
		AgemUtils.putRequestAttribute("map", opr.prepareHiddenParameters());
		
		// dosyalayalim...
		DosyaForm d = new DosyaForm();
		DBBinaryStream veri = new DBBinaryStream();
		try {
			veri.setObject(f.getMetin().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		veri.setLength(((byte[]) veri.getObject()).length);
		d.setVeri(veri);
		d.setContentType("text/html");
		d.setFilename("-");
		d.setTanim("Sayfa İçerik");
		Connection connection = null;
		// This uses the same transaction pattern as edit. Failures are rolled back and rethrown
		// wrapped in RuntimeException, and the connection is closed in finally.
		try {
			connection = DBConnectionFactory.getInstance().getConnection(false);
			BDInsert.getInstance().insert(d, connection);
			// The id is read only after the insert, so the link uses the id the insert left on d.
			f.setDosyaId(d.getDosyaId());
			opr.edit(f.getDosyaId(), connection);
			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(connection);
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
	}
	
	public AgemForm select(AgemForm form) {
		KullaniciOzgecmisForm f = (KullaniciOzgecmisForm) form;

		// tur is taken from the current request on each select, not from stored data.
		f.setTur(AgemUtils.getRequestParameter("tur"));
		AgemUtils.putRequestAttribute("map", opr.prepareHiddenParameters());
		f.setDosyaId(opr.getDosyaId());
		if (f.getDosyaId() != null) {
			DosyaForm d = new DosyaForm();
			d.setDosyaId(f.getDosyaId());
			d = BDSelect.getInstance().selectByKey(d);
			// Every branch sets metin, so the view gets an empty string instead of null when there
			// is no link or no stored data.
			if (d.getVeri() != null) {
				try {
					f.setMetin(new String((byte[]) d.getVeri().getObject(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					f.setMetin("");
					e.printStackTrace();
				}
			} else {
				f.setMetin("");
			}
		} else {
			f.setMetin("");
		}
		return f;
	}
}
