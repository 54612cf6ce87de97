/*
 * Extends displaytag's MobileTableTag so that each start tag turns mobile rendering on or off from
 * the request and passes its own export flag to the parent, which is true unless set otherwise.
 */
package tr.com.rentenix.tag.display;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.displaytag.tags.MobileTableTag;

import tr.com.rentenix.common.AgemUtils;

public class DisplayTableTag extends MobileTableTag {
    private static final long serialVersionUID = -4558485643443045286L;

    private boolean           export           = true;

    @Override
    public int doStartTag() throws JspException {
        if (AgemUtils.isMobile((HttpServletRequest) pageContext.getRequest()))
            super.setMobile();
        else
            super.unsetMobile();

        super.setExport(export);
        return super.doStartTag();
    }

    public boolean isExport() {
        return export;
    }

    @Override
    public void setExport(boolean export) {
        // This only stores the flag; the parent receives it in doStartTag.
        this.export = export;
    }
}
