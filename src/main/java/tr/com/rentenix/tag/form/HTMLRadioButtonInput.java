/*
 * Renders a group of radio buttons, one per option, each wrapped in a div with its label beside
 * it. Options come, in order of precedence, from one of three sources: a SQL query run through a
 * shared static SelectQuery, a collection stored as a page, request, session or application
 * attribute, or value/label pairs declared on the descriptor. Each option is cast to OptionForm
 * and passed to option(), which appends its markup to one shared buffer. The radio whose escaped
 * value equals the escaped bound value is checked. A mandatory field with an empty value checks
 * the first option instead.
 */
package tr.com.rentenix.tag.form;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.tag.anotations.ContextScopeEnum;

public class HTMLRadioButtonInput extends BaseHtmlInput implements HTMLInput {

	/**
	 * Shared by every instance and thread of this class and created on first SQL use. It maps
	 * result column 1 to the DictForm field value and column 2 to label, and afterwards only its
	 * SQL text changes between calls.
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
			// Holding the lock across both calls keeps setQuery and queryForList paired, so
			// another thread cannot swap in its own SQL between them.
			synchronized(query) {
				query.setQuery(propertyInterface.selectBoxSQL());
				options = BDBase.queryForList(query, null);
			}
		} else {
			// selectBoxContent names an attribute. With PAGE, REQUEST, SESSION or APPLICATION only
			// that scope is read. Any other scope searches page, request, session and then
			// application, stopping at the first non-null.
			if (!"".equals(propertyInterface.selectBoxContent())) {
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
			} else {
				if (propertyInterface.selectBoxContentValues() != null && propertyInterface.selectBoxContentValues().length > 0) {
					String[] opt = propertyInterface.selectBoxContentValues();
					ArrayList<DictForm> cont = new ArrayList<DictForm>();
					// values are given as value/label pairs
					if (opt.length % 2 == 0) {
						int i = 0;
						while (i < opt.length) {
							// Java evaluates the arguments left to right, so opt[i] becomes the
							// value and opt[i+1] the label. For example, {"M","Male","F","Female"}
							// yields two options, and an odd-length array skips this block and
							// leaves options null.
							cont.add(new DictForm(opt[i++], opt[i++]));
						}
						options = cont;
					}
				} else {
					// With no SQL, no attribute name and no declared values, the list is empty and
					// the method returns an empty buffer.
					options = new ArrayList<DictForm>();
				}
			}
		}

		boolean checkFirst = false;

		// The value here is the escaped string and is never null, so the empty check decides
		// whether a mandatory field has no selection yet.
		if (propertyInterface.mandatory() && AgemUtils.isEmpty(value)) {
			checkFirst = true;
		}

		StringBuffer bf = new StringBuffer();
		if (options !=  null) {
			for (Object option : options) {
				// Each element must be an OptionForm, or the cast throws ClassCastException. Each
				// radio's id is the style id followed by the escaped option value; style id
				// "gender" and value "F" give "genderF".
				option((OptionForm)option,
					   value,
					   bf,
					   propertyInterface,
					   property,
					   new StringBuilder(String.valueOf(styleId)).append(StringEscapeUtils.escapeHtml(((OptionForm)option).getValue())).toString(),
					   inputPrefix,
					   checkFirst);
				// Cleared after the first pass, so at most the first option is force-checked.
				checkFirst = false;
			}
			return bf;
		}
		return bf;
	}

	/**
	 * Appends one option: an outer div whose class is the escaped value, the radio in a
	 * left-floated div and the escaped label in a padded div. Every radio gets the same name, the
	 * prefix plus the property, so the browser treats them as one group.
	 */
	private void option(OptionForm option,
			String value,
			StringBuffer bf,
			InputTypePropertyInterface propertyInterface,
			String property,
			String styleId,
			String inputPrefix,
			boolean checkFirst) {

		bf.append(
				new StringBuilder("<div style=\"clear:both\" class=\"")
				.append(StringEscapeUtils.escapeHtml(option.getValue()))
				.append("\">").toString());

		bf.append("<div style=\"float:left\"><input type=\"radio\" name=\"");

		if (inputPrefix != null) {
			bf.append(inputPrefix);
		}

		bf.append(property)
		.append("\" id=\"")
		.append(styleId)
		.append("\" ")
		.append(propertyInterface.attributes());

		// The option value is escaped before the comparison to match the escaping of the bound
		// value, so "A&B" is compared as "A&amp;B" on both sides.
		String v = StringEscapeUtils.escapeHtml(option.getValue());

		bf.append(
				new StringBuilder(" value=\"")
				.append(v)
				.append("\"")
				.append(
						((value != null && value.equals(v)) || checkFirst ? " checked" : ""))
						.toString());
		bf.append("></div>");
		bf.append("<div style=\"float:left;padding:5px\">");
		bf.append(StringEscapeUtils.escapeHtml(option.getLabel()));
		bf.append("</div>");
		bf.append("</div>");

	}


}
