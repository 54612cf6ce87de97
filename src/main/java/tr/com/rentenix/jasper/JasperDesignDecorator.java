/*
 * Lets a report form change the loaded JRXML design before it is compiled; the landscape constants
 * are the portrait ones with width and height swapped.
 */
package tr.com.rentenix.jasper;

import net.sf.jasperreports.engine.design.JasperDesign;

public interface JasperDesignDecorator extends JasperParameterFormInterface {

	public static final int PORTRAIT_WIDTH = 595;
	public static final int PORTRAIT_HEIGHT = 842;
	public static final int LANDSCAPE_WIDTH = 842;
	public static final int LANDSCAPE_HEIGHT = 595;

	void decorate(JasperDesign jasperDesign);
}
