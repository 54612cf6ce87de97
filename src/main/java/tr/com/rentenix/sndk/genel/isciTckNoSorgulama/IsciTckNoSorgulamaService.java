/*
 * Loads one worker by kisiId for the query screen. It reads the person and worker columns from
 * S_ISCI joined to S_KISI and copies them onto the submitted form. It then lists that person's
 * membership and employment records, newest first, and puts each non-empty list into a request
 * attribute for the page. The form returned is the same object that was passed in.
 */
package tr.com.rentenix.sndk.genel.isciTckNoSorgulama;

import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanParameterForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.sndk.genel.uye.UyeParameterForm;

public class IsciTckNoSorgulamaService extends AgemCrudService {

	public AgemForm select(AgemForm form) {
		IsciTckNoSorgulamaForm isci = (IsciTckNoSorgulamaForm) form;

		//ID bazinda arama
		String query = "select " +
				   		"KISI.TCK_NO," +
				   		"	KISI.AD," +
				   		" KISI.SOYAD, " +
				   		"ISCI.SGK_NO," +
					   	" ISCI.CINSIYET " +
					   	"	from S_ISCI ISCI" +
		   			 	"		left outer join S_KISI KISI on (KISI.KISI_ID = ISCI.KISI_ID)" +
					   	"	where ISCI.KISI_ID = ?";



		// kisiId is bound to the single ?, and the five selected columns map in order onto the
		// five property names given.
		IsciTckNoSorgulamaForm isciSorguSonuc = (IsciTckNoSorgulamaForm) BDBase.queryForObject(
				new Object[] { isci.getKisiId() },
				new String[] { "tckNo", "ad", "soyad", "sgkNo", "cinsiyet"},
				query,
				IsciTckNoSorgulamaForm.class,
				null);

		// The values are copied onto the submitted form instead of returning the query result,
		// because the query does not select KISI_ID and the result would lose the id.
		isci.setAd(isciSorguSonuc.getAd());
		isci.setSoyad(isciSorguSonuc.getSoyad());
		isci.setTckNo(isciSorguSonuc.getTckNo());
		// An empty SGK number is stored as null rather than as empty text.
		isci.setSgkNo(AgemUtils.isEmpty(isciSorguSonuc.getSgkNo()) ? null : isciSorguSonuc.getSgkNo() );
		// An empty cinsiyet defaults to "E", so the Cinsiyet select always has a value.
		isci.setCinsiyet(AgemUtils.isEmpty(isciSorguSonuc.getCinsiyet()) ? "E" : isciSorguSonuc.getCinsiyet() );



		// Uyelik Bilgileri
		UyeParameterForm uyeParam = new UyeParameterForm();
		// The membership list is filtered on this worker's kisiId and ordered by
		// GIRIS_GECERLILIK_TARIHI, latest first.
		uyeParam.setKisiIdParam(isci.getKisiId());
		@SuppressWarnings("unchecked")
		List<UyeForm> uyelikBilgileri = (List) BDParameterizedList.getInstance().list(uyeParam, "ORDER BY UYE.GIRIS_GECERLILIK_TARIHI DESC");

		// The attribute is set only when rows exist, so for a worker with none the page finds no
		// attribute rather than an empty list.
		if (uyelikBilgileri.size() != 0) {
			AgemUtils.putRequestAttribute("uyelikBilgileri", uyelikBilgileri);
		}


		// Calisma Bilgileri
		CalisanParameterForm calismaBilgileriParam = new CalisanParameterForm();
		// The employment list uses the same kisiId filter and is ordered by GIRIS_TARIHI, latest
		// first.
		calismaBilgileriParam.setKisiIdParam(isci.getKisiId());
		@SuppressWarnings("unchecked")
		List<CalisanForm> calismaBilgileri = (List) BDParameterizedList.getInstance().list(calismaBilgileriParam, "ORDER BY CALISAN.GIRIS_TARIHI DESC");

		if (calismaBilgileri.size() != 0) {
			AgemUtils.putRequestAttribute("calismaBilgileri", calismaBilgileri);
		}

		return isci;
	}
}
