/*
 * Imports one staged CSV line into s_isyeri and its contact record. edit loads the line and its
 * s_csv mapping, fills a CsvIsyeriDetayForm, then loads the workplace named by the line's data_id
 * or starts a new one. It then inserts or updates the workplace, saves the contact and deletes the
 * line, all in one transaction. The static lookups turn names into ids or codes and are also used
 * by CsvIsyeriService when it previews lines.
 */
package tr.com.rentenix.sndk.genel.csvIsyeriAktar;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.csv.CsvForm;
import tr.com.rentenix.sndk.genel.csvDetay.CsvDetayForm;
import tr.com.rentenix.sndk.genel.csvIsyeri.CsvIsyeriDetayForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.isverenSendika.IsverenSendikaForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;

public class CsvIsyeriAktarService extends AgemCrudService {

	/**
	 * Same reserved record fields as in CsvIsyeriService, kept out of the column mapping.
	 */
	private static final List<String> KAYIT_NITELIKLERI = Arrays.asList(
			"class", "id", "csvDetayId", "deger", "hata", "isyeriId", "mesaj");

	private static boolean isNitelikAdi(String nitelik) {
		return StringUtils.isAlphanumeric(nitelik) && !KAYIT_NITELIKLERI.contains(nitelik);
	}

	@Override
	public AgemForm select(AgemForm form) {
		return form;
	}
	
	@Override
	public int edit(AgemForm form, boolean validate) {
		return edit(form);
	}
	
	@Override
	public int edit(AgemForm form) {
		Connection conn = null;
		try {
			conn = DBConnectionFactory.getInstance().getConnection(false);

			// İlgili csv_detay satırını bul
			CsvDetayForm csvDetay = new CsvDetayForm();
			csvDetay.setId(form.getId());
			csvDetay = BDSelect.getInstance().selectByKey(csvDetay, conn);

			// ilgili csv tanımını bul
			CsvForm csv = new CsvForm();
			csv.setCsvId(csvDetay.getCsvId());
			csv = BDSelect.getInstance().selectByKey(csv, conn);

			// nitelik listesini düz metinden çöz
			String[] nitelikList = StringUtils.splitPreserveAllTokens(csv.getNitelik(), ";");
			String[] degerList = StringUtils.splitPreserveAllTokens(csvDetay.getDeger(), ";");
			
			// doldurulacak isyeri nesnesi
			CsvIsyeriDetayForm isyeriDetay = new CsvIsyeriDetayForm();
			isyeriDetay.setCsvDetayId(csvDetay.getCsvDetayId());
			isyeriDetay.setDeger(csvDetay.getDeger());
			isyeriDetay.setHata(csvDetay.getHata());
			// data_id was set when the line was listed and decides below whether the workplace is
			// updated or inserted.
			isyeriDetay.setIsyeriId(csvDetay.getDataId());
			isyeriDetay.setMesaj(csvDetay.getMesaj());

			// A line with fewer fields than the mapping leaves the missing columns unset.
			for (int i = 0; i < nitelikList.length; i++) {
				if (!AgemUtils.isEmpty(nitelikList[i]) && i < degerList.length && !AgemUtils.isEmpty(degerList[i]) && isNitelikAdi(nitelikList[i])) {
					try {
						BeanUtils.setProperty(isyeriDetay, nitelikList[i], degerList[i]);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}
			
			IsyeriForm isyeri = new IsyeriForm();
			// An existing workplace is loaded first so that fields absent from the line keep their
			// stored values.
			if (!AgemUtils.isEmpty(isyeriDetay.getIsyeriId())) {
				isyeri.setIsyeriId(isyeriDetay.getIsyeriId());
				isyeri = BDSelect.getInstance().selectByKey(isyeri);
			}
			
			// The branch is changed only when the name resolves to exactly one unit.
			Long sube = subeBul(isyeriDetay.getSube(), conn);
			if (!AgemUtils.isEmpty(sube)) {
				isyeri.setSube(sube);
			}
			
			if (!AgemUtils.isEmpty(isyeriDetay.getUnvan())) {
				isyeri.setUnvan(isyeriDetay.getUnvan());
			}
			
			// The SGK fields are copied even when empty, replacing any stored values.
			isyeri.setSgkSiraNo(isyeriDetay.getSgkSiraNo());
			isyeri.setSgkIlKod(isyeriDetay.getSgkIlKod());
			isyeri.setSgkEskiSubeKod(isyeriDetay.getSgkEskiSubeKod());
			isyeri.setSgkYeniSubeKod(isyeriDetay.getSgkYeniSubeKod());
			isyeri.setSgkAraciKod(isyeriDetay.getSgkAraciKod());
			
			if (AgemUtils.isEmpty(isyeri.getIsyeriId())) {
				BDInsert.getInstance().insert(isyeri, conn);
			}
			else {
				BDUpdate.getInstance().update(isyeri, conn);
			}

			// Runs after the insert or update so the workplace id is available for linking the
			// contact.
			saveIsyeriIletisim(isyeri, isyeriDetay, conn);

			// The imported line is removed in the same transaction, so a failure leaves it staged
			// for another try.
			BDBase.executeUpdate(new Long[] {csvDetay.getCsvDetayId()}, 
					"delete from s_csv_detay where csv_detay_id = ?", conn);
			
			DBConnectionFactory.getInstance().commit(conn);
			return 1;
		}
		catch (AgemServiceException ase) {
            DBConnectionFactory.getInstance().rollback(conn);
            throw ase;
		}
		catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(conn);
            throw new AgemServiceException("Beklenmdik hata oluştu");
		}
		finally {
	        DBConnectionFactory.getInstance().close(conn);
		}
	}

	/**
	 * Only values resolved from the line overwrite the contact. When the line's il is not found,
	 * the stored il of an existing contact is used, so an ilçe name is still resolved against it.
	 */
	private void saveIsyeriIletisim(IsyeriForm isyeri, CsvIsyeriDetayForm isyeriDetay, Connection conn) {
		IletisimForm iletisim = new IletisimForm();
		Long ilKodu = ilKoduBul(isyeriDetay.getIletisimIlKodu(), conn);
		if (!AgemUtils.isEmpty(isyeri.getIletisimId())) {
			iletisim.setIletisimId(isyeri.getIletisimId());
			iletisim = BDSelect.getInstance().selectByKey(iletisim, conn);
			if (ilKodu == null) {
				ilKodu = iletisim.getIlKodu();
			}
		}	
		Long ilceKodu = ilceKoduBul(ilKodu, isyeriDetay.getIletisimIlceKodu(), conn);
		
		if (ilKodu != null) {
			iletisim.setIlKodu(ilKodu);
		}
		if (ilceKodu != null) {
			iletisim.setIlceKodu(ilceKodu);
		}
		if (!AgemUtils.isEmpty(isyeriDetay.getIletisimAdres1())) {
			iletisim.setAdres1(isyeriDetay.getIletisimAdres1());
		}
		
		if (!AgemUtils.isEmpty(iletisim.getIletisimId())) {
			BDUpdate.getInstance().update(iletisim, conn);
		}
		else {
			BDInsert.getInstance().insert(iletisim, conn);
			// A new contact is linked to the workplace row, and the in-memory form is updated to
			// match.
			BDBase.executeUpdate(new Object[] {iletisim.getIletisimId(), isyeri.getIsyeriId()}, 
					"update s_isyeri set iletisim_id = ? where isyeri_id = ?", conn);
			isyeri.setIletisimId(iletisim.getIletisimId());
		}
	}

	/**
	 * Matches il_adi ignoring case; an empty name returns null without querying.
	 */
	public static Long ilKoduBul(String ilAdi, Connection conn) {
		return (AgemUtils.isEmpty(ilAdi) 
				?
				null
				:
				(Long) BDBase.queryForObject(new Object[] {ilAdi}, null,
					"select il_kodu from x_il where upper(il_adi) = upper(?)", Long.class, conn));
	}
	
	/**
	 * Both the il code and the ilçe name are required, and the ilçe is matched only inside that
	 * il.
	 */
	public static Long ilceKoduBul(Long ilKodu, String ilceAdi, Connection conn) {
		return (AgemUtils.isEmpty(ilKodu) || AgemUtils.isEmpty(ilceAdi)
				?
				null
				:
				(Long) BDBase.queryForObject(new Object[] {ilKodu, ilceAdi}, null,
						"select ilce_kodu from x_ilce where il_kodu = ? and upper(ilce_adi) = upper(?)", Long.class, conn));
	}
	
	/**
	 * Matches on kod; zero or several matches both return null, so only a unique hit resolves.
	 */
	public static Long isverenSendikaBul(final String isverenSendika, Connection conn) {
		IsverenSendikaForm birim = new IsverenSendikaForm();
		birim.setKod(isverenSendika);
		List<IsverenSendikaForm> birimList = BDSelect.getInstance().list(birim, conn);
		return (birimList.size() == 1 ? birimList.get(0).getIsverenSendikaId() : null);
	}

	/**
	 * Matches the unit by tanim and, like the other lookups, returns an id only when exactly one
	 * unit remains.
	 */
	public static Long subeBul(final String sube, Connection conn) {
		OrgBirimForm birim = new OrgBirimForm();
		birim.setTanim(sube);
		List<OrgBirimForm> birimList = BDSelect.getInstance().list(birim, conn);
		// no exact match: retry as a search query
		if (birimList.size() == 0) {
			birim.setQuerying(true);
			birimList = BDSelect.getInstance().list(birim, conn);
		}
		return (birimList.size() == 1 ? birimList.get(0).getOrgBirimId() : null);
	}

}
