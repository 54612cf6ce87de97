/*
 * Renders one displaytag column per property named in the enclosing grid table's comma-separated
 * property list, all from a single tag instance. doStartTag reads the parent's property and style
 * lists and takes the form object stored in page scope under the table's uid. For each property it
 * looks up the FormAttribute annotation and the bean value and passes them to createColumns.
 * createColumns reconfigures the inherited column tag and runs its start and end lifecycle once
 * per column, which is why doEndTag does nothing itself.
 */
package tr.com.rentenix.tag.form;

import java.lang.reflect.Field;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.displaytag.tags.PrefixColumnTag;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;

/**
 * formGrid icin kullanilan columnTag
 *
 *
 */

public class AgemGridFormColumnTag extends PrefixColumnTag {
	private static final long serialVersionUID = 1205707112125L;

	private String[] property;
	private String[] columnStyle;

	public int doStartTag() throws JspException {
		if (findAncestorWithClass(this, AgemGridFormTableTag.class) == null) {
			throw new JspException("formGrid tag'i formGridTable tag'inin icinde olmalidir...");
		}
		AgemGridFormTableTag _parentTag = (AgemGridFormTableTag) findAncestorWithClass(this, AgemGridFormTableTag.class);
		// A null or blank list gives null and fails just below. Adjacent commas count as one
		// separator, so empty entries are dropped.
		this.property = StringUtils.split(_parentTag.getPropertyList(), ",");
		this.columnStyle = StringUtils.split(_parentTag.getColumnStyleList(), ",");
		if (this.property == null) {
			throw new JspException("Hiç nitelik belirtilmemiş...");
		}
		// When nothing is stored under the uid, no columns are produced and the body is skipped
		// without error.
		if (pageContext.getAttribute(_parentTag.getUid()) != null
				&& pageContext.getAttribute(_parentTag.getUid()) instanceof AgemForm) {
			AgemForm af = (AgemForm) pageContext.getAttribute(_parentTag.getUid());
			String value = null;
			for (int i = 0; i < this.property.length; i++) {
				Field field;
				try {
					// The name is trimmed for the field lookup and for the BeanUtils read
					// below, so a spaced entry like "a, b" resolves "b" as well.
					field = AgemUtils.getDeclaredFieldForForm(af.getClass(), this.property[i].trim());
				} catch (Exception e) {
					e.printStackTrace();
					throw new JspException(e);
				}
				FormAttribute attr = field.getAnnotation(FormAttribute.class);
				try {
					value = BeanUtils.getProperty(af, this.property[i].trim());
				} catch (Exception e) {
					value = "";
				}

				String style = null;
				// Styles pair with properties by position. With styles "a,b" and three properties,
				// the third column gets a null style.
				if (this.columnStyle != null && i < this.columnStyle.length) {
					style = this.columnStyle[i];
				}
				createColumns(this.property[i].trim(), value, attr.label(), style, "hidden".equals(attr.htmlType().toString()),
						_parentTag);

			}

		} else if (pageContext.getAttribute(_parentTag.getUid()) != null) {
			throw new JspException("Listedeki nesneler AgemForm nesnesi değil...");
		}

		return SKIP_BODY;

	}

	public void createColumns(String paramProperty, String paramValue, String paramLabel, String paramStyle, boolean hidden,
			AgemGridFormTableTag _parentTag) throws JspException {

		super.setTitle(paramLabel);
		super.setProperty(paramProperty);
		super.setValue(paramValue);
		super.setPropertyPrefix(_parentTag.getPropertyPrefix());
		super.setDecorator("tr.com.rentenix.tag.display.decorator.AgemGridColumnDecorator");
		if (hidden) {
			paramStyle = (new StringBuilder("display: none;")).append(paramStyle).toString();
			super.setHeaderClass(_parentTag.getHiddenColumnClassName());
			super.setClass(_parentTag.getHiddenColumnClassName());
		} else {
			// Cleared explicitly because the same tag instance is reused for every column, so a
			// previous hidden column's classes would otherwise carry over.
			super.setHeaderClass(null);
			super.setClass(null);
		}

		super.setStyle(paramStyle);
		super.doStartTag();
		super.doEndTag();

	}

	public int doEndTag() throws JspException {

		return SKIP_BODY;
	}

}
