/*
 * Holds the four statistics counts that IstatistikMobilService.list computes, returned as the only
 * element of its list. It has no identity of its own, so getId yields null and setId discards its
 * argument.
 */
package tr.com.rentenix.sndk.ws.istatistik;

import tr.com.rentenix.common.form.AgemForm;

public class IstatistikMobilForm extends AgemForm {

	private static final long serialVersionUID = 4536983416383018088L;
	
	/**
	 * Filled from the member-count query; orgutluUye comes from the same query, further limited to
	 * rows with orgutlu = 1.
	 */
	private Integer genelUye;
	private Integer genelIsci;
	private Integer orgutluUye;
	private Integer orgutluIsci;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return new IstatistikMobilForm();
	}

	public Integer getGenelUye() {
		return genelUye;
	}

	public void setGenelUye(Integer genelUye) {
		this.genelUye = genelUye;
	}

	public Integer getGenelIsci() {
		return genelIsci;
	}

	public void setGenelIsci(Integer genelIsci) {
		this.genelIsci = genelIsci;
	}

	public Integer getOrgutluUye() {
		return orgutluUye;
	}

	public void setOrgutluUye(Integer orgutluUye) {
		this.orgutluUye = orgutluUye;
	}

	public Integer getOrgutluIsci() {
		return orgutluIsci;
	}

	public void setOrgutluIsci(Integer orgutluIsci) {
		this.orgutluIsci = orgutluIsci;
	}

}
