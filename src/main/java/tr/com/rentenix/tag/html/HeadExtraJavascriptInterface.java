/*
 * Supplies request-specific JavaScript that HeadTag inserts into its inline script.
 */
package tr.com.rentenix.tag.html;

import javax.servlet.ServletRequest;

public interface HeadExtraJavascriptInterface {
    public String getJavascriptSegment(ServletRequest request);
}
