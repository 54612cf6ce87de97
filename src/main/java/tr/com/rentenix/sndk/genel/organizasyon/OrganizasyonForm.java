/*
 * Holds one organization unit: its id, parent id, label, type id, ordering value and passive flag.
 * The six annotated fields are filled by position from the list query's result columns. The
 * remaining fields are set directly by callers, such as the string of ended sub-units that the
 * action puts on the root unit. Extending JsonMessageForm gives it the error field that the action
 * sets after insert and delete.
 */
package tr.com.rentenix.sndk.genel.organizasyon;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class OrganizasyonForm extends JsonMessageForm  {

	private static final long serialVersionUID = -7713065401989166232L;
	
	/**
	 * Orders 1 to 6 match, by position, the columns birim_id, ust_org_birim_id, tanim,
	 * org_birim_tur_id, sira and pasif of the parameter form's query.
	 */
	@DBListResultAttribute(order = 1)
	private Long orgBirimId;

	@DBListResultAttribute(order = 2)
	private Long ustOrgBirimId;

	@DBListResultAttribute(order = 3)
	private String tanim;

	@DBListResultAttribute(order = 4)
	private String orgBirimTurId;

	@DBListResultAttribute(order = 5)
	private Double sira;
	
	@DBListResultAttribute(order = 6)
	private String pasif;

	/**
	 * oncekiSira, sayi and sonlananAltBirimler have no result-column annotation, so the list query
	 * never fills them.
	 */
	private Double oncekiSira;

	private Integer sayi;

	private String sonlananAltBirimler;
	
	public Double getOncekiSira() {
		return oncekiSira;
	}

	public void setOncekiSira(Double oncekiSira) {
		this.oncekiSira = oncekiSira;
	}

	@Override
	public Object getId() {
		return orgBirimId;
	}

	@Override
	public AgemForm renew() {
		return new OrganizasyonForm();
	}

	@Override
	public void setId(Object id) {
		// A null id clears the key; any other value is parsed through toString, so "3" becomes 3L.
		if(id!=null) {
			this.orgBirimId = Long.valueOf(id.toString());
		}else {
			this.orgBirimId=null;
		}
	}

	public Long getOrgBirimId() {
		return orgBirimId;
	}

	public void setOrgBirimId(Long orgBirimId) {
		this.orgBirimId = orgBirimId;
	}

	public Long getUstOrgBirimId() {
		return ustOrgBirimId;
	}

	public void setUstOrgBirimId(Long ustOrgBirimId) {
		this.ustOrgBirimId = ustOrgBirimId;
	}

	public String getTanim() {
		return tanim;
	}

	public void setTanim(String tanim) {
		this.tanim = tanim;
	}

	public String getOrgBirimTurId() {
		return orgBirimTurId;
	}

	public void setOrgBirimTurId(String orgBirimTurId) {
		this.orgBirimTurId = orgBirimTurId;
	}

	public Double getSira() {
		return sira;
	}

	public void setSira(Double sira) {
		this.sira = sira;
	}

	public Integer getSayi() {
		return sayi;
	}

	public void setSayi(Integer sayi) {
		this.sayi = sayi;
	}

	public String getSonlananAltBirimler() {
		return sonlananAltBirimler;
	}

	public void setSonlananAltBirimler(String sonlananAltBirimler) {
		this.sonlananAltBirimler = sonlananAltBirimler;
	}

	public String getPasif() {
		return pasif;
	}

	public void setPasif(String pasif) {
		this.pasif = pasif;
	}
	
}
