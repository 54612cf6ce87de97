/*
 * Edit form for one employment record of a worker. It keeps the person id as its identity, wraps
 * the employment data in a nested CalisanForm and supplies the save, delete and new buttons.
 * IsciCalisanService works through the nested form and copies the employment id back into
 * calisanId after a select.
 */
package tr.com.rentenix.sndk.genel.isciCalisan;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class IsciCalisanForm extends AgemForm implements FormWithButton {

        private static final long serialVersionUID = 8128820997092762188L;
        
        /**
         * The person id is the form identity, returned by getId and set by setId.
         */
        @FormAttribute(label="Kisi Id", htmlType=InputTypeEnum.HIDDEN)
        private Long kisiId;
        
        @FormAttribute(label="Uye Id", htmlType=InputTypeEnum.HIDDEN)
        private Long calisanId;
        
        /**
         * Rendered as a button that calls isyerineGit() on click; the string itself carries no
         * data.
         */
        @FormAttribute(label="İşyerine Git", htmlType=InputTypeEnum.BUTTON, labelWidth = 0, width=140, onClickFunction = "isyerineGit()", newLine = true)
        private String isyeriBtn;

        /**
         * Nested employment record rather than an input field; it is null on a fresh instance
         * until the service creates or loads it.
         */
        private CalisanForm calisan;
        
        @Override
        public Object getId() {
                return kisiId;
        }

        @Override
        public AgemForm renew() {
                return new IsciCalisanForm();
        }

        @Override
        public void setId(Object id) {
                // A non-null id is converted through its text, so a Long or a numeric String both
                // work, while non-numeric text throws NumberFormatException.
                if (id == null) {
                        this.kisiId = null;
                } else {
                        this.kisiId = new Long(id.toString());
                }
        }

        public Long getKisiId() {
                return kisiId;
        }

        public void setKisiId(Long kisiId) {
                this.kisiId = kisiId;
        }
        
        /**
         * Shared by all instances, and buttonList always hands back this one collection.
         */
        private static Collection<Button> BUTTONS = new ArrayList<Button>();
        static {
                // Save passes calisan.calisanId, the nested path to the record id, as its first
                // submit argument; delete and new call page functions instead.
                BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('calisan.calisanId', 'genelIsciCalisanForm')", "genel/isciCalisan/add"));
                BUTTONS.add(new Button("silBtn", "Sil", "kayitSil()", "genel/isciCalisan/delete"));
                BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit()", "genel/isciCalisan/empty"));
        }

        public Collection<Button> buttonList() {
                return BUTTONS;
        }

		public Long getCalisanId() {
			return calisanId;
		}

		public void setCalisanId(Long calisanId) {
			this.calisanId = calisanId;
		}

		public CalisanForm getCalisan() {
			return calisan;
		}

		public void setCalisan(CalisanForm Calisan) {
			this.calisan = Calisan;
		}

		public String getIsyeriBtn() {
			return isyeriBtn;
		}

		public void setIsyeriBtn(String isyeriBtn) {
			this.isyeriBtn = isyeriBtn;
		}
}
