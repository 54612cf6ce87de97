/*
 * Holds one row of the deleted-member list. Only kisiId is mapped to a column: it is the key
 * column KISI_ID of S_SILINEN_UYE. The name, surname, deletion date and deleter fields carry only
 * list-result order numbers. setId turns any object into that key, and buttonList hands every
 * instance the same single delete button.
 */
package tr.com.rentenix.sndk.genel.silinenUye;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_SILINEN_UYE")
public class SilinenUyeForm extends AgemDefaultValidationForm implements FormWithButton{
	private static final long serialVersionUID = -4590139643161971611L;

	/**
	 * This is the only field mapped to a column. It serves both as the table key and as a hidden
	 * form input, and getId and setId read and write it.
	 */
	@DBAttribute(columnName = "KISI_ID", key = true)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	@DBListResultAttribute(order = 1 )
	private Long kisiId;
	/**
	 * Unlike kisiId, this field and the three below have no column mapping. They are tied only to
	 * list-result positions 2 to 5.
	 */
	@DBListResultAttribute(order = 2 )
	private String isim;
	@DBListResultAttribute(order = 3 )
	private String soyad;	
	@DBListResultAttribute(order = 4 )
	private String silinmeTarihi;
	@DBListResultAttribute(order = 5 )
	private String silen;
	
	@Override
	public Object getId(){
		return kisiId;
	}

	@Override
	public AgemForm renew(){
		return new SilinenUyeForm();
	}

	@Override
	public void setId(Object id){
		// A null id clears the key. Otherwise the id's toString is parsed, so the String "42" and
		// the Integer 42 both give 42L, while non-numeric text throws NumberFormatException.
		if(id == null){
			this.kisiId = null;
		}else{
			this.kisiId = new Long(id.toString());
		}
	}
	
	/**
	 * Built once in the static block and shared by every instance, because buttonList returns this
	 * same collection rather than a copy.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static{

		BUTTONS.add(new Button("silBtn",     "Sil",       "kayitSil('uyeId')",                                "genel/silinenUye/delete"  ));	
	}	
	
	@Override
	public Collection<Button> buttonList(){
		return BUTTONS;
	}
	
	
	public String getSilen(){
		return silen;
	}

	public void setSilen(String silen){
		this.silen = silen;
	}

	public String getSilinmeTarihi(){
		return silinmeTarihi;
	}

	public void setSilinmeTarihi(String silinmeTarihi){
		this.silinmeTarihi = silinmeTarihi;
	}

	public String getIsim(){
		return isim;
	}

	public void setIsim(String isim){
		this.isim = isim;
	}

	public String getSoyad(){
		return soyad;
	}

	public void setSoyad(String soyad){
		this.soyad = soyad;
	}

	public String getAdSoyad(){
		// Commons-lang join writes a null element as empty text, so isim "A" with a null soyad
		// gives "A " with a trailing space.
		return StringUtils.join(new String[]{this.isim, this.soyad}, " ");
	}

	public Long getKisiId(){
		return kisiId;
	}

	public void setKisiId(Long kisiId){
		this.kisiId = kisiId;
	}

}
