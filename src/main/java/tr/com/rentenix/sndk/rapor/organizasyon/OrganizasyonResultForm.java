/*
 * Serves as one query row and also as a tree node of the organisation report. The eleven annotated
 * fields are numbered in the same order as the columns selected in OrganizasyonForm. altBirimler
 * links a branch to its units and a unit to its members. getAdSoyad and getGorev split a member
 * name written as a name followed by a role in parentheses.
 */
package tr.com.rentenix.sndk.rapor.organizasyon;

import java.util.ArrayList;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class OrganizasyonResultForm implements Cloneable {

	@DBListResultAttribute(order = 1)
	private Long	subeId;
	
	@DBListResultAttribute(order = 2)
	private String	subeTanim;
	
	@DBListResultAttribute(order = 3)
	private String subeBirimTur;
	
	@DBListResultAttribute(order = 4)
	private Long	kurulId;
	
	@DBListResultAttribute(order = 5)
	private String	kurulTanim;
	
	@DBListResultAttribute(order = 6)
	private String	kurulTur;
	
	@DBListResultAttribute(order = 7)
	private Long	kisiBirimId;
	
	@DBListResultAttribute(order = 8)
	private String	kisiTanim;
	
	@DBListResultAttribute(order = 9)
	private String	temsilci;
	
	@DBListResultAttribute(order = 10)
	private String	isyeriUnvan;
	
	@DBListResultAttribute(order = 11)
	private String	cepTel;
	
	/**
	 * Stays null until the first child is added, so readers must handle a node with no children.
	 */
	private ArrayList<OrganizasyonResultForm> altBirimler;

	/**
	 * Returns the text before the first '(' with any trailing space kept, so "ABC (DEF)" gives
	 * "ABC ". Text without '(' is returned whole, and empty text gives null.
	 */
	public String getAdSoyad(){
		if(!AgemUtils.isEmpty(kisiTanim)){
			int finish = kisiTanim.indexOf('(');
			return finish > -1 ? kisiTanim.substring(0, finish) : kisiTanim;
		}
		return null;
	}
	
	/**
	 * Returns the text between the first '(' and the first ')', so "ABC (DEF)" gives "DEF". The
	 * result is null when either bracket is missing. If ')' comes before '(', substring throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getGorev(){
		if(!AgemUtils.isEmpty(kisiTanim)){
			int start = kisiTanim.indexOf('(');
			int finish = kisiTanim.indexOf(')');
			return (start > -1 && finish > -1) ? kisiTanim.substring(start +1, finish) : null;
		}
		return null;
	}
	
	public Long getSubeId() {
		return subeId;
	}

	public void setSubeId(Long subeId) {
		this.subeId = subeId;
	}

	public String getSubeTanim() {
		return subeTanim;
	}

	public void setSubeTanim(String subeTanim) {
		this.subeTanim = subeTanim;
	}

	public Long getKurulId() {
		return kurulId;
	}

	public void setKurulId(Long kurulId) {
		this.kurulId = kurulId;
	}

	public String getKurulTanim() {
		return kurulTanim;
	}

	public void setKurulTanim(String kurulTanim) {
		this.kurulTanim = kurulTanim;
	}

	public String getKurulTur() {
		return kurulTur;
	}

	public void setKurulTur(String kurulTur) {
		this.kurulTur = kurulTur;
	}

	public Long getKisiBirimId() {
		return kisiBirimId;
	}

	public void setKisiBirimId(Long kisiBirimId) {
		this.kisiBirimId = kisiBirimId;
	}

	public String getKisiTanim() {
		return kisiTanim;
	}

	public void setKisiTanim(String kisiTanim) {
		this.kisiTanim = kisiTanim;
	}

	public String getTemsilci() {
		return temsilci;
	}

	public void setTemsilci(String temsilci) {
		this.temsilci = temsilci;
	}

	public String getIsyeriUnvan() {
		return isyeriUnvan;
	}

	public void setIsyeriUnvan(String isyeriUnvan) {
		this.isyeriUnvan = isyeriUnvan;
	}

	public String getCepTel() {
		return cepTel;
	}

	public void setCepTel(String cepTel) {
		this.cepTel = cepTel;
	}

	public ArrayList<OrganizasyonResultForm> getAltBirimler() {
		return altBirimler;
	}

	public void setAltBirimler(ArrayList<OrganizasyonResultForm> altBirimler) {
		this.altBirimler = altBirimler;
	}

	public String getSubeBirimTur() {
		return subeBirimTur;
	}

	public void setSubeBirimTur(String subeBirimTur) {
		this.subeBirimTur = subeBirimTur;
	}
}
