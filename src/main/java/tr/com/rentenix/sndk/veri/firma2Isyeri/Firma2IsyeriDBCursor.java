/*
 * Converts one firm row read from the source database into a workplace, its contact-information
 * record and up to five named contacts, and inserts them on the connection it was built with.
 * execute builds all three pieces first. It then inserts the contact information, so that the id
 * set on it can be stored on the workplace, inserts the workplace under the firm's own id, and
 * finally inserts the contacts, which refer to that id. Nothing here commits; the caller owns the
 * connection and its transaction.
 */
package tr.com.rentenix.sndk.veri.firma2Isyeri;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.isyeriKontak.IsyeriKontakForm;

public class Firma2IsyeriDBCursor implements BDCursorInterface{
	/**
	 * Shared by every execute call; set once in the constructor.
	 */
	private Connection conn = null;

	@Override
	public boolean execute(Object o) {
		FirmalarForm firma = (FirmalarForm)o;
		IsyeriForm isyeri = getIsyeriBilgileri(firma);
		IletisimForm iletisim = getIletisimBilgileri(firma);
		List<IsyeriKontakForm> kontakList = getKontakList(firma);
		
		// Must come before the workplace insert, whose iletisimId is read from this object after
		// insertion.
		BDInsert.getInstance().insert(iletisim, conn);
		
		isyeri.setIletisimId(iletisim.getIletisimId());
		
		// no sequence: the firm's id stays the workplace's key, which the contacts point at
		BDInsert.getInstance().insert(isyeri, null, false, true, true, conn);
		
		for (Iterator<IsyeriKontakForm> i = kontakList.iterator(); i.hasNext(); ) {
			IsyeriKontakForm kontak = i.next();
			BDInsert.getInstance().insert(kontak, conn);
		}
		// The result is always false, whatever was inserted.
		return false;
	}

	private List<IsyeriKontakForm> getKontakList(FirmalarForm firma) {
		List<IsyeriKontakForm> list = new ArrayList<IsyeriKontakForm>();
		// Only null is skipped; an empty or blank value still produces a contact with empty names.
		if(firma.getGenel_mudur() != null){
			list.add(getIsyeriKontak(firma.getId(),firma.getGenel_mudur(), "Genel Müdür"));
		}
		if(firma.getGenel_mudur_yardimcisi1() != null){
			list.add(getIsyeriKontak(firma.getId(),firma.getGenel_mudur_yardimcisi1(), "Genel Müdür Yardımcısı(1)"));
		}
		if(firma.getGenel_mudur_yardimcisi2() != null){
			list.add(getIsyeriKontak(firma.getId(),firma.getGenel_mudur_yardimcisi2(), "Genel Müdür Yardımcısı(2)"));
		}
		if(firma.getInsan_kaynaklari_muduru() != null){
			list.add(getIsyeriKontak(firma.getId(),firma.getInsan_kaynaklari_muduru(),"İnsan Kaynakları Müdürü"));
		}
		if(firma.getPazarlama_sorumlusu() != null){
			list.add(getIsyeriKontak(firma.getId(),firma.getPazarlama_sorumlusu(), "Pazarlama Sorumlusu"));
		}
		return list;
	}

	/**
	 * Text before the first "(" is split on whitespace: the last word becomes soyad, the rest ad
	 * with a trailing space; the "(...)" part is appended to the title. E.g. "Ali Veli Can
	 * (Vekil)" gives ad "Ali Veli ", soyad "Can", title suffix "(Vekil)". A blank name leaves
	 * adSoyad empty and gives an empty ad and soyad.
	 */
	private IsyeriKontakForm getIsyeriKontak(Long isyeriId,String value, String unvan) {
		IsyeriKontakForm k = new IsyeriKontakForm();
		String[] adSoyad = null;
		String aciklama = null;
		if(value.indexOf("(")>-1){
			String temp = value.substring(0,value.indexOf("("));
			adSoyad = StringUtils.split(temp);
			// Keeps the parenthesis and everything after it, so text beyond the closing bracket
			// also ends up in the title.
			aciklama = value.substring(value.indexOf("("));
		}else{
			adSoyad = StringUtils.split(value);
		}
		String ad = "";
		// Runs zero times for a one-word name, leaving ad empty and that word as soyad.
		for(int i=0; i<adSoyad.length -1; i++){
			ad += adSoyad[i] + " ";
		}
		String soyad = adSoyad.length > 0 ? adSoyad[adSoyad.length -1] : "";
		k.setAdi(ad);
		k.setSoyad(soyad);
		k.setUnvan(unvan + (aciklama != null? aciklama : ""));
		k.setIsyeriId(isyeriId);
		return k;
	}

	private IletisimForm getIletisimBilgileri(FirmalarForm firma) {
		IletisimForm i = new IletisimForm();
		i.setAdres1(firma.getAdres());
		i.setTel(firma.getTelefon());
		i.setFaks(firma.getFaks());
		i.setWeb(firma.getWeb_sitesi());
		i.setEposta(firma.getEposta());
		return i;
		
	}

	private IsyeriForm getIsyeriBilgileri(FirmalarForm firma) {
		IsyeriForm isyeri = new IsyeriForm();
		isyeri.setIsyeriId(firma.getId());
		isyeri.setSube(firma.getAgem_sube_id());
		isyeri.setOrgutlu(1);
		isyeri.setUnvan(firma.getTanim());
		isyeri.setVergiDairesi(firma.getVergi_dairesi());
		isyeri.setVergiNo(firma.getVergi_numarasi());
		// Built in blocks: the company name on its own line, then the registry codes on one
		// space-separated line, then a newline after whatever came so far, then one line per note
		// and parent organization. E.g. with only sirket_adi 'X' and csg_s 5 set, the text is
		// 'X\nCSG_S : 5 \n', which is trimmed to 'X\nCSG_S : 5'.
		String aciklama = "";
		if(!AgemUtils.isEmpty(firma.getSirket_adi())){
			aciklama += firma.getSirket_adi() + "\n";
		}
		if(firma.getCsg_s() != null){
			aciklama += "CSG_S : " + firma.getCsg_s() + " ";
		}
		if(firma.getC_meslek() != null){
			aciklama += "CSGB_MESLEK : " + firma.getC_meslek() + " ";
		}
		if(firma.getC_dosya() != null){
			aciklama += "CSGB_DOSYA : " + firma.getC_dosya() + " ";
		}
		if(firma.getCsg_il() != null){
			aciklama += "CSG_IL : " + firma.getCsg_il() + " ";
		}
		if(firma.getS_dosyano() != null){
			aciklama += "S_DOSYA_NO : " + firma.getS_dosyano() + " ";
		}
		if(!"".equals(aciklama)){
			aciklama += "\n";
		}
		if(firma.getTemp1() != null){
			aciklama += "Not(1) : " + firma.getTemp1() + "\n";
		}
		if(firma.getTemp2() != null){
			aciklama += "Not(2) : " + firma.getTemp2() + "\n";
		}
		if(firma.getTemp3() != null){
			aciklama += "Not(3) : " + firma.getTemp3() + "\n";
		}
		if(firma.getUst_kurulus_tanim() != null){
			aciklama += "Üst Kuruluş : " + firma.getUst_kurulus_tanim() + "\n";
		}
		if(firma.getAciklama() != null){
			// When nothing else was collected, the firm's own description is used bare; otherwise
			// it gets the AÇIKLAMA label.
			if("".equals(aciklama)){
				aciklama = firma.getAciklama();
			}else{
				aciklama += "AÇIKLAMA : " + firma.getAciklama();
			}
		}
		
		
		isyeri.setAciklama(aciklama.trim());
		// A missing working time defaults to 7.5.
		isyeri.setMesaiSuresi(firma.getMesai_suresi() == null? 7.5: firma.getMesai_suresi().doubleValue());
		 
		return isyeri;
	}

	public Firma2IsyeriDBCursor(Connection conn){
		this.conn = conn;
	}

}
