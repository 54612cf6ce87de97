/*
 * Builds one comparison row per workplace for the current user and stores the rows. It copies the
 * incoming paged list into a second paged list and points that list at workplace filters taken
 * from the analysis parameters. It counts the matching workplaces for progress logging, then walks
 * them with a cursor. For each workplace the cursor runs five count queries, with list types "0"
 * to "4", over a single reused IsyeriCsgbAnalizParameterForm and inserts an UyeCsgbAnalizForm
 * holding the counts. form's full list size serves as the running count of processed workplaces.
 */
package tr.com.rentenix.sndk.genel.uyeCsgbAnaliz;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.csvCsgbUyeBildirim.CsvCsgbUyeBildirimService;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.sndk.genel.isyeriCsgbAnaliz.IsyeriCsgbAnalizParameterForm;

public class DataPrepareThread extends Thread {
	private PagedList form;
	private IsyeriParameterForm isyeriParam;
	private PagedList pagedList;
	private Long kullaniciId;
	/**
	 * Log lines go out under the CsvCsgbUyeBildirimService category, not this class.
	 */
	private static Logger logger = Logger.getLogger(CsvCsgbUyeBildirimService.class);
	
    public void run() {
    	
    	// The parameters must be an UyeCsgbAnalizParameterForm, or the cast throws
    	// ClassCastException.
    	UyeCsgbAnalizParameterForm p = (UyeCsgbAnalizParameterForm) form.getParameters();
		// One instance is reused for every workplace, so each query sees whatever the previous row
		// left unless it is set again below.
		IsyeriCsgbAnalizParameterForm csgbParam = new IsyeriCsgbAnalizParameterForm();
		isyeriParam.setOrgutluParam(p.getOrgutluParam());
		isyeriParam.setSubeParam(p.getSubeParam());
		// The isEmpty check comes first so toString is never called on null, and only the value 1
		// turns on merkezOlanParam.
		if (!AgemUtils.isEmpty(p.getIsletmeParam()) && "1".equals(p.getIsletmeParam().toString())) {
			isyeriParam.setMerkezOlanParam(1);
		}
		try {
			// Copies the paging and sort settings from form; if reflection fails the trace is
			// printed and the run goes on with whatever was copied.
			BeanUtilsBean.getInstance().copyProperties(pagedList, form);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// Swaps in the workplace filters, so the cursor iterates workplaces rather than stored
		// analysis rows.
		pagedList.setParameters(isyeriParam);
		// Fixed sort key, which also makes the order-by branch below depend only on sort
		// direction.
		pagedList.setSortCriterion("ISYERI.UNVAN");
		SelectQuery query = BDParameterizedList.getInstance().createQueryForList(pagedList.getParameters().getClass(), pagedList.getParameters(), "");

		// The total is used only in the progress log lines.
		Long isyeriSayisi = BDBase.countQueryResults(query, null);
		final String toplam = AgemUtils.doubleFormatla(new Double(isyeriSayisi.intValue()), 0);
		 
		
		BDCursorInterface cursor = new BDCursorInterface() {
			// Counter of processed workplaces, starting at 1 and rising after each row, including
			// skipped rows.
			int i = 1;

			@Override
			public boolean execute(Object found) {
				IsyeriForm isyeri = (IsyeriForm) found;
				UyeCsgbAnalizForm f = new UyeCsgbAnalizForm();
				f.setIsyeriId(isyeri.getIsyeriId());  
				f.setIsyeriSgkNo(isyeri.getSgkKisaNo());
				f.setUnvan(isyeri.getUnvan());
				f.setSubeAdi(isyeri.getBirim().getTanim());
				f.setKullaniciId(kullaniciId);
				// The single workplace id is reset on every row; the group branch may clear it in
				// favour of an id array.
				csgbParam.setIsyeriIdParam(isyeri.getIsyeriId());
				if (!AgemUtils.isEmpty(p.getIsletmeParam())) {
					if ("1".equals(p.getIsletmeParam().toString())) {

						Long[] isyeriIds = AsyaUtil.getInstance().isyeriGrubu(isyeri.getIsyeriId());
						// A group of more than one id is counted as a whole with isletme "1"; a
						// lone workplace falls back to its single id with isletme and ids null.
						if (isyeriIds.length > 1) {
							csgbParam.setIsletme("1");
							csgbParam.setIsyeriIdParam(null);
							csgbParam.setIsyeriIdsParam(isyeriIds);
						} else {
							csgbParam.setIsletme(null);
							csgbParam.setIsyeriIdsParam(null);
						}
					}
				} else {
					csgbParam.setIsletme("0");
				}
				// List types 0, 1, 2, 3 and 4 fill eslesen, isciSndkFazlasi, isciCsgbFazlasi,
				// uyeSndkFazlasi and uyeCsgbFazlasi. Each query is built from csgbParam's current
				// state, so the type must be set before createQueryForList.
				csgbParam.setListeTurParam("0");
				SelectQuery query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, csgbParam, "");
				f.setEslesen(BDBase.countQueryResults(query, null));
				csgbParam.setListeTurParam("1");
				query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, csgbParam, "");
				f.setIsciSndkFazlasi(BDBase.countQueryResults(query, null));
				csgbParam.setListeTurParam("2");
				query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, csgbParam, "");
				f.setIsciCsgbFazlasi(BDBase.countQueryResults(query, null));
				csgbParam.setListeTurParam("3");
				query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, csgbParam, "");
				f.setUyeSndkFazlasi(BDBase.countQueryResults(query, null));
				csgbParam.setListeTurParam("4");
				query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, csgbParam, "");
				f.setUyeCsgbFazlasi(BDBase.countQueryResults(query, null));
				
				// Any non-null value enables filtering, and eslesen is ignored: counts
				// (12,0,0,0,0) are skipped, while (12,0,1,0,0) are inserted.
				if (p.getFarkOlanlarParam() != null) {
					if (p.getFarkOlanlarParam() != null 
						&& f.getUyeCsgbFazlasi() == 0 
						&& f.getUyeSndkFazlasi() == 0
						&& f.getIsciCsgbFazlasi() == 0 
						&& f.getIsciSndkFazlasi() == 0){
						// insert etme
					} else {
						BDInsert.getInstance().insert(f);
						logger.info("Toplam : " + toplam + " Yüklenen : " + AgemUtils.doubleFormatla(new Double(i), 0));	
					}
				} else {
					BDInsert.getInstance().insert(f);
					logger.info("Toplam : " + toplam + " Yüklenen : " + AgemUtils.doubleFormatla(new Double(i), 0));
				}

				// Runs for skipped rows too, so the final size counts processed workplaces, not
				// inserted rows.
				form.setFullListSize(i++);
				return false;
			}
		};

		// A page size of zero or less lists every workplace. Semicolons in the sort criterion
		// become commas, so "A;B" with a non-ascending direction yields " order by A,B desc".
		if (form.getPageSize().intValue() <= 0) {
			if (!AgemUtils.isEmpty(pagedList.getSortCriterion()) && !AgemUtils.isEmpty(pagedList.getSortDirection())) {
				BDParameterizedList.getInstance().list(pagedList.getParameters(),						
						" order by " + StringUtils.replace(pagedList.getSortCriterion(), ";", ",") + " " + (pagedList.getSortDirection() == SortOrderEnum.ASCENDING ? "asc" : "desc"), cursor,
						null);
			} else {
				BDParameterizedList.getInstance().list(pagedList.getParameters(), cursor, null);
			}
		}else{
			// A positive page size processes only the requested page.
			BDParameterizedList.getInstance().pagedList(pagedList, cursor, null);
		}		
		
		
		logger.info("Oluşturulan : " + this.form.getFullListSize());

    }

	public PagedList getForm() {
		return form;
	}
    
    /**
     * Stores the given objects as they are; run later changes isyeriParam, pagedList and form.
     */
    public DataPrepareThread(PagedList form, IsyeriParameterForm isyeriParam, PagedList pagedList, Long kullaniciId){
    	this.form =  form;
    	this.isyeriParam = isyeriParam;
    	this.pagedList = pagedList;
    	this.kullaniciId = kullaniciId;
    }
}
