/*
 * Handles two ways of setting up a user session. sso decrypts the "t" parameter with the servlet
 * context's "key" and "ivx" values, parses it into a SessionJsonForm and lets LoginService fill
 * the session from it. login runs a chain of checks: form validation, captcha, password, branch
 * link, passive flag, user context, menu URL access and branch list. Each check runs only while
 * result is still true, and the first failure sets the message shown. A successful login may be
 * sent to a password-change page, and a failed one invalidates the session.
 */
package tr.com.rentenix.startup.login;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nl.captcha.Captcha;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.authorization.UrlAuthorization;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.action.AgemAction;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.startup.log.LogEngine;
import tr.com.rentenix.startup.menu.MenuForm;

public class LoginAction extends AgemAction {
	/**
	 * Portal SSO data refresh
	 */
	public ActionForward sso(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		try {
			String token = request.getParameter("t");
			String json = AgemUtils.decrypt(token, servlet.getServletContext().getInitParameter("key"), servlet.getServletContext().getInitParameter("ivx"));
			
			ObjectMapper m = new ObjectMapper();
			SessionJsonForm f = m.readValue(json, SessionJsonForm.class);
			
			LoginService.getInstance().readSessionAttributes(request.getSession(), f);
		} catch (Exception e) {
			e.printStackTrace();
	    	// Any exception lands here, including LoginService rejecting a token older than 30
	    	// seconds; the trace is printed and the "failure" forward is used.
	    	return mapping.findForward("failure");
		}
		return mapping.findForward("success");
	}

	/**
	 * Login Action
	 */
	public ActionForward login(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		LoginForm loginForm = (LoginForm) form;
		
		String error = null;
		boolean result = true;
		
		// Loginformun validatesyonu tamamlanir
		error = validate(loginForm);
		if(error != null) result = false;
		
		// Guvenlik kodu kontrolu yapilir
		Captcha captcha = null;
        if(result) {
        	captcha = (Captcha) request.getSession().getAttribute("simpleCaptcha");
        }
        if(result && (captcha == null || !captcha.isCorrect(loginForm.getGuvenlikKodu())) && !"localhost".equals(request.getAttribute("__C_CONNECTION_IP")) && !"127.0.0.1".equals(request.getAttribute("__C_CONNECTION_IP"))) {
	        error = "Güvenlik Kodu Hatalı!..";
	        loginForm.setGuvenlikKodu(null);
			result = false;
	    } else if (result) {
			// Sifre kontrolu yapilir
			result = LoginService.getInstance().checkLogin(loginForm);
			if(!result) {
				error = "Kullanıcı adı yada parola hatalı!..";
			} else if(!"admin".equals(loginForm.getKullaniciKodu())) {
				// Kullanicinin organizasyon kaydi var mi?
				result = LoginService.getInstance().checkKullaniciOrganizasyon(loginForm);
				if(!result) {
					error = "Kullanıcı herhangi bir şubeye bağlı değil!..";
				}
			}
		}
		
		// Kullanicinin pasif durumundaki kontrolu yapilir
		if(result) {
			// pasif was copied from the stored user record by LoginBD.checkLogin during the
			// password check, so "E" here reflects the database flag.
			if("E".equals(loginForm.getPasif())) {
				error = "Kullanıcı pasif durumda. Uygulamaya giriş izniniz yok!..";
				result = false;
			} else if(UserContext.getContext() == null) {
				error = "Kullanıcı oturum hatası!..";
				result = false;
			} else {
				// Kullaniciyla ilgili ek bilgileri yukle
				LoginService.getInstance().readSessionAttributes(loginForm.getKullaniciKodu());
				
				// Kullanicinin giriş yetkisi kontrolu yapilir
				result = UrlAuthorization.getInstance().isAccessible("genel/menu/list");
				if(!result) {
					error = "Kullanıcının giriş yetkisi kaldırıldı!..";
				} else {
					// Kullanicinin bagli oldugu subeleri kontrol et
					List<?> subeList = (List<?>) (UserContext.getContext().get("SESSION_SUBE_LIST"));
					if(subeList == null || subeList.size() == 0) {
						error = "Kullanıcınızın bağlı olduğu herhangi bir şube bulunamadı!..";
						result = false;
					}
				}
			}
		}
		
        String forward = null;
        
        boolean parolaDegistir;
        if(result) {
        	// Checked against the typed password: a weak password (see parolaBasitMi) or a stored
        	// flag of "E" selects the "password" forward. result stays true, so the success
        	// logging below still runs.
        	parolaDegistir = LoginService.getInstance().parolaDegistirilmeliMi(loginForm.getKullaniciKodu(), loginForm.getParola());	
        	if(parolaDegistir) {
            	setMessage("Lütfen parolanızı değiştirin.", request, true);
            	forward = "password";
        	}
        }
        
		if(forward == null) forward = result ? "success" : "failure";
		if(result) {
			LogEngine.log("GİRİŞ", "Kullanıcı sisteme girdi...");
			// UST_YONETIM_LOGIN is set on the request only when the session holds the right
			// "genel.yonetimGiris.super".
			if(RightAuthorization.getInstance().isAccessible("genel.yonetimGiris.super", request.getSession())) {
				request.setAttribute("UST_YONETIM_LOGIN", 1);
			}
			
			if(AgemUtils.isMobile(request)) {
				request.getSession().setAttribute("S_WIDTH", request.getParameter("s_width"));
			}
		} else {
        	setError(error, request, true);
        	// the login page is shown again; the typed password is not written back into it
        	loginForm.setParola(null);
        	
        	// On failure "__C_USER" is overwritten with the typed user code string, not a
        	// KullaniciForm, before the error message is logged.
        	if(UserContext.getContext() != null) {
        		UserContext.getContext().put("__C_USER", loginForm.getKullaniciKodu());
        		LogEngine.log("GİRİŞ", error);
			}
        	// Invalidation also drops the session captcha, so the next attempt needs a newly
        	// requested image.
        	request.getSession().invalidate();
		}
		
		if("success_mobile".equals(forward)) {
			MenuForm m = new MenuForm();
			m.setUygulamaId(2);
			request.setAttribute("menu", BDSelect.getInstance().list(m, "order by sira"));
		}
		
		return mapping.findForward(forward);
	}
	
	/**
	 * Bu methot formdaki alanlar icin validasyonlari gerceklestirir. 
	 * Eger herhangi bir validasyon kriterine uyumsuz durum var ise 
	 * hata mesajini geriye dondurur.
	 */
	private String validate(LoginForm loginForm) {
		// A non-null return is used as the error message and stops every later check in login.
		return AgemUtils.validate(loginForm);
	}
}
