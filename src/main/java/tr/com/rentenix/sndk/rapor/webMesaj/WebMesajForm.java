/*
 * Lists web messages, newest first, and marks each listed message as read by the current user. The
 * query joins each message to its person when one is linked. DBListResultAttribute maps the
 * fourteen columns onto this same class, so every row is itself a WebMesajForm. reportData opens
 * one connection, and the private list method streams rows through a callback that stamps the
 * reader and time on each and runs an update on that same connection. After the rows are listed it
 * commits and closes the connection.
 */
package tr.com.rentenix.sndk.rapor.webMesaj;

import java.sql.Connection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.rapor.RaporForm;

/**
 * The related-person column shows the free-text name when no person is linked, otherwise the
 * joined name and surname.
 */
@DBParameterObject(
		query = " SELECT\n"
				+"  m.web_mesaj_id,\n"
				+"  m.konu,\n"
				+"  m.gonderen,\n"
				+"  m.kisi_id,\n"
				+"  m.icerik,"
				+ "  to_char(m.tarih,'dd/mm/yyyy hh24:mi'),\n"
				+"  m.ip,\n"
				+"  m.okundu,\n"
				+"  m.son_okuyan,\n"
				+"  to_char(m.okuma_tarihi,'dd/mm/yyyy hh24:mi'),\n"
				+"  case when m.kisi_id is null then m.kisi else k.ad || ' ' || k.soyad end,"
				+"  m.tel,"
				+"  m.eposta,"
				+"  m.isyeri"
				+" FROM\n"
				+"  w_web_mesaj m left outer join s_kisi k on (k.kisi_id = m.kisi_id)",
		resultClass = WebMesajForm.class,
		order = "web_mesaj_id desc")
public class WebMesajForm extends RaporForm{
	
	private static final long serialVersionUID = 5232888156926183616L;
	
	/**
	 * Optional "in (...)" filter, so only the chosen message ids are listed and marked read.
	 */
	@DBParameterAttribute(columnName = "m.web_mesaj_id", format="($)", compare = "in")
	private Long[] mesajId;
	
	@DBListResultAttribute(order=1)
	private Long webMesajId;
	
	@DBListResultAttribute(order=2)
	private String konu;
	
	@DBListResultAttribute(order=3)
	private String gonderen;
	
	@DBListResultAttribute(order=4)
	private Long kisiId;
	
	@DBListResultAttribute(order=5)
	private String icerik;
	
	/**
	 * Dates come pre-formatted by the query as dd/mm/yyyy hh24:mi strings.
	 */
	@DBListResultAttribute(order=6)
	private String tarih;
	
	@DBListResultAttribute(order=7)
	private String ip;
	
	@DBListResultAttribute(order=8)
	private Integer okundu;
	
	@DBListResultAttribute(order=9)
	private String sonOkuyan;
	
	@DBListResultAttribute(order=10)
	private String okumaTarihi;
	
	@DBListResultAttribute(order=11)
	private String ilgili;

	@DBListResultAttribute(order=12)
	private String tel;
	
	@DBListResultAttribute(order=13)
	private String eposta;
	
	@DBListResultAttribute(order=14)
	private String isyeri;
	
	@Override
	public String filename() {
		return new StringBuilder("webMesajListesi_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		List<JasperParameterObject> list = super.getDefaultParams();
	
		return list;
	}
	
	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/webMesaj/WebMesaj.jrxml";
	}

	@Override
	public Object reportData() {
		Connection conn = null;
		List<WebMesajForm> list = null;
		try{
			// The listing and every per-row update share this one connection, so the commit below
			// covers all of them together.
			conn = DBConnectionFactory.getInstance().getConnection(false);
			
			list = list(conn);
			
			DBConnectionFactory.getInstance().commit(conn);
		}catch(Exception e){
			DBConnectionFactory.getInstance().rollback(conn);	
			throw new AgemServiceException("Beklenmedik hata oluştu");
		}finally{
			DBConnectionFactory.getInstance().close(conn);
		}
		
		return list;
	}

	private List<WebMesajForm> list(final Connection conn) {
		// The cast holds because resultClass is this class, so each row handed to the callback is
		// a WebMesajForm.
		return (List<WebMesajForm>) BDParameterizedList.getInstance().list(this, new BDCursorInterface(){
			@Override
			public boolean execute(Object o) {
				WebMesajForm m = (WebMesajForm) o;
				// mesaj okundu olarak isaretlenir
				m.setSonOkuyan((String) new SysUser().getValue());
				m.setOkumaTarihi((String) new SysDate().getValue());
				
				// SysDate's value must match dd/mm/yyyy hh24:mi:ss for to_timestamp to parse it;
				// the update sets okundu to 1 for this row's id only.
				BDBase.executeUpdate(new Object[]{m.getSonOkuyan(), m.getOkumaTarihi(), m.getWebMesajId()}, " update w_web_mesaj "
						+ " set okundu = 1, son_okuyan=?, okuma_tarihi=to_timestamp(?,'dd/mm/yyyy hh24:mi:ss') "
						+ " where web_mesaj_id = ?", conn);
				// Returning true keeps the row in the returned list after it is marked read.
				return true;
			}
		}, conn);
	}
	
	//Getter Setters

	public Long[] getMesajId() {
		return mesajId;
	}
	public void setMesajId(Long[] mesajId) {
		this.mesajId = mesajId;
	}
	public Long getWebMesajId() {
		return webMesajId;
	}
	public void setWebMesajId(Long webMesajId) {
		this.webMesajId = webMesajId;
	}
	public String getKonu() {
		return konu;
	}
	public void setKonu(String konu) {
		this.konu = konu;
	}
	public String getGonderen() {
		return gonderen;
	}
	public void setGonderen(String gonderen) {
		this.gonderen = gonderen;
	}
	public Long getKisiId() {
		return kisiId;
	}
	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}
	public String getIcerik() {
		return icerik;
	}
	public void setIcerik(String icerik) {
		this.icerik = icerik;
	}
	public String getTarih() {
		return tarih;
	}
	public void setTarih(String tarih) {
		this.tarih = tarih;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public Integer getOkundu() {
		return okundu;
	}
	public void setOkundu(Integer okundu) {
		this.okundu = okundu;
	}
	public String getSonOkuyan() {
		return sonOkuyan;
	}
	public void setSonOkuyan(String sonOkuyan) {
		this.sonOkuyan = sonOkuyan;
	}
	public String getOkumaTarihi() {
		return okumaTarihi;
	}
	public void setOkumaTarihi(String okumaTarihi) {
		this.okumaTarihi = okumaTarihi;
	}
	public String getIlgili() {
		return ilgili;
	}
	public void setIlgili(String ilgili) {
		this.ilgili = ilgili;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEposta() {
		return eposta;
	}

	public void setEposta(String eposta) {
		this.eposta = eposta;
	}

	public String getIsyeri() {
		return isyeri;
	}

	public void setIsyeri(String isyeri) {
		this.isyeri = isyeri;
	}
	
}
