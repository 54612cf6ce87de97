/*
 * Carries the wizard's chosen file, sheet number, column mapping and a directory path as one
 * parameter object.
 */
package tr.com.rentenix.sndk.genel.aidatSihirbazi;

import tr.com.rentenix.common.form.AgemForm;

public class AidatSihirbaziParameterForm extends AgemForm {

	private static final long serialVersionUID = 2059166634695922063L;
	private Long dosyaId;
	private AidatSihirbaziEslestirmeForm eslestirme;
	private Integer sheetNo;
	private String dizin;

	public String getDizin() {
		return dizin;
	}

	public void setDizin(String dizin) {
		this.dizin = dizin;
	}

	/**
	 * The file id serves as the identity, but setId ignores its argument, so identity can only be
	 * changed through setDosyaId.
	 */
	@Override
	public Object getId() {
		return dosyaId;
	}

	@Override
	public void setId(Object id) {
	}

	/**
	 * Returns a blank instance; no field is carried over.
	 */
	@Override
	public AgemForm renew() {
		return new AidatSihirbaziParameterForm();
	}

	public Long getDosyaId() {
		return dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}

	public AidatSihirbaziEslestirmeForm getEslestirme() {
		return eslestirme;
	}

	public void setEslestirme(AidatSihirbaziEslestirmeForm eslestirme) {
		this.eslestirme = eslestirme;
	}

	public Integer getSheetNo() {
		return sheetNo;
	}

	public void setSheetNo(Integer sheetNo) {
		this.sheetNo = sheetNo;
	}

}
