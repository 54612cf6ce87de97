/*
 * Lazily created singleton that does the database side of login. It loads a user record by name or
 * id and verifies a password either through LDAP or by comparing AgemUtils.encrypt of the typed
 * password with the stored value. It reads the user's action URLs, role codes and right codes as
 * sets. prepareSessionToken packs the user and those three sets from UserContext, with a
 * timestamp, into JSON, then encrypts it with the context's "key" and "ivx" values and URL-encodes
 * it, the form LoginAction.sso decodes.
 */
package tr.com.rentenix.startup.login;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.FilterProvider;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletContext;

import tr.com.rentenix.authentication.LDAPAuthentication;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class LoginBD {
	private static LoginBD instance = null;
	
	private LoginBD() {
	}
	
	public static LoginBD getInstance() {
		if (instance == null) {
			instance = new LoginBD();
		}
		return instance;
	}
	
	public boolean checkLogin(LoginForm form) {
		// A null password fails before any lookup; an empty or unknown user name falls through to
		// false at the end.
		if(form.getParola() == null) return false;
		
		KullaniciForm retVal = getKullanici(form.getKullaniciKodu());
		if(retVal != null) {
			// Kullanici kaydindaki pasif bilgisi LoginForm'a aktariliyor
			form.setPasif(retVal.getPasif());
			if(retVal.isLDAPUser()) {
				try {
					LDAPAuthentication.init("", "", "");
					Object user = LDAPAuthentication.checkUser(retVal, form.getParola());
					// Any non-null result from checkUser counts as a match; an exception is
					// printed and treated as a failed login.
					if(user != null) return true;
					else return false;
				} catch(Exception e) {
					e.printStackTrace();
					return false;
				}
			} else if(retVal.getPassword() != null) {
				// The typed password must equal the stored string exactly after AgemUtils.encrypt;
				// a user who is neither LDAP nor has a stored password never passes.
				if(AgemUtils.encrypt(form.getParola()).equals(retVal.getPassword())) {
					return true;
				}
			}
		}
		return false;
	}
	
	public KullaniciForm getKullanici(String kullaniciAdi) {
		if(AgemUtils.isEmpty(kullaniciAdi)) return null;
	
		KullaniciForm kullanici = new KullaniciForm();
		kullanici.setKullaniciAdi(kullaniciAdi);
		// The form with only the name set serves as the query example; the select result replaces
		// it, so callers get whatever BDSelect returns when nothing matches.
		kullanici = BDSelect.getInstance().select(kullanici);
		return kullanici;
	}
	
	public KullaniciForm getKullanici(Long kullaniciId) {
		if(AgemUtils.isEmpty(kullaniciId)) return null;
	
		KullaniciForm kullanici = new KullaniciForm();
		kullanici.setKullaniciId(kullaniciId);
		kullanici = BDSelect.getInstance().select(kullanici);
		return kullanici;
	}
	
	/**
	 * Gathers the URLs of actions granted through any right the user holds in v_kullanici_yetki.
	 */
	private static final String ACTION_LIST_QUERY = 
			  "select distinct a.url\n"
			+ "  from x_action a\n"
			+ " inner join x_yetki_action ya on (a.action_id = ya.action_id)\n"
			+ " inner join v_kullanici_yetki ky on (ky.yetki_id = ya.yetki_id and ky.kullanici_id = ?)";
	
	public Collection<?> getActionList(KullaniciForm form) {
		return getActionList(form.getKullaniciId());
	}
	
	public Collection<?> getActionList(Long kullaniciId) {
		List<?> l = BDBase.queryForList(new Object[] { kullaniciId }, null, ACTION_LIST_QUERY, String.class, null);
		// The HashSet drops duplicates and the query's row order.
		return new HashSet<Object>(l);
	}
	
	private static final String ROL_LIST_QUERY = 
			  "select distinct r.kod\n"
			+ "  from x_rol r \n"
			+ " inner join x_kullanici_rol kr on (r.rol_id = kr.rol_id)\n"
			+ " where kr.kullanici_id = ?";
	
	public Collection<?> getRolList(KullaniciForm form) {
		return getRolList(form.getKullaniciId());
	}
	
	public Collection<?> getRolList(Long kullaniciId) {
		List<?> l = BDBase.queryForList(new Object[] { kullaniciId }, null, ROL_LIST_QUERY, String.class, null);
		return new HashSet<Object>(l);
	}
	
	private static final String RIGHT_LIST_QUERY = 
			"select kod from v_kullanici_yetki where kullanici_id = ?";

	public Collection<?> getRightList(KullaniciForm form) {
		return getRightList(form.getKullaniciId());
	}
	
	public Collection<?> getRightList(Long kullaniciId) {
		List<?> l = BDBase.queryForList(new Object[] { kullaniciId }, null, RIGHT_LIST_QUERY, String.class, null);
		return new HashSet<Object>(l);
	}
	
	public String prepareSessionToken(ServletContext context) {
		String token;
		
		try {
			SessionJsonForm form = new SessionJsonForm();
			// LoginService.readSessionAttributes rejects the token when this timestamp is more
			// than 30000 ms old on arrival.
			form.setTimestamp(System.currentTimeMillis());
			form.setKullanici((KullaniciForm) UserContext.getContext().get("__C_USER"));
			form.setActions((HashSet) UserContext.getContext().get("__C_ACTIONS"));
			form.setRights((HashSet) UserContext.getContext().get("__C_RIGHTS"));
			form.setRoles((HashSet) UserContext.getContext().get("__C_ROLES"));
			
			Set<String> set = new HashSet<String>();
			set.add("instance");
			set.add("location");
			// Only properties named "instance" and "location" pass "myFilter1"; Jackson applies it
			// only to classes that name this filter id through @JsonFilter.
			SimpleBeanPropertyFilter theFilter1 = SimpleBeanPropertyFilter.filterOutAllExcept(set);
			FilterProvider filters = new SimpleFilterProvider().addFilter("myFilter1", theFilter1);
			
			ObjectMapper mapper = new ObjectMapper();
			String json = mapper.writer(filters).writeValueAsString(form);
			
			token = AgemUtils.encrypt(json, context.getInitParameter("key"), context.getInitParameter("ivx"));
			// URL-encoding makes the encrypted text usable as a query-string value such as the "t"
			// parameter read by LoginAction.sso.
			token = URLEncoder.encode(token, "UTF-8");
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
			// Both failures are printed and rethrown as AgemServiceException with a tag naming the
			// failing step.
			throw new AgemServiceException("Beklenmedik hata. (CRYPT)");
		} catch(JsonProcessingException e) {
			e.printStackTrace();
			throw new AgemServiceException("Beklenmedik hata. (JSON)");
		}
		
		return token;
	}
}
