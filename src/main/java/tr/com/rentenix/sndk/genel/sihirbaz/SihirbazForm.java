/*
 * Carries the parameters of the workplace grouping screen to SihirbazService and carries a message
 * back. The form has no identity of its own: getId returns null, setId ignores its input and renew
 * returns null.
 */
package tr.com.rentenix.sndk.genel.sihirbaz;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;

public class SihirbazForm extends JsonMessageForm {

	private static final long serialVersionUID = 5635733264787328775L;
	/**
	 * SihirbazService.edit uses this as the workplace that takes over the centre role from
	 * isyeriId.
	 */
	private Long altIsyeriId;
	/**
	 * Holds comma-separated workplace ids such as "7,9", and SihirbazService.add overwrites it
	 * with search results when tip is 1.
	 */
	private String alt;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return null;
	}

	private Long isyeriId;

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	private String message;

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public void setMessage(String message) {
		this.message = message;
	}

	private String unvanParam;

	public String getUnvanParam() {
		return unvanParam;
	}

	public void setUnvanParam(String unvanParam) {
		this.unvanParam = unvanParam;
	}

	private String vergiNoParam;

	public String getVergiNoParam() {
		return vergiNoParam;
	}

	public void setVergiNoParam(String vergiNoParam) {
		this.vergiNoParam = vergiNoParam;
	}

	/**
	 * A value of 1 makes SihirbazService.add fill alt from a workplace search and makes delete
	 * detach every branch of isyeriId.
	 */
	private Long tip;

	public Long getTip() {
		return tip;
	}

	public void setTip(Long tip) {
		this.tip = tip;
	}

	private String sgkNoParam;

	public String getSgkNoParam() {
		return sgkNoParam;
	}

	public void setSgkNoParam(String sgkNoParam) {
		this.sgkNoParam = sgkNoParam;
	}

	private String unvan;

	public String getUnvan() {
		return unvan;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	private String sgkNo;

	public String getSgkNo() {
		return sgkNo;
	}

	public void setSgkNo(String sgkNo) {
		this.sgkNo = sgkNo;
	}

	public Long getAltIsyeriId() {
		return altIsyeriId;
	}

	public void setAltIsyeriId(Long altIsyeriId) {
		this.altIsyeriId = altIsyeriId;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	/**
	 * SihirbazService.add passes this to IsyeriParameterForm as a search filter, together with
	 * unvanParam and sgkNoParam.
	 */
	private Integer orgutluParam;

	public Integer getOrgutluParam() {
		return orgutluParam;
	}

	public void setOrgutluParam(Integer orgutluParam) {
		this.orgutluParam = orgutluParam;
	}
}
