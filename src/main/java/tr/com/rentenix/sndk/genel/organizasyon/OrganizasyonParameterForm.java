/*
 * Describes the unit search. The class annotation gives the base query over v_org_birim, the
 * result class and an ascending sort on sira, and each annotated field adds a condition on its
 * column. The action fills it from the request for list and builds one directly to fetch the
 * root's children. The passive filter is derived in its getter from pasifleriGosterParam rather
 * than set.
 */
package tr.com.rentenix.sndk.genel.organizasyon;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;

@DBParameterObject(
query = "select birim_id, ust_org_birim_id, tanim, org_birim_tur_id, sira, pasif from v_org_birim ",
resultClass = tr.com.rentenix.sndk.genel.organizasyon.OrganizasyonForm.class,
order = "sira asc")
public class OrganizasyonParameterForm extends AgemForm {

	private static final long serialVersionUID = -2645467007731589320L;
	
	/**
	 * Matches units by parent, which is how the children of one node are fetched.
	 */
	@DBParameterAttribute(columnName = "UST_ORG_BIRIM_ID")
	private Long ustOrgBirimIdParam;

	/**
	 * Case-insensitive contains match: the value is wrapped as '%'||upper(value)||'%' and compared
	 * with like against upper(TANIM).
	 */
	@DBParameterAttribute(columnName = "upper(TANIM)", compare = "like", format = "'%'||upper($)||'%'")
	private String tanimParam;

	@DBParameterAttribute(columnName = "BIRIM_ID")
	private Long orgBirimIdParam;
	
	@DBParameterAttribute(columnName = "PASIF")
	private String pasifParam;
	/**
	 * Not annotated, so it adds no condition itself; it only drives getPasifParam.
	 */
	private String pasifleriGosterParam;

	@Override
	public Object getId() {
		// A search has no identity, so getId returns null and setId ignores its argument.
		return null;
	}
	
	@Override
	public AgemForm renew() {
		return new OrganizasyonParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	public Long getUstOrgBirimIdParam() {
		return ustOrgBirimIdParam;
	}

	public void setUstOrgBirimIdParam(Long ustOrgBirimIdParam) {
		this.ustOrgBirimIdParam = ustOrgBirimIdParam;
	}

	public String getTanimParam() {
		return tanimParam;
	}

	public void setTanimParam(String tanimParam) {
		this.tanimParam = tanimParam;
	}

	public Long getOrgBirimIdParam() {
		return orgBirimIdParam;
	}

	public void setOrgBirimIdParam(Long orgBirimIdParam) {
		this.orgBirimIdParam = orgBirimIdParam;
	}

	// passive units are filtered out unless "E" is requested
	public String getPasifParam() {
		// A null or any value other than "E" yields "H"; only "E" yields null.
		return ("E".equals(pasifleriGosterParam))?null:"H";
	}

	public String getPasifleriGosterParam() {
		return pasifleriGosterParam;
	}

	public void setPasifleriGosterParam(String pasifleriGosterParam) {
		this.pasifleriGosterParam = pasifleriGosterParam;
	}
}
