/*
 * Stand-in for a member of the patched displaytag the project was built against (not in displaytag 1.2):
 * a row object that tells whether the table should keep it in its list.
 */
package org.displaytag.tags;

public interface RowObjectInterface {

	boolean addToList();
}
