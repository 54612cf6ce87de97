/*
 * Static helpers shared across the web layer: dates held as "dd/MM/yyyy" text are parsed, shifted
 * and compared; numbers are formatted and parsed with ApplicationStartPlugIn.LOCALE; bean
 * properties are read, written, validated and turned into JavaScript object text by reflection.
 * Request lookups go through the static requestImpl when one is set, and otherwise through the
 * servlet request from UserContext.getRequest(), so setRequestImpl changes behaviour for every
 * caller. Values kept in the map returned by UserContext.getContext(), such as the LDAP settings
 * and the application id, are written and read through paired setters and getters. Other helpers
 * check IBAN and 11-digit identity numbers, hash and AES-encrypt strings, and map option values to
 * labels held in request, session or application scope.
 */
package tr.com.rentenix.common;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.resource.ResourceBundleManager;
import tr.com.rentenix.plugin.ApplicationStartPlugIn;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.NoJSON;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.InputTypePropertyInterface;
import tr.com.rentenix.tag.form.OptionForm;

public class AgemUtils {
	/**
	 * Shared by every thread and caller. When non-null, lookups of request attributes, parameters,
	 * the action name and the package name go to it instead of the servlet request.
	 */
	private static AgemRequestInterface requestImpl = null;
	/**
	 * Used by the getTurkishDate formatters, and as the fallback for unknown language codes in
	 * getDate(pattern, dil).
	 */
	public static final Locale LOCALE = new Locale("tr", "tr");
	/**
	 * Maps a short language code to a Locale for getDate(pattern, dil). It is filled once in the
	 * static block below.
	 */
	private static final Map<String, Locale> LOCALE_MAP = new HashMap<>();
	
	static {
		LOCALE_MAP.put("tr", AgemUtils.LOCALE);
		LOCALE_MAP.put("en", Locale.ENGLISH);
		LOCALE_MAP.put("ru", new Locale("ru", "ru"));
	}
	
    /**
     * Builds a new DecimalFormat on every call. DecimalFormat is mutable and not synchronized, and
     * callers such as doubleFormatla and double2String change its digits and symbols, so a shared
     * instance would carry those changes between calls and threads.
     */
    public static DecimalFormat getNUMBER_FORMAT() {
        DecimalFormat NUMBER_FORMAT = new DecimalFormat();
        NUMBER_FORMAT.setDecimalFormatSymbols(new DecimalFormatSymbols(ApplicationStartPlugIn.LOCALE));
        return NUMBER_FORMAT;
    }
    
	/**
	 * The LDAP server and its parameter live in the UserContext.getContext() map under
	 * "__LDAP_SERVER" and "__LDAP_SERVER_PARAM". Each getter returns null until its setter has
	 * run.
	 */
	public static String getLDAPServer() {
		return (String)UserContext.getContext().get("__LDAP_SERVER");
	}
	public static void setLDAPServer(String LDAPServer) {
		UserContext.getContext().put("__LDAP_SERVER", LDAPServer);
	}
	public static String getLDAPServerParam() {
		return (String)UserContext.getContext().get("__LDAP_SERVER_PARAM");
	}
	public static void setLDAPServerParam(String LDAPServerParam) {
		UserContext.getContext().put("__LDAP_SERVER_PARAM", LDAPServerParam);
	}
	
	public static Map<?, ?> getUserContext() {
		return UserContext.getContext();
	}
	
	/**
	 * Reads the id that setApplicationId stored in the context map. The two methods below read the
	 * servlet-context attribute instead.
	 */
	public static String getApplicationId() {
		return (String)UserContext.getContext().get("__APPLICATION_ID");
	}
	
	/**
	 * Calls getSession(), which creates a session when the request has none, and then reads
	 * "__APPLICATION_ID" from the servlet context.
	 */
	public static String getApplicationIdFromContext() {
		return (String)((HttpServletRequest)UserContext.getRequest()).getSession().getServletContext().getAttribute("__APPLICATION_ID");
	}
	
	public static String getApplicationId(HttpServletRequest request) {
		return (String)request.getSession().getServletContext().getAttribute("__APPLICATION_ID");
	}
	
	public static void setApplicationId(String applicationId) {
		UserContext.getContext().put("__APPLICATION_ID", applicationId);
	}

	/**
	 * Arrays.asList returns a fixed-size list backed by the array, so add or remove on the result
	 * throws, and writes to the array show through.
	 */
	public static Collection<?> convertToCollection(Object[] array) {
		return Arrays.asList(array);
	}
	/**
	 * Returns today's date as "dd/MM/yyyy" in the JVM default locale.
	 */
	public static String getDate() {
		return getDate("dd/MM/yyyy");
	}

	/**
	 * Round-trips through today's "dd/MM/yyyy" text, so the result has no time part; a negative
	 * count moves back.
	 */
	public static String getDate(int eklenecekGun) {
		return addDays(getDate(), eklenecekGun);
	}
	
	/**
	 * Formats with the tr-tr locale, so month and day names in the pattern come out in that
	 * locale.
	 */
	public static String getTurkishDate(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, LOCALE);
		return sdf.format(date);
	}
	
	public static String getTurkishDate(String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, LOCALE);
		return sdf.format(new Date());
	}

	/**
	 * An unknown or null language code falls back to LOCALE instead of failing.
	 */
	public static String getDate(String pattern, String dil) {
		Locale locale = LOCALE_MAP.get(dil);
		if(locale == null) locale = LOCALE;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
		return sdf.format(new Date());
	}
	
	public static String getDate(String format) {
		Date today = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(today);
	}	

	public static String getDate(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		return formatter.format(date);
	}
	
	public static String date2String(Date d) {
		return date2String(d, "dd/MM/yyyy");
	}

	public static String date2String(Date d, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(d);
	}
	
	/**
	 * Chooses the pattern by counting colons: two mean seconds are present, one means hours and
	 * minutes only, and none means a date alone. Blank input returns null, and unparseable input
	 * throws AgemServiceException. SimpleDateFormat is lenient by default, so an out-of-range day
	 * or month rolls over instead of failing.
	 */
	public static Calendar string2date(String tarih) {
		if (isEmpty(tarih)) return null;
		SimpleDateFormat sdf = null;
		if (StringUtils.countMatches(tarih, ":") == 2)
			sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		else if (StringUtils.countMatches(tarih, ":") == 1)
			sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		else
			sdf = new SimpleDateFormat("dd/MM/yyyy");
		// The new Calendar holds the current time only until setTime replaces it with the parsed
		// instant.
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(sdf.parse(tarih));
		} catch (ParseException e) {
			throw new AgemServiceException("Hatali tarih: " + tarih);
		}
		return calendar;
	}

	/**
	 * Blank input gives null. A parse failure throws AgemServiceException with a localized message
	 * naming the value and both patterns. The second formatter is built only after parsing
	 * succeeds.
	 */
	public static String changeDateFormat(String date, String fromFormat, String toFormat) {
		if (isEmpty(date)) return null;
		SimpleDateFormat sdf = null;
		sdf = new SimpleDateFormat(fromFormat);
		Date d;
		try {
			d = sdf.parse(date);
			sdf = new SimpleDateFormat(toFormat);
		} catch (ParseException e) {
			throw new AgemServiceException(ResourceBundleManager.getInstance().getMessage("utils_msg_invaliddateformat", date, fromFormat, toFormat));
		}
		
		return sdf.format(d);
	}

	/**
	 * Calendar.add clamps the day to the target month's length, so the 31st plus one month into a
	 * 30-day month becomes the 30th. Parse errors are printed and return null, as in addYears and
	 * addDays.
	 */
	public static String addMonths(String date, int month) {
		Calendar calendar = Calendar.getInstance();

		try {
			calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(date));

			calendar.add(Calendar.MONTH, month);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
	}

	public static String addYears(String date, int year) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(date));
			calendar.add(Calendar.YEAR, year);
			
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
	}

	public static String addDays(String date, int day) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(date));
			calendar.add(Calendar.DATE, day);

		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
	}	
	
	/**
	 * Steps one day at a time and counts only days that are not Sunday, and not Saturday unless
	 * ctesiIsGunu is true; a negative count walks backwards the same way. From a Friday with
	 * ctesiIsGunu false and day 1, Saturday and Sunday are skipped and the following Monday is
	 * returned. Zero returns the input date reformatted.
	 */
	public static String addWorkingDays(String date, int day, boolean ctesiIsGunu) {
		Calendar calendar = Calendar.getInstance();
		boolean back = false;
		try {
			int i = 0;
			calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(date));
			if(day<0) {
				back=true;
				day *= -1;
			}
			// The counter advances only on counted days, so the loop always stops on a working
			// day.
			while(i<day) {
                calendar.add(Calendar.DATE, back ? -1 : 1);
                int d = calendar.get(Calendar.DAY_OF_WEEK);
                if(d==Calendar.SUNDAY)
                	continue;
                if(d==Calendar.SATURDAY && !ctesiIsGunu)
                	continue;
                i++;
            }
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
	}	

    /**
     * Walks the earlier date forward one day at a time until it reaches or passes the later one,
     * counting the steps. The result is positive when date1 is earlier and negative otherwise. The
     * loop runs while any time remains, so a gap of under a day counts as one: 10:00 on one day to
     * 09:00 the next gives 1. Equal instants give 0.
     */
    public static int daysBetween(Date date1, Date date2) {
        Calendar src = Calendar.getInstance();
        Calendar des = Calendar.getInstance();
        int i = 0;
        boolean back = false;
        
            back = date1.getTime() < date2.getTime();
            src.setTime(back ? date1 : date2);
            des.setTime(back ? date2 : date1);
            while (des.getTime().getTime() > src.getTime().getTime()) {
                src.add(Calendar.DATE, 1);
                i++;
            }
        return back ? i : (-1) * i;
    }

    /**
     * Both strings must be "dd/MM/yyyy". A bad one throws RuntimeException carrying a localized
     * message with that value.
     */
    public static int daysBetween(String date1, String date2) {
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    	Date d1 = null;
    	try {
			d1 = sdf.parse(date1);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new RuntimeException(ResourceBundleManager.getInstance().getMessage("utils_msg_invaliddate", date1));
		}
    	Date d2 = null;
    	try {
			d2 = sdf.parse(date2);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new RuntimeException(ResourceBundleManager.getInstance().getMessage("utils_msg_invaliddate", date2));
		}
    	return daysBetween(d1, d2);
    }

	/**
	 * Counts each day after the earlier date, up to and including the later one, that is not
	 * Sunday, and not Saturday unless ctesiIsGunu is true; the start day is never counted. The
	 * sign follows daysBetween: positive when date1 is earlier. Parse errors are printed and
	 * return -1.
	 */
	public static int workingDaysBetween(String date1, String date2, boolean ctesiIsGunu) {
        Calendar src = Calendar.getInstance();
        Calendar des = Calendar.getInstance();
        int i = 0;
        boolean back = false;
		try {
			Date d1 = new SimpleDateFormat("dd/MM/yyyy").parse(date1);
			Date d2 = new SimpleDateFormat("dd/MM/yyyy").parse(date2);
            back = d1.getTime() < d2.getTime();
            src.setTime(back ? d1 : d2);
            des.setTime(back ? d2 : d1);
            while (des.getTime().getTime() > src.getTime().getTime()) {
                src.add(Calendar.DATE, 1);
                int day = src.get(Calendar.DAY_OF_WEEK);
                if(day==Calendar.SUNDAY)
                	continue;
                if(day==Calendar.SATURDAY && !ctesiIsGunu)
                	continue;
                i++;
            }
		} catch (ParseException e) {
			e.printStackTrace();
			return -1;
		}
        return back ? i : (-1) * i;
	}	
	
	/**
	 * Moves to the 1st, adds a month and steps back one day. This lands on the last day of the
	 * original month whatever its length, leap-year February included.
	 */
	public static String getLastDateOfMonth(String date) {
		Calendar calendar = Calendar.getInstance();

		try {
			calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(date));
			calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Applies the month offset first and then snaps to day 1. The first element is therefore the
	 * first day of the shifted month, and the second its last day, found by the same add-a-month,
	 * minus-a-day step as getLastDateOfMonth. Returns null on a parse failure.
	 */
	public static String[] getFirstAndLastDateOfMonth(String date, int month, String inputDateFormat, String returnDateFormat) {
		String[] retVal = new String[2];
		Calendar calendar = Calendar.getInstance();

		try {
			calendar.setTime(new SimpleDateFormat(inputDateFormat).parse(date));
            calendar.add(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			retVal[0] = new SimpleDateFormat(returnDateFormat).format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
			retVal[1] = new SimpleDateFormat(returnDateFormat).format(calendar.getTime());
			return retVal;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}	
	
	public static String[] getFirstAndLastDateOfMonth(String date, int month) {
		return getFirstAndLastDateOfMonth(date, month, "dd/MM/yyyy", "dd/MM/yyyy");
	}
	
	/**
	 * Returns a Calendar constant, from Calendar.SUNDAY (1) to Calendar.SATURDAY (7), or -1 when
	 * the string does not parse.
	 */
	public static int dayOfTheWeek(String date) {
		Calendar calendar = Calendar.getInstance();

		try {
			calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(date));
			return calendar.get(Calendar.DAY_OF_WEEK); 
		} catch (ParseException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * month is 1-based and is converted to Calendar's 0-based month. The current time's seconds
	 * remain but do not affect the weekday.
	 */
	public static int dayOfTheWeek(Integer year, Integer month, Integer day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, 0, 0);
        return c.get(Calendar.DAY_OF_WEEK);		
	}
	
	/**
	 * getActualMaximum gives 28, 29, 30 or 31 depending on month and year, so leap years are
	 * handled.
	 */
	public static int dayCountOfTheMonth(Integer year, Integer month) {
		Calendar cal = new GregorianCalendar(year, month - 1, 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);		
	}
	
	/**
	 * Returns negative, zero or positive like Date.compareTo. A parse failure is rethrown as
	 * RuntimeException.
	 */
	public static int compareDate(String date1, String date2) {
		try {
			Date d1 = new SimpleDateFormat("dd/MM/yyyy").parse(date1);
			Date d2 = new SimpleDateFormat("dd/MM/yyyy").parse(date2);
			return d1.compareTo(d2);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		} 
	}

	public static int compareDateWithTime(String date1, String date2) {
		try {
			Date d1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(date1);
			Date d2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(date2);
			return d1.compareTo(d2);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		} 
	}	
	
	/**
	 * On equal dates, min returns date1 and max returns date2.
	 */
	public static String min(String date1, String date2) {
		return compareDate(date1, date2) > 0 ? date2 : date1;
	}
	
	public static String max(String date1, String date2) {
		return compareDate(date1, date2) > 0 ? date1 : date2;
	}	
	
    /**
     * Hashes the UTF-8 bytes with the JCA "SHA" digest and Base64-encodes the result, so the same
     * input always yields the same string. Null input returns null. A new MessageDigest is made
     * per call.
     */
    public synchronized static String encrypt(String plaintext) {
        if (plaintext == null)
            return null;
        MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		try {
			md.update(plaintext.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
        byte raw[] = md.digest(); 
        return Base64.encodeBase64String(raw);
    }
    
    /**
     * Checks run in order: mandatory, maxlength, fixlength, minlength. The first failure's
     * localized message is returned, and null means valid. A limit of zero or less disables that
     * check. Blankness is judged on the trimmed value but lengths on the untrimmed one, and a
     * blank optional value passes every check.
     */
    public static String validate(String value, String property, int maxlength, int fixlength, int minlength, boolean mandatory) {
    	if(mandatory && (value == null || "".equals(value.trim())))
    		return ResourceBundleManager.getInstance().getMessage("validation_mandatory", property);
    	if(value != null && !"".equals(value.trim()) && maxlength > 0 && value.length() > maxlength)
			return ResourceBundleManager.getInstance().getMessage("validation_maxlength", property, maxlength, value);
    	if(value != null && !"".equals(value.trim()) && fixlength > 0 && value.length() != fixlength)
			return ResourceBundleManager.getInstance().getMessage("validation_fixlength", property, fixlength, value);
    	if(value != null && !"".equals(value.trim()) && minlength > 0 && value.length() < minlength)
			return ResourceBundleManager.getInstance().getMessage("validation_minlength", property, minlength, value);
    	return null;
    }
    
    /**
     * Lengths count the characters of toString(), so a minus sign counts: -123 has length 4. A
     * null optional value passes.
     */
    public static String validate(Long value, String property, int maxlength, int fixlength, int minlength, boolean mandatory) {
    	if(mandatory && value == null)
    		return ResourceBundleManager.getInstance().getMessage("validation_mandatory", property);
    	if(value != null && maxlength > 0 && value.toString().length() > maxlength)
			return ResourceBundleManager.getInstance().getMessage("validation_maxlength", property, maxlength, value);
    	if(value != null && fixlength > 0 && value.toString().length() != fixlength)
			return ResourceBundleManager.getInstance().getMessage("validation_fixlength", property, fixlength, value);
    	if(value != null && minlength > 0 && value.toString().length() < minlength)
			return ResourceBundleManager.getInstance().getMessage("validation_minlength", property, minlength, value);
    	return null;
    }    
    
    public static String validate(Integer value, String property, int maxlength, int fixlength, int minlength, boolean mandatory) {
    	if(mandatory && value == null)
    		return ResourceBundleManager.getInstance().getMessage("validation_mandatory", property);
    	if(value != null && maxlength > 0 && value.toString().length() > maxlength)
			return ResourceBundleManager.getInstance().getMessage("validation_maxlength", property, maxlength, value);
    	if(value != null && fixlength > 0 && value.toString().length() != fixlength)
			return ResourceBundleManager.getInstance().getMessage("validation_fixlength", property, fixlength, value);
    	if(value != null && minlength > 0 && value.toString().length() < minlength)
			return ResourceBundleManager.getInstance().getMessage("validation_minlength", property, minlength, value);
    	return null;
    }    

    /**
     * Length is the digit count of double2String's text with the '.' removed: 123.45 gives
     * "12345", length 5. The maxlength message reports maxlength + 1.
     */
    public static String validate(Double value, String property, int maxlength, int fixlength, int minlength, int precision, boolean mandatory) {
    	if(mandatory && value == null)
    		return ResourceBundleManager.getInstance().getMessage("validation_mandatory", property);
    	if(value != null) {
    		String[] s = StringUtils.split(double2String(value),".");
    		String l = StringUtils.join(s, "");
	    	if(maxlength > 0 && l.length() > maxlength)
				return ResourceBundleManager.getInstance().getMessage("validation_maxlength", property, maxlength + 1, value);
	    	if(fixlength > 0 && l.length() != fixlength)
				return ResourceBundleManager.getInstance().getMessage("validation_fixlength", property, fixlength, value);
	    	if(minlength > 0 && l.length() < minlength)
				return ResourceBundleManager.getInstance().getMessage("validation_minlength", property, minlength, value);
    	}
    	return null;
    }    
	
	/**
	 * UserContext.getRequest() is cast even when requestImpl handles the call. The servlet request
	 * is used only when requestImpl is null.
	 */
	public static void putRequestAttribute(String attributeName, Object obj) {
		HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
		if(requestImpl != null)
			requestImpl.putRequestAttribute(attributeName, obj);
		else
			request.setAttribute(attributeName, obj);
	}

	public static void removeRequestAttribute(String attributeName) {
		HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
		if(requestImpl != null)
			requestImpl.removeRequestAttribute(attributeName);
		else
			request.removeAttribute(attributeName);
	}
	
	public static Object getRequestAttribute(String attributeName) {
		HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
		return requestImpl != null ? requestImpl.getRequestAttribute(attributeName) : request.getAttribute(attributeName);
	}
	
	/**
	 * type is a simple class name under java.lang, such as "Integer", which ConvertUtils uses as
	 * the target. An unknown name prints a line and gives null, and a missing parameter also gives
	 * null.
	 */
	public static Object getRequestParameter(String parameterName, String type) {
		Object retVal = null;
		String valStr = getRequestParameter(parameterName);
		if(valStr != null) {
			try {
				retVal = ConvertUtils.convert(valStr, Class.forName("java.lang." + type));
			} catch (ClassNotFoundException e) {
				System.out.println("AgemUtils.getRequestParameter : Problem in assigning paremeter value to property "+parameterName+" type:"+type+"value:"+valStr);
				retVal = null;
			}
		}
		return retVal;
	}

	public static String getRequestParameter(String parameterName) {
		HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
		return requestImpl != null ? requestImpl.getRequestParameter(parameterName) : request.getParameter(parameterName);
	}

	public static String[] getRequestParameterValues(String parameterName) {
		HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
		return requestImpl != null ? requestImpl.getRequestParameterValues(parameterName) : request.getParameterValues(parameterName);
	}
	
	/**
	 * Without requestImpl, the name comes from the "__C_REQUEST_ACTION_NAME" request attribute, so
	 * it is null until something sets that attribute.
	 */
	public static String getRequestActionName() {
		return requestImpl != null ? requestImpl.getRequestActionName() : (String)AgemUtils.getRequestAttribute("__C_REQUEST_ACTION_NAME");
	}

	/**
	 * Chooses the conversion from the field type's simple name. String, int, double, Integer,
	 * Double, Boolean and boolean are handled; any other type leaves the field unchanged. For int
	 * and double, a null or non-numeric value throws NumberFormatException. Boolean parsing gives
	 * true only for "true" in any case.
	 */
	public static void set(Object object, Field field, String value) throws IllegalArgumentException, IllegalAccessException {
		if ("String".equals(field.getType().getSimpleName())) {
			field.set(object, value);
		} else if ("int".equals(field.getType().getSimpleName())) {
			field.setInt(object, new Integer(value).intValue());
		} else if ("double".equals(field.getType().getSimpleName())) {
			field.setDouble(object, new Double(value).doubleValue());
		} else if ("Integer".equals(field.getType().getSimpleName())) {
			field.set(object, new Integer(value));
		} else if ("Double".equals(field.getType().getSimpleName())) {
			field.set(object, new Double(value));
		} else if ("Boolean".equals(field.getType().getSimpleName())) {
			field.set(object, new Boolean(value));
		} else if ("boolean".equals(field.getType().getSimpleName())) {
			field.setBoolean(object, new Boolean(value).booleanValue());
		}
	}
	
	/**
	 * Passes a null target, which reflection accepts only for static fields.
	 */
	public static void set(Field field, String value) throws IllegalArgumentException, IllegalAccessException {
		set(null, field, value);
		
	}

	/**
	 * Defaults to depth 5 and no property filter.
	 */
	public static String jsObject(Map<?, ?> map) {
		return jsObject(map, 5, null);
	}
	
	public static String jsObject(Map<?, ?> map, int depth, String values) {
		if(depth < 1) return null;
		if(map == null) return "{}";
		StringBuffer json = new StringBuffer("{ ");
		boolean first = true;
		for (Object key : map.keySet()) {
			if(first) {
				first = false;
				json.append("\"").append(key).append("\": ").append(jsObject(map.get(key), depth-1, values)).append("");
			}
			else {
				json.append(", \"").append(key).append("\": ").append(jsObject(map.get(key), depth-1, values)).append("");
			}
		}
		return json.append(" }").toString();	
	}
	
	public static String jsObject(Object obj) {
		if(obj instanceof Map) {
			return jsObject((Map)obj);
		}
		else {
			return jsObject(obj, 5, null);
		}
	}
	
	/**
	 * Each requested name is wrapped as "#name#", so {"id","name"} becomes "#id##name#". The
	 * Object overload keeps only properties whose marker appears, at every nesting level.
	 */
	public static String jsObject(Object obj, String[] valueList) {
		StringBuffer values = null;
		if(valueList != null && valueList.length >0) {
			values = new StringBuffer();
			for (int v=0; v<valueList.length; v++) {
				values.append("#").append(valueList[v]).append("#");
			}
		}
		return jsObject(obj, 5, values != null ? values.toString() : null);
	}
	
	@SuppressWarnings("unchecked") 
	public static String jsObject(Object obj, int depth, String values) {
		if(depth < 1) return null;
		if(obj instanceof Map) {
			return jsObject((Map) obj, depth, values);
		}
		if(obj instanceof Collection) {
			Collection<Object> l = (Collection<Object>)obj;
			Collection<String> col = new ArrayList<String>();
			for (Object object : l) {
				col.add(jsObject(object, depth, values));
			}
			return "[" + StringUtils.join(col, ",") + "]";
		}
		
		if(obj == null) {
			return "null";
		}
		if(obj instanceof String) {
			return "\"" + StringEscapeUtils.escapeJavaScript(obj.toString()) + "\"";
		}
		if(ClassUtils.wrapperToPrimitive(obj.getClass()) != null) {
			return StringEscapeUtils.escapeJavaScript(obj.toString());
		}
		
		StringBuffer bf = new StringBuffer();
		// getDeclaredMethods returns only this class's own methods, in no particular order.
		// Inherited getters are therefore left out, and property order in the output is not fixed.
		Method[] methods = obj.getClass().getDeclaredMethods();
		bf.append("{");
		
		boolean first = true;
		for (int i = 0; i < methods.length; i++) {
			String name = methods[i].getName();
			if(methods[i].isAnnotationPresent(NoJSON.class)) continue;
			// getX becomes property x, with the first letter lower-cased. A getter that takes
			// parameters, or one that can't be accessed, fails inside invoke and is written as
			// null.
			if (name.startsWith("get") && !name.equals("getInstance")) {
				name = name.substring(3);
				name = String.valueOf(name.charAt(0)).toLowerCase(Locale.ENGLISH) + name.substring(1);
				if(values != null && values.indexOf("#"+name+"#") < 0) continue;
				
				Object v = null;
				// a failing getter is written as null
				try {
					v = methods[i].invoke(obj, null);
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				} catch (InvocationTargetException e) {
				}
				// Non-null, non-array values are turned into text in the branches below; nulls and
				// arrays are handled after.
				if (v != null && !v.getClass().isArray()) {
					// A Double is formatted only when a same-named field carries
					// DoubleFormatAttribute. The fraction digits are fixed to its precision when
					// that is below 100, the value is rounded, and the locale text is then quoted
					// as a string. Without the annotation, the Double is quoted through toString.
					if(v instanceof Double) {
						Field field = null;
						try {
							field = obj.getClass().getDeclaredField(name);
						} catch (SecurityException e1) {
							e1.printStackTrace();
						} catch (NoSuchFieldException e1) {
							e1.printStackTrace();
						}
						if(field != null && field.isAnnotationPresent(DoubleFormatAttribute.class)) {
							DoubleFormatAttribute annotation = field.getAnnotation(DoubleFormatAttribute.class);
			                DecimalFormat NUMBER_FORMAT = getNUMBER_FORMAT();
							if(annotation.precision()<100) {
								NUMBER_FORMAT.setMinimumFractionDigits(annotation.precision());
								NUMBER_FORMAT.setMaximumFractionDigits(annotation.precision());
							}
							v = round((Double)v, annotation.precision());
							v = NUMBER_FORMAT.format(v);
						}
					}
					// A nested AgemForm recurses with one less depth. Any other value that is not
					// a Collection or Map, including numbers and Booleans returned by getters,
					// ends up as a quoted, escaped toString.
					if(v instanceof AgemForm) {
						v = jsObject(v, depth-1, values);
					}
					else if(v instanceof Collection) {
						Collection<?> col = (Collection<?>)v;
						Collection<String> res = new ArrayList<String>();
						for (Object object : col) {
							String r = jsObject(object, depth-1, values);
							res.add(r);
						}
						v = "[" + StringUtils.join(res, ",") + "]";
					} else if(v instanceof Map) {
						Collection<String> mapItems = new ArrayList<String>();
						for (Map.Entry<?, ?> entry : ((Map<?, ?>) v).entrySet()) {
							// Map keys here are quoted but not escaped.
							mapItems.add("\"" + entry.getKey() + "\"" + ":" + jsObject(entry.getValue(), depth-1, values));
						}
						v = "{" + StringUtils.join(mapItems, ",") + "}";
					} else {
						v = StringEscapeUtils.escapeJavaScript(v.toString());
						v = "\"" + v + "\"";
					}
					bf.append((first ? "\"" : ",\"") + name + "\":" + v);
					first = false;
				} else if(v == null) {
					bf.append((first ? "\"" : ",\"") + name + "\":" + "null");
					first = false;
				} else if(v.getClass().isArray()) {
					// Cast to Object[]; the elements are serialized the same way as a
					// collection's.
					Object[] col = (Object[])v;
					Collection<String> res = new ArrayList<String>();
					for (Object object : col) {
						String r = jsObject(object, depth-1, values);
						res.add(r);
					}
					v = "[" + StringUtils.join(res, ",") + "]";
					bf.append((first ? "\"" : ",\"") + name + "\":" + v);
					first = false;				
				}
				
			} else if(name.startsWith("is")) {
				name = name.substring(2);
				name = String.valueOf(name.charAt(0)).toLowerCase(Locale.ENGLISH) + name.substring(1);
				if(values != null && values.indexOf("#"+name+"#") < 0) continue;
				
				Object v;
				try {
					v = methods[i].invoke(obj, null);
				} catch (IllegalArgumentException e) {
					throw new RuntimeException("Object is method problem. ");
				} catch (IllegalAccessException e) {
					throw new RuntimeException("Object is method problem. ");
				} catch (InvocationTargetException e) {
					throw new RuntimeException("Object getter problem. ");
				}
				if (v != null) {
					v = StringEscapeUtils.escapeJavaScript(v.toString());
				}
				v = (v == null ? "null" : "\"" + v + "\"" );
				bf.append((first ? "\"" : ",\"") + name + "\":" + v);
				first = false;
			}
		}
		// Depth 5 is the starting depth of the public overloads. This block therefore runs for the
		// outermost object and also for collection elements serialized at that depth. It needs a
		// current request to read the message and the error.
		if(depth == 5 && UserContext.getRequest() != null) {
			Object v = AgemMessageUtils.getMessage();
			if (v != null) {
				v = StringEscapeUtils.escapeJavaScript(v.toString());
				bf.append((first ? "\"" : ",\"") + "@message\":\"" + v + "\"");
			}
			v = AgemMessageUtils.getError();
			if (v != null) {
				v = StringEscapeUtils.escapeJavaScript(v.toString());
				// Only a marker is written for an error; its text is not included.
				bf.append((first ? "\"" : ",\"") + "@hata\": true");
			}
		}
		bf.append("}");
		return bf.toString();
	}

	/**
	 * Zero counts as empty for Long, Integer and Double, as does null.
	 */
	public static boolean isEmpty(Long l) {
		if (l != null && l != 0)
			return false;
		return true;
	}

	public static boolean isEmpty(Integer l) {
		if (l != null && l != 0)
			return false;
		return true;
	}

	/**
	 * Non-breaking spaces (char 160) become ordinary spaces before trimming, so a value made only
	 * of them counts as empty.
	 */
	public static boolean isEmpty(String str) {
		String s = str != null ? StringUtils.replaceChars(str, (char)160, ' ') : null;
		if (s != null && !"".equals(s.trim()))
			return false;
		return true;
	}

	public static boolean isEmpty(Double l) {
		if (l != null && l != 0)
			return false;
		return true;
	}
	
	/**
	 * Treats only null as empty, so zero counts as a value.
	 */
	public static boolean isEmpty(Double l, boolean zeroIsNotNull) {
		if (l == null)
			return true;
		else 
			return false;
	}

	/**
	 * Numbers go to their typed checks, where zero is empty. Other objects are judged by whether
	 * their toString is blank.
	 */
	public static boolean isEmpty(Object v) {
		if (v == null)
			return true;
		if (v instanceof Long)
			return isEmpty((Long) v);
		if (v instanceof Integer)
			return isEmpty((Integer) v);
		if (v instanceof Double)
			return isEmpty((Double) v);
		
		return isEmpty(v.toString());
	}

	/**
	 * Each '$' starts a placeholder. The text up to the next space is read as a bean property, its
	 * value is written as '<b>value</b>', and the rest of the segment follows. For example, "Saved
	 * $code now" with code "A1" gives "Saved '<b>A1</b>' now". A missing property writes "-" and a
	 * null value an empty string. Each segment after a '$' needs a space after the name.
	 */
	public static String prepareMessage(String message, Object obj) {
		String[] d = StringUtils.splitPreserveAllTokens(message, '$');
		StringBuffer buf = new StringBuffer(d[0]);
		for (int i = 1; i < d.length; i++) {
			String s = d[i];
			String[] k = StringUtils.split(s, " ", 2);
			String v = null;
			try {
				v = BeanUtilsBean.getInstance().getProperty(obj, k[0]);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				v = "-";
			}
			if(v == null) v = "";
			buf.append("'<b>");
			buf.append(v);
			buf.append("</b>' ");
			buf.append(k[1]);
		}
		return buf.toString();
	}

	/**
	 * Returns the text after the first start, up to the next end: "a[b]c" with "[" and "]" gives
	 * "b". A missing end runs to the end of the string; a missing start gives null.
	 */
	public static String getBetweenStrings(String str, String start, String end) {
		int sPosition = str.indexOf(start);
		if(sPosition < 0) return null;
		int s = sPosition + start.length();
		int e = str.indexOf(end, s);
		if(e < 0) e = str.length();
		return str.substring(s, e);
	}
	
	/**
	 * Takes fixed positions of a "dd/MM/yyyy" string: day at 0–2, month at 3–5, year from 6. Null
	 * or too-short input gives null through the caught exception.
	 */
	public static String getTarihGun(String tarih){
		try{
			return tarih.substring(0, 2);
		}catch(Exception ex){
			return null;
		}
	}
	public static String getTarihAy(String tarih){
		try{
			return tarih.substring(3, 5);
		}catch(Exception ex){
			return null;
		}
	}
	public static String getTarihYil(String tarih){
		try {
			return tarih.substring(6);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * values is a flat array read in order, with propLengths[i] cells per property: lengths {2,1}
	 * feed values[0..1] into props[0] and values[2] into props[1]. Empty cells of non-numeric
	 * properties become the marker "#x$". When useWildChar is set and some cell was filled,
	 * markers become "_"; otherwise they are dropped. An empty numeric property is set to null.
	 * Setter failures are printed and the next property is processed.
	 */
	public static void setPropertiesFromArrayInput(Object bean, String[] values, String[] props, int[] propLengths, int[] numeric, boolean useWildChar) {
		int v = 0;
		for (int i = 0; i < propLengths.length; i++) {
			String val = "";
			for (int j = 0; j < propLengths[i]; j++) {
				if (AgemUtils.isEmpty(values[v])) {
					try {
						if (numeric[i]==1) {
							val = val + ""; 
						} else {
							val = val + "#x$";
						}
					} catch (Exception ex) {
					}
				} else {
					val = val + values[v];
				}
				v++;
			}
			if(numeric[i] != 1 && !AgemUtils.isEmpty(StringUtils.replace(val, "#x$", "")) && useWildChar) {
				val = StringUtils.replace(val, "#x$", "_");
			} else {
				val = StringUtils.replace(val, "#x$", "");
			}
			try {
				if(numeric[i]==1 && AgemUtils.isEmpty(val)) {
					val = null;
				}
				BeanUtils.setProperty(bean, props[i], val);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setPropertiesFromArrayInput(Object bean, String[] values, String[] props, int[] propLengths, int[] numeric) {
		setPropertiesFromArrayInput(bean, values, props, propLengths, numeric, false);
	}
	
	/**
	 * Numeric, non-empty values shorter than their length are left-padded with zeros: "7" with
	 * length 3 gives "007". A failure is printed and leaves that element null.
	 */
	public static String[] getArrayProperties(Object bean, String[] props, int[] numeric, int[] propLengths) {
		String[] array = new String[props.length];
		for (int i = 0; i < props.length; i++) {
			try {
				array[i] = BeanUtilsBean.getInstance().getProperty(bean, props[i]);
				if (!AgemUtils.isEmpty(array[i]) && numeric[i]==1
						&& propLengths[i] > array[i].length()) {
					array[i] = StringUtils.leftPad(array[i], propLengths[i], '0');
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return array;
	}
	
	public static String getFormatedString(Object bean, String[] props, int[] numeric, int[] propLengths) {
		return getFormatedString(bean, props, numeric, propLengths, '.');
	}
	/**
	 * Each value is cut to its length and left-padded, with '0' for non-empty numeric values and
	 * '_' otherwise; the parts are joined by delimeter. Values 7 and "A" with lengths {3,2} and
	 * numeric {1,0} give "007._A". A null value becomes all underscores.
	 */
	public static String getFormatedString(Object bean, String[] props, int[] numeric, int[] propLengths, char delimeter) {
		String formatedString = "";
		for (int i = 0; i < props.length; i++) {
			try {
				String temp = BeanUtilsBean.getInstance().getProperty(bean, props[i]);
				if(temp == null) {
					temp = "";
				}
				if(temp.length() > propLengths[i]) {
					temp = temp.substring(0, propLengths[i]);
				}
				if(!AgemUtils.isEmpty(temp) && numeric[i]==1) {
					formatedString += StringUtils.leftPad(temp, propLengths[i], '0');
				} else {
					formatedString += StringUtils.leftPad(temp, propLengths[i], '_');
				}
				if (i != props.length - 1) 
					formatedString += delimeter;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return formatedString;
	}

	public static void setPropertiesFromFormatedString(Object bean, String formatedString, String[] props, int[] propLengths, int[] numeric, boolean useWildChar) {
		setPropertiesFromFormatedString(bean, formatedString, props, propLengths, numeric, '.', useWildChar);
	}

	public static void setPropertiesFromFormatedString(Object bean, String formatedString, String[] props, int[] propLengths, int[] numeric) {
		setPropertiesFromFormatedString(bean, formatedString, props, propLengths, numeric, '.', false);
	}
	
	public static void setPropertiesFromFormatedString(Object bean, String formatedString, String[] props, int[] propLengths, int[] numeric, char delimeter) {
		setPropertiesFromFormatedString(bean, formatedString, props, propLengths, numeric, delimeter, false);
	}

	/**
	 * Reverses getFormatedString, mapping segments to props by index. Underscores are removed from
	 * numeric segments, from every segment when useWildChar is false, and from segments made only
	 * of underscores; otherwise they are kept. StringUtils.split merges adjacent delimiters, so an
	 * empty segment shifts later values onto earlier properties.
	 */
	public static void setPropertiesFromFormatedString(Object bean, String formatedString, String[] props, int[] propLengths, int[] numeric, char delimeter, boolean useWildChar) {
		String[] values = StringUtils.split(formatedString, delimeter);
		for (int i = 0; i < values.length; i++) {
			if(numeric[i] == 1 || !useWildChar || AgemUtils.isEmpty(StringUtils.replace(values[i], "_",""))){
				values[i] = StringUtils.replace(values[i], "_", "");
			}
			try {
				BeanUtilsBean.getInstance().setProperty(bean, props[i], values[i]);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the first type argument of a parameterized field, such as String for List<String>. A
	 * wildcard argument, detected by the JDK class name WildcardTypeImpl, or a non-parameterized
	 * type gives null.
	 */
	public static Class<?> getGenericType(Field f){
	    Type type = f.getGenericType();
	    if(type instanceof ParameterizedType){
	      ParameterizedType pt = (ParameterizedType)type;
	      return pt.getActualTypeArguments()[0].getClass().getSimpleName().equals("WildcardTypeImpl") ? null : (Class<?>)pt.getActualTypeArguments()[0];
	    }

    return null;
	}	
	
	/**
	 * Resolves a dotted path one segment at a time. For "a.b.c" it finds field a, takes the
	 * element type if a is a parameterized Collection or a's own type otherwise, and recurses with
	 * ".b.c". StringUtils.join writes the nulled first element as empty and split drops that empty
	 * token, so the last segment reaches the d.length == 1 case and is returned directly.
	 */
	public static Field getDeclaredField(Class<?> clazz, String name, boolean isFormOrganizer) throws SecurityException, NoSuchFieldException {
		Class<?> checkType = null;
		if(name.indexOf('.')>-1) {
			String[] d = StringUtils.split(name, '.');
			Field f = clazz.getDeclaredField(d[0]);
			if(d.length == 1) {
				return f;
			}

			if(Collection.class.isAssignableFrom(f.getType())) {
			    Type type = f.getGenericType();
			    if(type instanceof ParameterizedType){
			      ParameterizedType pt = (ParameterizedType)type;
			      checkType = pt.getActualTypeArguments()[0].getClass().getSimpleName().equals("WildcardTypeImpl") ? null : (Class<?>)pt.getActualTypeArguments()[0];
			    }
			}

			if(checkType == null) {
				checkType = f.getType();
			}

		    // An Organizer annotation redirects the rest of the path to formOrganizerClazz or
		    // dbOrganizerClazz, chosen by isFormOrganizer; when that class is Organizer.class
		    // itself, clazz() is used. If the field isn't found there, the lookup falls back to
		    // the field's own type below.
		    if(f.isAnnotationPresent(Organizer.class)) {
			    Organizer organizer = f.getAnnotation(Organizer.class);
			    try {
					d[0] = null;
					Class<?> cls = isFormOrganizer ? organizer.formOrganizerClazz() : organizer.dbOrganizerClazz();
					Field x = getDeclaredField(Organizer.class.equals(cls) ? organizer.clazz() : cls, StringUtils.join(d, '.'), isFormOrganizer);
					if(x != null) return x;
				} catch (NoSuchFieldException e) {					
				}
			}
		    
			d[0] = null; 
			return getDeclaredField(checkType, StringUtils.join(d, '.'), isFormOrganizer);
		}
		else {
			return clazz.getDeclaredField(name);
		}
	}
	
	public static Field getDeclaredFieldForForm(Class<?> clazz, String name) throws SecurityException, NoSuchFieldException {
		return getDeclaredField(clazz, name, true);
	}
	
	public static Field getDeclaredFieldForDB(Class<?> clazz, String name) throws SecurityException, NoSuchFieldException {
		return getDeclaredField(clazz, name, false);
	}

	/**
	 * Maps the letters A to Z to the strings "10" to "35"; used by convertIBAN.
	 */
	private static Map<String, String> IBAN_MAP = new HashMap<String, String>();
	
	static {
		int ibanDigit = 10;
		IBAN_MAP.put("A", (ibanDigit++) + "");
		IBAN_MAP.put("B", (ibanDigit++) + "");
		IBAN_MAP.put("C", (ibanDigit++) + "");
		IBAN_MAP.put("D", (ibanDigit++) + "");
		IBAN_MAP.put("E", (ibanDigit++) + "");
		IBAN_MAP.put("F", (ibanDigit++) + "");
		IBAN_MAP.put("G", (ibanDigit++) + "");
		IBAN_MAP.put("H", (ibanDigit++) + "");
		IBAN_MAP.put("I", (ibanDigit++) + "");
		IBAN_MAP.put("J", (ibanDigit++) + "");
		IBAN_MAP.put("K", (ibanDigit++) + "");
		IBAN_MAP.put("L", (ibanDigit++) + "");
		IBAN_MAP.put("M", (ibanDigit++) + "");
		IBAN_MAP.put("N", (ibanDigit++) + "");
		IBAN_MAP.put("O", (ibanDigit++) + "");
		IBAN_MAP.put("P", (ibanDigit++) + "");
		IBAN_MAP.put("Q", (ibanDigit++) + "");
		IBAN_MAP.put("R", (ibanDigit++) + "");
		IBAN_MAP.put("S", (ibanDigit++) + "");
		IBAN_MAP.put("T", (ibanDigit++) + "");
		IBAN_MAP.put("U", (ibanDigit++) + "");
		IBAN_MAP.put("V", (ibanDigit++) + "");
		IBAN_MAP.put("W", (ibanDigit++) + "");
		IBAN_MAP.put("X", (ibanDigit++) + "");
		IBAN_MAP.put("Y", (ibanDigit++) + "");
		IBAN_MAP.put("Z", (ibanDigit++) + "");
	}
	
	/**
	 * Strips non-alphanumerics and upper-cases, then requires exactly 26 characters. It moves the
	 * first four characters to the end, replaces letters with numbers, and accepts when the
	 * resulting number mod 97 is 1, the ISO 13616 check. Null input becomes "" and fails the
	 * length test.
	 */
	public static boolean checkIBAN(String IBAN) {
		IBAN = removeNonAlfaNumeric(IBAN);
		if(IBAN.length() != 26) return false;
		IBAN = convertIBAN(IBAN);
		int n = mod97(IBAN);
		if(n == 1) return true;
		return false;
	}

	// 97 ile bolumunden kalan
	private static int mod97(String sayi) {
		// Works in chunks so that no number exceeds int range. The first nine digits are reduced
		// mod 97, and the remainder (at most two digits) is prepended to the rest. For
		// "12345678901": 123456789 % 97 = 39, then "3901" % 97 = 21.
		String s = StringUtils.substring(sayi, 0, 9);
		int n = Integer.parseInt(s) % 97;
		String k = StringUtils.substring(sayi, 9);
		if(k != null && k.length() > 0) {
			return mod97(n + k);
		}
		return n;
	}

	/**
	 * "AB12CDEF" becomes "CDEFAB12" and then "12131415101112"; digits are kept as they are.
	 */
	private static String convertIBAN(String IBAN) {
		IBAN = StringUtils.substring(IBAN, 4) + StringUtils.substring(IBAN, 0, 4);
		StringBuffer buf = new StringBuffer(IBAN.length() + 2);
		for (int i = 0; i < IBAN.length(); i++) {
			String ch = String.valueOf(IBAN.charAt(i));
			String rep = IBAN_MAP.get(ch);
			if(rep == null) rep = ch;
			buf.append(rep);
		}
		return buf.toString();
	}
	
	/**
	 * Upper-cases each character and keeps letters and digits as StringUtils.isAlphanumeric judges
	 * them. Null gives "".
	 */
	public static String removeNonAlfaNumeric(String string) {
		if(string != null) {
			StringBuffer buf = new StringBuffer(string.length());
			for (int i = 0; i < string.length(); i++) {
				String chr = String.valueOf(string.charAt(i)).toUpperCase();
				if(StringUtils.isAlphanumeric(chr)) {
					buf.append(chr);
				}
			}
			return buf.toString();
		}
		return "";
	}

	public static String removeNonNumeric(String string) {
		return removeNonNumeric(string, null);
	}

	/**
	 * Keeps digits only. A null, empty or blank result gives defaultIfEmpty.
	 */
	public static String removeNonNumeric(String string, String defaultIfEmpty) {
		if(string != null) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < string.length(); i++) {
				String chr = String.valueOf(string.charAt(i));
				if(StringUtils.isNumeric(chr)) {
					buf.append(chr);
				}
			}
			string = buf.toString();
		}
		return isEmpty(string) ? defaultIfEmpty : string;
	}
	
	/**
	 * Upper-cases, drops non-alphanumerics and groups the rest in fours separated by spaces. When
	 * the count is a multiple of four, the last group is empty, so the text ends with a space.
	 */
	public static String formatIBAN(String IBAN) {
		StringBuffer buf = new StringBuffer(4);
		Collection<String> col = new ArrayList<String>();
		for (int i = 0; i < IBAN.length(); i++) {
			String ch = String.valueOf(IBAN.charAt(i)).toUpperCase();
			if(StringUtils.isAlphanumeric(ch)) {
				buf.append(ch);
			}
			if(buf.length() == 4) {
				col.add(buf.toString());
				buf = new StringBuffer(4);
			}
		}
		col.add(buf.toString());
		return StringUtils.join(col, " ");
	}

	/**
	 * Returns the lower-cased text after the last dot: "a.TXT" gives "txt". A leading dot
	 * (".cfg"), a trailing dot or no dot gives null.
	 */
	public static String getFileExtension(String fileName) {
        String ext = null;  
        int i = fileName.lastIndexOf('.'); 
        if (i > 0 &&  i < fileName.length() - 1) {
            ext = fileName.substring(i+1).toLowerCase();
        }
        return ext;  
    }
	
	/**
	 * Uses AES in CBC mode with PKCS5 padding. The key and IV are the default-charset bytes of
	 * skey and ivx, so skey must give 16, 24 or 32 bytes and ivx 16, or getCypher throws. The
	 * ciphertext is Base64-encoded; decrypt reverses it with the same key and IV.
	 */
	public static String encrypt(String message, String skey, String ivx) throws UnsupportedEncodingException {

		final SecretKeySpec keySpec = new SecretKeySpec(skey.getBytes(), "AES");
		final IvParameterSpec ivSpec = new IvParameterSpec(ivx.getBytes());
		final Cipher cipher = getCypher(keySpec, ivSpec, Cipher.ENCRYPT_MODE);
		byte[] stringBytes = message.getBytes("UTF8");
		byte[] raw;
		try {

			raw = cipher.doFinal(stringBytes);

		} catch (IllegalBlockSizeException e) {

			throw new RuntimeException(e);

		} catch (BadPaddingException e) {

			throw new RuntimeException(e);

		}

		String encrypted = Base64.encodeBase64String(raw);
		return encrypted;
	}

	/**
	 * Decodes Base64 and decrypts. A wrong key or damaged input usually fails the padding check
	 * and is reported as "Encrypted message was corrupted".
	 */
	public static String decrypt(String encrypted, String skey, String ivx) throws RuntimeException {

		final SecretKeySpec keySpec = new SecretKeySpec(skey.getBytes(), "AES");
		final IvParameterSpec ivSpec = new IvParameterSpec(ivx.getBytes());
		final Cipher cipher = getCypher(keySpec, ivSpec, Cipher.DECRYPT_MODE);
		byte[] raw = Base64.decodeBase64(encrypted);
		byte[] stringBytes;
		try {
			stringBytes = cipher.doFinal(raw);

		} catch (IllegalBlockSizeException e) {
			throw new RuntimeException("Encrypted message was corrupted", e);

		} catch (BadPaddingException e) {
			throw new RuntimeException("Encrypted message was corrupted", e);

		}
		try {
			String clear = new String(stringBytes, "UTF8");
			return clear;
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}

	}
	
	/**
	 * Makes a new Cipher per call, since a Cipher holds state between init and doFinal.
	 */
	public static Cipher getCypher(SecretKeySpec keySpec, IvParameterSpec ivSpec, int mode) {
		Cipher cipher;
		try {
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("invalid algorithm", e);
		} catch (NoSuchPaddingException e) {
			throw new RuntimeException("invalid padding", e);
		}
		try {
			cipher.init(mode, keySpec, ivSpec);
		} catch (InvalidKeyException e) {
			throw new RuntimeException("invalid key", e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new RuntimeException("invalid algorithm parameter.", e);
		}
		return cipher;
		
	}
	
	/**
	 * Null gives "". The grouping separator is set to '&' and then removed, and the decimal
	 * separator is forced to '.', so the output is plain digits: 1234.5 gives "1234.5". Fraction
	 * digits follow the default pattern of new DecimalFormat().
	 */
	public static String double2String(Double d) {
		if(d == null) return "";
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormatSymbols.setGroupingSeparator('&');
        DecimalFormat NUMBER_FORMAT = getNUMBER_FORMAT();
		NUMBER_FORMAT.setDecimalFormatSymbols(decimalFormatSymbols);
        return NUMBER_FORMAT.format(d).replaceAll("&", "");
	}

	/**
	 * Uses the locale's decimal separator and '&' as grouping, so the locale's own grouping
	 * character is not accepted; parse reads only the leading part that fits and stops there. Null
	 * or unparseable text gives null.
	 */
	public static Double string2Double(String s) {
        DecimalFormat NUMBER_FORMAT = getNUMBER_FORMAT();
		return string2Double(s, NUMBER_FORMAT.getDecimalFormatSymbols().getDecimalSeparator(), '&');
	}

	/**
	 * Also accepts the locale's grouping separator, as in text produced by doubleFormatla.
	 */
	public static Double formated2Double(String s) {
        DecimalFormat NUMBER_FORMAT = getNUMBER_FORMAT();
		return string2Double(s, NUMBER_FORMAT.getDecimalFormatSymbols().getDecimalSeparator(), NUMBER_FORMAT.getDecimalFormatSymbols().getGroupingSeparator());
	}

	public static Double string2Double(String s, char decimalSeparator, char groupingSeparator) {
		DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
		decimalFormatSymbols.setDecimalSeparator(decimalSeparator);
		decimalFormatSymbols.setGroupingSeparator(groupingSeparator);
		DecimalFormat NUMBER_FORMAT = getNUMBER_FORMAT();
		NUMBER_FORMAT.setDecimalFormatSymbols(decimalFormatSymbols);
		try {
			return NUMBER_FORMAT.parse(s).doubleValue();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Scales by 10^precision, adds 1e-9 and rounds, so values just below a half after binary
	 * scaling round up. For example, 2.675 * 100 is 267.49999999999997 as a double; the nudge
	 * makes it 267.500000001, and the result is 2.68. Formatting then fixes exactly precision
	 * fraction digits with locale symbols. Null gives "".
	 */
	public static String doubleFormatla(Double d, Integer precision) {
		if(d == null) return "";
		DecimalFormat NUMBER_FORMAT = getNUMBER_FORMAT();
		NUMBER_FORMAT.setMinimumFractionDigits(precision);
		NUMBER_FORMAT.setMaximumFractionDigits(precision);
		NUMBER_FORMAT.setDecimalFormatSymbols(new DecimalFormatSymbols(ApplicationStartPlugIn.LOCALE));
		d= Math.round((d*Math.pow(10,precision)) + 1e-9)/Math.pow(10,precision);
		return NUMBER_FORMAT.format(d);
	}

	public static String doubleFormatla(Double d) {
		return doubleFormatla(d, 2);
	}

	/**
	 * Created on the first round call and reused afterwards. It parses with
	 * ApplicationStartPlugIn.LOCALE, the same locale doubleFormatla formats with, so the
	 * separators agree.
	 */
	private static DoubleConverter doubleConverter = null;  
	public static double round(Double d) {
		return round(d, 2);
	}
	/**
	 * Rounds by formatting with doubleFormatla and parsing that text back, so the result matches
	 * the half-up rounding of the displayed value.
	 */
	public static double round(Double d, int precision) {
		if(doubleConverter == null) {
			doubleConverter = new DoubleConverter(null);
			doubleConverter.setLocale(ApplicationStartPlugIn.LOCALE);
			doubleConverter.setUseLocaleFormat(true);
		}
		d = doubleConverter.convert(Double.class, doubleFormatla(d, precision));
		return d;
	}

	/**
	 * Returns the value of the first cookie with that name, or null when there are no cookies or
	 * no match.
	 */
	public static String getCookieValue(HttpServletRequest request, String label){
		Cookie[] cookies = request.getCookies();		
		if (cookies == null)
			return null;
		for(Cookie cookie: cookies){
			if (cookie.getName().equals(label))
				return cookie.getValue();
		}
		return null;
	}
	
	public static String trChar2engChar(String text){
		return StringUtils.replaceEach(text, 
				new String[]{"ğ", "ü", "ş", "ı", "ö", "ç", "Ğ", "Ü", "Ş", "I", "Ö", "Ç"},
				new String[]{"g", "u", "s", "i", "o", "c", "G", "U", "S", "I", "O", "C"});
	}
	
	/**
	 * Uses the same letter mapping as trChar2engChar, and also turns spaces into underscores.
	 */
	public static String escape2Code(String text){
		return StringUtils.replaceEach(text, 
				new String[]{"ğ", "ü", "ş", "ı", "ö", "ç", "Ğ", "Ü", "Ş", "I", "Ö", "Ç", " "},
				new String[]{"g", "u", "s", "i", "o", "c", "G", "U", "S", "I", "O", "C", "_"});
	}	

	/**
	 * Falls back to the current request, and a null request gives "". Without a session, the base
	 * is built on each call and no session is created; with one, it is cached under "HTML_BASE".
	 * The text is scheme, host, port (always included) and context path, followed by '/'.
	 */
	public static String getHtmlBase(HttpServletRequest request) {
		if(request == null) {
			request = (HttpServletRequest) UserContext.getRequest();
		}
		if (request == null) return "";
		HttpSession session = request.getSession(false);
		if(session == null) {
			String path = request.getContextPath();
			return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + path + "/";
		}
		String base = (String) request.getSession().getAttribute("HTML_BASE");
		if (base == null) {
			String path = request.getContextPath();
			base = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + path + "/";
			request.getSession().setAttribute("HTML_BASE", base);
		}
		return base;
	}
	
	public static String getContextPath() {
		return AgemConstant.CONTEXT_PATH;
	}

	public static String getContextRealPath(){
		return AgemConstant.CONTEXT_REAL_PATH;
	}
	
	public static boolean validateTcKimlikNo(Long no) {
		if(no == null) return false;
		return validateTcKimlikNo(no.toString());
	}
	
	/**
	 * The value must be 11 digits, parsable as a long, with a non-zero first digit. The tenth
	 * digit must equal (7 times the sum of digits 1, 3, 5, 7 and 9, minus the sum of digits 2, 4,
	 * 6 and 8) mod 10. The eleventh must equal the sum of the first ten mod 10. With leading
	 * digits 1,0,0,0,0,0,0,0,0, that gives 7 for the tenth digit and (1 + 7) mod 10 = 8 for the
	 * eleventh.
	 */
	public static boolean validateTcKimlikNo(String no) {
		if(no == null) return false;
	    try {
	      Long.parseLong(no);
	    } catch(Exception exc) {
	      return false;
	    }

	    if(no.length()!=11)
	    	return false;
	    
	    int[] d = new int[11];
	    for (int i = 0; i < 11; i++) {
	    	d[i]= Integer.parseInt((Character.toString(no.charAt(i))));
		}
	    
	    if(d[0] == 0) return false;
	    int t = 0;
	    for (int i = 0; i < 9; i+=2) {
			t += d[i];
		}
	    t *= 7;
	    for (int i = 1; i < 8; i+=2) {
	    	t -= d[i];
	    }
		if(t % 10 != d[9]) return false;

		t = 0;
		for (int i = 0; i < 10; i++) {
			t += d[i];
		}
		if(t % 10 != d[10]) return false;
		return true;
	}
	
	/**
	 * An OptionForm found under the key yields its label; any other map value is ignored and
	 * columnValue itself is returned. A null or empty result becomes "&nbsp;" for HTML cells, and
	 * a null columnValue gives null.
	 */
	public static Object getValueFromMap(Object columnValue, Map<?, ?> map) {
		if(columnValue== null) {
			return null;
		}
		boolean notFound = true;
		Object retVal = map.get(columnValue);
		if(retVal instanceof OptionForm) {
			retVal = ((OptionForm) retVal).getLabel();
			notFound = false;
		}
		retVal = notFound ? columnValue : retVal;
		return retVal == null || "".equals(retVal) ?  "&nbsp;" : retVal;
	}
	
	/**
	 * OptionForm elements match when their value string equals columnValue.toString(); other
	 * elements match by equals. The first match wins. With no match, columnValue is returned, and
	 * empty results become "&nbsp;".
	 */
	public static Object getValueFromCollection(Object columnValue, Collection<?> collection) {
		Object retVal = null;
		boolean notFound = true;
		if(columnValue== null) {
			return null;
		}
		
		for (Object o : collection) {
			if(o instanceof OptionForm) {
				OptionForm of = (OptionForm) o;
				if(of.getValue().equals(columnValue.toString())) {
					retVal = of.getLabel();
					notFound = false;
					break;
				}
			}
			else {
				if(o.equals(columnValue)) {
					retVal = o;
					notFound = false;
					break;
				}
			}
		}
		retVal = notFound ? columnValue : retVal;
		return retVal == null || "".equals(retVal) ?  "&nbsp;" : retVal;
	}
	
	@SuppressWarnings("unchecked")
	public static Object getValueFromDictionary(Object columnValue, String collectionName, String scope){
		HttpServletRequest r = (HttpServletRequest) UserContext.getRequest();
		Object list;
		if("request".equals(scope)){
			list = r.getAttribute(collectionName);
		}else if ("session".equals(scope)){
			list = r.getSession().getAttribute(collectionName);
		}else{
			list = r.getSession().getServletContext().getAttribute(collectionName);
		}
		
		if(list != null){
			if (list instanceof Collection){
				return getValueFromCollection(columnValue, (Collection<?>)list);
			}else if(list instanceof Map){
				return getValueFromMap(columnValue, (Map)list);
			}
		}
		
		return columnValue;		
	}
	
	/**
	 * Checks the parameter, request attribute, session attribute and servlet-context attribute, in
	 * that order. getSession() creates a session if none exists.
	 */
	public static Object getValue(String name){
		HttpServletRequest r = (HttpServletRequest) UserContext.getRequest();
		Object val = r.getParameter(name);
		if (val == null)
			val = r.getAttribute(name);		
		if(val == null)
			val = r.getSession().getAttribute(name);
		if (val == null)
			val = r.getSession().getServletContext().getAttribute(name);
		return val;
	}
	
	/**
	 * Upper-case month names, with index 0 for month 1; MONTHS holds the English names in the same
	 * order.
	 */
	private static String[] AYLAR = {"OCAK", "ŞUBAT", "MART", "NİSAN", "MAYIS", "HAZİRAN", "TEMMUZ", "AĞUSTOS", "EYLÜL", "EKİM", "KASIM", "ARALIK"};
	private static String[] MONTHS = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};

	public static String getAyAdi(Integer ay) {
		return getAyAdi(ay, false);
	}

	public static String getAyAdi(String ay) {
		return getAyAdi(new Integer(ay));
	}

	/**
	 * Null or a value outside 1–12 gives null. The String overloads throw NumberFormatException
	 * for non-numeric text.
	 */
	public static String getAyAdi(Integer ay, boolean en) {
		if(ay == null || ay < 1 || ay > 12) return null;
		return en ? MONTHS[ay-1] :AYLAR[ay-1];
	}

	public static String getAyAdi(String ay, boolean en) {
		return getAyAdi(new Integer(ay), en);
	}

	/**
	 * Normalizes a number written in either separator style into the "1234.56" form. If the first
	 * dot comes after the first comma, dots and commas are swapped, so "1,234.56" becomes
	 * "1.234,56". Dots after the first character are then removed and the comma becomes a dot,
	 * giving "1234.56". Text that is still not a valid double gives "0.00".
	 */
	public static String ytlDuzelt(String val) {
		try {
			int pos;
			if (val.indexOf(".") > val.indexOf(",")) {
				val = val.replace('.', ';');
				val = val.replace(',', '.');
				val = val.replace(';', ',');
			}
			pos = val.indexOf(".");
			while (pos > 0) {
				val = val.substring(0, pos) + val.substring(pos + 1);
				pos = val.indexOf(".");
			}
			String newVal = val.replace(',', '.');
			Double.valueOf(newVal).doubleValue();
			return newVal;
		} catch (Exception e) {
		}
		return "0.00";
	}

	/**
	 * Caches the result in the session under "__IS_MOBILE". The first computation calls
	 * getSession(), which creates a session. Any exception is printed, and the value computed so
	 * far is returned.
	 */
	public static boolean isMobile(HttpServletRequest request) {
		Boolean ret = false;
		try {
			if (request.getSession(false) != null)  {
				ret = (Boolean) request.getSession().getAttribute("__IS_MOBILE");
				if(ret != null) return ret;
			}
			
			ret = isMobileFromUserAgent(request.getHeader("User-Agent"));
			request.getSession().setAttribute("__IS_MOBILE", ret);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	// lowercase user agent fragments that mark a mobile browser
	private static final String[] MOBILE_USER_AGENTS = StringUtils.split("android|iphone|ipod|ipad|android|symbian|nokia|blackberry| rim |opera mini|opera mobi|windows ce|windows phone|up.browser|netfront|palm-|palm os|pre/|palmsource|avantogo|webos|hiptop|iris|kddi|kindle|lg-|lge|mot-|motorola|nintendo ds|nitro|playstation portable|samsung|sanyo|sprint|sonyericsson|symbian", "|");

	/**
	 * Lower-cases the header and tests whether it contains any of the fragments. A null header
	 * gives false.
	 */
	private static Boolean isMobileFromUserAgent(String header) {
		header = StringUtils.lowerCase(header);
		if (StringUtils.indexOfAny(header, MOBILE_USER_AGENTS) > -1) { 
			return true;
		} else {
			return false;
		}
	}

	public static boolean isMobile() {
		return isMobile((HttpServletRequest) UserContext.getRequest());
	}
	
	/**
	 * For each declared field annotated with FormAttribute, the annotation's propertyInterface
	 * class is instantiated and set up to supply the label and limits. The value is read as text
	 * through BeanUtils, converted by field type, and checked by the matching validate overload.
	 * Fields of other types are skipped. The first message found is returned, and null means every
	 * check passed.
	 */
	public static String validate(Object obj) {
		Field[] fields = obj.getClass().getDeclaredFields();
		for (Field field : fields) {
			try {
				field = AgemUtils.getDeclaredFieldForForm(obj.getClass(), field.getName());
			} catch (SecurityException e2) {
				e2.printStackTrace();
			} catch (NoSuchFieldException e2) {
				e2.printStackTrace();
			}
			if(field.isAnnotationPresent(FormAttribute.class)) {
				FormAttribute annotation = field.getAnnotation(FormAttribute.class);
				InputTypePropertyInterface propertyInterface = null;
				try {
					propertyInterface = (InputTypePropertyInterface) annotation.propertyInterface().newInstance();
					propertyInterface.setup(annotation, obj, field);
				} catch (InstantiationException e1) {
					throw new RuntimeException(e1);
				} catch (IllegalAccessException e1) {
					throw new RuntimeException(e1);
				}
				try {
					String s = null;
					String val = BeanUtilsBean.getInstance().getProperty(obj, field.getName());
					if(field.getType().equals(String.class)) {
						s = validate(val, propertyInterface.label(), propertyInterface.maxlength(), propertyInterface.fixlength(), propertyInterface.minlength(), propertyInterface.mandatory());
					}
					else if(field.getType().equals(Long.class)){
						s = validate(val == null ? null : Long.valueOf(val), propertyInterface.label(), propertyInterface.maxlength(), propertyInterface.fixlength(), propertyInterface.minlength(), propertyInterface.mandatory());
					}
					else if(field.getType().equals(Integer.class)){
						s = validate(val == null ? null : Integer.valueOf(val), propertyInterface.label(), propertyInterface.maxlength(), propertyInterface.fixlength(), propertyInterface.minlength(), propertyInterface.mandatory());
					}
					else if(field.getType().equals(Double.class)){
						int precision = propertyInterface.precision();
						try {
							// A DoubleFormatAttribute precision overrides the interface's. Without
							// the annotation, anno is null and the caught exception leaves the
							// interface value in place.
							DoubleFormatAttribute anno = field.getAnnotation(DoubleFormatAttribute.class);
							precision = anno.precision();
						} catch (Exception e) {}
						s = validate(val == null ? null : Double.valueOf(val), propertyInterface.label(), propertyInterface.maxlength(), propertyInterface.fixlength(), propertyInterface.minlength(), precision, propertyInterface.mandatory());
					}
					if(s != null) {
						return s;
					}
				} catch (IllegalArgumentException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e);
				} catch (NoSuchMethodException e) {
					throw new RuntimeException(e);
				}
			}
		}		
		return null;
	}

	// skips the frames before the first class under the given path and
	// returns the first caller outside that path as class.method:line
    public static String getCallPosition(StackTraceElement[] trace, String path) {
    	// Returns null when no frame is under path, or when no frame outside it follows.
    	int i = 0;
    	for (i = 0; i < trace.length; i++) {
			if(trace[i].getClassName().startsWith(path)) {
				break;
			}
		}
    	for (; i < trace.length; i++) {
			if(!trace[i].getClassName().startsWith(path)) {
		    	StringBuffer buf = new StringBuffer();
		    	buf.append(trace[i].getClassName()).append(".").append(trace[i].getMethodName());
		    	buf.append(":").append(trace[i].getLineNumber());
		    	return buf.toString();
			}
		}
    	return null;
    }
    
	public static Object coalesce(Object[] objects){
		return coalesce(objects, false);
	}	
	
    /**
     * With zeroIsNotNull, the first non-null element is returned. Otherwise it returns the first
     * element that isEmpty rejects, so zeros and blank strings are skipped: {null, 0, "x"} gives 0
     * with the flag and "x" without it.
     */
    public static Object coalesce(Object[] objects, boolean zeroIsNotNull){
    	for (Object object : objects) {
    		if(zeroIsNotNull && object != null) {
    			return object;
    		}
    		if(!isEmpty(object)) {
    			return object;
    		}
		}
    	return null;
    }
    
    public static void main(String[] args) {
    	round(9419.085);

    }

    /**
     * Rebuilds a query string from all parameters. Names and values are URL-encoded as UTF-8, a
     * name is repeated for each of its values, and pairs are joined by '&'.
     */
    @SuppressWarnings("unchecked")
	public static String getRequestParemeterString(HttpServletRequest request) {
    	Enumeration<String> names = request.getParameterNames();
    	Collection<String> pars = new ArrayList<String>();
    	while(names.hasMoreElements()) {
    		String name = names.nextElement();
    		String[] values = request.getParameterValues(name);
    		for (String value : values) {
				try {
					pars.add(URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
				} catch (RuntimeException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
    	}
    	return StringUtils.join(pars, "&");
    }

	public static AgemRequestInterface getRequestImpl() {
		return requestImpl;
	}

	/**
	 * The field is static, so the implementation set here applies to every later request-helper
	 * call from any thread.
	 */
	public static void setRequestImpl(AgemRequestInterface requestImpl) {
		AgemUtils.requestImpl = requestImpl;
	}

	public static String getRequestPackageName() {
		return getRequestPackageName(null);
	}
	
	/**
	 * Without requestImpl, returns the first path segment after the context path:
	 * "/ctx/pkg/act.do" gives "pkg".
	 */
	public static String getRequestPackageName(HttpServletRequest request) {
		if(request == null) {
			request = (HttpServletRequest) UserContext.getRequest();
		}
		return requestImpl != null ? requestImpl.getRequestPackageName() : StringUtils.split(parseURI(request.getRequestURI()), "/")[0];
	}
	
	/**
	 * Drops everything up to the second '/' and removes every ".do": "/ctx/pkg/act.do" gives
	 * "pkg/act".
	 */
	public static String parseURI(String uri) { 
		return uri.substring(uri.indexOf("/", 1) + 1).replace(".do", "");
	}
	
    /**
     * True when exactly one argument is true, the same as x != y.
     */
    public static boolean logicalXOR(boolean x, boolean y) {
        return ( ( x || y ) && ! ( x && y ) );
    }

	/**
	 * Returns the first non-null argument. A null array, or all-null arguments, gives null.
	 */
	@SafeVarargs
	public static <T> T firstNonNull(T... params) {
		if (params != null) {
			for (T o : params) {
				if (o != null) {
					return o;
				}
			}
			return null;
		}
		return null;
	}
	
	/**
	 * True when the "__C_REST_REQUEST" attribute is present, read through requestImpl when one is
	 * set.
	 */
	public static boolean isRestRequest() {
		if(getRequestAttribute("__C_REST_REQUEST") != null) {
			return true;
		}
		return false;
	}
}
