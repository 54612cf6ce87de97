/*
 * Holds one imported worker row as a set of sub-forms (contact, person, other, identity, worker,
 * employee, member, workplace) and turns it into the array of objects to save. setKey, setKisiId,
 * setIsyeriId and setNoterTarihi each push one value into several sub-forms so they share ids and
 * dates. objects() picks the plain sub-forms from a set of names, reconciles member and employee
 * dates with each other and with the parent form's date, and then decides whether the worker,
 * employee and member forms are included.
 */
package tr.com.rentenix.sndk.veri.veriDetayliIsci;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.kimlik.KimlikForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.kisiDiger.KisiDigerForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;

public class VeriDetayliIsciSatirForm {
	
	private IletisimForm iletisim = new IletisimForm();
	
	private KisiForm kisi = new KisiForm();
	
	private KisiDigerForm diger = new KisiDigerForm();
	
	private KimlikForm kimlik = new KimlikForm();
	
	private IsciForm isci = new IsciForm();
	
	private CalisanForm calisan;
	
	private UyeForm uye;
	
	private IsyeriForm isyeri;
	
	private Long key;
	
	private String noterTarihi;
	
	public VeriDetayliIsciSatirForm() {
		isci.setCinsiyet("E");
		
		calisan = new CalisanForm();
		uye = new UyeForm();
		isyeri = new IsyeriForm();
		// Besides these defaults, the workplace's SGK codes and working hours are explicitly set
		// to null so they stay empty unless the row supplies them.
		isyeri.setOrgutlu(-1);
		
		isyeri.setSgkKontrolNo(null);
		isyeri.setSgkYeniSubeKod(null);
		isyeri.setSgkEskiSubeKod(null);
		isyeri.setSgkAraciKod(null);
		isyeri.setMesaiSuresi(null);
	}

	public IletisimForm getIletisim() {
		return iletisim;
	}

	public void setIletisim(IletisimForm iletisim) {
		this.iletisim = iletisim;
	}

	public KisiForm getKisi() {
		return kisi;
	}

	public void setKisi(KisiForm kisi) {
		this.kisi = kisi;
	}

	public KisiDigerForm getDiger() {
		return diger;
	}

	public void setDiger(KisiDigerForm diger) {
		this.diger = diger;
	}

	public KimlikForm getKimlik() {
		return kimlik;
	}

	public void setKimlik(KimlikForm kimlik) {
		this.kimlik = kimlik;
	}

	public IsciForm getIsci() {
		return isci;
	}

	public void setIsci(IsciForm isci) {
		this.isci = isci;
	}

	public CalisanForm getCalisan() {
		return calisan;
	}

	public void setCalisan(CalisanForm calisan) {
		this.calisan = calisan;
	}
	
	public UyeForm getUye() {
		return uye;
	}

	public void setUye(UyeForm uye) {
		this.uye = uye;
	}
	
	public IsyeriForm getIsyeri() {
		return isyeri;
	}

	public void setIsyeri(IsyeriForm isyeri) {
		this.isyeri = isyeri;
	}
	
	/**
	 * The value is not kept in noterTarihi; it becomes the employee entry date and the member
	 * application date.
	 */
	public void setNoterTarihi(String tarih) {
		calisan.setGirisTarihi(tarih);
		uye.setGirisBasvuruTarihi(tarih);
	}

	public void setIsyeriId(Long isyeriId) {
		calisan.setIsyeriId(isyeriId);
		uye.setIsyeriId(isyeriId);
		isyeri.setIsyeriId(isyeriId);
	}

	public void setKisiId(Long kisiId) {
		calisan.setKisiId(kisiId);
		uye.setKisiId(kisiId);
		isci.setKisiId(kisiId);
		kimlik.setKisiId(kisiId);
		diger.setKisiId(kisiId);
		kisi.setKisiId(kisiId);
	}

	/**
	 * One key serves as the person id on six sub-forms and as the contact, employee and member id,
	 * e.g. key 42 gives kisiId 42 everywhere plus iletisimId, calisanId and uyeId 42. Call it
	 * after any setter that replaces a sub-form, or the new form misses these ids.
	 */
	public void setKey(Long key) {
		this.key = key;
		setKisiId(key);
		iletisim.setIletisimId(key);
		calisan.setCalisanId(key);
		uye.setUyeId(key);
	}

	/**
	 * Set names must match exactly; the result lists the selected iletisim, kisi, kimlik, diger
	 * forms in that order, then isci, calisan and uye when chosen below.
	 */
	public Object[] objects(Set<String> set, VeriDetayliIsciForm f) {
		Collection<Object> col = new ArrayList<Object>();
		
		boolean bisci = false;
		boolean buye = false;
		boolean bcalisan = false;
		
		if (set.contains("iletisim")) {
			col.add(iletisim);
		}

		if (set.contains("kisi")) {
			col.add(kisi);
		}

		if (set.contains("kimlik")) {
			col.add(kimlik);
		}

		if (set.contains("diger")) {
			col.add(diger);
		}

		if (set.contains("isci")) {
			bisci = true;
		}
		
		// An application date without an approval date copies into approval and marks the member
		// for saving; the reverse copy below does not set that mark.
		if (uye.getGirisBasvuruTarihi() != null && uye.getGirisOnayTarihi() == null) {
			uye.setGirisOnayTarihi(uye.getGirisBasvuruTarihi());
			buye = true;
		}
		if (uye.getGirisBasvuruTarihi() == null && uye.getGirisOnayTarihi() != null) {
			uye.setGirisBasvuruTarihi(uye.getGirisOnayTarihi());
		}
		
		// Employee entry falls back to member approval, then any date still null takes the parent
		// form's date, which may itself be null.
		if (calisan.getGirisTarihi() == null && uye.getGirisOnayTarihi() != null) {
			calisan.setGirisTarihi(uye.getGirisOnayTarihi());
		}
		
		if (calisan.getGirisTarihi() == null) {
			calisan.setGirisTarihi(f.getTarih());
		}
		if (uye.getGirisOnayTarihi() == null) {
			uye.setGirisOnayTarihi(f.getTarih());
		}
		if (uye.getGirisBasvuruTarihi() == null) {
			uye.setGirisBasvuruTarihi(f.getTarih());
		}
		
		// After the fallbacks this is true whenever the row or the parent form supplied any date.
		if (calisan.getGirisTarihi() != null) {
			bcalisan = true;
		}
		// Checked before the fallback below fills in the form's number, so only a row's own
		// decision number marks the member. Example: a row with only an approval date gets it
		// copied to application and employee entry, yielding isci and calisan but no uye.
		if (uye.getGirisYkKararNo() != null) {
			buye = true;
		}

		if (uye.getGirisYkKararNo() == null) {
			uye.setGirisYkKararNo(f.getYkkNo());
		}
		
		// The worker form goes in whenever it was requested or an employee or member record is
		// saved.
		if (buye || bisci || bcalisan) {
			col.add(isci);
		}

		if (bcalisan) {
			col.add(calisan);
		}
		
		if (buye) {
			col.add(uye);
		}
		
		return col.toArray(new Object[col.size()]);
	}

	public Long getKey() {
		return key;
	}
}
