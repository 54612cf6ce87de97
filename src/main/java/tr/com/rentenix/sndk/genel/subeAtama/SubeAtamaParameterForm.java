/*
 * Defines the list screen's query as one row per province, with its code, name, assigned branch
 * name and branch id, each mapped into a SubeAtamaForm row. Left joins keep provinces that have no
 * assignment, and coalesce shows 'MERKEZ' for them. header() supplies the fixed title text.
 */
package tr.com.rentenix.sndk.genel.subeAtama;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;

@SuppressWarnings("serial")
@DBParameterObject(
		query="select " + 
		"	IL.IL_KODU," + 
		"	IL.IL_ADI, " + 
		"  coalesce (ORG_BIRIM.TANIM,'MERKEZ')," + 
		"   IL_SUBE.SUBE  " + 
		"	from X_IL IL" + 
		"	LEFT OUTER JOIN S_IL_SUBE IL_SUBE ON (IL_SUBE.IL_KODU = IL.IL_KODU)" + 
		"	LEFT OUTER JOIN S_ORG_BIRIM ORG_BIRIM ON (ORG_BIRIM.ORG_BIRIM_ID = IL_SUBE.SUBE )",

		resultClass=SubeAtamaForm.class)
public class SubeAtamaParameterForm extends AsyaExcelListeProp{
	
	private static final long serialVersionUID = 3129943724354233882L;
	

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new SubeAtamaParameterForm();
	}

	@Override
	public void setId(Object id) {

	}
	

	@Override
	public String header() {
		return "Şube Atama";
	}

}
