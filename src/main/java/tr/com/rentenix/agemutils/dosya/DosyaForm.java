/*
 * Carries one X_DOSYA record between the upload page, DosyaAction and the database layer. Its
 * annotations map fields to columns and page inputs, and a few unmapped fields carry working data
 * for one request. Binding an uploaded FormFile through setDosya also fills the binary data,
 * content type and file name, so those three follow the upload unless the action replaces them, as
 * raw-body uploads do. The action writes message on failure, getSuccess derives the success flag
 * from it, and the buttons shown depend on a bilgi request attribute.
 */
package tr.com.rentenix.agemutils.dosya;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.struts.upload.FormFile;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.objects.DBBinaryStream;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.NoJSON;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 *  Dosya işlemleri
 */
@DBObject(tableName = "X_DOSYA")
public class DosyaForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = 6340556247998182041L;

	/**
	 * Key column; the annotation names SEQ_DOSYA as its sequence.
	 */
	@DBAttribute (columnName = "DOSYA_ID", sequence = "SEQ_DOSYA", key = true)
	@FormAttribute (htmlType = InputTypeEnum.HIDDEN, label="") 
    @DBListResultAttribute (order = 1)
	private Long dosyaId;
	
	@DBAttribute(columnName = "TANIM")
	@FormAttribute (htmlType = InputTypeEnum.TEXT, label="Açıklama", maxlength=255, labelWidth = 120, width = 300, newLine = true) 
    @DBListResultAttribute (order = 2)
	private String tanim;
	
	@DBAttribute(columnName = "VERI", updateIfNull=false)
	private DBBinaryStream veri;
	
	/**
	 * Multipart upload field. It is not a column itself; its content reaches the database only
	 * through veri.
	 */
	@FormAttribute (htmlType = InputTypeEnum.FILE, label="Dosya", maxlength=255, mandatory = true, labelWidth = 120, width = 300) 
	private FormFile dosya;
	
	@DBAttribute(columnName = "CONTENT_TYPE", updateIfNull=false)
	@DBListResultAttribute (order = 3)
	private String contentType;
	
	@DBAttribute(columnName = "FILENAME", updateIfNull=false)
	@DBListResultAttribute (order = 4)
	private String filename;
	
	/**
	 * Creation time and user get SysDate and SysUser defaults on insert and are marked update =
	 * false. Dates travel as dd/mm/yyyy hh24:mi:ss strings, converted by the to_char and
	 * to_timestamp formats.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute (order = 5)
	@FormAttribute (label="Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@DBListResultAttribute (order = 6)
	@FormAttribute (label="Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;
	
	/**
	 * The last-change time and user get their defaults through updateDefaultValueClass.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute (order = 7)
	@FormAttribute (label="Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute (order = 8)
	@FormAttribute (label="Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

	/**
	 * Rule type name sent from the page; when it is set, uploads are checked against the matching
	 * rule.
	 */
	@FormAttribute (label="", htmlType = InputTypeEnum.HIDDEN) 
	private String denetimTip;
	
	/**
	 * Storage directory, set by DosyaAction before it calls the service.
	 */
	private String dizin;

	/**
	 * Null means success; any text is the error shown to the user.
	 */
	private String message;
	
	/**
	 * Stream of the content to store, set by DosyaAction from either the request body or the
	 * FormFile.
	 */
	private InputStream inputStream;

	public Object getId() {
		return dosyaId;
	}
	
	/**
	 * Accepts any id whose toString is numeric, so Integer 5 and "5" both give 5L; anything else
	 * throws NumberFormatException.
	 */
	public void setId(Object id) {
		if (id == null) {
			dosyaId = null;
		} else {
			dosyaId = new Long(id.toString());
		}
	}
	
	public AgemForm renew() {
		return new DosyaForm();
	}

	public String getTanim() {
		return tanim;
	}


	@NoJSON
	public DBBinaryStream getVeri() {
		return veri;
	}


	public void setVeri(DBBinaryStream image) {
		this.veri = image;
	}


	/**
	 * Replaces veri with a new stream over the upload and copies the upload's content type and
	 * name. If that fails the error is only printed, and the new, empty veri is left in place.
	 */
	public void setDosya(FormFile dosya) {
		this.dosya = dosya;
		if (dosya != null) {
			this.veri = new DBBinaryStream();
			try {
				this.veri.setFormFile(dosya);
				this.setContentType(dosya.getContentType());
				this.setFilename(dosya.getFileName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}


	/**
	 * Two fixed button sets, built once; the info set puts a Bilgi button in front of Kaydet and
	 * Yeni.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	private static Collection<Button> BUTTONS_BILGI;
	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "dosyaKaydet()"));
		BUTTONS.add(new Button("yeni", "Yeni", "dosyaTemizle()"));
		BUTTONS_BILGI = new ArrayList<Button>();
		BUTTONS_BILGI.add(new Button("bilgiBtn", "Bilgi", "bilgiGoster()"));
		BUTTONS_BILGI.add(new Button("kaydet", "Kaydet", "dosyaKaydet()"));
		BUTTONS_BILGI.add(new Button("yeni", "Yeni", "dosyaTemizle()"));
	}
	public Collection<Button> buttonList() {
		// The info set is used only when the request attribute bilgi is not empty.
		if (AgemUtils.isEmpty(AgemUtils.getRequestAttribute("bilgi"))) {
			return BUTTONS;
		}
		return BUTTONS_BILGI;
	}


	public Long getDosyaId() {
		return dosyaId;
	}


	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}


	public String getContentType() {
		return contentType;
	}


	public void setContentType(String contentType) {
		this.contentType = contentType;
	}


	public String getFilename() {
		return filename;
	}


	public void setFilename(String filename) {
		this.filename = filename;
	}


	public String getEklemeTarihi() {
		return eklemeTarihi;
	}


	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}


	public String getEkleyen() {
		return ekleyen;
	}


	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}


	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}


	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}


	public String getSonGunleyen() {
		return sonGunleyen;
	}


	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}


	@NoJSON
	public FormFile getDosya() {
		return dosya;
	}


	public void setTanim(String tanim) {
		this.tanim = tanim;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public String getDenetimTip() {
		return denetimTip;
	}


	public void setDenetimTip(String denetimTip) {
		this.denetimTip = denetimTip;
	}

	/**
	 * Returns "success" while no message is set, and null otherwise.
	 */
	public String getSuccess() {
		return getMessage() == null ? "success" : null;
	}

	public String getDizin() {
		return dizin;
	}

	public void setDizin(String dizin) {
		this.dizin = dizin;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

}
