/*
 * Form bean that holds five filter values behind plain accessors. It has no identity, so getId
 * always returns null and setId ignores its argument.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import tr.com.rentenix.common.form.AgemForm;

public class YetkiAnaliziForm extends AgemForm {

	private String turParam;
	private String tarihParam;
	private Long subeParam;
	private Long reqIsyeriIdParam;
	private Long isyeriIdParam;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	/**
	 * Returns a fresh instance with every field null, dropping the current filter values.
	 */
	@Override
	public AgemForm renew() {
		return new YetkiAnaliziForm();
	}

	public String getTurParam() {
		return turParam;
	}

	public void setTurParam(String turParam) {
		this.turParam = turParam;
	}

	public String getTarihParam() {
		return tarihParam;
	}

	public void setTarihParam(String tarihParam) {
		this.tarihParam = tarihParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Long getReqIsyeriIdParam() {
		return reqIsyeriIdParam;
	}

	public void setReqIsyeriIdParam(Long reqIsyeriIdParam) {
		this.reqIsyeriIdParam = reqIsyeriIdParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}
}
