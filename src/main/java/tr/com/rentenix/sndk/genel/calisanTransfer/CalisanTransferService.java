/*
 * Closes out, in a single transaction, every active employee of a workplace, and optionally
 * re-hires them at a second workplace. select loads the source workplace by isyeriId into
 * cikisIsyeri, which edit later reads. edit validates the form and streams the open employment
 * rows of cikisIsyeri through Cursor, which ends each row and, in transfer mode, inserts a new row
 * at girisIsyeri. yonetimLog then writes the HTML audit entries on the same connection. The count
 * Cursor kept feeds both the log text and the request message, and the work is committed last or
 * rolled back on any exception.
 */
package tr.com.rentenix.sndk.genel.calisanTransfer;

import java.sql.Connection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

public class CalisanTransferService extends AgemCrudService {


	/**
	 * Mode codes for yonetimLog: TRANSFER writes an exit entry and an entry entry, TOPLU_CIKIS
	 * writes only the exit entry.
	 */
	private static final int TRANSFER = 1;
	private static final int TOPLU_CIKIS = 2;
	
	
	@Override
	public AgemForm select(AgemForm form)
	{
		CalisanTransferForm f = (CalisanTransferForm) form;
		IsyeriForm isyeri = new IsyeriForm();
		isyeri.setIsyeriId(f.getIsyeriId());
		isyeri = BDSelect.getInstance().selectByKey(isyeri);
		f.setCikisIsyeri(isyeri);
		return f;
	}

	@Override
	public int edit(AgemForm form) {
		// validate returns null when the form is valid; any other value is thrown as the message
		// before a connection is opened.
		String validateResult = ((AgemValidationForm)form).validate();
        if (validateResult != null) {
            throw new AgemValidationException(validateResult);
        }
        
		CalisanTransferForm f = (CalisanTransferForm) form;
		
		Connection conn = null;
		try{
			// The connection is opened with false and finished by an explicit commit or rollback,
			// so the exit updates, the new rows and the log entries succeed or fail together.
			conn = DBConnectionFactory.getInstance().getConnection(false);
			Cursor cursor = new Cursor(f, conn);
			// Only rows with no exit date are read, so employees who have already left are neither
			// counted nor moved; Cursor gets each row as a CalisanForm holding calisanId and
			// kisiId.
			BDBase.queryForList(new Object[]{f.getCikisIsyeri().getIsyeriId()}, new String[]{"calisanId","kisiId"}
				,"select calisan_id, kisi_id from s_calisan where isyeri_id = ? and cikis_tarihi is null",
				CalisanForm.class,cursor, conn);
			String message;
			// This is the same test Cursor uses, so the mode logged always matches what was done;
			// for example, a girisIsyeri whose id is null counts as a plain exit.
			if( f.getGirisIsyeri() != null && f.getGirisIsyeri().getIsyeriId() != null){
				message = " adet işçi <b style='color: #A00'>transfer</b> işlemi tamamlanmıştır.";
				yonetimLog(f, cursor.calisanSayisi, TRANSFER, conn);
			}else{
				message = " adet işçi <b style='color: #A00'>çıkış</b> işlemi tamamlanmıştır.";
				yonetimLog(f, cursor.calisanSayisi, TOPLU_CIKIS, conn);
			}
			// The count comes first, so 12 processed rows give "12 adet işçi … transfer işlemi
			// tamamlanmıştır."
			AgemUtils.putRequestAttribute("R_TRANSFER_MESSAGE", cursor.getCalisanSayisi() + message);
		    DBConnectionFactory.getInstance().commit(conn);
		    
		}catch(Exception e){
			// Checked exceptions are wrapped in RuntimeException after the rollback, and runtime
			// exceptions are rethrown unchanged.
			DBConnectionFactory.getInstance().rollback(conn);
			if(e instanceof RuntimeException)
				throw (RuntimeException)e;
			else
				throw new RuntimeException(e);
		}finally{
			DBConnectionFactory.getInstance().close(conn);
		}
		
		// The result is 1 whatever number of employees was processed, including zero.
		return 1;
	}
	
	
	// Closes each active employee of the source workplace and, if a target workplace is given, hires them there
	private static class Cursor implements BDCursorInterface{
		
		/**
		 * Raised before the update runs, so it counts every row handed in; edit and yonetimLog
		 * read it after the query finishes.
		 */
		private Integer calisanSayisi = 0;
		private CalisanTransferForm calisanTransferForm;
		private Connection connection;

		public Cursor(CalisanTransferForm calisanTransferForm,
				Connection connection) {
			this.calisanTransferForm = calisanTransferForm;
			this.connection = connection;
		}

		@Override
		public boolean execute(Object o) {
			calisanSayisi++;
			
			CalisanForm c = (CalisanForm)o;
			// Parameters in order: the exit date as dd/mm/yyyy text, the current time as a
			// timestamp string, the current user, exit reason 1, and the row id.
			BDBase.executeUpdate(new Object[]{calisanTransferForm.getCikisTarihi(), new SysDate().getValue(), new SysUser().getValue(), 1, c.getCalisanId()}, 
					"update s_calisan set cikis_tarihi = to_date(?, 'dd/mm/yyyy'), SON_GUNLEME_TARIHI = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), SON_GUNLEYEN = ? , CIKIS_NEDENI = ? where CALISAN_ID = ?", connection);
			
			if(calisanTransferForm.getGirisIsyeri() != null && calisanTransferForm.getGirisIsyeri().getIsyeriId() != null){
				// The new employment row carries only the target workplace, the same person and
				// the entry date from the form.
				CalisanForm calisan = new CalisanForm();
				calisan.setIsyeriId(calisanTransferForm.getGirisIsyeri().getIsyeriId());
				calisan.setKisiId(c.getKisiId());
				calisan.setGirisTarihi(calisanTransferForm.getGirisTarihi());
				BDInsert.getInstance().insert(calisan, connection);
			}
			// Returns false for every row, so no row is kept in the list that queryForList returns.
			return false;
		}
		
		public Integer getCalisanSayisi(){
			return calisanSayisi;
		}
	}
	
	/**
	 * & is replaced first so that the &amp; inside the later entities is not escaped twice; for
	 * example, "A&B <x>" becomes "A&amp;B &lt;x&gt;", and null becomes the text "null".
	 */
	private static String escapeHtml(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	/**
	 * Builds each entry text from an optional branch prefix, a workplace link, a date link and the
	 * count sayi, then logs it under ISYERI_ISLEMLERI. The source workplace is reloaded here from
	 * f.getIsyeriId(). Any yon other than the two constants logs nothing.
	 */
	private static void yonetimLog(CalisanTransferForm f, long sayi, int yon, Connection conn) {
		
		YonetimLogService yls  = new YonetimLogService();
		String metin = "";
		YonetimLogForm log = null;
		Long sube = null;
		IsyeriForm isyeri = new IsyeriForm();
		isyeri.setIsyeriId(f.getIsyeriId());
		isyeri = BDSelect.getInstance().selectByKey(isyeri);
		
		if (!AgemUtils.isEmpty(isyeri.getSube())) {
			sube = isyeri.getSube();
			metin = "Şube : " + isyeri.getBirim().getTanim();
		} else {
			metin = "";
		}
		
		if (yon == TRANSFER) {
			
			metin += " İşyeri : <a href='javascript:AgemWM.window({"+
			"\t\t\tlink:\"genel/isyeri/select.do?isyeriId="+f.getIsyeriId()+"\", "+
			"\t\t\tlabel: \"İşyeri İşlemleri\"," +
			"width: 800, height: 600})'>" + escapeHtml(isyeri.getUnvan()) + "</a>";
			
			
			metin += " Tarih : <a href='javascript:AgemWM.window({"+
			"\t\t\t\turl:\"genel/isyeri/main.do?isyeriId=" + f.getIsyeriId()  +"\", "+
			"\t\t\t\ttab:\"#genelCalisanList\", "+
			"  \t\t\t\tq:\"durumParam=2&isyeriIdParam=" + f.getIsyeriId()  +"&isyeriId="+f.getIsyeriId() + "\"," +
			"\t\t\t\tlabel: \"İşyeri Bilgileri\","+
			"width: 800, height: 600})'>" + escapeHtml(f.getCikisTarihi()) + "</a>";
			
			// The same count is used for those who left and for those hired, because Cursor
			// inserts one row per row it ends.
			metin += " Çıkan İşçi Sayısı : " + sayi;
			log = new YonetimLogForm(sube, metin, YonetimLogService.ISYERI_ISLEMLERI, "Toplu Çıkış");
			yls.log(log, conn);
			
			// The text is rebuilt for the second entry, so it does not repeat the exit text; the
			// branch and its prefix still come from the source workplace.
			if (!AgemUtils.isEmpty(isyeri.getSube())) {
				sube = isyeri.getSube();
				metin = "Şube : " + isyeri.getBirim().getTanim();
			} else {
				metin = "";
			}
			
			metin += " İşyeri : <a href='javascript:AgemWM.window({" +
			"\t\t\t\t\t\tlink:\"genel/isyeri/select.do?isyeriId="+ f.getGirisIsyeri().getIsyeriId() +"\", " +
			"\t\t\t\tlabel: \"İşyeri İşlemleri\"," +
			"width: 800, height: 600})'>" + escapeHtml(f.getGirisIsyeri().getUnvan()) + "</a>";
			
			metin += " Tarih : <a href='javascript:AgemWM.window({"+
			"\t\t\t\turl:\"genel/isyeri/main.do\", "+
			"\t\t\t\ttab:\"#genelCalisanList\",   "+
			"\t\t\t\tq:\"durumParam=1&isyeriIdParam=" + f.getGirisIsyeri().getIsyeriId()  +"&isyeriId="+ f.getGirisIsyeri().getIsyeriId() + "\"," +
			"\t\t\t\tlabel: \"İşyeri Bilgileri\","+
			"width: 800, height: 600})'>" + escapeHtml(f.getGirisTarihi()) + "</a>";
			metin += " İşe Alınan İşçi Sayısı : " + sayi;
			
			log = new YonetimLogForm(sube, metin, YonetimLogService.ISYERI_ISLEMLERI, "Toplu Giriş");
			yls.log(log, conn);
			
		} else if (yon == TOPLU_CIKIS) {
			
			metin += " İşyeri : <a href='javascript:AgemWM.window({"+
			"\t\t\tlink:\"genel/isyeri/select.do?isyeriId="+f.getIsyeriId()+"\", "+
			"\t\t\tlabel: \"İşyeri İşlemleri\"," +
			"width: 800, height: 600})'>" + escapeHtml(isyeri.getUnvan()) + "</a>";
			
			
			metin += " Tarih : <a href='javascript:AgemWM.window({"+
			"\t\t\t\turl:\"genel/isyeri/main.do?isyeriId=" + f.getIsyeriId()  +"\", "+
			"\t\t\t\ttab:\"#genelCalisanList\", "+
			"  \t\t\t\tq:\"durumParam=2&isyeriIdParam=" + f.getIsyeriId()  +"&isyeriId="+f.getIsyeriId() + "\"," +
			"\t\t\t\tlabel: \"İşyeri Bilgileri\","+
			"width: 800, height: 600})'>" + escapeHtml(f.getCikisTarihi()) + "</a>";
			
			metin += " Çıkan İşçi Sayısı : " + sayi;
			log = new YonetimLogForm(sube, metin, YonetimLogService.ISYERI_ISLEMLERI, "Toplu Çıkış");
			yls.log(log, conn);
		}
		
		
	}

}
