/*
 * The annotation routes the announcement list through DuyuruListeDynQuery's SQL. It inserts
 * conditions at $CONDITION$ starting with AND, maps results to DuyuruListeForm and orders them
 * newest first.
 */
package tr.com.rentenix.sndk.genel.duyuruListe;

import java.util.Collection;

import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;

@DBParameterObject(
	query="",
    dynamicQueryString=DuyuruListeDynQuery.class,
    conditionPlaceIndicator="$CONDITION$",
    conditionStartWith= DBParameterObject.ConditionStartTypeEnum.AND,
    resultClass=DuyuruListeForm.class,
    order="duyuru.tarih desc"
)
public class DuyuruListeParameterForm extends AgemForm{

	private static final long serialVersionUID = -5850356040761010940L;

	/**
	 * The $ takes the sube ids, so an announcement shows when SUBE_SEC is null or 0, or when it is
	 * linked to one of the user's subes.
	 */
	@DBParameterAttribute(
		columnName="", compare="", 
		format="(COALESCE(DUYURU.SUBE_SEC,0) = 0 OR EXISTS (SELECT 1 FROM S_DUYURU_SUBE S WHERE S.DUYURU_ID = duyuru.DUYURU_ID AND S.SUBE IN ($)))"
	)
	private Long[] sessionSubeIds;
	
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new DuyuruListeParameterForm();
	}

	@Override
	public void setId(Object value) {

	}

	public Long[] getSessionSubeIds() {
		
		// The array is built once from SESSION_SUBE_LIST in iteration order; for example, subes 3
		// and 7 give {3, 7}. For a central-sube user it stays null.
		if(sessionSubeIds == null){
			if(!(AsyaUtil.getInstance().merkezSube())){
				Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
				sessionSubeIds = new Long[subeler.size()];
				int n = 0;
				for(OrgBirimForm sube : subeler){
					sessionSubeIds[n++] = sube.getOrgBirimId();
				}
			}
		}
		
		return sessionSubeIds;
	}

	public void setSessionSubeIds(Long[] sessionSubeIds) {
	}
	
	
	
	
	
}
