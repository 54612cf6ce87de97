/*
 * Implements the mobile web service operations. login issues an encrypted session token bound to a
 * device, and query, listConnectedDevices and logout each check that token before acting. A device
 * row in the database, found by token, holds the per-login secret key, the device id, the last
 * request date and a cached role, right and action context. login creates or updates that row,
 * query and listConnectedDevices refresh its last request date, and logout deletes it. query
 * dispatches to a configured WebServiceAction, binds query-string parameters onto its parameter
 * form, runs the matching service call and returns the result as Base64-encoded JSON. Failures
 * surface as AsyaWsException, with code 999 for invalid sessions and 500 otherwise.
 */
package tr.com.rentenix.sndk.ws.mobile.impl;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.sql.Connection;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.ServletContext;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.common.MobileUserContext;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.mobil.kullaniciCihaz.KullaniciCihazForm;
import tr.com.rentenix.sndk.ws.auth.AuthParameterForm;
import tr.com.rentenix.sndk.ws.mobile.ListConnectedDevicesRequestType;
import tr.com.rentenix.sndk.ws.mobile.ListConnectedDevicesResponseType;
import tr.com.rentenix.sndk.ws.mobile.LoginRequestType;
import tr.com.rentenix.sndk.ws.mobile.LoginResponseType;
import tr.com.rentenix.sndk.ws.mobile.LogoutRequestType;
import tr.com.rentenix.sndk.ws.mobile.LogoutResponseType;
import tr.com.rentenix.sndk.ws.mobile.QueryRequestType;
import tr.com.rentenix.sndk.ws.mobile.QueryResponseType;
import tr.com.rentenix.startup.kullanici.KullaniciForm;
import tr.com.rentenix.startup.login.LoginBD;
import tr.com.rentenix.startup.login.LoginForm;

public class AsyaWsService {

	private static AsyaWsService instance = null;
	
	/**
	 * Source of each login's secret key, which is stored on the device row and later used to
	 * decrypt that device's token.
	 */
	private static final SecureRandom random = new SecureRandom();
	
	private AsyaWsService() {}

	public static AsyaWsService getInstance() {
		if (instance == null) {
			instance = new AsyaWsService();
		}
		
		return instance;
	}
	
	/**
	 * Checks run in a fixed order, each throwing on failure: the user exists, is not passive, has
	 * a mobile key equal to the request key, passes the password check, and the sendika code read
	 * from s_sendika equals the one WebServiceUtil extracts from the key.
	 */
	public LoginResponseType login(LoginRequestType req, Connection con) {
		KullaniciForm f =  LoginBD.getInstance().getKullanici(req.getUserName());
		if (f == null) {
			// An unknown user and a wrong password give the same message.
			throw new AsyaWsException("Kullanıcı adı yada parola hatalı!");
		}

		// A passive flag of "E", in either case, blocks login.
		if ("E".equalsIgnoreCase(f.getPasif())) {
			throw new AsyaWsException("Kullanıcı pasif durumda. Uygulamaya giriş yetkiniz yok!");
		}
		
		if (AgemUtils.isEmpty(f.getMobileKey())) {
			throw new AsyaWsException("Sendikaya ait Anahtar bulunmamaktadır. Uygulamaya giriş yapılabilmesi için Anahtar değerin üretilmesi gerekmektedir!");
		}
		if (!f.getMobileKey().equals(req.getKey())) {
			throw new AsyaWsException("Girilen anahtar yanlış. Lütfen anahtar değeri doğru yazdığınızdan emin olunuz!");
		}
		
		// checkLogin is given the stored user code of the account found above, together with the
		// password from the request.
		LoginForm lf = new LoginForm();
		lf.setParola(req.getPassword());
		lf.setKullaniciKodu(f.getKullaniciAdi());
		lf.setPasif(f.getPasif());
		
		if (!LoginBD.getInstance().checkLogin(lf)) {
			throw new AsyaWsException("Kullanıcı adı yada parola hatalı!");
		}
		// The query joins sendika_kodu and uygulama with a hyphen and turns nulls into empty
		// strings. For example, code 12 with app X gives "12-X", which is split at the first
		// hyphen into "12" and "X".
		String temp = (String) BDBase.queryForObject(null, null, "select coalesce(sendika_kodu,'') || '-' || coalesce(uygulama, '') from s_sendika", String.class, con);
		String sendikaKodu = StringUtils.substringBefore(temp, "-"); 
		String app = StringUtils.substringAfter(temp, "-");
		
		if (AgemUtils.isEmpty(sendikaKodu) || !sendikaKodu.equals(WebServiceUtil.getSendikaKoduFromKey(req.getKey()))) {
			throw new AsyaWsException("Girilen anahtar değerde belirtilen sendika yanlış!");
		}
		
		// The same timestamp goes into the token and becomes both the login date and the last
		// request date of the device row.
		String date = (String) new SysDate().getValue();
		// A fresh secret is drawn for every login; a token can only be decrypted with the secret
		// stored on its own row.
		String secretKey = String.valueOf(random.nextLong());
		String token = null;
		TokenForm form = new TokenForm();
		form.setUsername(req.getUserName());
		form.setKey(req.getKey());
		form.setDeviceId(req.getDeviceId());
		form.setDate(date);
		form.setKullaniciId(f.getKullaniciId());
		form.setSecretKey(secretKey);
		
		// This call runs before encryptToken, so any values it sets on the form are encrypted into
		// the token.
		WebServiceUtil.setSubeler(form);
		
		try {
			token = WebServiceUtil.encryptToken(form);
		}
		catch (Exception e) {
			e.printStackTrace();
			
			throw new AsyaWsException("Oturum oluşturulurken bir hata oluştu!");
		}
		
		KullaniciCihazForm kcf = new KullaniciCihazForm();
		kcf.setKullaniciId(f.getKullaniciId());
		kcf.setDeviceId(req.getDeviceId());
		kcf.setToken(token);
		kcf.setDeviceName(req.getDeviceName());
		kcf.setDeviceModel(req.getDeviceModel());
		kcf.setLoginDate(date);
		kcf.setLastReqDate(date);
		kcf.setSecretKey(secretKey);
		
		try {
			// The update runs first, and an insert follows only when it changed no rows, so the
			// row is written once whether or not it already existed.
			if (BDUpdate.getInstance().update(kcf, con) == 0) {
				BDInsert.getInstance().insert(kcf, con);
			}
			
			// This must run after the row is written, because it updates that same row with the
			// user's context. Its own AsyaWsException is caught below and replaced by the
			// device-save message.
			getContextWithLists(kcf, con);
		}
		catch (Exception e) {
			e.printStackTrace();
			
			throw new AsyaWsException("Cihaz kaydedilirken bir hata oluştu!");
		}
		
		LoginResponseType resp = AsyaWsObjectFactory.getInstance().createLoginResponseType();
		// A successful login always answers with code 200 and the app value taken from s_sendika.
		resp.setResponseCode(new Long(200));
		resp.setResponseMessage("Başarıyla giriş yapıldı!");
		resp.setToken(token);
		resp.setApp(app);
		
		return resp;
	}
	
	/**
	 * Loads the user's role, right and action lists and stores each non-empty one under its __C_
	 * key. It then sets the table as the device form's context and updates the row. An empty list
	 * leaves its key absent, and login ignores the returned table.
	 */
	private Hashtable<Object, Object> getContextWithLists(KullaniciCihazForm form, Connection conn) {
		Hashtable<Object, Object> cntx = new Hashtable<Object, Object>();
		try {
			KullaniciForm kf = new KullaniciForm();
			kf.setKullaniciId(form.getKullaniciId());
			
			Collection<?> roleList = LoginBD.getInstance().getRolList(kf);
			Collection<?> rightList = LoginBD.getInstance().getRightList(kf);
			Collection<?> actionList = LoginBD.getInstance().getActionList(kf);

			if (!roleList.isEmpty()) cntx.put("__C_ROLES", roleList);
			if (!rightList.isEmpty()) cntx.put("__C_RIGHTS", rightList);
			if (!actionList.isEmpty()) cntx.put("__C_ACTIONS", actionList);
		
			form.setContext(cntx);
			BDUpdate.getInstance().update(form, conn);
		}
		catch (Exception e) {
			e.printStackTrace();
			
			throw new AsyaWsException("Kullanıcı rol ve yetkileri belirlenirken beklenmeyen bir hata oluştu.");
		}

		
		return cntx;
	}
	
	/**
	 * Validates the session and then runs the requested action. The result is a servlet context
	 * attribute or a service call result, serialized to JSON unless literal text was already
	 * produced, then Base64-encoded.
	 */
	public QueryResponseType query(QueryRequestType req, Connection con, ServletContext context) {
		QueryResponseType resp = AsyaWsObjectFactory.getInstance().createQueryResponseType();
		KullaniciCihazForm kcf = null;
		KullaniciForm kf = null;
		
		// Session check, repeated in listConnectedDevices and logout. It finds the device row by
		// token and decrypts the token with that row's secret. It then requires that the user
		// exists, that the user's current mobile key equals the token's key, and that the row's
		// device id equals the token's.
		try {
			kcf = new KullaniciCihazForm();
			kcf.setToken(req.getToken());
			kcf = BDSelect.getInstance().select(kcf, con);
			
			if (kcf == null) {
				throw new AsyaWsException(AsyaWsException.INVALID_TOKEN,  "Geçersiz oturum!");
			}
			TokenForm token = WebServiceUtil.decryptToken(req.getToken(), kcf.getSecretKey());
			kf = LoginBD.getInstance().getKullanici(token.getUsername());
			
			if (kf == null) {
				throw new AsyaWsException(AsyaWsException.INVALID_TOKEN,  "Geçersiz oturum. Kullanıcı bilgileri yanlış!");
			}
			if (AgemUtils.isEmpty(kf.getMobileKey()) || !kf.getMobileKey().equals(token.getKey())) {
				throw new AsyaWsException(AsyaWsException.INVALID_TOKEN,  "Geçersiz oturum. Anahtar değer yanlış!");
			}
			if (!kcf.getDeviceId().equals(token.getDeviceId())) {
				throw new AsyaWsException(AsyaWsException.INVALID_TOKEN,  "Geçersiz oturum. Cihaz bilgileri yanlış!");
			}
			// Only a session that passed every check has its last request date refreshed.
			kcf.setLastReqDate((String) new SysDate().getValue());
			BDUpdate.getInstance().update(kcf, con);
		}
		catch (Exception e) {
			e.printStackTrace();
			
			// An AsyaWsException is rethrown unchanged so its 999 code reaches the caller;
			// anything else becomes a generic 500 error.
			if (e instanceof AsyaWsException) {
				throw (AsyaWsException) e;
			}
			else {
				throw new AsyaWsException("Oturum bilgileri kontrol edilirken beklenmeyen hata oluştu!");
			}
		}
		
		// kcf cannot be null here, because a failed lookup throws above; the stored context is
		// installed before the action runs.
		MobileUserContext.setContext(req, resp, kcf != null ? kcf.getContext() : null);
		
		WebServiceAction wsa = WebServiceActionFactory.getAction(req.getAction());
		if (wsa == null) {
			throw new AsyaWsException("Tanımlı olmayan bir işlem yapılmak isteniyor!");
		}
		
		Object result = null;
		String resultJson = null;
		try {
			// An action with a dictionary map name simply returns that servlet context attribute,
			// and the request params are not read.
			if (!AgemUtils.isEmpty(wsa.getDictMap())) {
				result = context.getAttribute(wsa.getDictMap());
			}
			else {
				Object parameterForm = wsa.getParameterInstance();
				int pageSize = -1;
				int pageNumber = 1;
				
				if (req.getParams() != null) {
					// Params form a query string. For "pageSize=20&ad=A%20B", pageSize becomes 20
					// and ad is set to "A B". Pairs such as "a=b=c" (three parts), "x=" (one part)
					// or "=v" (empty name) are skipped. A non-numeric page value ends as the
					// generic error.
					String[] params = req.getParams().split("&");
					
					for (String param : params) {
						if (param.contains("=")) {
							String [] paramParts = param.split("=");
							if (paramParts.length == 2) {
								String paramName = paramParts[0];
								String paramVal = URLDecoder.decode(paramParts[1], "UTF-8");
								
								if (paramName.equals("pageSize")) pageSize = Integer.parseInt(paramVal);
								else if (paramName.equals("pageNumber")) pageNumber = Integer.parseInt(paramVal);
								else if (parameterForm != null && !AgemUtils.isEmpty(paramName)
										&& !ArrayUtils.contains(StringUtils.split(paramName, ".[]()"), "class")) {
									BeanUtilsBean.getInstance().copyProperty(parameterForm, paramName, paramVal);
								}
							}
						}
						else if (parameterForm != null && parameterForm instanceof AuthParameterForm) {
							// a bare value without "=" is taken as the auth type
							if (!AgemUtils.isEmpty(param))
								BeanUtilsBean.getInstance().copyProperty(parameterForm, "tur", param);
						}
					}
				}
				
				// This runs after the params, so the user id from the validated session overwrites
				// any value the client sent for that property.
				if (wsa.isUseUserIdAsParam() && parameterForm != null) {
					BeanUtilsBean.getInstance().copyProperty(parameterForm, wsa.getUserIdPropName(), kf.getKullaniciId());
				}
				
				Object service = wsa.getServiceInstance();
				
				// list, select, edit, add and delete go to the AgemCrudService methods; edit, add
				// and delete leave result null.
				if ("list".equals(wsa.getActionName())) {
					PagedList pl = new PagedList();
					pl.setParameters((ActionForm) parameterForm);
					pl.setPageSize(pageSize);
					pl.setPageNumber(pageNumber);
					if (pl.getSortDirection() == null)
						pl.setSortDirection(SortOrderEnum.ASCENDING);
					result = ((AgemCrudService) service).list(pl);
				}
				else if ("select".equals(wsa.getActionName())) {
					result = ((AgemCrudService) service).select((AgemForm) parameterForm);
				}
				else if ("edit".equals(wsa.getActionName())) {
					((AgemCrudService) service).edit((AgemForm) parameterForm);
				}
				else if ("add".equals(wsa.getActionName())) {
					((AgemCrudService) service).add((AgemForm) parameterForm);
				}
				else if ("delete".equals(wsa.getActionName())) {
					((AgemCrudService) service).delete((AgemForm) parameterForm);
				}
				else if ("validateToken".equals(wsa.getActionName())) {
					// validateToken needs nothing beyond the session check, which has already
					// passed, and returns fixed JSON.
					resultJson = "{ \"results\": \"true\" }";
				}
				else if("auth".equals(req.getAction())) {
					PagedList pl = new PagedList();
					pl.setParameters((ActionForm) parameterForm);
					pl.setPageSize(pageSize);
					pl.setPageNumber(pageNumber);
					pl = ((AgemCrudService) service).list(pl);
					List<?> l = pl.getList();
					resultJson = StringUtils.join(l, "\n");
				}
				else {
					// Any other name is looked up as a method declared on the service class that
					// takes one AgemForm. It is invoked on a new instance made with the
					// no-argument constructor. A missing method throws NoSuchMethodException,
					// which ends as the generic error.
					Method method = service.getClass().getDeclaredMethod(wsa.getActionName(), new Class[]{AgemForm.class});
					if (method != null) result = method.invoke(service.getClass().newInstance(), (AgemForm) parameterForm);
				}
			}
		}
		catch (Exception e) {
			// The message of an AgemServiceException goes to the client unchanged with code 500.
			// Other failures are logged and replaced by a fixed message.
			if (e instanceof AgemServiceException) {
				throw new AsyaWsException(e.getMessage());
			}
			
			e.printStackTrace();
			
			throw new AsyaWsException("İşlem sırasında bir hata oluştu.");
		}
		
		// Literal text from validateToken or auth is sent as it is; otherwise result is serialized
		// using the action's properties and request attributes.
		if (AgemUtils.isEmpty(resultJson)) {
			resultJson = WebServiceUtil.resultObjToJson(result, wsa.getProperties(), wsa.getRequestAttributes());
		}
		
		resp.setResponseCode(new Long(200));
		resp.setResponseMessage("İşlem başarıyla gerçekleştirildi!");
		// getBytes encodes with the platform default charset.
		resp.setResultSet(Base64.encodeBase64(resultJson.getBytes()));
		
		return resp;
	}
	
	/**
	 * Checks the session as query does, then lists the device rows of the token's user and returns
	 * them as Base64-encoded JSON.
	 */
	public ListConnectedDevicesResponseType listConnectedDevices(ListConnectedDevicesRequestType req, Connection con) {
		ListConnectedDevicesResponseType resp = AsyaWsObjectFactory.getInstance().createListConnectedDevicesResponseType();
		// Unlike query, this sets the context before the session check and without the stored role
		// context.
		MobileUserContext.setContext(req, resp);
		
		KullaniciCihazForm kcf = null;
		KullaniciForm kf = null;
		
		try {
			kcf = new KullaniciCihazForm();
			kcf.setToken(req.getToken());
			kcf = BDSelect.getInstance().select(kcf, con);
			
			if (kcf == null) {
				throw new AsyaWsException(AsyaWsException.INVALID_TOKEN,  "Geçersiz oturum!");
			}
			TokenForm token = WebServiceUtil.decryptToken(req.getToken(), kcf.getSecretKey());
			kf = LoginBD.getInstance().getKullanici(token.getUsername());
			
			if (kf == null) {
				throw new AsyaWsException(AsyaWsException.INVALID_TOKEN,  "Geçersiz oturum. Kullanıcı bilgileri yanlış!");
			}
			if (AgemUtils.isEmpty(kf.getMobileKey()) || !kf.getMobileKey().equals(token.getKey())) {
				throw new AsyaWsException(AsyaWsException.INVALID_TOKEN,  "Geçersiz oturum. Anahtar değer yanlış!");
			}
			if (!kcf.getDeviceId().equals(token.getDeviceId())) {
				throw new AsyaWsException(AsyaWsException.INVALID_TOKEN,  "Geçersiz oturum. Cihaz bilgileri yanlış!");
			}
			kcf.setLastReqDate((String) new SysDate().getValue());
			BDUpdate.getInstance().update(kcf, con);
		}
		catch (Exception e) {
			e.printStackTrace();
			
			if (e instanceof AsyaWsException) {
				throw (AsyaWsException) e;
			}
			else {
				throw new AsyaWsException("Oturum bilgileri kontrol edilirken beklenmeyen hata oluştu!");
			}
		}
		
		List<KullaniciCihazForm> devices = null;
		try {
			KullaniciCihazForm kcpf = new KullaniciCihazForm();
			// The probe form carries only the user id taken from the validated session.
			kcpf.setKullaniciId(kf.getKullaniciId());
			devices = BDSelect.getInstance().list(kcpf);
		}
		catch (Exception e) {
			e.printStackTrace();
			
			throw new AsyaWsException("Cihazlar listelenirken bir hata oluştu!");
		}

		// Only these three properties are passed on for serialization.
		String[] properties = new String[]{"deviceId", "deviceName", "deviceModel"};
		String devicesJson = WebServiceUtil.resultObjToJson(devices, properties, null); 
		
		resp.setResponseCode(new Long(200));
		resp.setResponseMessage("Cihazlar başarıyla listelendi!");
		resp.setDevices(Base64.encodeBase64(devicesJson.getBytes()));
		
		return resp;
	}

	/**
	 * Checks the session like query but does not refresh the last request date, then deletes the
	 * device row. After that, a lookup by this token finds no row, so later calls with it fail
	 * with code 999.
	 */
	public LogoutResponseType logout(LogoutRequestType req, Connection con) {
		KullaniciCihazForm kcf = null;
		KullaniciForm kf = null;
		
		try {
			kcf = new KullaniciCihazForm();
			kcf.setToken(req.getToken());
			kcf = BDSelect.getInstance().select(kcf, con);
			
			if (kcf == null) {
				throw new AsyaWsException(AsyaWsException.INVALID_TOKEN,  "Geçersiz oturum!");
			}
			TokenForm token = WebServiceUtil.decryptToken(req.getToken(), kcf.getSecretKey());
			kf = LoginBD.getInstance().getKullanici(token.getUsername());
			
			if (kf == null) {
				throw new AsyaWsException(AsyaWsException.INVALID_TOKEN,  "Geçersiz oturum. Kullanıcı bilgileri yanlış!");
			}
			if (AgemUtils.isEmpty(kf.getMobileKey()) || !kf.getMobileKey().equals(token.getKey())) {
				throw new AsyaWsException(AsyaWsException.INVALID_TOKEN,  "Geçersiz oturum. Anahtar değer yanlış!");
			}
			if (!kcf.getDeviceId().equals(token.getDeviceId())) {
				throw new AsyaWsException(AsyaWsException.INVALID_TOKEN,  "Geçersiz oturum. Cihaz bilgileri yanlış!");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			
			if (e instanceof AsyaWsException) {
				throw (AsyaWsException) e;
			}
			else {
				throw new AsyaWsException("Oturum bilgileri kontrol edilirken beklenmeyen hata oluştu!");
			}
		}
		
		try {
			BDDelete.getInstance().delete(kcf, con);
		}
		catch (Exception e) {
			e.printStackTrace();
			
			throw new AsyaWsException("Oturum sonlandırılırken bir hata oluştu!");
		}
		
		LogoutResponseType resp = AsyaWsObjectFactory.getInstance().createLogoutResponseType();
		resp.setResponseCode(new Long(200));
		resp.setResponseMessage("Başarıyla çıkış yapıldı!");
		return resp;
	}
	
}
