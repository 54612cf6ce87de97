/*
 * Wraps each GET and POST handled by Struts in DBConnectionControl's thread-bound tracking map,
 * then fails the request if database objects were left open. The map is always removed from the
 * thread afterwards.
 */
package tr.com.rentenix.db.connection;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionServlet;

/**
 * <p>Sistemdeki db nesnelerini kontrol etmek için oluşturulan, özelleştirilmiş Struts servlet nesnesi.
 * Normal davranışlardan farkı, istek sonunda açık bırakılan db nesnelerini yakalamak.<br>
 * </p>
 *
 */
public class DBControlStrutsServlet extends ActionServlet {
	
	private static final long serialVersionUID = 5297627873812550127L;

	public DBControlStrutsServlet() {
		super();
	}
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		// Reuses a map already bound to the thread, else creates one; setContext runs in both
		// cases.
		HashMap m = (HashMap)DBConnectionControl.getContext();					
		DBConnectionControl.setContext(m!=null?m:new HashMap());
		try {
			super.doGet(request, response);
			// Runs only if Struts returns normally, and throws RuntimeException for any object
			// still tracked.
			DBConnectionControl.check();
		} finally {
			// Runs on exceptions too, clearing even a map an outer caller bound.
			DBConnectionControl.releaseContext();
		}
	}
	
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		HashMap m = (HashMap)DBConnectionControl.getContext();					
		DBConnectionControl.setContext(m!=null?m:new HashMap());
		try {
			super.doPost(request, response);
			DBConnectionControl.check();
		} finally {
			DBConnectionControl.releaseContext();
		}
	}
}
