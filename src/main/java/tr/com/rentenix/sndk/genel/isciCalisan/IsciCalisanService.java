/*
 * Handles a worker's employment records and writes a management log entry when a worker starts or
 * leaves a job. list filters by the kisiId request parameter. When no edit form is present yet, it
 * builds one around the loaded person so the page shows an empty entry form beside the list. add
 * and edit save only the nested CalisanForm: add logs a start when no exit date is given, and edit
 * logs an exit when one appears for the first time. yonetimLog assembles the log text as HTML
 * links, escaping names and dates.
 */
package tr.com.rentenix.sndk.genel.isciCalisan;

import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanParameterForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanService;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

	public class IsciCalisanService extends AgemCrudService{
		
		/**
		 * Direction codes passed to yonetimLog to choose between the start and exit messages.
		 */
		private static final int ISE_GIRIS = 1;
		private static final int ISTEN_CIKIS = 2;
		
	    @Override
		public PagedList list(PagedList form) {
			CalisanParameterForm par = new CalisanParameterForm();
			// The kisiId request parameter is required; if it is missing or not a number, the Long
			// constructor throws before anything is listed.
			par.setKisiIdParam(new Long(UserContext.getRequest().getParameter("kisiId")));
			form.setParameters(par);
			
		    IsciCalisanForm f = (IsciCalisanForm) UserContext.getRequest().getAttribute("genelIsciCalisanForm");
		    // A form already placed on the request with its nested record is kept, so a form being
		    // edited is not replaced by a blank one.
		    if (f == null || f.getCalisan() == null) {
		    		IsciCalisanForm isciCalisan = new IsciCalisanForm();
				isciCalisan.setCalisan(new CalisanForm());
				isciCalisan.getCalisan().setIsci(new IsciForm());
				
				KisiForm kisi = new KisiForm();
				kisi.setKisiId(par.getKisiIdParam());
				
				// Loads the full person by key, then copies the same id to every nesting level so
				// the saved nested record carries it.
				kisi = BDSelect.getInstance().selectByKey(kisi);

				isciCalisan.getCalisan().getIsci().setKisi(kisi);
				isciCalisan.setKisiId(kisi.getKisiId());

				isciCalisan.getCalisan().setKisiId(kisi.getKisiId());
				isciCalisan.getCalisan().getIsci().setKisiId(kisi.getKisiId());
				isciCalisan.getCalisan().getIsci().getKisi().setKisiId(kisi.getKisiId());
			
				UserContext.getRequest().setAttribute("genelIsciCalisanForm", isciCalisan);
		    }
			// Without a chosen sort, the newest start date comes first.
			if (form.getSortCriterion() == null) {
				form.setSortCriterion("CALISAN.GIRIS_TARIHI");
				form.setSortDirection(SortOrderEnum.DESCENDING);
			}
			return super.list(form);
		}
		
	    @Override
		public void add(AgemForm form) {
	    		IsciCalisanForm f = (IsciCalisanForm) form;
	    		// Only the nested employment record is saved, and the log entry is written after
	    		// the insert.
	    		super.add(f.getCalisan());
			if (AgemUtils.isEmpty(f.getCalisan().getCikisTarihi())) {
				yonetimLog(f, ISE_GIRIS);
			}
	    }
	    
	    @Override
		public int edit(AgemForm form) {
		    	IsciCalisanForm f = (IsciCalisanForm) form;
		    	Long calisanId = f.getCalisan().getCalisanId();
		    	// The previous exit date is read before super.edit, so it still holds the stored
		    	// value; if read afterwards, it would equal the new value and no exit would be
		    	// logged. An exit is logged only when the date changes from empty to filled, so
		    	// editing an existing exit date logs nothing.
		    	String oncekiCikisTarihi = (String) BDBase.queryForObject(new Object[]{calisanId}, null, "select cikis_tarihi from s_calisan where calisan_id = ?", String.class, null);
		    	if (!AgemUtils.isEmpty(f.getCalisan().getCikisTarihi()) && AgemUtils.isEmpty(oncekiCikisTarihi)){
				yonetimLog(f, ISTEN_CIKIS);
		    	}
		    	return super.edit(f.getCalisan());
		}
	    
		private void yonetimLog(IsciCalisanForm f, int yon) {
			YonetimLogService yls = new YonetimLogService();
			String metin = "";
			Long sube = null;
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(f.getCalisan().getIsyeriId());
			isyeri = BDSelect.getInstance().selectByKey(isyeri);
			// The branch name enters the text only when the workplace has a branch; otherwise sube
			// stays null.
			if (!AgemUtils.isEmpty(isyeri.getSube())) {
				sube = isyeri.getSube();
				metin = "Şube : "+escapeHtml(isyeri.getBirim().getTanim());
			} else {
				metin = "";
			}
				
			YonetimLogForm log = null;
			KisiForm kisi = BDSelect.getInstance().selectByKey(f.getCalisan().getIsci().getKisi());
			
			// Each link opens the workplace or worker window by id, and the visible name is
			// escaped.
			metin += " İşyeri : "+"<a href='javascript:AgemWM.window({\t\t\t\t\t\tlink:\"genel/isyeri/select.do?isyeriId="+f.getCalisan().getIsyeriId()+"\", "+
			"\t\t\t\tlabel: \"İşyeri İşlemleri\",width: 800, height: 600})'>"+escapeHtml(isyeri.getUnvan())+"</a>";
			
			metin += " İşçi : " + "<a href='javascript:AgemWM.window({\t\t\t\t\t\tlink:\"genel/isci/select.do?kisiId=" + f.getKisiId() + "\", "+
			"\t\t\t\tlabel: \"İşçi İşlemleri\",width: 800, height: 600})'>"+escapeHtml(kisi.getAdSoyad())+"</a>";
			
			if (yon == ISE_GIRIS) {
				metin += " İşe Giriş Tarihi : " + "<a href='javascript:AgemWM.window({\t\t\t\t\t\turl:\"genel/isci/main.do\", \t\t\t\ttab:\"#genelIsciCalisanList\", \t\t\t\tq:\"kisiId="+f.getKisiId()+"\", "+
				"\t\t\t\tlabel: \"İşçi Bilgileri\",width: 800, height: 600})'>"+escapeHtml(f.getCalisan().getGirisTarihi())+"</a>";
				log = new YonetimLogForm(sube, metin, YonetimLogService.ISYERI_ISLEMLERI, "İşe Giriş");
			} else if (yon == ISTEN_CIKIS) {
				metin += " İşten Çıkış Tarihi : " + "<a href='javascript:AgemWM.window({\t\t\t\t\t\turl:\"genel/isci/main.do\", \t\t\t\ttab:\"#genelIsciCalisanList\", \t\t\t\tq:\"kisiId="+f.getKisiId()+"\", "+
				"\t\t\t\tlabel: \"İşçi Bilgileri\",width: 800, height: 600})'>"+escapeHtml(f.getCalisan().getCikisTarihi())+"</a>";
				metin += " Nedeni : ";
				// A null exit reason is written as Diğer; otherwise its label is looked up in
				// dictionary 24 by its detail id.
				metin += escapeHtml(f.getCalisan().getCikisNedeni() == null ? "Diğer" : (String) BDSelect.queryForObject(new Object[]{f.getCalisan().getCikisNedeni()}, null, "select value from x_sozluk where sozluk_id = 24 and detay_id = ?", String.class, null));
	            
				log = new YonetimLogForm(sube, metin, YonetimLogService.ISYERI_ISLEMLERI, "İşten Çıkış");
			}
			
			yls.log(log);
		}

		private static String escapeHtml(Object value) {
			// Replaces the five HTML special characters one at a time, so A&B becomes A&amp;B; a
			// null value becomes the text null through String.valueOf.
			String s = String.valueOf(value);
			StringBuilder sb = new StringBuilder(s.length());
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				switch (c) {
					case '&': sb.append("&amp;"); break;
					case '<': sb.append("&lt;"); break;
					case '>': sb.append("&gt;"); break;
					case '"': sb.append("&quot;"); break;
					case '\'': sb.append("&#39;"); break;
					default: sb.append(c);
				}
			}
			return sb.toString();
		}
	    
	    @Override
		public int delete(AgemForm form) {
	    		IsciCalisanForm f = (IsciCalisanForm) form;
	    		// Deletion goes through CalisanService with the form's calisanId, which select
	    		// fills; the method returns 1 in every case.
	    		CalisanService.deleteCalisan(f.getCalisanId(), null);
	    		return 1;
		}
	    
	    @Override
		public AgemForm select(AgemForm form) {
	    		IsciCalisanForm f = (IsciCalisanForm) form;
	    		
	    		// When no record is found, the form is returned unchanged and keeps its previous
	    		// nested record and id.
	    		CalisanForm calisan = (CalisanForm) super.select(f.getCalisan());
	    		
	    		if (calisan != null) {
	    			f.setCalisan(calisan);
	    			f.setCalisanId(calisan.getCalisanId());
	    		}
			return f;
		}
	}
