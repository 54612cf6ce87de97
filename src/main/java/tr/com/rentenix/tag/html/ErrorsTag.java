/*
 * Extends the Struts errors tag: it first prints messages queued in a session attribute, joined by
 * <br/> lines, then the standard error output.
 */
package tr.com.rentenix.tag.html;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;

public class ErrorsTag extends org.apache.struts.taglib.html.ErrorsTag {
    private static final long serialVersionUID = 1205707112125L;
    
    @Override
    @SuppressWarnings("unchecked")
    public int doStartTag() throws JspException {
        Collection<?> col=(Collection<?>) pageContext.getSession().getAttribute("__CONSTANT_QA_MESSAGES");
        if (col!=null && col.size()>0) {
            putMessages(col);
            // Removed only after printing, so each queued message shows once; an empty collection
            // stays in the session.
            pageContext.getSession().removeAttribute("__CONSTANT_QA_MESSAGES");
        }
        return super.doStartTag();
    }
    
    @SuppressWarnings("unchecked")
    private void putMessages(Collection col) throws JspException {
        try {
            // StringUtils.join prints each element through toString, and null elements as empty
            // text.
            this.pageContext.getOut().println(StringUtils.join(col, "<br/>\n"));
            this.pageContext.getOut().println("<br/>");
        }
        catch (IOException e) {
            throw new JspException(e);
        }
    }
}
