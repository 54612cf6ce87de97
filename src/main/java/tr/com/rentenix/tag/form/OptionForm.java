/*
 * Contract for one select option: the value that is submitted and the label that is shown.
 */
package tr.com.rentenix.tag.form;

public interface OptionForm
{
	public String getValue();
	
	public String getLabel();
}
