/*
 * Implemented by task classes that GorevForm loads by name and runs.
 */
package tr.com.rentenix.gorev;

import javax.servlet.ServletContext;

public interface GorevInterface {

    void gorev(Integer gorevId, ServletContext context);

}
