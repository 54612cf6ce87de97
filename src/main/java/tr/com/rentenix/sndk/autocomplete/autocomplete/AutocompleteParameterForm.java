package tr.com.rentenix.sndk.autocomplete.autocomplete;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterObject;

/**
 * Parameters of the generic autocomplete: tip picks the query in AutocompleteDynQuery, param is
 * the typed text. Neither adds a condition of its own.
 */
@DBParameterObject(query="", dynamicQueryString=AutocompleteDynQuery.class, resultClass=AutocompleteForm.class)
public class AutocompleteParameterForm extends AgemForm {

	private static final long serialVersionUID = 1L;

	private String tip;
	private String param;

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	@Override
	public Object getId() {
		// No id: this form only carries search parameters.
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		// Returns an empty form; tip and param are not copied.
		return new AutocompleteParameterForm();
	}

}
