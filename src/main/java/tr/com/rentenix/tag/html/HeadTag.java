/*
 * Writes a page's head assets: script and stylesheet tags built from static path lists, then an
 * inline script that publishes the paging request parameters, the request language and an optional
 * extra segment. prepareContent picks or builds the tag markup for mobile or desktop requests and
 * caches it in static fields shared by all instances. The markup is therefore built once per
 * device kind. The static list setters and remove methods take effect only if called before the
 * first request of that kind renders. setContent is the exception, since it replaces the desktop
 * cache directly.
 */
package tr.com.rentenix.tag.html;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.resource.ResourceBundleManager;

public class HeadTag extends TagSupport {
    @Override
    public int doStartTag() throws JspException {

        // Sets c before anything is printed; the asset tags go out before the inline script, so
        // the listed scripts load before its assignments run.
        prepareContent();

        try {
            pageContext.getOut().print(c);
            pageContext.getOut().print(jsSection());
        }
        catch (IOException e) {
            throw new JspException("HEAD problem");
        }
        return (SKIP_BODY);
    }

    private String jsSection() {
        StringBuffer bf = new StringBuffer();
        bf.append("<script type=\"text/javascript\">\n");
        bf.append(pagination());
        bf.append(language());
        
        // JS Segment
        if (javascriptSegment!=null) {
            bf.append(javascriptSegment.getJavascriptSegment(pageContext.getRequest()));
            
        }
        
        bf.append("</script>\n");
        return bf.toString();
    }

    /**
     * Builds Agem.PAGENATED_PARAMS from the request parameters dir, asc, desc, sort and page, in
     * that fixed order, skipping absent ones. Example: a request with page=2 and sort=name gives
     * Agem.PAGENATED_PARAMS = 'sort=name&page=2'; with none of them the literal is empty.
     */
    private String pagination() {
        StringBuffer bf = new StringBuffer();
        Collection<String> col = new ArrayList<String>(5);
        bf.append("\tAgem.PAGENATED_PARAMS = '");
        String s = preparePropertyJSForPagedList("dir");
        if (s != null) {
            col.add(s);
        }
        s = preparePropertyJSForPagedList("asc");
        if (s != null) {
            col.add(s);
        }
        s = preparePropertyJSForPagedList("desc");
        if (s != null) {
            col.add(s);
        }
        s = preparePropertyJSForPagedList("sort");
        if (s != null) {
            col.add(s);
        }
        s = preparePropertyJSForPagedList("page");
        if (s != null) {
            col.add(s);
        }
        bf.append(StringUtils.join(col, "&"));
        bf.append("';\n");
        return bf.toString();
    }
    
    private String language() {
        StringBuffer bf = new StringBuffer();
        // Runs only when AgemWM is truthy and has a top member; the language code from
        // ResourceBundleManager is inserted as returned.
        bf.append("\t if (AgemWM && AgemWM.top) { AgemWM.top().Agem.DEFAULT_LANGUAGE = '");
        bf.append(ResourceBundleManager.getInstance().getLanguage(pageContext.getRequest()));
        bf.append("' } \n");
        return bf.toString();
    }

    /**
     * Builds each cache lazily on first use. Because both caches are static, later requests reuse
     * the first build even if the path lists or version attributes have changed since.
     */
    private void prepareContent() {
        if (AgemUtils.isMobile((HttpServletRequest)pageContext.getRequest())) {
            if (mobile_content==null) {
                StringBuffer bf=new StringBuffer();
                bf.append(getJavascript());
                bf.append(getCss());
                mobile_content=bf.toString();
            }
            // c holds this request's choice for doStartTag to print.
            this.c=mobile_content;
            
        }
        else {
            if (content==null) {
                StringBuffer bf = new StringBuffer();

                bf.append(getJavascript());

                bf.append(getCss());

                content = bf.toString();
            }
            this.c=content;
        }
    }

    /**
     * Emits script tags in this order: the mobile list (mobile requests only), then JAVASCRIPTS,
     * then JAVASCRIPTS_EXT; the browser runs them in that order. Relative paths get the context
     * path, a slash and a version query. Example: context path /app and version attribute V turn
     * agem/agemjs/Agem.js into /app/agem/agemjs/Agem.js?V. An absent attribute appends the text
     * null.
     */
    private String getJavascript() {
        StringBuffer bf = new StringBuffer();
        
        // Mobile
        if (AgemUtils.isMobile((HttpServletRequest)pageContext.getRequest())) {
            for (int i = 0; i < JAVASCRIPTS_MOBILE.length; i++) {
                if (JAVASCRIPTS_MOBILE[i].startsWith("http://")) {
                    bf.append("<script type=\"text/javascript\" src=\"").append(JAVASCRIPTS_MOBILE[i]).append("?").append(pageContext.getServletContext().getAttribute("C_AGEM_JS_VERSION")).append("\"></script>\n\t");
                }
                else {
                    bf.append("<script type=\"text/javascript\" src=\"").append(((HttpServletRequest) pageContext.getRequest()).getContextPath()).append("/").append(JAVASCRIPTS_MOBILE[i]).append("?").append(pageContext.getServletContext().getAttribute("C_AGEM_JS_VERSION")).append("\"></script>\n\t");
                }
            }
        }
        
        for (int i = 0; i < JAVASCRIPTS.length; i++) {
            if (JAVASCRIPTS[i].startsWith("http://")) {
                bf.append("<script type=\"text/javascript\" src=\"").append(JAVASCRIPTS[i]).append("\"></script>\n\t");
            }
            else {
                bf.append("<script type=\"text/javascript\" src=\"").append(((HttpServletRequest) pageContext.getRequest()).getContextPath()).append("/").append(JAVASCRIPTS[i]).append("?").append(pageContext.getServletContext().getAttribute("C_AGEM_JS_VERSION")).append("\"></script>\n\t");
            }
        }

        for (int i = 0; JAVASCRIPTS_EXT != null && i < JAVASCRIPTS_EXT.length; i++) {
            if (JAVASCRIPTS_EXT[i].startsWith("http://") || JAVASCRIPTS_EXT[i].startsWith("https://")) {
                bf.append("<script type=\"text/javascript\" src=\"").append(JAVASCRIPTS_EXT[i]).append("\"></script>\n\t");
            }
            else {
                bf.append("<script type=\"text/javascript\" src=\"").append(((HttpServletRequest) pageContext.getRequest()).getContextPath()).append("/").append(JAVASCRIPTS_EXT[i]).append("?").append(pageContext.getServletContext().getAttribute("C_OTHER_JS_VERSION")).append("\"></script>\n\t");
            }
        }

        return bf.toString();
    }

    /**
     * Returns property=value for a present parameter, or null when it is absent, so pagination
     * drops it. An empty value still yields "property=". Escaping turns a quote such as ' into \'
     * so it cannot end the literal.
     */
    private String preparePropertyJSForPagedList(String property) {
        String value = pageContext.getRequest().getParameter(property);
        if (value != null) {
            // the value ends up inside a JavaScript string literal
            return property + "=" + StringEscapeUtils.escapeJavaScript(value);
        }
        return null;
    }

    /**
     * Follows the same layout as getJavascript: mobile sheets for mobile requests, then CSS, then
     * CSS_EXT. Relative paths take the context path and C_AGEM_CSS_VERSION, or C_OTHER_CSS_VERSION
     * for the external list. Sheets listed later override earlier ones at equal specificity.
     */
    private String getCss() {
        StringBuffer bf = new StringBuffer();

        if (AgemUtils.isMobile((HttpServletRequest)pageContext.getRequest())) {
            for (int i = 0; i < CSS_MOBILE.length; i++) {
                if (CSS_MOBILE[i].startsWith("http://")) {
                    bf.append("<link href=\"").append(CSS_MOBILE[i]).append("?").append(pageContext.getServletContext().getAttribute("C_AGEM_CSS_VERSION")).append("\" type=\"text/css\" rel=\"stylesheet\" />\n\t");
                }
                else {
                    bf.append("<link href=\"").append(((HttpServletRequest) pageContext.getRequest()).getContextPath()).append("/").append(CSS_MOBILE[i]).append("?").append(pageContext.getServletContext().getAttribute("C_AGEM_CSS_VERSION")).append("\" type=\"text/css\" rel=\"stylesheet\" />\n\t");
                }
            }
        }
        
        for (int i = 0; i < CSS.length; i++) {
            if (CSS[i].startsWith("http://")) {
                bf.append("<link href=\"").append(CSS[i]).append("\" type=\"text/css\" rel=\"stylesheet\" />\n\t");
            }
            else {
                bf.append("<link href=\"").append(((HttpServletRequest) pageContext.getRequest()).getContextPath()).append("/").append(CSS[i]).append("?").append(pageContext.getServletContext().getAttribute("C_AGEM_CSS_VERSION")).append("\" type=\"text/css\" rel=\"stylesheet\" />\n\t");
            }
        }

        for (int i = 0; CSS_EXT != null && i < CSS_EXT.length; i++) {
            if (CSS_EXT[i].startsWith("http://") || CSS_EXT[i].startsWith("https://")) {
                bf.append("<link href=\"").append(CSS_EXT[i]).append("\" type=\"text/css\" rel=\"stylesheet\" />\n\t");
            }
            else {
                bf.append("<link href=\"").append(((HttpServletRequest) pageContext.getRequest()).getContextPath()).append("/").append(CSS_EXT[i]).append("?").append(pageContext.getServletContext().getAttribute("C_OTHER_CSS_VERSION")).append("\" type=\"text/css\" rel=\"stylesheet\" />\n\t");
            }
        }

        return bf.toString();
    }

    private static final long serialVersionUID = 2865002549583745924L;

    /**
     * Extra script paths appended after the built-in list; empty by default and replaceable
     * through setJAVASCRIPTS_EXT.
     */
    private static String[] JAVASCRIPTS_EXT = new String[0];

    /**
     * Built-in scripts in load order; the jQuery core comes first, so the jQuery UI and plugin
     * files after it find jQuery loaded.
     */
    private static String[] JAVASCRIPTS = new String[] {
    	"agem/jquery/js/jquery-1.5.1.js"
    	, "agem/jquery/js/jquery-ui-1.8.11.custom.min.js"
    	, "agem/jquery/js/jquery.fixheadertable.js"
    	, "agem/jquery/js/jquery.iframe-post-form.js"
    	, "agem/jquery/js/jquery-corner.js"
    	, "agem/jquery/js/jquery.i18n.properties-min-1.0.9.js"
    	, "agem/jstree/jquery.jstree.js"
    	, "agem/agemjs/Agem.js"
    	, "agem/agemjs/AgemForm.js"
    	, "agem/agemjs/AgemDate.js"
    	, "agem/agemjs/AgemTime.js"
    	, "agem/agemjs/AgemDateTime.js"
    	, "agem/agemjs/AgemDouble.js"
    	, "agem/agemjs/AgemWindow.js"
    	, "agem/agemjs/AgemValidation.js"
    	, "agem/agemjs/AgemTable.js"
    	, "agem/agemjs/AgemUI.js"
    	, "agem/tabber/tabber.js"
    	, "agem/agemjs/AgemTab.js"
    	, "agem/agemjs/AgemWindowManager.js"
    	, "agem/agemjs/AgemCalendar.js"
    	, "agem/agemjs/AgemHelp.js"
        , "agem/calendar/calendar.js"    
        , "agem/calendar/calendar-setup.js"
        , "agem/calendar/calendar-tr.js"
        , "agem/autocomplete/autocomplete.js"
        , "agem/autocomplete/url.js"
        , "others/other.js"
    };

    private static String[] JAVASCRIPTS_MOBILE = new String[] {
        "agem/agemjs/AgemMobileTable.js"
    };
    
    private static String[] CSS_EXT = new String[0];

    private static String[] CSS_MOBILE=new String[] {
        "agem/css/displaytag_mobile.css"
    };
    
    private static String[] CSS = new String[] {
        "agem/css/displaytag.css"
        , "agem/calendar/system.css"
        , "agem/css/agem.css"
        , "agem/autocomplete/autocomplete.css"
        , "agem/tabber/tabber.css"
        , "agem/jquery/css/fixheader/base.css"
        , "agem/jstree/css/style.css"
        , "others/other.css"
    };
    
    /**
     * Cached desktop head markup, built on the first desktop request and shared by all tag
     * instances and requests.
     */
    private static String content = null;

    /**
     * Cached mobile head markup, kept apart because it puts the mobile lists ahead of the standard
     * ones.
     */
    private static String mobile_content = null;

    /**
     * Per-instance reference to whichever cached markup prepareContent chose for the current
     * request.
     */
    private String c = null;

    public static String[] getJAVASCRIPTS_EXT() {
        return JAVASCRIPTS_EXT;
    }

    public static void setJAVASCRIPTS_EXT(String[] jAVASCRIPTS_EXT) {
        JAVASCRIPTS_EXT = jAVASCRIPTS_EXT;
    }

    public static String[] getCSS_EXT() {
        return CSS_EXT;
    }

    public static void setCSS_EXT(String[] cSS_EXT) {
        CSS_EXT = cSS_EXT;
    }

    public static String getContent() {
        return content;
    }

    /**
     * Setting null forces a rebuild on the next desktop request. Any other string is printed as is
     * for desktop requests, in place of the generated tags. The mobile cache is unaffected.
     */
    public static void setContent(String content) {
        HeadTag.content = content;
    }

    /**
     * Empties the built-in list so only the external entries remain; like the other list changes,
     * it shows only in markup not yet cached.
     */
    public static void removePredefinedJavascripts() {
        HeadTag.JAVASCRIPTS=new String[0];
    }
    
    public static void removePredefinedCss() {
        HeadTag.CSS=new String[0];
    }
    
    public static void removePredefinedJavascriptsMobile() {
        HeadTag.JAVASCRIPTS_MOBILE=new String[0];
    }
    
    public static void removePredefinedCssMobile() {
        HeadTag.CSS_MOBILE=new String[0];
    }
    
    /**
     * One provider for all requests, held statically; null, the default, leaves the inline script
     * without an extra segment.
     */
    private static HeadExtraJavascriptInterface javascriptSegment=null;
    
    public static void setJavascriptSegment(HeadExtraJavascriptInterface javascript) {
        javascriptSegment=javascript;
    }
}
