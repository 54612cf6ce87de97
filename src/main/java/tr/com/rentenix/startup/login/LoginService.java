/*
 * Lazily created singleton that builds per-user session data after authentication.
 * readSessionAttributes(String) loads the user, action, role and right sets through LoginBD and
 * puts them into UserContext together with the branch list and the isveren sendika list. The
 * HttpSession variant takes the same data from a decrypted SSO token, rejects it when older than
 * 30 seconds and writes it to the session. subeListesi lifts each of the user's organisation units
 * to its enclosing "sube" unit, or gives every branch when there are none. It also decides whether
 * a password must be changed.
 */
package tr.com.rentenix.startup.login;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.genel.isverenSendika.IsverenSendikaParameterForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimParameterForm;
import tr.com.rentenix.startup.constant.Constant;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class LoginService {
	private static LoginService instance = null;
	
	private LoginService() {
	}
	
	public static LoginService getInstance() {
		if (instance == null) { 
			instance = new LoginService();
		}
		return instance;
	}
	
	public boolean checkLogin(LoginForm form) {
		return LoginBD.getInstance().checkLogin(form);
	}
	
	public void readSessionAttributes(String kullaniciKodu) {
		// USER
		KullaniciForm kullanici = LoginBD.getInstance().getKullanici(kullaniciKodu);
		UserContext.getContext().put("__C_USER", kullanici);
	
		// ACTION
		Collection<?> actionList = LoginBD.getInstance().getActionList(kullanici);
		UserContext.getContext().put("__C_ACTIONS", actionList);
	
		// ROLE
		Collection<?> rolList = LoginBD.getInstance().getRolList(kullanici);
		UserContext.getContext().put("__C_ROLES", rolList);
		
		// RIGHT
		Collection<?> yetkiList = LoginBD.getInstance().getRightList(kullanici);
		UserContext.getContext().put("__C_RIGHTS", yetkiList);
	
		// ORGANIZATION
		Collection<OrgBirimForm> subeList = subeListesi(kullanici, (HttpSession) UserContext.getContext().get("self"));
		UserContext.getContext().put("SESSION_SUBE_LIST", subeList);
	
		List<?> list = isverenSendikaListesi(null);
		UserContext.getContext().put("C_SESSION_ISVEREN_SENDIKA_LIST", list);
	}
	
	private static final String BAGLI_BIRIM_QUERY = 
			  "select b.org_birim_id, b.org_birim_tur_id, b.ust_org_birim_id"
			+ " from s_kisi k "
			+ " inner join s_org_kisi o on (k.kisi_id = o.kisi_id) "
			+ " inner join s_org_birim b on (b.org_birim_id = o.org_birim_id) "
			+ " where k.kullanici_id = ? ";
	
	private Collection<OrgBirimForm> subeListesi(KullaniciForm kullanici, HttpSession session) {
		UstSubeCursor cursor = new UstSubeCursor();
    	// Ids of zero or below skip the query, so such users (including the fixed negative id
    	// given to SSO users) get the all-branches list.
    	if(kullanici.getKullaniciId() > 0) {
			BDBase.queryForList(new Object[] { kullanici.getKullaniciId() }, 
					new String[] {"orgBirimId", "orgBirimTurId", "ustOrgBirimId"}, 
					BAGLI_BIRIM_QUERY, OrgBirimForm.class, cursor, null);
    	}
		
		Collection<OrgBirimForm> list = cursor.getSubeler();
		// No linked branch: load every unit of type "sube" ordered by TANIM, put
		// Constant.O_MERKEZ_SUBE first when it is set, and mark the session with
		// C_MERKEZ_KULLANICI.
		if(list == null || list.size() == 0) {
			OrgBirimParameterForm sube = new OrgBirimParameterForm();
			sube.setOrgBirimTurIdParam("sube");
			list = (Collection<OrgBirimForm>) BDParameterizedList.getInstance().list(sube, "order by B.TANIM");
			
			if(Constant.O_MERKEZ_SUBE != null) {
				((List) list).add(0, Constant.O_MERKEZ_SUBE);
			}
			session.setAttribute("C_MERKEZ_KULLANICI", "1");
		} else {
			UserContext.getContext().remove("C_MERKEZ_KULLANICI");
			
			Collection<OrgBirimForm> checkSubeler = new ArrayList<>();
			for(OrgBirimForm f : list) {
				if(AgemUtils.isEmpty(f.getBitisTarihi())
				|| AgemUtils.compareDate(AgemUtils.getDate(), f.getBitisTarihi()) <= 0) {
					checkSubeler.add(f);		
				}
			}
			list = checkSubeler;
		}
		
		return list;
	}
	
	private List<?> isverenSendikaListesi(HttpSession session) {
		IsverenSendikaParameterForm p = new IsverenSendikaParameterForm();
		p.__session = session;
		
		return BDParameterizedList.getInstance().list(p);
	}
	
	/**
	 * Row callback for BDBase.queryForList: for each linked unit it follows ustOrgBirimId upward,
	 * one selectByKey per level, until it reaches a unit of type "sube" or a lookup returns null.
	 * It adds only a unit reached with type "sube"; a chain that ends in null adds nothing.
	 */
	public static class UstSubeCursor implements BDCursorInterface {
		private Collection<OrgBirimForm> subeler = new ArrayList<>();
		
		@Override
		public boolean execute(Object o) {
			OrgBirimForm f = (OrgBirimForm) o;
			while(f != null && !"sube".equals(f.getOrgBirimTurId())) {
				OrgBirimForm ust = new OrgBirimForm();
				ust.setOrgBirimId(f.getUstOrgBirimId());
				f = BDSelect.getInstance().selectByKey(ust);
			}
			if(f != null && "sube".equals(f.getOrgBirimTurId())) {
				subeler.add(f);
			}
			return false;
		}
		
		public Collection<OrgBirimForm> getSubeler() {
			return subeler;
		}
	}
	
	public boolean parolaDegistirilmeliMi(String kullaniciKodu, String parola) {
		// A simple password forces a change whatever the stored parola_degistir flag says.
		if(parolaBasitMi(parola)) return true;
		
		String degistir = (String) BDBase.queryForObject(
				new String[]{ kullaniciKodu }, null, "SELECT parola_degistir FROM x_kullanici where kullanici_adi = ?", String.class, null);
		if("E".equals(degistir)) return true;
		
		return false;
	}
	
	public boolean parolaBasitMi(String parola) {
		if(AgemUtils.isEmpty(parola)) return true;
		if(parola.length() < 8) return true;
		
		// The pattern needs at least two non-digit characters anywhere. "abc12345" is not simple,
		// but "1234567a" (one letter) and "12345678" are; anything under 8 characters is simple
		// before this point.
		Pattern pattern = Pattern.compile(".*[^0-9].*[^0-9].*");
        Matcher matcher = pattern.matcher(parola);
		if(matcher.matches()) return false;
		
		return true;
	}
	
	public boolean checkKullaniciOrganizasyon(LoginForm loginForm) {
		Integer result = (Integer) BDBase.queryForObject(
				new Object[] {loginForm.getKullaniciKodu()}, 
				null,
				" select count(*) "
				+ " from x_kullanici xk "
				+ "	inner join s_kisi sk on (xk.kullanici_id = sk.kullanici_id) "
				+ "	inner join s_org_kisi so on (so.kisi_id = sk.kisi_id) "
				+ " where xk.kullanici_adi = ?", 
				Integer.class, 
				null);
		
		// The count is of organisation links found through s_kisi and s_org_kisi for the user
		// name, so a user without either row gets 0 and fails.
		if(result > 0) return true;
		return false;
	}
	
	public void readSessionAttributes(HttpSession session, SessionJsonForm f) {
		long t1 = f.getTimestamp();
		long t2 = System.currentTimeMillis();
		
		// The limit is 1000 * 30 = 30000 ms. A token made 31 seconds earlier gives t2 - t1 = 31000
		// and is rejected.
		if(t2 - t1 > 1000 * 30) {
			throw new AgemServiceException("Zamanlama hatası");
		}
		
		// USER
		KullaniciForm kullanici = f.getKullanici();
		// Token ile gelen kullaniciya sabit negatif id verilir
		kullanici.setKullaniciId(-99999999l);
		session.setAttribute("__C_USER", kullanici);
	
		// ACTION
		Collection<?> actionList = f.getActions();
		session.setAttribute("__C_ACTIONS", actionList);
	
		// ROLE
		Collection<?> rolList = f.getRoles();
		session.setAttribute("__C_ROLES", rolList);
		
		// RIGHT
		Collection<?> yetkiList = f.getRights();
		session.setAttribute("__C_RIGHTS", yetkiList);
	
		// ORGANIZATION
		Collection<OrgBirimForm> subeList = subeListesi(kullanici, session);
		session.setAttribute("SESSION_SUBE_LIST", subeList);
	
		// Here the real session is handed to the parameter form, while the UserContext path passes
		// null.
		List<?> list = isverenSendikaListesi(session);
		session.setAttribute("C_SESSION_ISVEREN_SENDIKA_LIST", list);
	}
}
