/*
 * Page form for the workplace membership evaluation. The user picks a workplace (the hidden
 * isyeriId), a date and an evaluation type, and IsyeriUyeService.select fills isyeriUyeDetay,
 * isyeriSayisi and merkezId from the database. getToplam derives a totals row from the detail
 * list, and buttonList supplies the shared toolbar buttons with their scripts and action paths.
 */
package tr.com.rentenix.sndk.genel.isyeriUye;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class IsyeriUyeForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -4654384501888801236L;

	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, labelWidth = 80, width = 100)
	private Long isyeriId;

	@FormAttribute(label = "Tarih", htmlType = InputTypeEnum.DATE, labelWidth = 80, width = 100)
	private String degerlendirmeTarihi;

	@FormAttribute(label = "Değerlendir", htmlType = InputTypeEnum.BUTTON, onClickFunction = "degerlendir()", labelWidth = 0, width = 100, newLine = true)
	private String degerlendirBtn = "Değerlendir";

	/**
	 * The type chooses the query in IsyeriUyeService.select: 0 uses the member and employee
	 * tables, and any other value uses the CSGB tables.
	 */
	@FormAttribute(label = "İşci Sayısı", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_ISYERI_YETKI_DEGERLENDIRME_TUR", labelWidth = 100, width = 120, mandatory = true)
	private Integer degerlendirmeTur;

	/**
	 * Read-only on the page. The service sets it, and getToplam overwrites it with the size of the
	 * detail list.
	 */
	@FormAttribute(label = "İşyeri Sayısı", htmlType = InputTypeEnum.TEXT, readonly = true, top = 40, labelWidth = 80, width = 100)
	private Integer isyeriSayisi;
	
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, labelWidth = 80, width = 100)
	private Long merkezId;

	/**
	 * Package-private, and the setter stores the reference it is given. Callers therefore share
	 * the same collection and can add to it, as the Excel export does.
	 */
	Collection<IsyeriUyeDetay> isyeriUyeDetay;

	private IsyeriUyeDetay toplam;

	private String barajDenetimi;

	@Override
	public Object getId() {
		return this.isyeriId;
	}

	@Override
	public AgemForm renew() {
		return new IsyeriUyeForm();
	}

	@Override
	public void setId(Object id) {
		if (id == null)
			this.isyeriId = null;
		else
			this.isyeriId = new Long(id.toString());
	}

	/**
	 * Built once in the static block and handed out as-is to every form instance, so a change to
	 * it affects all of them.
	 */
	private static Collection<Button> BUTTONS;

	static {
		BUTTONS = new ArrayList<Button>();

		BUTTONS.add(new Button("excelBtn", "Excel", "excel()", "genel/isyeriUye/select"));
		BUTTONS.add(new Button("raporBtn", "Rapor Al", "raporAl(0)", "rapor/isyeriCalisan/report"));
		BUTTONS.add(new Button("raporDetayBtn", "Rapor Al(Detaylı)", "raporAl(1)", "rapor/isyeriCalisanDetayli/report"));
		BUTTONS.add(new Button("basvuruBtn", "Başvuru Girişi", "basvuruGirisi()", "genel/basvuru/add"));
		BUTTONS.add(new Button("yetkiAnaliziBtn", "Üye Listesi", "yetkiAnalizi()", "genel/yetkiAnalizi/main"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public String getDegerlendirmeTarihi() {
		return degerlendirmeTarihi;
	}

	public void setDegerlendirmeTarihi(String degerlendirmeTarihi) {
		this.degerlendirmeTarihi = degerlendirmeTarihi;
	}

	public String getDegerlendirBtn() {
		return degerlendirBtn;
	}

	public void setDegerlendirBtn(String degerlendirBtn) {
		this.degerlendirBtn = degerlendirBtn;
	}

	public Collection<IsyeriUyeDetay> getIsyeriUyeDetay() {
		return isyeriUyeDetay;
	}

	public void setIsyeriUyeDetay(Collection<IsyeriUyeDetay> isyeriUyeDetay) {
		this.isyeriUyeDetay = isyeriUyeDetay;
	}

	public String getBarajDenetimi() {
		return barajDenetimi;
	}

	public void setBarajDenetimi(String barajDenetimi) {
		this.barajDenetimi = barajDenetimi;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public Integer getIsyeriSayisi() {
		return isyeriSayisi;
	}

	public void setIsyeriSayisi(Integer isyeriSayisi) {
		this.isyeriSayisi = isyeriSayisi;
	}

	public Integer getDegerlendirmeTur() {
		// A null type reads as 0, so an unset select falls back to the first query.
		return (this.degerlendirmeTur == null ? 0 : this.degerlendirmeTur.intValue());
	}

	public void setDegerlendirmeTur(Integer degerlendirmeTur) {
		this.degerlendirmeTur = degerlendirmeTur;
	}

	public Long getMerkezId() {
		return merkezId;
	}

	public void setMerkezId(Long merkezId) {
		this.merkezId = merkezId;
	}

	/**
	 * Rebuilds the totals on every call, ignoring any value stored by setToplam. It also sets
	 * isyeriSayisi as a side effect.
	 */
	public IsyeriUyeDetay getToplam() {

		this.toplam = new IsyeriUyeDetay();
		this.toplam.setUnvan("Toplam");

		if (this.isyeriUyeDetay != null && this.isyeriUyeDetay.size() > 0) {

			// Example: rows with 2 members/5 workers and 3 members/0 workers give totals of 5
			// members and 5 workers, and isyeriSayisi becomes 2.
			for (IsyeriUyeDetay d : this.isyeriUyeDetay) {
				try {
					this.toplam.setUyeSayisi(this.toplam.getUyeSayisi().intValue() + d.getUyeSayisi().intValue());
					this.toplam.setIsciSayisi(this.toplam.getIsciSayisi().intValue() + d.getIsciSayisi().intValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.isyeriSayisi = isyeriUyeDetay.size();
		} else {
			// With no list or an empty one, the totals row still exists, with zero counts and
			// isyeriSayisi 0.
			this.isyeriSayisi = 0;
			this.toplam.setUyeSayisi(0);
			this.toplam.setIsciSayisi(0);
		}

		return this.toplam;
	}
	
	public void setToplam(IsyeriUyeDetay toplam) {
		this.toplam = toplam;
	}
}
