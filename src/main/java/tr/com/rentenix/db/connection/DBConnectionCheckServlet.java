package tr.com.rentenix.db.connection;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionServlet;

/**
 * <p>İstek işlendikten sonra açık bırakılmış sql objelerini DBConnectionControl üzerinden kontrol eden servlet.
 * 
 * web.xml üzerinde "max-db-connection" ve "max-db-connection-timeout" init parametreleri verilebilir.
 * </p>
 *
 */

public class DBConnectionCheckServlet extends ActionServlet {

	/**
	 * Fixed serial id so the servlet's serialized form stays compatible.
	 */
	private static final long serialVersionUID = 548488967374493330L;

	public DBConnectionCheckServlet() {
		super();
	}
	
	/**
	 * Creates a tracking map only if the thread has none, so a map from an outer caller is reused.
	 * check runs after Struts handles the request and throws if objects were left open.
	 * releaseContext runs even if super.doGet or check throws, so the map does not stay on the thread.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		Object obj = DBConnectionControl.getContext();
		if (obj==null)
		{
			DBConnectionControl.setContext(new HashMap());
		}
		try {
			super.doGet(request, response);
			DBConnectionControl.check();
		} finally {
			DBConnectionControl.releaseContext();
		}
	}
	
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		Object obj = DBConnectionControl.getContext();
		if (obj==null)
		{
			DBConnectionControl.setContext(new HashMap());
		}
		try {
			super.doPost(request, response);
			DBConnectionControl.check();
		} finally {
			DBConnectionControl.releaseContext();
		}
	}
	
	/**
	 * Turns on connection wrapping before Struts starts, so every connection handed out is
	 * tracked.
	 */
	public void init() throws ServletException{
		DBConnectionFactory.getInstance().logConnection(true);
		super.init();
	}
	
	/**
	 * Both limits default to 10000 when the parameter is missing or blank. StringUtils.isNumeric
	 * accepts only digits, so "-5" or " 20" fails. They are set before super.init so they apply
	 * from the first request.
	 */
	public void init(ServletConfig config) throws ServletException {
		String m = config.getInitParameter("max-db-connection");
		if (m == null || m.trim().equals("")) 
			m = "10000";
		if (StringUtils.isNumeric(m))
			DBConnectionControl.MAX_DB_C = Integer.parseInt(m);
		else
			throw new RuntimeException(
			            new StringBuilder("max-db-connection has to be integer. ").append(m).toString());
		m = config.getInitParameter("max-db-connection-timeout");
		if (m == null || m.trim().equals("")) 
			m = "10000";
		if (StringUtils.isNumeric(m))
			LoggableConnection.MAX_DB_C_TIMEOUT = Integer.parseInt(m);
		else
			throw new RuntimeException(
			new StringBuilder("max-db-connection-time has to be integer. ").append(m).toString());
		
		super.init(config);
	}

}
