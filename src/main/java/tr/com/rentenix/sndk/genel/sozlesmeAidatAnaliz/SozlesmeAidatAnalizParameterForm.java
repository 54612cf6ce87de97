/*
 * Search criteria for the dues analysis list: a contract id plus start and end month/year bounds.
 * The list query's result rows are typed as SozlesmeAidatAnalizForm through the class-level
 * annotation. The form has no identity of its own, so getId returns null and setId does nothing.
 */
package tr.com.rentenix.sndk.genel.sozlesmeAidatAnaliz;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

@DBParameterObject(query="", order="", resultClass=SozlesmeAidatAnalizForm.class)
public class SozlesmeAidatAnalizParameterForm extends AgemForm {
	private static final long serialVersionUID = 5154855063963050111L;
	
	/**
	 * Rendered as a hidden input and starts at -1 rather than null until a contract id is set.
	 */
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)	
	private Long sozlesmeIdParam=-1l;
	
	/**
	 * Only this bound carries a parameter mapping, to column SD.SOZLESME_ID; the other three
	 * bounds have no annotation.
	 */
	@DBParameterAttribute(columnName="SD.SOZLESME_ID")
	private Integer baslangicDonemAyParam;
	
	private Integer baslangicDonemYilParam;
	
	private Integer bitisDonemAyParam;
	
	private Integer bitisDonemYilParam;
	
	
	public Integer getBaslangicDonemAyParam() {
		return baslangicDonemAyParam;
	}
	public Integer getBaslangicDonemYilParam() {
		return baslangicDonemYilParam;
	}
	public Integer getBitisDonemAyParam() {
		return bitisDonemAyParam;
	}
	public Integer getBitisDonemYilParam() {
		return bitisDonemYilParam;
	}
	public void setBaslangicDonemAyParam(Integer baslangicDonemAyParam) {
		this.baslangicDonemAyParam = baslangicDonemAyParam;
	}
	public void setBaslangicDonemYilParam(Integer baslangicDonemYilParam) {
		this.baslangicDonemYilParam = baslangicDonemYilParam;
	}
	public void setBitisDonemAyParam(Integer bitisDonemAyParam) {
		this.bitisDonemAyParam = bitisDonemAyParam;
	}
	public void setBitisDonemYilParam(Integer bitisDonemYilParam) {
		this.bitisDonemYilParam = bitisDonemYilParam;
	}
	@Override
	public Object getId() {
		return null;
	}
	@Override
	public AgemForm renew() {
		return new SozlesmeAidatAnalizParameterForm();
	}

	@Override
	public void setId(Object id) {

	}
	
	public Long getSozlesmeIdParam() {
		return sozlesmeIdParam;
	}
	public void setSozlesmeIdParam(Long sozlesmeIdParam) {
		this.sozlesmeIdParam = sozlesmeIdParam;
	}

}
