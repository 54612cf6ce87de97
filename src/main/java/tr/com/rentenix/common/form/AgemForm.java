/*
 * Abstract base for Struts forms that also act as database objects: subclasses supply the primary
 * key, and whether a key exists is judged from it. Overrides marked with JsonIgnore keep the
 * servlet, wrapper and upload handler out of JSON, and toString renders the form through
 * AgemUtils.jsObject.
 */
package tr.com.rentenix.common.form;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.ActionServletWrapper;
import org.apache.struts.upload.MultipartRequestHandler;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.objects.DBObjectInterface;

/**
 * Formlarin ortak temel sinifi
 */
public abstract class AgemForm extends ActionForm implements DBObjectInterface
{
	/**
	 * geriye bu objenin primary key object degerini donecek
	 */
	public abstract Object getId();

	/**
	 * primary key degerini set eder
	 *
	 * @param id
	 */
	public abstract void setId(Object id);

	public abstract AgemForm renew();


	/**
	 * @see tr.com.rentenix.db.objects.DBObjectInterface#keyExists()
	 */
	@Override
	public boolean keyExists()
	{
		// Any non-null id, including 0 or an empty string, counts as an existing key.
		if (this.getId() != null)
			return true;
		else
			return false;
	}



	@Override
	@JsonIgnore
	public MultipartRequestHandler getMultipartRequestHandler() {

		return super.getMultipartRequestHandler();
	}

	@Override
	@JsonIgnore
	protected ActionServlet getServlet() {

		return super.getServlet();
	}

	@Override
	@JsonIgnore
	public ActionServletWrapper getServletWrapper() {

		return super.getServletWrapper();
	}

	@Override
	public String toString() {
		return AgemUtils.jsObject( this );
	}

	/**
	 * The base form gives null here.
	 */
	public String displayTableJSONAttributes(){
		return null;
	}



}
