/*
 * Pairs an untyped parameter object with a Rapor, each read through its own accessor.
 */
package tr.com.rentenix.tag.display;

public interface ParameterWithRapor {
	public Object getParameter();

	public Rapor rapor();
}
