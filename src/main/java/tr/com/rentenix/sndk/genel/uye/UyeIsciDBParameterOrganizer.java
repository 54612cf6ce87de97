/*
 * Holds query conditions over alias ISCI: an exact kisi id, an sgkNo prefix match, and an exact
 * cinsiyet. It also groups four nested parameter forms, which carry no annotation here.
 */
package tr.com.rentenix.sndk.genel.uye;

import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.sndk.genel.calisan.CalisanParameterForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.sndk.genel.kisi.KisiParameterForm;

public class UyeIsciDBParameterOrganizer {
	@DBParameterAttribute(columnName="ISCI.KISI_ID")
	private Long kisiIdParam;
	
	/**
	 * format appends '%', so "123" matches every ISCI.SGK_NO starting with 123.
	 */
	@DBParameterAttribute(columnName="ISCI.SGK_NO", compare="like", format="$||'%'")
	private String sgkNoParam;

	private KisiParameterForm kisiParam;
	private CalisanParameterForm calisanParam;
	private IsyeriParameterForm isyeriParam;
	private UyeParameterForm uyeParam;

	@DBParameterAttribute(columnName="ISCI.CINSIYET")
	private String cinsiyetParam;
		
}
