/*
 * Answers a Struts call with the current time, encrypted and URL-encoded, plus a preview URL. Both
 * are built from servlet context init parameters and stored under the json request attribute for
 * the json forward.
 */
package tr.com.rentenix.startup.crypt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.action.AgemCrudAction;

public class TimestampAction extends AgemCrudAction {
	
	public ActionForward encrypt(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
	    long timestamp = System.currentTimeMillis();
	    try {
		   // Encrypts the millisecond count as decimal text, using the key and ivx parameters.
		   String data = AgemUtils.encrypt(String.valueOf(timestamp), servlet.getServletContext().getInitParameter("key"), servlet.getServletContext().getInitParameter("ivx"));
		   
		    CryptForm c = new CryptForm();
		    c. setData(URLEncoder.encode(data, "UTF-8"));
		    c.setUrl(servlet.getServletContext().getInitParameter("preview_url"));
		    request.setAttribute("json", c);
	    }catch(UnsupportedEncodingException e) {
	    	// Every Java platform must support UTF-8, so this branch is not expected to run.
	    	e.printStackTrace();
	    }
	    
	    return mapping.findForward("json");
	}

}
