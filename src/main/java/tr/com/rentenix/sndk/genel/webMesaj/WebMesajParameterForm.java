/*
 * Defines the list screen for web messages: the SQL behind it, its filter fields and its toolbar
 * buttons. The query left-joins each message to its optional person row, hides rows flagged
 * silindi = 1 and sorts newest id first. Fields with DBParameterAttribute add conditions to that
 * query, and the three button fields only trigger client-side functions. header supplies the
 * screen title.
 */
package tr.com.rentenix.sndk.genel.webMesaj;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * The left join keeps messages with no linked person, and the silindi filter is what hides rows
 * soft-deleted by WebMesajService.delete.
 */
@DBParameterObject(resultClass = WebMesajForm.class, query = " SELECT\n" + 
		"  m.web_mesaj_id,\n" + 
		"  m.konu,\n" + 
		"  m.gonderen,\n" + 
		"  m.kisi_id,\n" + 
		"  m.icerik,\n" + 
		"  to_char(m.tarih,'dd/mm/yyyy hh24:mi'),\n" + 
		"  m.ip,\n" + 
		"  m.okundu,\n" + 
		"  m.son_okuyan,\n" + 
		"  to_char(m.okuma_tarihi,'dd/mm/yyyy hh24:mi'),\n" + 
		"  case when m.kisi_id is null then m.kisi else k.ad || ' ' || k.soyad end," + 
		"  m.eposta" + 
		"  FROM\n" + 
		"  w_web_mesaj m left outer join s_kisi k on (k.kisi_id = m.kisi_id) where m.silindi <> 1", order = "web_mesaj_id desc")
public class WebMesajParameterForm extends AsyaExcelListeProp {

	private static final long serialVersionUID = 8981314952735583494L;
		
	/**
	 * Starts at 0, so the first listing shows only unread messages. The select options alternate
	 * label and value: Tümü carries an empty value, Okunmayanlar 0 and Okunanlar 1.
	 */
	@DBParameterAttribute(columnName = "m.okundu")
	@FormAttribute(label = "", htmlType = InputTypeEnum.SELECT, labelWidth = 0, width = 100, selectBoxContentValues = {"Tümü","","Okunmayanlar","0","Okunanlar","1"})
	private Integer okunduParam=0;

	/**
	 * Each $ in the format takes the search text, matched case-insensitively as a substring of the
	 * displayed name, sender, content or subject, or exactly against the IP. For example "ali"
	 * matches subject "Kalite" because both sides are upper-cased.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = "(upper(case when m.kisi_id is null then m.kisi else k.ad || ' ' || k.soyad end) like '%' || upper($)  || '%' or upper(m.gonderen) like '%' || upper($)  || '%' or upper(m.icerik) like '%' || upper($)  || '%' or upper(m.konu) like '%' || upper($)  || '%' or m.ip = $)")
	@FormAttribute(label = "", htmlType = InputTypeEnum.TEXT, labelWidth = 0, width = 200)
	private String aramaParam;
	
	/**
	 * These three button fields carry no data; each calls the named JavaScript function on click.
	 */
	@FormAttribute(label = "Listele", top = 2, htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 80, onClickFunction = "yenile()")
	private String yenileBtn;
	
	@FormAttribute(label = "Rapor Al", top = 2, htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 80, onClickFunction = "raporAl()")
	private String raporAlBtn;
	
	@FormAttribute(label = "Sil", top = 2, htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 80, onClickFunction = "mesajSil()")
	private String silBtn;
		
	@Override
	public Object getId() {
		return null;
	}
	
	@Override
	public AgemForm renew() {
		return null;
	}

	@Override
	public void setId(Object id) {
		// EMPTY
	}

	public Integer getOkunduParam() {
		return okunduParam;
	}
	
	public void setOkunduParam(Integer okunduParam) {
		this.okunduParam = okunduParam;
	}
	
	public String getYenileBtn() {
		return yenileBtn;
	}
	
	public void setYenileBtn(String yenileBtn) {
		this.yenileBtn = yenileBtn;
	}
	
	public String getRaporAlBtn() {
		return raporAlBtn;
	}
	
	public void setRaporAlBtn(String raporAlBtn) {
		this.raporAlBtn = raporAlBtn;
	}
	
	public String getAramaParam() {
		return aramaParam;
	}
	
	public void setAramaParam(String aramaParam) {
		this.aramaParam = aramaParam;
	}
	
	public String getSilBtn() {
		return silBtn;
	}
	
	public void setSilBtn(String silBtn) {
		this.silBtn = silBtn;
	}
	
	@Override
	public String header() {
		return "Web Mesajları";
	}

}
