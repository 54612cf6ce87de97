/*
 * Holds one scheduled task's settings and turns them into a schedule and a run. init picks a
 * ScheduleIterator from gorevTur and the day, hour and minute fields. run instantiates the class
 * named in gorevGerceklestirimSinifi, calls it through GorevInterface and writes the last and next
 * run times back to ws_gorev. The time fields also have string forms for display and input.
 */
package tr.com.rentenix.gorev;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.scheduling.DayIterator;
import tr.com.rentenix.scheduling.MonthIterator;
import tr.com.rentenix.scheduling.ScheduleIterator;
import tr.com.rentenix.scheduling.WeekIterator;

@DBObject(tableName = "x_gorev")
public class GorevForm implements Serializable {

    private static final long serialVersionUID = -5686757555487024215L;

    private Integer gorevId;

    private String aciklama;

    private Integer gorevTur;

    private String sonCalismaZamani;

    private String sonrakiCalismaZamani;

    private String gorevGerceklestirimSinifi;

    private String gorevBaslangicAnahtari;

    private Integer calismaGun;

    private Integer calismaSaat;

    private Integer calismaDakika;

    /**
     * SimpleDateFormat is not thread-safe and this instance is shared by every form, so each use
     * locks it.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    private ScheduleIterator iterator;

    /**
     * gorevTur is unboxed by the switch, so it must not be null; a value matching no case leaves
     * the current iterator unchanged. The hour and minute are unboxed for HaftaSonuHaricGunluk, so
     * they need values too.
     */
    public void init() {
	switch (gorevTur) {
	case AgemConstant.C_GOREV_GUNLUK:
	    iterator = new DayIterator(calismaSaat, calismaDakika, 0);
	    break;
	case AgemConstant.C_GOREV_HAFTALIK:
	    iterator = new WeekIterator(getCalismaGun(), this.calismaSaat, this.calismaDakika, 0);
	    break;
	case AgemConstant.C_GOREV_AYLIK:
	    iterator = new MonthIterator(getCalismaGun(), this.calismaSaat, this.calismaDakika, 0);
	    break;
	case AgemConstant.C_GOREV_HAFTASONUHARIC_GUNLUK:
	    iterator = new HaftaSonuHaricGunluk(calismaSaat, calismaDakika, 0);
	    break;
	}
    }

    /**
     * The named class is created through its no-argument constructor. The last-run time is written
     * only after a GorevInterface implementation returns, using the iterator's current date. Load
     * and instantiation failures are printed and swallowed, and the next-run time from getNextDate
     * is still written, so it is updated even when no task ran. An unchecked exception from the
     * task itself skips both updates. Both times use dd/MM/yyyy HH:mm, matching the to_date
     * pattern in the SQL.
     */
    public void run(ServletContext context) {
	if (gorevGerceklestirimSinifi != null) {
	    try {
		Object obj = Class.forName(gorevGerceklestirimSinifi).newInstance();
		if (obj instanceof GorevInterface) {
		    GorevInterface gorevInterface = (GorevInterface) obj;
		    gorevInterface.gorev(gorevId, context);
		    String sonCalisma;
		    synchronized (dateFormat) {
			sonCalisma = dateFormat.format(iterator.getCurrentDate());
		    }
		    BDBase.executeUpdate(new Object[] { sonCalisma, gorevId }, "update ws_gorev set son_calisma_zamani = to_date(?,'dd/mm/yyyy hh24:mi') where gorev_id = ?", null);
		}
	    } catch (InstantiationException e) {
		System.out.println("Gorev sinifi baslatilamadi... : " + gorevGerceklestirimSinifi);
		e.printStackTrace();
	    } catch (IllegalAccessException e) {
		System.out.println("Gorev sinifi calistirilamadi... : " + gorevGerceklestirimSinifi);
		e.printStackTrace();
	    } catch (ClassNotFoundException e) {
		System.out.println("Gorev sinifi bulunamadi... : " + gorevGerceklestirimSinifi);
		e.printStackTrace();
	    }
	}
	String sonrakiCalisma;
	synchronized (dateFormat) {
	    sonrakiCalisma = dateFormat.format(iterator.getNextDate());
	}
	BDBase.executeUpdate(new Object[] { sonrakiCalisma, gorevId }, "update ws_gorev set sonraki_calisma_zamani = to_date(?,'dd/mm/yyyy hh24:mi') where gorev_id = ?", null);
    }

    public ScheduleIterator getIterator() {
	return iterator;
    }

    public void setIterator(ScheduleIterator iterator) {
	this.iterator = iterator;
    }

    public Integer getGorevId() {
	return gorevId;
    }

    public void setGorevId(Integer gorevId) {
	this.gorevId = gorevId;
    }

    public Integer getGorevTur() {
	return gorevTur;
    }

    public void setGorevTur(Integer gorevTur) {
	this.gorevTur = gorevTur;
    }

    public Integer getCalismaGun() {
	return calismaGun;
    }

    public void setCalismaGun(Integer calismaGun) {
	this.calismaGun = calismaGun;
    }

    public Integer getCalismaSaat() {
	return calismaSaat;
    }

    public void setCalismaSaat(Integer calismaSaat) {
	this.calismaSaat = calismaSaat;
    }

    public Integer getCalismaDakika() {
	return calismaDakika;
    }

    public void setCalismaDakika(Integer calismaDakika) {
	this.calismaDakika = calismaDakika;
    }

    public String getSonCalismaZamani() {
	return sonCalismaZamani;
    }

    public void setSonCalismaZamani(String sonCalismaZamani) {
	this.sonCalismaZamani = sonCalismaZamani;
    }

    public String getSonrakiCalismaZamani() {
	return sonrakiCalismaZamani;
    }

    public void setSonrakiCalismaZamani(String sonrakiCalismaZamani) {
	this.sonrakiCalismaZamani = sonrakiCalismaZamani;
    }

    public String getGorevGerceklestirimSinifi() {
	return gorevGerceklestirimSinifi;
    }

    public void setGorevGerceklestirimSinifi(String gorevGerceklestirimSinifi) {
	this.gorevGerceklestirimSinifi = gorevGerceklestirimSinifi;
    }

    public String getAciklama() {
	return aciklama;
    }

    public void setAciklama(String aciklama) {
	this.aciklama = aciklama;
    }

    /**
     * Shows the run day only for types 2 and 3, an empty string when that day is unset, and a dash
     * for every other type.
     */
    public String getCalismaGunAciklama() {
	if (gorevTur != null && (gorevTur == 3 || gorevTur == 2)) {
	    return calismaGun != null ? calismaGun.toString() : "";
	} else {
	    return "-";
	}
    }

    /**
     * Zero-pads hour and minute to two digits, so hour 9 and minute 5 give "09:05"; a null field
     * shows as "00".
     */
    public String getCalismaZamani() {
	return StringUtils.leftPad(calismaSaat == null ? "00" : calismaSaat.toString(), 2, '0') + ":" + StringUtils.leftPad(calismaDakika == null ? "00" : calismaDakika.toString(), 2, '0');
    }

    /**
     * Splits on ':' and parses both parts, so "14:30" sets 14 and 30. Null, a missing part such as
     * "14", or a non-number resets both hour and minute to 0.
     */
    public void setCalismaZamani(String calismaZamani) {
	try {
	    if (calismaZamani == null) {
		throw new RuntimeException();
	    }
	    String[] s = StringUtils.split(calismaZamani, ":");
	    calismaSaat = Integer.parseInt(s[0]);
	    calismaDakika = Integer.parseInt(s[1]);
	} catch (Exception e) {
	    calismaSaat = 0;
	    calismaDakika = 0;
	}
    }

    /**
     * Returns the stored string as is, the same value as getSonCalismaZamani.
     */
    public String getSonCalismaZamaniStr() {
	return sonCalismaZamani;
    }

    public String getSonrakiCalismaZamaniStr() {
	return sonrakiCalismaZamani;
    }

    public String getGorevBaslangicAnahtari() {
	return gorevBaslangicAnahtari;
    }

    public void setGorevBaslangicAnahtari(String gorevBaslangicAnahtari) {
	this.gorevBaslangicAnahtari = gorevBaslangicAnahtari;
    }
}
