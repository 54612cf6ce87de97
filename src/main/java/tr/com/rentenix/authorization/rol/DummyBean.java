/*
 * Plain holder for an id, name and tur with getters and setters only; no value is checked or
 * defaulted, so each field starts as null.
 */
package tr.com.rentenix.authorization.rol;

/**
 * Rol sayfasinin secim listeleri (MODUL_LIST, KULLANICI_TUR_LIST) icin id/ad/tur satiri.
 */
public class DummyBean {

	private Long id;
	private String name;
	private String tur;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTur() {
		return tur;
	}
	public void setTur(String tur) {
		this.tur = tur;
	}
	
}
