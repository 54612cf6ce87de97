/*
 * Loads and saves the user account linked to a person record. select finds the person and then
 * loads the linked account. When there is no account, it proposes a username built from the
 * person's name. add validates the account, saves it, links it to the person and rewrites its role
 * assignments in one transaction. Both paths call rolIslemleri so the request carries the
 * assignable roles and the account's current roles, and add does this before rethrowing a failure
 * too.
 */
package tr.com.rentenix.sndk.genel.kisiKullanici;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.authorization.rol.RolForm;
import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class KisiKullaniciService extends AgemCrudService {

	@Override
	public AgemForm select(AgemForm form) {
		KisiKullaniciForm f = (KisiKullaniciForm) form;
		KisiForm kisi = f.getKisi();
		// When the form has no person, the id comes from the kisiId parameter. Without that
		// parameter, it is looked up from orgKisiId; a missing or non-numeric value makes new Long
		// throw NumberFormatException.
		if( kisi == null){
			// kisiId is taken from the request, or looked up via orgKisiId
			kisi = new KisiForm();
			Long kisiId = null;
			if( UserContext.getRequest().getParameter("kisiId")==null)  {
				kisiId = (Long) BDBase.queryForObject(new Object[] { new Long(UserContext.getRequest().getParameter("orgKisiId")) }, null, "select kisi_id from s_org_kisi where org_kisi_id  = ?", Long.class, null);
			} else {
				kisiId = new Long(UserContext.getRequest().getParameter("kisiId"));
			}
			kisi.setKisiId(kisiId);
		}
		kisi = BDSelect.getInstance().selectByKey(kisi);
		f.setKisi(kisi);
		KullaniciForm kullanici = new KullaniciForm();
		kullanici.setKullaniciId(kisi.getKullaniciId());
		KullaniciForm k = BDSelect.getInstance().selectByKey(kullanici);
		if (k != null) {
			kullanici = k;
			// The loaded account's password fields are blanked before the account is put on the
			// form.
			k.setParola("");
			k.setParolaTekrar("");
		}else{
			// With no account yet, the name is lower-cased in the Turkish locale and its spaces
			// become dots. A non-empty surname is then appended after a dot. For example, ad "Ali
			// Veli" and soyad "Kaya" give "ali.veli.kaya" before Turkish letters are mapped to
			// English ones.
			String temp = StringUtils.replace(kisi.getAd().trim().toLowerCase(new Locale("tr","tr")), " ", ".");
			temp = temp + (AgemUtils.isEmpty(kisi.getSoyad())?"":("." + kisi.getSoyad().trim().toLowerCase(new Locale("tr","tr"))));
			temp = AgemUtils.trChar2engChar(temp);
			kullanici.setKullaniciAdi(temp);
		}
		f.setKullanici(kullanici);
		rolIslemleri(kullanici.getKullaniciId());		
		return f;
	}
	
	private void rolIslemleri(Long kullaniciId) {
		// Lists the roles of type 2 or 3, higher type first and then by id, as RolForm objects
		// filled from rol_id and tanim.
		List list = BDBase.queryForList(null, new String[] { "rolId", "tanim" }, "select rol_id, tanim from x_rol where tur in ('2','3') order by tur desc, rol_id", RolForm.class, null);
		Collection rolList = null;
		if (kullaniciId != null) {
			rolList = getRolList(kullaniciId);
		} else {
			// An account that is not yet saved has no role links, so its current-role set is
			// empty.
			rolList = new HashSet();
		}
		AgemUtils.putRequestAttribute("tumRolList", list);
		AgemUtils.putRequestAttribute("rolList", rolList);
	}
	
	private static final String ROL_LIST_QUERY = "select distinct r.rol_id\n " +
	" from x_rol r \n " +
	"inner join x_kullanici_rol kr on (r.rol_id = kr.rol_id)\n " +
	"where kr.kullanici_id = ?";
	/**
	 * Returns the distinct role ids linked to the account as a set.
	 */
	public Collection<?> getRolList(Long kullaniciId) {
		List l = BDBase.queryForList(new Object[] { kullaniciId }, null, ROL_LIST_QUERY, Long.class, null);
		return new HashSet(l);
	}

	@Override
	public void add(AgemForm form) {

		KisiKullaniciForm f = (KisiKullaniciForm) form;
		// Every account saved through this screen gets ldap set to 0 before validation.
		f.getKullanici().setLdap(0);
		String validateResult = f.getKullanici().validate();
		// The names admin and sistem are refused even when validate() accepts them.
		if ("admin".equals(f.getKullanici().getKullaniciAdi()) || "sistem".equals(f.getKullanici().getKullaniciAdi())) {
			validateResult = "Geçersiz kullanıcı adı.";
		}
		if (validateResult != null) {
			// Role lists are put back on the request before the validation error is thrown.
			rolIslemleri(f.getKullanici().getKullaniciId());
			throw new AgemValidationException(validateResult);
		}
		Connection conn = null;
		try {
			// All the writes below share this connection and are committed together at the end or
			// rolled back on any exception.
			conn = DBConnectionFactory.getInstance().getConnection(false);
			if (f.getKullanici().getKullaniciId() != null) {
				BDUpdate.getInstance().update(f.getKullanici(), conn);
			} else {
				BDInsert.getInstance().insert(f.getKullanici(), conn);
			}
			// Points the person at the account id as it stands after the update or insert above.
			BDBase.executeUpdate(new Object[] { f.getKullanici().getKullaniciId(), f.getKisi().getKisiId() }, "update s_kisi set kullanici_id = ? where kisi_id = ?", conn);
			// Existing role links are all deleted and only the submitted ones are inserted again.
			// If no rolId is posted, the account ends with no roles.
			BDBase.executeUpdate(new Object[] { f.getKullanici().getKullaniciId() }, "delete from x_kullanici_rol where kullanici_id = ?", conn);
			String[] rolId = UserContext.getRequest().getParameterValues("rolId");
			if (rolId != null) {
				// Only roles of type 2 or 3, the same ones offered by rolIslemleri, may be
				// assigned. Any other id throws, and the rollback also undoes the account save. A
				// non-numeric id throws NumberFormatException, which is rolled back the same way.
				HashSet izinliRolSet = new HashSet(BDBase.queryForList(null, null, "select rol_id from x_rol where tur in ('2','3')", Long.class, null));
				for (String id : rolId) {
					if (!izinliRolSet.contains(new Long(id))) {
						throw new AgemValidationException("Geçersiz rol.");
					}
					BDBase.executeUpdate(new Object[] { f.getKullanici().getKullaniciId(), new Long(id) }, "insert into x_kullanici_rol (kullanici_rol_id, kullanici_id, rol_id) values (nextval('seq_kullanici_rol'), ?, ?)", conn);
				}
			}
			DBConnectionFactory.getInstance().commit(conn);
		} catch (RuntimeException rte) {
			DBConnectionFactory.getInstance().rollback(conn);
			rolIslemleri(f.getKullanici().getKullaniciId());
			throw rte;
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(conn);
			e.printStackTrace();
			rolIslemleri(f.getKullanici().getKullaniciId());
			throw new AgemServiceException(e.getMessage());
		} finally {
			DBConnectionFactory.getInstance().close(conn);
		}
	}
}
