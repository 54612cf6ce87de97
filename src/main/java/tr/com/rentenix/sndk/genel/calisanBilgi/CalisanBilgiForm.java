/*
 * Holds one row of an employee's work record for listing: the employee and person ids, the entry
 * date, and the workplace id and title. Its DBListResultAttribute order values 1 to 5 line up with
 * the first five columns selected by the query in CalisanBilgiParameterForm, which names this
 * class as its result class. The further SGK columns of that query have no field here.
 */
package tr.com.rentenix.sndk.genel.calisanBilgi;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CalisanBilgiForm {

	@FormAttribute(label = "Calisan Id", htmlType = InputTypeEnum.HIDDEN)
	@DBListResultAttribute(order = 1)
	private Long calisanId;
	
	@FormAttribute(label = "İşçi", htmlType = InputTypeEnum.HIDDEN)
	@DBListResultAttribute(order = 2)
	private Long kisiId;
	
	@FormAttribute(label = "İşe Giriş Tarihi", labelWidth = 100, width = 120, htmlType = InputTypeEnum.DATE)
	@DBListResultAttribute(order = 3)
	private String girisTarihi;

	@FormAttribute(label = "İşyeri", htmlType = InputTypeEnum.HIDDEN)
	@DBListResultAttribute(order = 4)
	private Long isyeriId;
	
	/**
	 * This is the only visible workplace field. Typing sends the text as unvanParam to the isyeri
	 * autocomplete URL, and picking an entry calls the setIsyeri script function.
	 */
	@FormAttribute(label = "İşyeri Ünvan", maxlength = 255, labelWidth = 100, width = 120, htmlType = InputTypeEnum.AUTOCOMPLETE
		 , acCallbackJSFunc = "setIsyeri", acParameterName = "unvanParam", acUrl = "genel/isyeri/autocomplete.do")
	 @DBListResultAttribute(order = 5)
	private String isyeriUnvan;
    
    
    
    public Long getCalisanId() {
		return calisanId;
	}
	public void setCalisanId(Long calisanId) {
		this.calisanId = calisanId;
	}
	public Long getKisiId() {
		return kisiId;
	}
	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}
	public String getGirisTarihi() {
		return girisTarihi;
	}
	public void setGirisTarihi(String girisTarihi) {
		this.girisTarihi = girisTarihi;
	}
	public Long getIsyeriId() {
		return isyeriId;
	}
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}
	public String getIsyeriUnvan() {
		return isyeriUnvan;
	}
	public void setIsyeriUnvan(String isyeriUnvan) {
		this.isyeriUnvan = isyeriUnvan;
	}
}
