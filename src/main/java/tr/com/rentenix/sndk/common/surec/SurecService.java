/*
 * Reads process states and their allowed transitions from s_surec_durum and s_surec_durum_gecis
 * through BDBase. The state queries share QUERY_DURUM, whose column order must match the order of
 * the property-name arrays handed to BDBase. sonrakiDurum links the two tables: it loads the
 * transitions leaving the caller's state, asks the caller's kosulDenetle about each transition's
 * condition, and fetches each target state that passes.
 */
package tr.com.rentenix.sndk.common.surec;

import java.util.ArrayList;
import java.util.List;

import tr.com.rentenix.db.operations.BDBase;

public class SurecService {

	/**
	 * Created on the first getInstance call and returned on every later one.
	 */
	private static SurecService instance = null;

	private static final String QUERY_DURUM = "SELECT  "
			+ " surec_durum_id,"
			+ "   adi,"
			+ "   aciklama,"
			+ "   gecerlilik_sure,"
			+ "   surec_id,"
			+ "   baslangic,"
			+ "   bilgi,"
			+ "   sure_bagli_durum_id,"
			+ "  olumlu_son, "
			+ " gecerlilik_gun_sayma FROM   s_surec_durum ";



	public static SurecService getInstance(){
		if (instance == null){
			instance = new SurecService();
		}
		return instance;
	}

	/**
	 * Picks the state of the given process whose baslangic column is '1'.
	 */
	public SurecDurumBean baslangicDurum(Long surecId){

		return (SurecDurumBean) BDBase.queryForObject(new Object[] { surecId },
				new String[] { "surecDurumId", "adi", "aciklama", "gecerlilikSure", "surecId", "baslangic", "bilgi", "sureBagliDurumId", "olumluSon", "gecerlilikGunSayma" },
				QUERY_DURUM + " where surec_id = ? and baslangic = '1' ", SurecDurumBean.class, null);

	}

	public SurecDurumBean durum(Long surecDurumId){

		return (SurecDurumBean) BDBase.queryForObject(new Object[] { surecDurumId },
				new String[] { "surecDurumId", "adi", "aciklama", "gecerlilikSure", "surecId", "baslangic", "bilgi", "sureBagliDurumId", "olumluSon", "gecerlilikGunSayma" },
				QUERY_DURUM + " where surec_durum_id = ?", SurecDurumBean.class, null);
	}

	/**
	 * Returns targets in ascending hedef_surec_durum_id order, as the transition query sorts them.
	 * The list is empty when no transition leaves the state or no condition passes, and each
	 * accepted target costs one more query.
	 */
	public List<SurecDurumBean> sonrakiDurum(SurecDurumInterface durum){

		List<SurecDurumGecisBean> list = (List<SurecDurumGecisBean>) BDBase.queryForList(
				new Object[] { durum.getSurecDurumId() },
				new String[] { "baslangicSurecDurumId", "hedefSurecDurumId", "kosulId"},
				"select baslangic_surec_durum_id, hedef_surec_durum_id, kosul_id from s_surec_durum_gecis " +
						"where baslangic_surec_durum_id = ? order by hedef_surec_durum_id asc ",
				SurecDurumGecisBean.class, null);

		List<SurecDurumBean> ret = new ArrayList<SurecDurumBean>();

		for (SurecDurumGecisBean sgb : list){
			if (durum.kosulDenetle(sgb.getKosulId())){
				ret.add((SurecDurumBean) BDBase.queryForObject(new Object[] { sgb.getHedefSurecDurumId() },
						new String[] { "surecDurumId", "adi", "aciklama", "gecerlilikSure", "surecId", "baslangic", "bilgi", "sureBagliDurumId" },
						QUERY_DURUM + " where surec_durum_id = ? ", SurecDurumBean.class, null));
			}
		}

		return ret;

	}


}
