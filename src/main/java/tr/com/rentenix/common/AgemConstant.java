/*
 * Shared names and defaults: request, session and application attribute keys, validation regexes,
 * report type codes, and replaceable static settings. Non-final static fields such as PAGE_SIZE,
 * CONTEXT_PATH and the three authorization objects can be reassigned by other code. The static
 * block registers the three button bar renderers under their type names. BUTTON_TYPE_MAP then
 * refers to the same map object as DEFAULT_BUTTON_TYPE_MAP, so an entry put through either name is
 * visible through both.
 */
package tr.com.rentenix.common;

import java.util.HashMap;
import java.util.Map;

import tr.com.rentenix.authorization.AuthorizationInterface;
import tr.com.rentenix.authorization.DefaultRightAuthorization;
import tr.com.rentenix.authorization.DefaultRoleAuthorization;
import tr.com.rentenix.authorization.DefaultUrlAuthorization;

public class AgemConstant {

	public static final String C_REST_REQUEST_ATTR = "__C_REST_REQUEST";

	public static final String C_REST_PARAMS_REQUEST_ATTR = "__C_REST_PARAMS_REQUEST_ATTR";

	public static final String QA_MESSAGES = "__CONSTANT_QA_MESSAGES";

	public static final String C_AUTHORIZED_URL_SET = "__AUTHORIZED_URL_SET";

	public static final String C_USER_INFO = "__USER_INFO";

	public static final String C_LOGGER = "__AGEM_LOGGER";

	public static final String C_PARAMETERS = "C_PARAMETERS";

	public static final String C_LDAP_AUTH = "L";

	public static final String C_DB_AUTH = "D";

	public static final String C_LDAP_SERVER = "__LDAP_SERVER";

	public static final String C_LDAP_SERVER_PARAM = "__LDAP_SERVER_PARAM";

	public static final String C_APPLICATION_ID = "__APPLICATION_ID";

	public static final String AGEM_MESSAGE = "__AGEM_MESSAGE";

	public static final String C_PAGE_SIZE = "pageSize";

	/**
	 * Non-final default page size; assigning a new value changes it for every later reader.
	 */
	public static Integer PAGE_SIZE = 50;

	public static String ADMIN = "admin";

	public static String CONTEXT_PATH = "";
	
	public static String CONTEXT_REAL_PATH = "";

	public static final String C_YES = "E";

	public static final String PAGE = "__PAGE";

	public static final String SESSION = "__SESSION";

	public static final String APPLICATION = "__APPLICATION";

	public static final String NO_FILTER_URIS = "__NO_FILTER_URIS";

	public static final String AGEM_ALERT = "__AGEM_ALERT";

	public static final String C_USER = "__C_USER";

	public static final String C_ACTIONS = "__C_ACTIONS";

	public static final String C_ROLES = "__C_ROLES";

	public static final String C_RIGHTS = "__C_RIGHTS";

	public static final String C_MENU = "__C_MENU";

	public static final String C_CONNECTION_IP = "__C_CONNECTION_IP";

	public static final String C_REQUEST_ACTION_NAME = "__C_REQUEST_ACTION_NAME";

	public static final String C_EMAIL_MASK = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";

	/**
	 * Matches zero or more digits, so an empty string also matches; signs and decimal points do
	 * not.
	 */
	public static final String C_NUMERIC_MASK = "^[0-9]*$";

	public static final String AGEM_HATA = "__AGEM_HATA";

	// Gunluk Rapor Tipi
	public static final int C_GOREV_GUNLUK = 1;

	// Haftalik Rapor Tipi
	public static final int C_GOREV_HAFTALIK = 2;

	// Aylik Rapor Tipi
	public static final int C_GOREV_AYLIK = 3;

	public static final int C_GOREV_HAFTASONUHARIC_GUNLUK = 4;

	public static final String IS_MOBILE = "__IS_MOBILE";

	/**
	 * Key under which the static block below registers AgemButtonBar.
	 */
	public static final String DEFAULT_BUTTON_BAR_TYPE = "ButtonBar";

	/**
	 * Non-final, so another AuthorizationInterface implementation can be assigned in place of the
	 * default.
	 */
	public static AuthorizationInterface RIGHT_AUTHORIZATION = new DefaultRightAuthorization();

	public static AuthorizationInterface URL_AUTHORIZATION = new DefaultUrlAuthorization();

	public static AuthorizationInterface ROLE_AUTHORIZATION = new DefaultRoleAuthorization();

	public static final String C_AGEM_JS_VERSION = "C_AGEM_JS_VERSION";

	public static final String C_AGEM_CSS_VERSION = "C_AGEM_CSS_VERSION";

	public static final String C_OTHER_JS_VERSION = "C_OTHER_JS_VERSION";

	public static final String C_OTHER_CSS_VERSION = "C_OTHER_CSS_VERSION";

	public static final String REQ_TOKEN = "REQ_TOKEN";

	public static Map<String, AgemButtonBarInterface> DEFAULT_BUTTON_TYPE_MAP = new HashMap<>();

	/**
	 * Starts as the very same map as DEFAULT_BUTTON_TYPE_MAP, not a copy; assigning a new map here
	 * separates the two.
	 */
	public static Map<String, AgemButtonBarInterface> BUTTON_TYPE_MAP;

	static {
		DEFAULT_BUTTON_TYPE_MAP.put("ImageButtonBar", new AgemImageButtonBar());
		DEFAULT_BUTTON_TYPE_MAP.put(DEFAULT_BUTTON_BAR_TYPE, new AgemButtonBar());
		DEFAULT_BUTTON_TYPE_MAP.put("MobileButtonBar", new AgemMobileButtonBar());
		BUTTON_TYPE_MAP = DEFAULT_BUTTON_TYPE_MAP;
	}

}
