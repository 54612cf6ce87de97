/*
 * Builds the announcement list SQL for the logged-in user. Its fifth column is 1 when the user has
 * no last-view stamp or the announcement is newer than that stamp, and 0 otherwise.
 */
package tr.com.rentenix.sndk.genel.duyuruListe;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class DuyuruListeDynQuery extends DBParameterDynamicQueryObject{

	private static final String QUERY = 
		"select duyuru.duyuru_id, duyuru.baslik, duyuru.aciklama, to_char(duyuru.tarih, 'dd/mm/yyyy hh24:mi:ss')," + 
			   "    case    " + 
			    "\twhen dk.en_son_goruntuleme is null then 1" +
			        "        else        " + 
			        "\tcase when duyuru.tarih > dk.en_son_goruntuleme then 1 else 0 end" +
			        "        end" +
			  "  from s_duyuru duyuru left outer join s_duyuru_kullanici dk" +
			    		" on (dk.kullanici_id = $$KULLANICI_ID$$)" +
			  " where duyuru.yayinla = 1 and duyuru.tarih <= now() $CONDITION$";

	@Override
	public String getQueryString(Object form) {
		
		// Only the user id placeholder is filled here; $CONDITION$ is left in place for the
		// parameter object's condition.
		return StringUtils.replace(QUERY, "$$KULLANICI_ID$$", ((KullaniciForm)UserContext.getContext().get("__C_USER")).getKullaniciId().toString());
	}

}
