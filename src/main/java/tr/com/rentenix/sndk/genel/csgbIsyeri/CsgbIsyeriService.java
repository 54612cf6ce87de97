/*
 * Loads and saves workplace records that link a CSGB workplace row to the union's S_ISYERI row and
 * its S_ILETISIM contact row. select falls back to matching on the five SGK codes, then copies the
 * contact columns from sorgu into the union-side fields. add inserts the contact row before the
 * workplace row that refers to it, and edit either reloads and then adds or updates, or updates
 * straight away. list sets filter flags before handing over to the base class.
 */
package tr.com.rentenix.sndk.genel.csgbIsyeri;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriService;

public class CsgbIsyeriService extends AgemCrudService {
	
	/**
	 * Outer joins keep the CSGB row when no union workplace shares all five SGK code columns or no
	 * contact row exists; in that case the four columns come back null.
	 */
	private static final String sorgu="" +
	"select " +
	"\tILETISIM.ADRES1," +
	"\tILETISIM.ADRES2," +
	"   ILETISIM.TEL," +
	"   ILETISIM.FAKS  " +
	
	"  from S_ISYERI_CSGB ISYERI " +
	"\tleft outer join S_ISYERI S_ISYERI on " +
	"(S_ISYERI.SGK_SIRA_NO = ISYERI.SGK_SIRA_NO                                          AND S_ISYERI.SGK_IL_KOD = ISYERI.SGK_IL_KOD" +
	"\t\t\t\t\t\t\t\t\t\t  AND S_ISYERI.SGK_ESKI_SUBE_KOD = ISYERI.SGK_ESKI_SUBE_KOD" +
	"\t\t\t\t\t\t\t\t\t\t  AND S_ISYERI.SGK_YENI_SUBE_KOD = ISYERI.SGK_YENI_SUBE_KOD" +
	"\t\t\t\t\t\t\t\t\t\t  AND S_ISYERI.SGK_ARACI_KOD = ISYERI.SGK_ARACI_KOD) " +

	
	"  left outer join S_ILETISIM ILETISIM on " +
	"(ILETISIM.ILETISIM_ID = S_ISYERI.ILETISIM_ID)" +

	"\twhere ISYERI.ISYERI_ID = ?";

	
	public AgemForm select(AgemForm form) {
		
		CsgbIsyeriForm csgb=(CsgbIsyeriForm)form;
		
		csgb = (CsgbIsyeriForm) super.select(form);

		// If the base select finds nothing, the form's isyeriIdSendika loads the union workplace,
		// and its five SGK codes become the lookup key for the CSGB row.
		if (csgb == null) {
			{
				IsyeriService is = new IsyeriService();

				IsyeriForm isyeri = new IsyeriForm();
				csgb = (CsgbIsyeriForm) form;
				isyeri.setIsyeriId(csgb.getIsyeriIdSendika());

				isyeri = (IsyeriForm) is.select(isyeri);
				if (isyeri == null) {
					return null;
				}

				csgb = new CsgbIsyeriForm();

				csgb.setSgkSiraNo(isyeri.getSgkSiraNo());
				csgb.setSgkIlKod(isyeri.getSgkIlKod());
				csgb.setSgkEskiSubeKod(isyeri.getSgkEskiSubeKod());
				csgb.setSgkYeniSubeKod(isyeri.getSgkYeniSubeKod());
				csgb.setSgkAraciKod(isyeri.getSgkAraciKod());
				csgb = BDSelect.getInstance().select(csgb);
			}
		}

		// Contact data is read only once a CSGB id is known, because that id is the only parameter
		// of sorgu. The four columns map in order to adres1, adres2, tel and faks.
		if (csgb != null && csgb.getIsyeriId() != null) {
			IletisimForm iletisim = (IletisimForm) BDBase
					.queryForObject(
							new Object[] { csgb.getIsyeriId() },
							new String[] { "adres1","adres2", "tel", "faks" },
							sorgu, IletisimForm.class, null);

			if (iletisim != null) {
				csgb.setAdres1Sendika(iletisim.getAdres1());
				csgb.setAdres2Sendika(iletisim.getAdres2());
				csgb.setTelSendika(iletisim.getTel());
				csgb.setFaksSendika(iletisim.getFaks());

			}
		}

		return csgb;
	}

	
	public void add(AgemForm form) {
		CsgbIsyeriForm csgb = (CsgbIsyeriForm) form;
		
		// A plain add sets orgutlu to 1 and passes a null sube, so the branch comes from the
		// user's permitted branches.
		add(csgb,Integer.valueOf(1),null);
		

	}

	public void add(CsgbIsyeriForm csgb, Integer orgutlu, Long sube) {
		IletisimForm iletisim = new IletisimForm();

		// Example: a 600-character address puts characters 0 to 254 in adres1 and 255 to 509 in
		// adres2, and the last 90 are not stored. A 300-character address leaves 45 characters for
		// adres2.
		if (csgb.getAdres() != null) {
			//satır satır adresi kaydediyoruz. Her haneye en fazla 255 karakter alınıyor.
			if (csgb.getAdres().length() > 255) {
				iletisim.setAdres1(csgb.getAdres().substring(0, 255));
				if (csgb.getAdres().length() > 510) {
					iletisim.setAdres2(csgb.getAdres().substring(255, 510));
				} else {
					iletisim.setAdres2(csgb.getAdres().substring(255));
				}
			} else {
				iletisim.setAdres1(csgb.getAdres());
			}
			
		}

		iletisim.setTel(csgb.getTel());
		iletisim.setFaks(csgb.getFaks());

		// The contact row is inserted first because the workplace row takes its id, which is read
		// back from the form after the insert.
		BDInsert.getInstance().insert(iletisim);

		Long iletisimId = iletisim.getIletisimId();

		IsyeriForm isyeri = new IsyeriForm();

		isyeri.setSgkNo(csgb.getSgkNo());
		Long[] subeList = AsyaUtil.getInstance().getYetkiSubeArray();

		// An explicit sube wins. Otherwise, exactly one permitted branch other than -1 is used as
		// is, and any other case, such as several branches or just -1, falls back to the central
		// branch id.
		if (sube != null) {
			isyeri.setSube(sube);
		} else {
			if (subeList.length == 1 && subeList[0] != -1) {
				isyeri.setSube(subeList[0]);
			} else {
				isyeri.setSube(AsyaUtil.getInstance().getMerkezSubeId());
			}
		}
		isyeri.setOrgutlu(orgutlu);
		isyeri.setCalisanSayisi(csgb.getCalisanSayisi());
		isyeri.setUnvan(csgb.getUnvan());
		isyeri.setIletisimId(iletisimId);
		isyeri.setKanunKapsaminaAlinisTarihi(csgb.getKanunKapsaminaAlinisTarihi());
		BDInsert.getInstance().insert(isyeri);
	}

	public int edit(AgemForm form) {
		CsgbIsyeriForm csgb = (CsgbIsyeriForm) form;
		
		// Kontrol 1 reloads through select, so the SGK-matched union id is used. An empty
		// isyeriIdSendika means a union workplace is added; otherwise the existing one is updated.
		if (csgb.getKontrol()!=null && csgb.getKontrol() == 1L) {
			CsgbIsyeriForm yeni=(CsgbIsyeriForm) this.select(csgb);
			if (AgemUtils.isEmpty(yeni.getIsyeriIdSendika())) {
				add(yeni,csgb.getOrgutlu(),csgb.getSube());
			} else {
				edit(yeni,csgb.getOrgutlu(),csgb.getSube());
			}
			return 1;
		}else{
			// Null orgutlu and sube leave those two fields as loaded.
			edit(csgb,null,null);
		}
		
		return 1;
	}
	
	public int edit(CsgbIsyeriForm csgb, Integer orgutlu, Long sube) {
		
		IsyeriForm isyeri=new IsyeriForm();
		isyeri.setIsyeriId(csgb.getIsyeriIdSendika());
		
		IletisimForm ilet=null;
		isyeri=BDSelect.getInstance().selectByKey(isyeri);
		
		// A workplace without a contact id gets a new contact form attached; otherwise the loaded
		// contact is overwritten in place.
		if(AgemUtils.isEmpty(isyeri.getIletisimId())){
			
			ilet=new IletisimForm();
			ilet.setAdres1(csgb.getAdres1Sendika());
			ilet.setAdres2(csgb.getAdres2Sendika());
			ilet.setFaks(csgb.getFaksSendika());
			ilet.setTel(csgb.getTelSendika());
			isyeri.setIletisim(ilet);
			
		}else{
			isyeri.getIletisim().setAdres1(csgb.getAdres1Sendika());
			isyeri.getIletisim().setAdres2(csgb.getAdres2Sendika());
			isyeri.getIletisim().setFaks(csgb.getFaksSendika());
			isyeri.getIletisim().setTel(csgb.getTelSendika());
			
		}
		
		isyeri.setUnvan(csgb.getUnvanSendika());
		isyeri.setCalisanSayisi(csgb.getCalisanSayisiSendika());
		
		
		if(sube!=null){
			isyeri.setSube(sube);
		}
		
		if(orgutlu!=null){
			isyeri.setOrgutlu(orgutlu);
		}
		isyeri.setKanunKapsaminaAlinisTarihi(csgb.getKanunKapsaminaAlinisTarihi());
		isyeri.setSgkIskolu(csgb.getSgkIskolu());
		
		BDUpdate.getInstance().update(isyeri);
		
		return 1;
	}
	
	public int delete(AgemForm form) {
		return AsyaUtil.getInstance().deleteFormWithNesneDosya(form, "isyeriId", true, null);
	}
	
	
	
	public PagedList list(PagedList form) {
		CsgbIsyeriParameterForm p=(CsgbIsyeriParameterForm)form.getParameters();
		// Kontrol 1 sets page size -1 and sets both the minimum-member and not-registered flags to
		// 1. Kontrol 2 sets only the minimum-member flag, and any other value passes the
		// parameters through unchanged.
		if(p.getKontrol()!=null && p.getKontrol()==1L){
			form.setPageSize(-1);
			p.setMinUyeSayisiParam(1L);
			p.setKayitliOlmayanParam(1L);
		}
		if(p.getKontrol()!=null && p.getKontrol()==2L){
			form.setPageSize(-1);
			p.setMinUyeSayisiParam(1L);
		}
		return super.list(form);
	}
}
