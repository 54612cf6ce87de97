/*
 * Search form for the employer union list. The DBParameterObject query reads every union column,
 * joins S_ORG_BIRIM for the branch name, orders by the first column and maps each row to
 * IsverenSendikaForm. Each parameter field is tied to a column with a comparison: prefix like for
 * the text fields and an in list for branches. getSessionSubeIds narrows the list to the user's
 * branches, read from the HTTP session when __session is set and otherwise from UserContext.
 */
package tr.com.rentenix.sndk.genel.isverenSendika;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpSession;

import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The left outer join keeps unions whose SUBE is null or has no matching unit, with TANIM then
 * null.
 */
@DBParameterObject(query="select " + 
						"	SENDIKA.ISVEREN_SENDIKA_ID," + 
						"	SENDIKA.KOD," + 
						"	SENDIKA.AD," + 
						"	to_char(SENDIKA.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +  
						"	SENDIKA.EKLEYEN," + 
						"	to_char(SENDIKA.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," + 
						"	SENDIKA.SON_GUNLEYEN," + 
						"	SENDIKA.TEL," + 
						"	SENDIKA.FAKS," + 
						"	SENDIKA.WEB," + 
						"	SENDIKA.EPOSTA," + 
						"	SENDIKA.ACIKLAMA," + 
						"	SENDIKA.ADRES1," + 
						"	SENDIKA.ADRES2," + 
						"	SENDIKA.POSTA_KODU," + 
						"	SENDIKA.IL_ILCE," + 
						"	SENDIKA.GRUP,   SENDIKA.SUBE, " +
						"	BIRIM.TANIM   " +  
						"from S_ISVEREN_SENDIKA SENDIKA " +
						" left outer join S_ORG_BIRIM BIRIM on (SENDIKA.SUBE = BIRIM.ORG_BIRIM_ID) ", order="1", resultClass=IsverenSendikaForm.class)
public class IsverenSendikaParameterForm extends AsyaExcelListeProp implements FormWithButton {
	
	private static final long serialVersionUID = -8279009060980343255L;

	@DBParameterAttribute(columnName="ISVEREN_SENDIKA_ID")
	@FormAttribute(label="Isveren Sendika Id",htmlType=InputTypeEnum.HIDDEN,  newLine = true, labelWidth=120, width=200)
	private Long isverenSendikaIdParam;
	
	/**
	 * like with format $||'%' is a prefix match, so "AB" finds "AB" and "ABC" but not "XAB"; the
	 * same pattern is used for the name and last-updater fields.
	 */
	@DBParameterAttribute(columnName="KOD", compare="like", format="$||'%'")
	@FormAttribute(label="Kod",htmlType=InputTypeEnum.TEXT, maxlength=4, newLine = true, labelWidth=120, width=200)
	private String kodParam;
	
	@DBParameterAttribute(columnName="AD", compare="like", format="$||'%'")
	@FormAttribute(label="Ad",htmlType=InputTypeEnum.TEXT, maxlength=255, newLine = true, labelWidth=120, width=200)
	private String adParam;
	
	@DBParameterAttribute(columnName="SON_GUNLEYEN", compare="like", format="$||'%'")
	@FormAttribute(label="Son Gunleyen",htmlType=InputTypeEnum.TEXT, maxlength=255, newLine = true, labelWidth=120, width=200)
	private String sonGunleyenParam;
	
	/**
	 * Has no form attribute, so the user never sets it; getSessionSubeIds fills it, and format ($)
	 * puts the id list in parentheses for the in comparison.
	 */
	@DBParameterAttribute(columnName="SUBE", compare="in", format="($)")
	private Long[] sessionSubeIds;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new IsverenSendikaParameterForm();
	}

	@Override
	public void setId(Object id) {
	}
	
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelIsverenSendikaParameterForm')", "genel/isverenSendika/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIsverenSendikaParameterForm')", "genel/isverenSendika/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getIsverenSendikaIdParam() {
		return isverenSendikaIdParam;
	}

	public void setIsverenSendikaIdParam(Long isverenSendikaIdParam) {
		this.isverenSendikaIdParam = isverenSendikaIdParam;
	}

	public String getKodParam() {
		return kodParam;
	}

	public void setKodParam(String kodParam) {
		this.kodParam = kodParam;
	}

	public String getAdParam() {
		return adParam;
	}

	public void setAdParam(String adParam) {
		this.adParam = adParam;
	}

	public String getSonGunleyenParam() {
		return sonGunleyenParam;
	}

	public void setSonGunleyenParam(String sonGunleyenParam) {
		this.sonGunleyenParam = sonGunleyenParam;
	}

	/**
	 * Callers set this before calling getSessionSubeIds to make the branch list come from that
	 * HTTP session.
	 */
	public HttpSession __session = null;

	@SuppressWarnings("unchecked")
	public Long[] getSessionSubeIds() {
		if (__session != null) {
			if ("1".equals(__session.getAttribute("C_MERKEZ_KULLANICI"))) return sessionSubeIds;
			
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) __session.getAttribute("SESSION_SUBE_LIST");
			sessionSubeIds = new Long[subeler.size()];
			
			int n = 0;
			for (OrgBirimForm sube : subeler) sessionSubeIds[n++] = sube.getOrgBirimId();
		} else if (sessionSubeIds == null && !AsyaUtil.getInstance().merkezSube()) {
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
			sessionSubeIds = new Long[subeler.size()];
			
			int n = 0;
			for (OrgBirimForm sube : subeler) sessionSubeIds[n++] = sube.getOrgBirimId();
		}
		
		return sessionSubeIds;
	}

	@Override
	public String header() {
		return "İşveren Sendikaları";
	}
}
