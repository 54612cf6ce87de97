package tr.com.rentenix.tag.display;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.UnhandledException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.displaytag.Messages;
import org.displaytag.util.DefaultHref;
import org.displaytag.util.Href;
import org.displaytag.util.RequestHelper;

/**
 * DisplaytagRequestHelper is used to retrieve information about request parameters.
 * Parameters with multiple values are kept as arrays.
 */
public class DisplaytagRequestHelper implements RequestHelper
{

    /**
     * logging.
     */
    private static Log log = LogFactory.getLog(DisplaytagRequestHelper.class);

    private HttpServletRequest request;

    private HttpServletResponse response;

    /**
     * Constructor.
     * @param servletRequest HttpServletRequest current request
     * @param servletResponse HttpServletResponse current response
     */
    public DisplaytagRequestHelper(
        HttpServletRequest servletRequest,
        HttpServletResponse servletResponse)
    {
        request = servletRequest;
        response = servletResponse;
    }

    /**
     * Returns an Href with the current request path and parameters.
     * @return Href with the current request path and parameters.
     */
    @Override
    public Href getHref()
    {
        String requestURI = request.getRequestURI();

        // encodeURL may add the session id to the path when the servlet container cannot track the
        // session with cookies, so generated links keep the session.
        Href href = new DefaultHref(response.encodeURL(requestURI));

        // The map values are already URL-encoded, so the Href receives encoded values, not raw
        // ones.
        href.setParameterMap(getParameterMap());

        return href;
    }

    /**
     * Returns the value of a request parameter as a String, or null if the
     * parameter does not exist.
     * @param key String the parameter name
     * @return String the parameter value
     */
    @Override
    public String getParameter(String key)
    {
        return request.getParameter(key);
    }

    /**
     * Returns the value of an request parameter as an Integer, or null if the
     * parameter does not exist or is not a number.
     * @param key String the parameter name
     * @return String the parameter value
     */
    @Override
    public Integer getIntParameter(String key)
    {
        String value = request.getParameter(key);

        if (value != null)
        {
            try
            {
                // Values such as "12x", an empty string or numbers beyond the int range throw here
                // and end up as null.
                return new Integer(value);
            }
            catch (NumberFormatException e)
            {
                log.debug(
                    Messages.getString(
                        "RequestHelper.invalidparameter",
                        new Object[] { key, value }));
            }
        }

        return null;
    }

    /**
     * Returns a map of all parameters. Each parameter maps to an array
     * of its URL-encoded values.
     * @return Map all request parameters
     */
    @Override
    public Map getParameterMap()
    {
        Map map = new HashMap();

        Enumeration parametersName = request.getParameterNames();

        while (parametersName.hasMoreElements())
        {
            String paramName = (String) parametersName.nextElement();
            String[] originalValues;
            // A missing parameter gives an empty array instead of null, so the loop is skipped and
            // an empty array is stored.
            originalValues =
            		(String[]) ObjectUtils.defaultIfNull(request.getParameterValues(paramName), new String[0]);
            String[] values = new String[originalValues.length];
            for (int i = 0; i < values.length; i++)
            {
                values[i] = originalValues[i];
                try
	            {
	            	// A null element becomes an empty string before encoding. Spaces turn into '+'
	            	// and reserved characters are percent-encoded, for example "a b&c" gives
	            	// "a+b%26c".
	            	values[i] = URLEncoder.encode(StringUtils.defaultString(originalValues[i]),
                        StringUtils.defaultString("UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                    // UTF-8 should be always supported
                    throw new UnhandledException(e);
                }
            }

            // A HashMap keeps no order, so the parameter order in the Href can differ from the
            // request.
            map.put(paramName, values);
        }

        return map;
    }

}
