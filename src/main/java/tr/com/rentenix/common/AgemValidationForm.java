/*
 * Forms that validate themselves; AgemCrudService treats a null result as valid and throws any
 * other result as the error message.
 */
package tr.com.rentenix.common;

public interface AgemValidationForm {

	String validate();
}
