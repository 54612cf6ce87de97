package tr.com.rentenix.authorization.sihirbaz.forms;

/**
 * Maps x_yetki_kullanici_tur rows to YetkiKullaniciTur beans, compared with no filter and matched
 * on yetki_kullanici_tur_id. The four properties and columns are in matching order, because
 * SyncService pairs them by index.
 */
public class YetkiKullaniciTurSync implements Sync{

	public String[] properties() {
		return new String[]{"yetkiKullaniciTurId", "yetkiId", "kullaniciTurId", "calistirabilir"};
	}
	public String tableName() {
		return "x_yetki_kullanici_tur";
	}
	public String[] columns() {
		return new String[] {"yetki_kullanici_tur_id", "yetki_id", "kullanici_tur_id", "calistirabilir"};
	}
	public String where() {
		return "";
	}
	public Long getObjectKey(Object o) {
		YetkiKullaniciTur yetkiKullaniciTur = (YetkiKullaniciTur) o;
		return yetkiKullaniciTur.getYetkiKullaniciTurId();
	}
	public String primaryKeyColumn() {
		return "yetki_kullanici_tur_id";
	}
	public Class<?> objectClass() {
		return YetkiKullaniciTur.class;
	}

}
