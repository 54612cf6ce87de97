package tr.com.rentenix.startup.dosya;

/**
 * x_dosya_denetim satiri: bir dosya turu icin izin verilen en buyuk genislik, yukseklik,
 * boyut (K) ve uzantilar. DosyaDenetleyici doldurur.
 */
public class DosyaDenetlemeBean {

	private String tur;
	/**
	 * The limits are Integer, so a row may leave any of them empty and the bean then holds null.
	 */
	private Integer width;
	private Integer height;
	/**
	 * In K, as the class comment says: 500 means 500 K.
	 */
	private Integer size;
	private String extensions;
	
	public String getTur() {
		return tur;
	}
	public void setTur(String tur) {
		this.tur = tur;
	}
	public Integer getWidth() {
		return width;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	public Integer getHeight() {
		return height;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	public Integer getSize() {
		return size;
	}
	public void setSize(Integer size) {
		this.size = size;
	}
	public String getExtensions() {
		return extensions;
	}
	public void setExtensions(String extensions) {
		this.extensions = extensions;
	}
	
}
