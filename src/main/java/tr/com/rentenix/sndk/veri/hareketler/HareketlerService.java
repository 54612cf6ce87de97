/*
 * Rebuilds person, identity, worker, employment and membership tables from the HAREKETLER movement
 * rows. edit clears the target rows, reads the movements in member and decision-date order through
 * a cursor callback, and replays each row as inserts or updates on eight prepared statements kept
 * in one list. The helper methods only bind parameters and queue a batch entry through
 * setParameters. Nothing reaches the database until executeBatch runs, every 1000 rows and once at
 * the end. Employment and membership ids come from two instance counters, and the callback carries
 * the current member's open membership, employment and workplace from row to row.
 */
package tr.com.rentenix.sndk.veri.hareketler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;

public class HareketlerService extends AgemCrudService {
	/**
	 * Returns 1 when the replay finishes. Any SQLException or RuntimeException becomes an
	 * AgemServiceException after its stack trace is printed, including those wrapped by
	 * setParameters and executeBatch. Statements and the connection are closed in finally either
	 * way.
	 */
	@Override
	public int edit(AgemForm form) {
		Connection connection = null;
		// executeBatch runs the statements in the order they are added here. Within each flush the
		// kisi insert therefore comes before kimlik and isci, calisan inserts before the
		// solidarity and exit updates, and uye inserts before uye exit updates, so the updates
		// find rows queued in the same flush.
		Collection<Statement> stmts = new ArrayList<Statement>();
		try {
			
			connection = DBConnectionFactory.getInstance().getConnection();	
			
			PreparedStatement kisiEkle = connection.prepareStatement(KISI_EKLE);
			stmts.add(kisiEkle);
			
			PreparedStatement kimlikEkle = connection.prepareStatement(KIMLIK_EKLE);
			stmts.add(kimlikEkle);
					
			PreparedStatement isciEkle = connection.prepareStatement(ISCI_EKLE);
			stmts.add(isciEkle);

			PreparedStatement calisanEkle = connection.prepareStatement(CALISAN_EKLE);
			stmts.add(calisanEkle);

			PreparedStatement dayanismaUpdate = connection.prepareStatement(DAYANISMA_UPDATE);
			stmts.add(dayanismaUpdate);

			PreparedStatement calisanCikis = connection.prepareStatement(CALISAN_CIKIS);
			stmts.add(calisanCikis);
			
			PreparedStatement uyeEkle = connection.prepareStatement(UYE_EKLE);
			stmts.add(uyeEkle);
			
			PreparedStatement uyeCikis = connection.prepareStatement(UYE_CIKIS);
			stmts.add(uyeCikis);
			
			
			Connection conn = connection;
			// Membership and employment tables are emptied completely. Person, identity and worker
			// rows are removed only above kisi_id 100000, so rows with lower ids survive the
			// rebuild.
			BDBase.executeUpdate(null, "delete from s_uye", conn);
			BDBase.executeUpdate(null, "delete from s_calisan", conn);
			BDBase.executeUpdate(null, "delete from s_isci where kisi_id > 100000", conn);
			BDBase.executeUpdate(null, "delete from s_kimlik where kisi_id > 100000", conn);
			BDBase.executeUpdate(null, "delete from s_kisi where kisi_id > 100000", conn);
			
			
			// The 22 field names bind by position to the 22 numbered select columns. The sgk
			// number is cut to 13 characters, and a missing gender defaults to 'E' and is reduced
			// to its first letter in upper case. Dates come back as dd/mm/yyyy text to match the
			// to_date formats in the statements. Sorting by uye_id keeps each member's rows
			// together, which the new-person check relies on, and sorting by decision date replays
			// events in time order.
			BDBase.queryForList(null, new String[]{"id", "uyeId", "sgkNo", "ad", "soyad", "tckNo", "babaAdi", "anaAdi", "dogumYeri", "dogumTarihi", "cinsiyeti", 
					"nufusIl", "nufusIlce", "nufusMahalleKoy", "eskiIsyeriId", "yeniIsyeriId", "tarih", "ykKararTarih", 
					"ykKararNo", "noterOnayTarihi", "noterYevmiyeNo", "islem"}, 
					"SELECT H.ID, "+						//	1
					"       H.UYE_ID, "+					//	2
					"       substr(sosyal_guvenlik_kurulus_sicil_no, 1, 13), "+				//	3
					"       ADI, "+							//	4
					"       SOYADI, "+						//	5
					"       tc_kimlik_no, "+				//	6
					"       baba_adi, "+					//	7
					"       ana_adi, "+						//	8
					"       dogum_yeri, "+					//	9
					"       to_char(dogum_tarihi, 'dd/mm/yyyy'), "+		//	10
					"       upper(substr(coalesce(cinsiyeti,'E'),1,1)), "+	//	11
					"       nufus_il, "+					//	12
					"       nufus_ilce, "+					//	13
					"       nufus_mahallekoy, "+			//	14
					"       H.eski_isyeri_id, "+	//	15
					"       i.isyeri_id, "+			//	16
					"       to_char(tarih, 'dd/mm/yyyy'), "+			//	17
					"       to_char(yonetim_kurulu_karar_tarihi, 'dd/mm/yyyy'), "+	//	18
					"       yonetim_kurulu_karar_sayisi, "+				//	19
					"       to_char(noter_onay_tarihi, 'dd/mm/yyyy'), "+				//	20
					"       noter_yevmiye_no, "+			//	21
					"       islem   "+							//	22
					"FROM HAREKETLER H   "+
					"left outer join s_isyeri i on (i.isyeri_id = h.yeni_isyeri_id) "+
					"ORDER BY uye_id, yonetim_kurulu_karar_tarihi", 
					HareketlerForm.class,
					new BDCursorInterface() {
						// State carried between rows of one member: the open membership id, the
						// open employment id and its workplace. All three are reset when uyeId
						// changes.
						HareketlerForm prev = null;
						Long uye = null;
						Long calisan = null;
						Long isyeri = null;
						long n = 0;
						
						@Override
						public boolean execute(Object o) {
							HareketlerForm h = (HareketlerForm)o;
							
							// yeni kisi ise
							if (prev == null || h.getUyeId().longValue() != prev.getUyeId().longValue()) {
								// The person, identity and worker rows are queued only on a
								// member's first row. Later rows of the same member only change
								// membership and employment.
								kisiYarat(h, kisiEkle);
								kimlikYarat(h, kimlikEkle);
								isciYarat(h, isciEkle);
								uye = null;
								calisan = null;
								isyeri = null;
							}

							// The effective date is the notary approval date, falling back to the
							// board decision date. Only rows with a decision number close the
							// previous membership (reason 9) the day before and open a new one. An
							// open employment at a different workplace is closed with reason 1 the
							// day before.
							if (h.getIslem() == null || h.getIslem().longValue() == 1) {
								// uyelik yeni alindi
								String tarih = h.getNoterOnayTarihi();
								if(AgemUtils.isEmpty(tarih)) {
									tarih = h.getYkKararTarih();
								}
								
								if(!AgemUtils.isEmpty(h.getYkKararNo())) {
									uyelikDusur(uye, 9, null, AgemUtils.addDays(tarih, -1), uyeCikis);
									uye = uyeEkle(h, uyeEkle);
								}
								if(calisan != null && isyeri != null && h.getYeniIsyeriId() != null && isyeri.longValue() != h.getYeniIsyeriId().longValue()) { 
									calisanCikis(calisan, 1, AgemUtils.addDays(tarih, -1), calisanCikis);
									calisan = null;
									isyeri = null;
								}
								// calisanEkle returns null when there is no date or no new
								// workplace. calisan then stays null, so a later row of the same
								// member tries again, while isyeri still takes this row's
								// workplace.
								if(calisan == null) {
									calisan = calisanEkle(h, calisanEkle);
									isyeri = h.getYeniIsyeriId();
								}
							} else if (h.getIslem().longValue() == 2) {
								// isyeri degisti
								if(calisan != null && isyeri != null && h.getYeniIsyeriId() != null && isyeri.longValue() != h.getYeniIsyeriId().longValue()) { 
									String tarih = h.getNoterOnayTarihi();
									if(AgemUtils.isEmpty(tarih)) {
										tarih = h.getYkKararTarih();
									}
									calisanCikis(calisan, 1, AgemUtils.addDays(tarih, -1), calisanCikis);
									calisan = null;
									isyeri = null;
								}
								// Code 2 applies the same workplace check as code 1, then flags
								// solidarity dues on whatever employment is open afterwards.
								// dayanismaAidati skips the flag when none is open.
								if(calisan == null) {
									calisan = calisanEkle(h, calisanEkle);
									isyeri = h.getYeniIsyeriId();
								}
								dayanismaAidati(calisan, dayanismaUpdate);
							} else if (h.getIslem().longValue() == 3 || h.getIslem().longValue() == 6) {
								// calisanligi ve uyeligi sonlandir
								calisanCikis(calisan, 1, h.getYkKararTarih(), calisanCikis);
								calisan = null;
								isyeri = null;
								// Codes 3 and 6 close both the employment and the membership on
								// the decision date itself, not the day before.
								uyelikDusur(uye, 9, null, h.getYkKararTarih(), uyeCikis);
								uye = null;
							} else if (h.getIslem().longValue() == 4 || h.getIslem().longValue() == 5) {
								// uyeligi ve calisanligi islem tipine gore nedenle sonlandir
								uyelikDusur(uye, h.getIslem().longValue()==4?23:21, null, h.getYkKararTarih(), uyeCikis);
								uye = null;
								// Code 4 ends the employment with reason 2 and the membership
								// above with reason 23. Code 5 uses reasons 3 and 21.
								calisanCikis(calisan, h.getIslem().longValue()==4?2:3, h.getYkKararTarih(), calisanCikis);
								calisan = null;
								isyeri = null;
							} else if (h.getIslem().longValue() == 7) {
								//	uyeligi sonlandir ancak calisanligi sonlandirma
								String tarih = h.getNoterOnayTarihi();
								if(AgemUtils.isEmpty(tarih)) {
									tarih = h.getYkKararTarih();
								}
								// Code 7 stores the effective date as the exit application date
								// and the date from addDays(tarih, 29) as the exit validity date,
								// with reason 1. The employment stays open.
								uyelikDusur(uye, 1, tarih, AgemUtils.addDays(tarih, 29), uyeCikis);
								uye = null;
							} else if (h.getIslem().longValue() == 9) {
								// calisanligi sonlandir
								calisanCikis(calisan, 1, h.getYkKararTarih(), calisanCikis);
								calisan = null;
								isyeri = null;
							} else if (h.getIslem().longValue() == 100) {
								//	onceki calisanligi bir gun once sonlandir, yeni isyerinde calisan yap
								calisanCikis(calisan, 1, AgemUtils.addDays(h.getYkKararTarih(), -1), calisanCikis);
								// Here the new employment is opened even when no earlier one was
								// open. If calisanEkle returns null, calisan becomes null while
								// isyeri still takes the new workplace.
								calisan = calisanEkle(h, calisanEkle);
								isyeri = h.getYeniIsyeriId();
							} 
							
							// Rows with any other code change nothing but are still counted. Every
							// 1000th row flushes all queued batches, so the queued entries do not
							// build up across the whole table.
							n++;
							if(n%1000 == 0) {
								executeBatch(stmts);
								System.out.println("N: " + n);
							}
							// prev is compared with the next row to detect a change of member.
							prev = h;
							return false;
						}
					}, conn);
			
			// Sends whatever the last group of fewer than 1000 rows queued.
			executeBatch(stmts);
			System.out.println("BITTI");
		} catch (SQLException | RuntimeException e) {
			e.printStackTrace();
			throw new AgemServiceException(e.getMessage(), e);
		} finally {
			closeStatements(stmts);
			DBConnectionFactory.getInstance().close(connection);
		}
        return 1;
	}

	/**
	 * Queues the dues flag update only for an open employment. A null id queues nothing.
	 */
	protected void dayanismaAidati(Long calisan,
			PreparedStatement dayanismaUpdate) {
		if(calisan == null) return;
		setParameters(new Object[]{calisan}, dayanismaUpdate);
	}

	/**
	 * Next employment id. It starts at 10000001 and advances once per queued insert. As an
	 * instance field, it continues from its last value if edit runs again on the same instance.
	 */
	private Long CALISAN_ID = 10000001L;
	
	/**
	 * Queues an employment insert dated by the notary approval date or, failing that, the board
	 * decision date, and returns the id it used. Example: with CALISAN_ID at 10000001, the row
	 * gets 10000001 and the counter moves to 10000002. With no date or no new workplace, nothing
	 * is queued and null is returned.
	 */
	protected Long calisanEkle(HareketlerForm h, PreparedStatement calisanEkle) {
		String tarih = h.getNoterOnayTarihi();
		if(AgemUtils.isEmpty(tarih)) {
			tarih = h.getYkKararTarih();
		}
		if(!AgemUtils.isEmpty(tarih) && h.getYeniIsyeriId() != null) {
			setParameters(new Object[]{tarih, CALISAN_ID, h.getKisiId(), h.getYeniIsyeriId()}, calisanEkle);
			CALISAN_ID = CALISAN_ID + 1L;
			return CALISAN_ID - 1L;
		}
		return null;
	}

	/**
	 * Queues an exit reason and date for an open employment. A null id queues nothing.
	 */
	protected void calisanCikis(Long calisan, Integer cikisNeden, String tarih, PreparedStatement calisanCikis) {
		if(calisan==null) return;
		setParameters(new Object[]{cikisNeden, tarih, calisan}, calisanCikis);
	}	
	
	/**
	 * Next membership id, counted the same way as CALISAN_ID but separately.
	 */
	private Long UYE_ID = 10000001L;
	
	/**
	 * Always queues a membership insert. The effective date fills both the job start and
	 * application dates, and the board decision date fills both the approval and validity dates.
	 */
	protected Long uyeEkle(HareketlerForm h, PreparedStatement uyeEkle) {
		String tarih = h.getNoterOnayTarihi();
		if(AgemUtils.isEmpty(tarih)) {
			tarih = h.getYkKararTarih();
		}
		setParameters(new Object[]{tarih, tarih, h.getYkKararTarih(), h.getYkKararTarih(), 
                UYE_ID, h.getKisiId(), h.getNoterYevmiyeNo(), h.getYkKararNo(), h.getYeniIsyeriId()}, uyeEkle);
		UYE_ID = UYE_ID+1L;
		return UYE_ID-1L;
	}

	protected void uyelikDusur(Long uye, Integer cikisNedeni, String basvuruTarihi,
			String cikisTarihi, PreparedStatement uyeCikis) {
		if(uye == null) return;
		// A missing application date is passed as an empty string. setParameters binds that as a
		// VARCHAR null for the to_date parameter, where a plain null would be bound as a NUMERIC
		// null.
		setParameters(new Object[]{basvuruTarihi==null?"":basvuruTarihi, cikisTarihi, cikisNedeni, uye}, uyeCikis);
	}	
	
	
	
	protected void isciYarat(HareketlerForm h, PreparedStatement isciEkle) {
		setParameters(new Object[]{h.getKisiId(), h.getSgkNo(), h.getCinsiyeti()}, isciEkle);
	}

	protected void kimlikYarat(HareketlerForm h, PreparedStatement kimlikEkle) {
		setParameters(new Object[]{h.getDogumTarihi(), h.getKisiId(), h.getBabaAdi(), h.getAnaAdi(), h.getDogumYeri(), h.getNufusMahalleKoy(), h.getNufusIl(), h.getNufusIlce()}, kimlikEkle);
	}

	/**
	 * The national id is stored as a number. When it is blank or can't be parsed, an id is built
	 * from "9" plus the member id left-padded to 10 digits: uyeId 1234 gives 90000001234.
	 */
	protected void kisiYarat(HareketlerForm h, PreparedStatement kisiEkle) {
		String tckNo = h.getTckNo();
		if(AgemUtils.isEmpty(tckNo)) {
			tckNo = "9" + StringUtils.leftPad(h.getUyeId().toString(), 10, "0");
		}
		Long t = null;
		try {
			t = new Long(tckNo);
		} catch (Exception e) {
			t = new Long("9" + StringUtils.leftPad(h.getUyeId().toString(), 10, "0"));
		}
		
		setParameters(new Object[]{h.getKisiId(), h.getAd(), h.getSoyad(), t}, kisiEkle);
	}

	private static final String	KISI_EKLE		= "INSERT INTO s_kisi("+
"  kisi_id, ad, soyad, tck_no, "+
" ekleme_tarihi, ekleyen) "+
" VALUES (?, ?, ?, ?, current_timestamp, 'sistem')";
	
	private static final String	KIMLIK_EKLE		= "INSERT INTO s_kimlik("+
"    dogum_tarihi, kisi_id, baba_adi, ana_adi, dogum_yeri, "+
"   mah_koy, "+
"   ekleme_tarihi, "+
"   ekleyen, il, ilce) "+ 
"    VALUES (to_date(?, 'dd/mm/yyyy'),  ?, ?, ?, ?, ?, current_timestamp, 'sistem', ?, ?)";

	private static final String	ISCI_EKLE		= "INSERT INTO s_isci ("+
"kisi_id, ekleme_tarihi, ekleyen, sgk_no, cinsiyet) "+
" VALUES (?, current_timestamp, 'sistem', ?, ?)";

	private static final String	CALISAN_EKLE		= "INSERT INTO s_calisan("+
"    giris_tarihi, calisan_id, kisi_id, isyeri_id, "+
"   ekleme_tarihi, ekleyen, dayanisma_aidati)"+
" VALUES (to_date(?,'dd/mm/yyyy'), ?, ?, ?, current_timestamp, 'sistem', 0)";

	private static final String	DAYANISMA_UPDATE = "update s_calisan set dayanisma_aidati = 1 where calisan_id = ?";

	private static final String CALISAN_CIKIS = "update s_calisan set cikis_nedeni = ?, cikis_tarihi = to_date(? , 'dd/mm/yyyy') where calisan_id = ?";
	
	private static final String	UYE_EKLE		= "INSERT INTO s_uye( "+
"   ise_giris_tarihi, giris_basvuru_tarihi, giris_onay_tarihi, giris_gecerlilik_tarihi, "+ 
"    uye_id, kisi_id, giris_noter_yevmiye_no,"+
"    giris_yk_karar_no, "+ 
"    ekleme_tarihi, ekleyen,"+ 
"    isyeri_id) VALUES (to_date(?,'dd/mm/yyyy'), to_date(?,'dd/mm/yyyy'),"+ 
"    to_date(?,'dd/mm/yyyy'), to_date(?,'dd/mm/yyyy'),"+ 
"    ?, ?, ?, ?, current_timestamp, 'sistem', ?)";
	
	
	private static final String	UYE_CIKIS		=  "update s_uye set "+
"   cikis_basvuru_tarihi = to_date(?, 'dd/mm/yyyy'), "+ 
"   cikis_gecerlilik_tarihi = to_date(?, 'dd/mm/yyyy'), "+ 
"   cikis_nedeni = ? "+ 
" where uye_id = ?";
	
	
	/**
	 * Binds values by position starting at 1 and queues them as one batch entry; nothing runs
	 * here. Null binds as a NUMERIC null and an empty string as a VARCHAR null. Long and Integer
	 * use their own setters, and anything else is bound as its toString text. SQLException is
	 * rethrown unchecked because the cursor callback's execute method declares no checked
	 * exceptions.
	 */
	private void setParameters(Object[] objects, PreparedStatement stmt) {
		try {
			stmt.clearParameters();
			int i=0;
			for(Object object:objects) {
				i++;
				if(object == null) {
					stmt.setNull(i, Types.NUMERIC);
				} else if("".equals(object)) {
					stmt.setNull(i, Types.VARCHAR);
				} else if(object instanceof Long) {
					stmt.setLong(i, (Long)object);
				} else if(object instanceof Integer) {
					stmt.setInt(i, (Integer)object);
				} else {
					stmt.setString(i, object.toString());
				}
			}
			stmt.addBatch();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}	
	
	/**
	 * Runs each statement's queued batch in list order. On failure, the chained next exception is
	 * printed if there is one, then the error is rethrown. Statements later in the list are not
	 * run in that flush.
	 */
	protected void executeBatch(Collection<Statement> stmts) {
		for(Statement stmt:stmts) {
			try {
				stmt.executeBatch();
			} catch (SQLException e) {
				SQLException k = e.getNextException();
				if(k != null) {
					k.printStackTrace();
				}
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Closes each statement through the connection factory. Because it is called from finally,
	 * after a failure during preparation it closes only the statements already added.
	 */
	private void closeStatements(Collection<Statement> stmts) {
		for(Statement stmt:stmts) {
			DBConnectionFactory.getInstance().close(stmt);
		}
	}
	
}
