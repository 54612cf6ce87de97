/*
 * Holds one map entry: ilKodu, ilAdi, a numeric deger, a tur label and an RGB colour as three
 * ints. It is built either from explicit arguments or from a Jackson JsonNode. toString renders
 * the entry as one semicolon-separated line.
 */
package tr.com.rentenix.sndk.genel.istatistik;

import com.fasterxml.jackson.databind.JsonNode;

import org.apache.commons.lang.StringUtils;

public class HaritaDegerForm {
	private int ilKodu;
	private String ilAdi;
	private int red;
	private int green;
	private int blue;
	private int deger;
	private String tur;
	
	/**
	 * The argument order differs from the field order, so take care when calling it: colour comes
	 * right after ilKodu, and ilAdi, tur and deger come last.
	 */
	public HaritaDegerForm(int ilKodu,int red,int green,int blue,String ilAdi,String tur,int deger){
		this.ilKodu=ilKodu;
		this.ilAdi=ilAdi;
		this.red=red;
		this.green=green;
		this.blue=blue;
		this.tur=tur;
		this.deger=deger;
	}
	
	/**
	 * Each key must be present, because JsonNode.get returns null for an absent key and the
	 * chained asText or asInt then throws NullPointerException. asInt yields 0 for a value it
	 * cannot convert.
	 */
	public HaritaDegerForm(JsonNode node){
		this.tur=node.get("tur").asText();
		this.ilKodu=node.get("ilKodu").asInt();
		this.ilAdi=node.get("ilAdi").asText();
		this.red=node.get("red").asInt();
		this.green=node.get("green").asInt();
		this.blue=node.get("blue").asInt();
		this.deger=node.get("deger").asInt();
	}

	public int getIlKodu() {
		return ilKodu;
	}

	public void setIlKodu(int ilKodu) {
		this.ilKodu = ilKodu;
	}

	public int getRed() {
		return red;
	}

	public void setRed(int red) {
		this.red = red;
	}

	public int getGreen() {
		return green;
	}

	public void setGreen(int green) {
		this.green = green;
	}

	public int getBlue() {
		return blue;
	}

	public void setBlue(int blue) {
		this.blue = blue;
	}

	public String getIlAdi() {
		return ilAdi;
	}

	public void setIlAdi(String ilAdi) {
		this.ilAdi = ilAdi;
	}

	public int getDeger() {
		return deger;
	}

	public void setDeger(int deger) {
		this.deger = deger;
	}

	public String getTur() {
		return tur;
	}

	public void setTur(String tur) {
		this.tur = tur;
	}
	
	@Override
	public String toString() {
		// The output order is ilKodu;ilAdi;deger;red;green;blue and tur is left out, for example
		// 6;X;120;255;0;0.
		return StringUtils.join(new String[]{this.ilKodu+"",this.ilAdi,this.deger+"",this.red+"",this.green+"",this.blue+""},";");
	}
}
