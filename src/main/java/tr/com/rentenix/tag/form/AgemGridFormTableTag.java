/*
 * Extends the displaytag table so that a form grid always has at least one row to derive its
 * columns from. doStartTag writes a style rule hiding the hidden-column class, which the column
 * tags assign to hidden fields. It then evaluates the list named by name and unwraps a
 * PaginatedList. When that list is null or empty, createEmptyList builds a one-element placeholder
 * chain inside the master form, and the list is evaluated again before the normal table start.
 */
package tr.com.rentenix.tag.form;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;
import org.displaytag.exception.ObjectLookupException;
import org.displaytag.pagination.PaginatedList;
import org.displaytag.tags.TableTag;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;

/**
 * grid form icin kullanilir. table tag'i ekler
 *
 *
 */

public class AgemGridFormTableTag extends TableTag {
	private String propertyPrefix;
	private String propertyList;
	private String columnStyleList;
	private String clazz;
	/**
	 * Expression for the root object from which createEmptyList walks the property path.
	 */
	private String masterFormName;
	/**
	 * Used both in the emitted CSS rule and as the header and cell class of hidden columns, so the
	 * two stay in step.
	 */
	private String hiddenColumnClassName = "hidden_Column_Class";

	private Object list = null;

	private static final long serialVersionUID = -6587157828060573158L;

	public int doStartTag() throws JspException {
		try {
			pageContext.getOut().write(new StringBuilder("<style type='text/css'>  .").append(hiddenColumnClassName)
					.append("{ display:none; } </style>").toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		if (super.getName() != null) {
			list = super.evaluateExpression(super.getName());
		}

		if (list instanceof PaginatedList) {
			list = ((PaginatedList) list).getList();
		}

		// The list must be a Collection at this point; any other type fails the cast.
		if (list == null || ((Collection) list).size() == 0) {// bos liste geldiginde colum degerlerinin belirlenmesi lazim
															  // diye
			try {
				createEmptyList(super.getName());

			
				// Evaluated again because createEmptyList replaced the collections inside the
				// master form, not the list object held here.
				list = super.evaluateExpression(super.getName());
				if (list instanceof PaginatedList) {
					list = ((PaginatedList) list).getList();
				}

			} catch (Exception e) {
				throw new JspException(e);
			}
		}

		return super.doStartTag();

	}

	private void createEmptyList(String name) throws InstantiationException, IllegalAccessException, ObjectLookupException,
			SecurityException, NoSuchFieldException, InvocationTargetException {
		Object emptyObject;
		// Drops the first two dot-separated segments, so "a.b.c.d" gives "c.d". With only one dot,
		// the second search returns -1 and the whole name is kept.
		String listObjects = name.substring(name.indexOf('.', name.indexOf('.') + 1) + 1);
		Object master = super.evaluateExpression(masterFormName);
		// master nesnede listObjects'e gidecek yolu dolasmak...
		String[] listObject = StringUtils.split(listObjects, '.');
		if (listObject != null && listObject.length > 0) {
			String path = "";
			Class<?> rootClass = master.getClass();
			for (int i = 0; i < listObject.length; i++) {
				// The field is resolved from the root class using the accumulated path ("c", then
				// "c.d"). setProperty below uses the single segment on the object created in the
				// previous step.
				Field f = AgemUtils.getDeclaredField(rootClass, new StringBuilder(path).append(listObject[i]).toString(),
						false);
				// A collection field gets a new list holding one instance of its generic element
				// type. Any other field gets a fresh instance of its own type. In both cases the
				// walk descends into the new object.
				if (Collection.class.isAssignableFrom(f.getType())) {
					Class<?> genericType = AgemUtils.getGenericType(f);

					Collection<Object> col = new ArrayList<Object>();
					emptyObject = genericType.newInstance();
					col.add(emptyObject);
					BeanUtilsBean.getInstance().setProperty(master, listObject[i], col);
					master = emptyObject;
				} else {
					emptyObject = f.getType().newInstance();

					BeanUtilsBean.getInstance().setProperty(master, listObject[i], emptyObject);
					master = emptyObject;
				}
				path += listObject[i] + ".";
					
				// The final object must be an AgemForm; its id is set to 0.
				if(i == listObject.length -1){
					((AgemForm) master).setId(0L);
				}
			} // for
		} // if

	}

	public String getHiddenColumnClassName() {
		return hiddenColumnClassName;
	}

	public void setHiddenColumnClassName(String hiddenColumnClassName) {
		this.hiddenColumnClassName = hiddenColumnClassName;
	}

	public String getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(String propertyList) {
		this.propertyList = propertyList;
	}

	public String getColumnStyleList() {
		return columnStyleList;
	}

	public void setColumnStyleList(String columnStyleList) {
		this.columnStyleList = columnStyleList;
	}

	public String getPropertyPrefix() {
		return propertyPrefix;
	}

	public void setPropertyPrefix(String propertyPrefix) {
		this.propertyPrefix = propertyPrefix;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	public String getMasterFormName() {
		return masterFormName;
	}

	public void setMasterFormName(String masterFormName) {
		this.masterFormName = masterFormName;
	}

}
