package tr.com.rentenix.tag.display;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import org.displaytag.util.RequestHelper;
import org.displaytag.util.RequestHelperFactory;

/**
 * This is a helper factory class for <code>DisplaytagRequestHelper</code>
 * instances.
 * 
 * @see org.displaytag.util.RequestHelper
 */
public class DisplaytagRequestHelperFactory implements RequestHelperFactory {

  /**
   * Returns a <code>DisplaytagRequestHelper</code> for the request and
   * response of the given page context.
   * 
   * @param pageContext
   *        the caller's page context
   * @return
   *        the request helper
   */
  public RequestHelper getRequestHelperInstance(final PageContext pageContext) {
    // Request and response are cast to their HTTP types, so a page context without an HTTP request
    // or response fails here with ClassCastException.
    return new DisplaytagRequestHelper((HttpServletRequest) pageContext.getRequest(), (HttpServletResponse) pageContext
        .getResponse());
  }

}
