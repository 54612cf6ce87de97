/*
 * Stand-in for a member of the patched displaytag the project was built against (not in displaytag 1.2):
 * a row that a mobile list shows as one line of text (getValue) and a few lines of detail (getInfo).
 */
package org.displaytag.model;

public interface MobileListObjectInterface {

	String getValue();

	String getInfo();
}
