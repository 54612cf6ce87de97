/*
 * Renders a field's options as disabled, read-only radio inputs, each followed by its escaped
 * label text. Options come from the descriptor's SQL, run through a shared static SelectQuery, or
 * from a collection attribute looked up by scope. Unlike the editable variant, there is no
 * fallback to values declared on the descriptor. Each option is cast to OptionForm and appended by
 * option() to one buffer. The option whose escaped value equals the escaped bound value is marked
 * checked.
 */
package tr.com.rentenix.tag.form;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.tag.anotations.ContextScopeEnum;

public class HTMLRadioButtonStatic extends BaseHtmlInput implements HTMLInput {

	/**
	 * Shared by all instances and threads of this class and separate from the editable variant's
	 * query. It is built once with column 1 mapped to value and column 2 to label, and afterwards
	 * only its SQL changes.
	 */
	private static SelectQuery	query			= null;

	@Override
	public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface,
											String property,
											String styleId,
											Object val,
											PageContext pageContext,
											String inputPrefix) {

		String value = (val == null ? "" : val.toString());
		value = StringEscapeUtils.escapeHtml(value);

		Collection<?> options = null;

		if (!"".equals(propertyInterface.selectBoxSQL())) {
			if (query == null) {
				query = new SelectQuery();
				@SuppressWarnings("unchecked")
				Class entity = DictForm.class;
				query.setReturnClass(entity);
				query.setQueryParams(new HashMap<>());
				Map<Object, Field> fieldMap = new HashMap<Object, Field>();

				try {
					fieldMap.put(1, DictForm.class.getDeclaredField("value"));
					fieldMap.put(2, DictForm.class.getDeclaredField("label"));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}

				query.setReturnFields(fieldMap);
			}
			// Locking the shared query keeps setting the SQL and running it together, so
			// concurrent renders cannot run each other's statement.
			synchronized(query) {
				query.setQuery(propertyInterface.selectBoxSQL());
				options = BDBase.queryForList(query, null);
			}
		} else {
			// An explicit scope reads only that scope. Any other scope searches page, request,
			// session and then application, taking the first non-null collection.
			if (ContextScopeEnum.PAGE.equals(propertyInterface.selectBoxContentScope())) {
				options = (Collection<?>)pageContext.getAttribute(propertyInterface.selectBoxContent());
			} else if (ContextScopeEnum.REQUEST.equals(propertyInterface.selectBoxContentScope()))  {
				options = (Collection<?>)pageContext.getRequest().getAttribute(propertyInterface.selectBoxContent());
			} else if (ContextScopeEnum.SESSION.equals(propertyInterface.selectBoxContentScope()))  {
				options = (Collection<?>)pageContext.getSession().getAttribute(propertyInterface.selectBoxContent());
			} else if (ContextScopeEnum.APPLICATION.equals(propertyInterface.selectBoxContentScope())) {
				options = (Collection<?>)pageContext.getServletContext().getAttribute(propertyInterface.selectBoxContent());
			} else {
				options = (Collection<?>)pageContext.getAttribute(propertyInterface.selectBoxContent());
				if (options == null) {
					options = (Collection<?>)pageContext.getRequest().getAttribute(propertyInterface.selectBoxContent());
					if (options == null) {
						options = (Collection<?>)pageContext.getSession().getAttribute(propertyInterface.selectBoxContent());
						if (options == null) {
							options = (Collection<?>)pageContext.getServletContext().getAttribute(propertyInterface.selectBoxContent());
						}
					}
				}
			}
		}

		boolean checkFirst = false;

		if (propertyInterface.mandatory() && value == null) {
			checkFirst = true;
		}

		StringBuffer bf = new StringBuffer();
		// When no collection is found, options stays null and an empty buffer is returned.
		if (options !=  null) {
			for (Object option : options) {
				// Each element must be an OptionForm, or the cast fails. Every radio here receives
				// the unchanged style id as its id, rather than one suffixed per option.
				option((OptionForm)option,
					   value,
					   bf,
					   propertyInterface,
					   property,
					   styleId,
					   inputPrefix,
					   checkFirst);
				// Cleared after the first option, so only the first one can be checked by
				// checkFirst.
				checkFirst = false;
			}
			return bf;
		}
		return bf;
	}

	/**
	 * Appends a radio named with the prefix plus the property and given the inp class and the
	 * descriptor's attributes, then a width style when it is positive. After that come the value,
	 * the checked flag, readonly and disabled, and finally the escaped label as plain text. In
	 * HTML, disabled controls are not submitted with their form.
	 */
	private void option(OptionForm option,
			String value,
			StringBuffer bf,
			InputTypePropertyInterface propertyInterface,
			String property,
			String styleId,
			String inputPrefix,
			boolean checkFirst) {

		bf.append("<input type=\"radio\" name=\"");

		if (inputPrefix != null) {
			bf.append(inputPrefix);
		}

		bf.append(property)
		.append("\" id=\"")
		.append(styleId)
		.append("\" class=\"inp\" ")
		.append(propertyInterface.attributes());

		if (propertyInterface.width() > 0) {
			bf.append(" style=\"width: ").append(propertyInterface.width()).append("px\"");
		}

		// The option value is escaped before the comparison because the bound value was escaped
		// too; a value "A&B" is compared as "A&amp;B" on both sides.
		String v = StringEscapeUtils.escapeHtml(option.getValue());

		bf.append(
				new StringBuilder(" value=\"")
				.append(v)
				.append("\"")
				.append(
						((value != null && value.equals(v)) || checkFirst ? " checked" : ""))
						.append(" readonly=\"true\" disabled>")
						.toString());
		bf.append(StringEscapeUtils.escapeHtml(option.getLabel()));

	}


}
