/*
 * Backs a screen form for a worker member list. It lets the user pick one uploaded list file from
 * a select box filled by SQL, and it carries a membership approval date and a board decision
 * number. It also offers a fixed add-file button and an inline update button. The FormAttribute
 * annotations on the fields drive how each one is rendered.
 */
package tr.com.rentenix.sndk.veri.veriIsciCalisanUye;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.csvIsciTckNo.CsvIsciTckNoForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class VeriIsciCalisanUyeForm extends AgemForm implements FormWithButton {

		private static final long serialVersionUID = -6450676642490823704L;

		/**
		 * Always reports id 1, and the setter discards any value, so every instance looks like the
		 * same single record to code that keys on the id.
		 */
		@Override
		public Object getId() {
			return 1;
		}
		
		@Override
		public void setId(Object id) {}

		/**
		 * Returns a fresh VeriIsciCalisanUyeForm.
		 */
		@Override
		public AgemForm renew() {
			return new VeriIsciCalisanUyeForm();
		}
		
		/**
		 * Options come from the SQL: the value is dosya_id, and the label is the optional
		 * description plus ' - ', then the upload date as dd/mm/yyyy. A null description makes
		 * coalesce give an empty prefix, and the newest uploads come first.
		 */
		@FormAttribute(label="Yüklenen İşçi Listeleri", labelWidth = 120, width = 320, htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select d.dosya_id, " +
				"coalesce(d.tanim||' - ', '') || ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy') " +
				"   from s_nesne_dosya n " +
				" inner join x_dosya d on (d.dosya_id = n.dosya_id) " +
				" where n.nesne_kod = 'veriIsciCalisanUyeListesi' " +
				" order by d.ekleme_tarihi desc")
		private Long dosyaId;
		
		public Long getDosyaId() {
			return dosyaId;
		}

		public void setDosyaId(Long dosyaId) {
			this.dosyaId = dosyaId;
		}

		/**
		 * Static and filled once in the initializer, so every instance returns this same shared
		 * collection from buttonList.
		 */
		private static Collection<Button> BUTTONS = new ArrayList<Button>();

		static {
			BUTTONS.add(new Button("dosyaEkleBtn", "Yeni Dosya Ekle", "dosyaEkle()", "veri/veriIsciCalisanUye/edit"));
		}
			
		@Override
		public Collection<Button> buttonList() {
			return BUTTONS;
		}
		
		@FormAttribute(label="Güncelle", htmlType = InputTypeEnum.BUTTON, labelWidth=0, width=90, onClickFunction = "guncelle()", newLine = true)
		private Long guncelleBtn;
		
		public Long getGuncelleBtn() {
			return guncelleBtn;
		}

		public void setGuncelleBtn(Long guncelleBtn) {
			this.guncelleBtn = guncelleBtn;
		}
		
		/**
		 * Kept as a String; this class does no date parsing or checking.
		 */
		@FormAttribute(label="Üyelik Onay Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 100, newLine = true)
		private String uyelikOnayTarihi;

		public String getUyelikOnayTarihi() {
			return uyelikOnayTarihi;
		}

		public void setUyelikOnayTarihi(String uyelikOnayTarihi) {
			this.uyelikOnayTarihi = uyelikOnayTarihi;
		}
		
		/**
		 * Input is capped at five characters by maxlength.
		 */
		@FormAttribute(label="Y.K.Karar No", htmlType = InputTypeEnum.TEXT, maxlength=5, labelWidth = 120, width = 100, newLine = true )
		private String ykKararNo;

		public String getYkKararNo() {
			return ykKararNo;
		}

		public void setYkKararNo(String ykKararNo) {
			this.ykKararNo = ykKararNo;
		}

}
