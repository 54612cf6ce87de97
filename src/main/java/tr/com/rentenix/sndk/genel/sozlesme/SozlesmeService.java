/*
 * Stores contract records and keeps the application table linked to them. add and edit optionally
 * validate first, then work inside one connection opened with getConnection(false). On that
 * connection they write the contract row, repoint s_basvuru rows through basvuruKayitGuncelle, and
 * on add also write a management log entry. Each then commits, or rolls back on any exception, and
 * closes the connection in finally. select puts the contract's attached files into the request
 * before the base lookup, and delete hands removal of the contract and its files to AsyaUtil.
 */
package tr.com.rentenix.sndk.genel.sozlesme;

import java.sql.Connection;
import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isverenSendika.IsverenSendikaForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.nesneDosya.NesneDosyaForm;
import tr.com.rentenix.sndk.genel.nesneDosya.NesneDosyaParameterForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

public class SozlesmeService extends AgemCrudService{
	
	/**
	 * When the form carries an isyeriId, the workplace is loaded by key and set on the same form
	 * instance, which is returned.
	 */
	@Override
	public AgemForm empty(AgemForm form) {
		SozlesmeForm frm=((SozlesmeForm)form);
		if(frm.getIsyeriId()!=null){
			IsyeriForm isyeri= new IsyeriForm();
			isyeri.setIsyeriId(frm.getIsyeriId());
			isyeri = BDSelect.getInstance().selectByKey(isyeri);
			frm.setIsyeri(isyeri);			
		}
		return form;
	}
	
	/**
	 * Validation happens before the connection is opened, so its AgemValidationException passes
	 * through untouched rather than being wrapped.
	 */
	@Override
	public int edit(AgemForm form, boolean validate){		
		if(validate && form instanceof AgemValidationForm){
			String validateResult=((AgemValidationForm)form).validate();			
			if(validateResult!=null){
				throw new AgemValidationException(validateResult);
			}
		}
		int retVal;
		Connection connection=null;
		try {
			connection=DBConnectionFactory.getInstance().getConnection(false);
			// Runs with check=true before the update so that the comparison inside reads the
			// previously stored application ids, not the new ones.
			basvuruKayitGuncelle((SozlesmeForm)form,true,connection);
			retVal=BDUpdate.getInstance().update(form,connection);
			DBConnectionFactory.getInstance().commit(connection);
			
		} catch (Exception e) {			
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(connection);
			throw new AgemServiceException("Sözleşme Eklenirken Hata Oluştu...");
		}finally{
			DBConnectionFactory.getInstance().close(connection);	
		}		
		return retVal;	
	}
	
	/**
	 * Unlike edit, add also writes a log entry, and all three writes share one transaction.
	 */
	@Override
	public void add(AgemForm form, boolean validate) {
		if(validate && form instanceof AgemValidationForm){
			String validateResult=((AgemValidationForm)form).validate();			
			if(validateResult!=null){
				throw new AgemValidationException(validateResult);
			}
		}
		Connection connection=null;
		try {			
			connection=DBConnectionFactory.getInstance().getConnection(false);
			BDInsert.getInstance().insert(form,connection);
			// check=false skips reading a stored record, so any non-null basvuruId or
			// oncekiBasvuruId is written without first clearing older links.
			basvuruKayitGuncelle((SozlesmeForm)form,false,connection);
			yonetimLog((SozlesmeForm)form,connection);
			DBConnectionFactory.getInstance().commit(connection);
		}catch(Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			throw new AgemServiceException("Sözleşme eklenirken hata oluştu");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
	}
	
	/**
	 * Builds an HTML log text with javascript links: the workplace (plus branch name when it has
	 * one) if isyeriId is set, otherwise the employer union. The contract's date range is appended
	 * in both cases. Example: a workplace without a branch gives " İşyeri : <a…>title</a> Tarih :
	 * <a…>start - end</a>" with a null branch.
	 */
	private void yonetimLog(SozlesmeForm f, Connection connection) {
		YonetimLogService yls = new YonetimLogService();
		Long sube=null;
		String metin = null;
		if(!AgemUtils.isEmpty(f.getIsyeriId())){
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(f.getIsyeriId());
			isyeri=BDSelect.getInstance().selectByKey(isyeri);
			
			if(!AgemUtils.isEmpty(isyeri.getSube())){
				sube=isyeri.getSube();
				metin="Şube : "+ htmlEscape(isyeri.getBirim().getTanim());
			}else{
				// Starting from an empty string keeps the following += from producing the text
				// "null".
				metin="";
			}
			metin+=  " İşyeri : <a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId="+f.getIsyeriId()+"\", label: \"İşyeri İşlemleri\",width: 800, height: 600})'>"+ htmlEscape(isyeri.getUnvan())+"</a>";			
		}else{
			IsverenSendikaForm isveren = new IsverenSendikaForm();
			isveren.setIsverenSendikaId(f.getIsverenSendikaId());
			isveren=BDSelect.getInstance().selectByKey(isveren, connection);
			// A missing union leaves the prefix empty, so the text begins with the date link.
			if(isveren!=null){
				metin="İşv. Sendikası : <a href='javascript:AgemWM.window({link:\"genel/isverenSendika/select.do?isverenSendikaId="+f.getIsverenSendikaId()+"\", label: \"İşveren Sendikaları\",width: 800, height: 600})'>"+ htmlEscape(isveren.getAdi())+"</a> /";
			}else{
				metin="";
			}
		}
		metin+=" Tarih : <a href='javascript:AgemWM.window({link:\"genel/sozlesme/select.do?sozlesmeId="+f.getSozlesmeId()+"\", label: \"Toplu İş Sözleşmeleri\",width: 800, height: 600})'>"+
		f.getBaslangicTarihi() + " - "+ f.getBitisTarihi()+"</a>";
		// sube is non-null only for a workplace that has a branch.
		YonetimLogForm log = new YonetimLogForm(sube,metin, YonetimLogService.SOZLESME_ISLEMLERI, "Yeni Sözleşme");
		yls.log(log,connection);
	}
	
	/**
	 * Escapes &, <, >, double and single quotes so names cannot break the generated markup, e.g.
	 * "A&B <X>" becomes "A&amp;B &lt;X&gt;". A null input returns null, which concatenation then
	 * prints as "null".
	 */
	private static String htmlEscape(Object value) {
		if(value==null){
			return null;
		}
		String s=String.valueOf(value);
		StringBuilder sb=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	
	
	/**
	 * Maintains two separate links in s_basvuru: onceki_sozlesme_id on application basvuruId, and
	 * sozlesme_id on application oncekiBasvuruId, both set to this contract's id. Each link is
	 * touched only when the form id is non-null and differs from the stored one. With check, rows
	 * already pointing at this contract are cleared first. Example: stored basvuruId 5 and form 7
	 * clears the old pointer, then sets it on application 7; equal ids change nothing, and a null
	 * form id leaves existing links in place.
	 */
	private void basvuruKayitGuncelle(SozlesmeForm sf, boolean check,Connection conn) {
		SozlesmeForm s=null;
		 
		if(check){
			s = new SozlesmeForm();
			s.setSozlesmeId(sf.getSozlesmeId());
			s=BDSelect.getInstance().selectSkipOne2OneFieldsByKey(s);
		}
		
		if( sf.getBasvuruId()!=null && 
				(s==null ||  !sf.getBasvuruId().equals(s.getBasvuruId()))	
				){
			//önceki başvuruları bulup boşa çıkar
			if(check){					
				BDBase.executeUpdate(
						new Object[]{sf.getSozlesmeId()}, 
						"update s_basvuru set onceki_sozlesme_id = null where onceki_sozlesme_id=?", 
						conn);
			}			
			
			//yeni bulunan başvuruyu bul ve güncelle
			BDBase.executeUpdate(
					new Object[]{sf.getSozlesmeId(),sf.getBasvuruId()}, 
					"update s_basvuru set onceki_sozlesme_id = ? where basvuru_id=?", 
					conn);			
		}
		
		if(sf.getOncekiBasvuruId()!=null &&
				(s==null ||  !sf.getOncekiBasvuruId().equals(s.getOncekiBasvuruId()))	
				){
			//eski sözleşme bilgisi var ise
			
			//eski sözleşmeyi bul ve boşa çıkar
			if(check){
				BDBase.executeUpdate(
						new Object[]{sf.getSozlesmeId()}, 
						"update s_basvuru set sozlesme_id = null where sozlesme_id =?", 
						conn);				
			}
			
			//yeni bulunan sözleşmeyi bul ve güncelle
			BDBase.executeUpdate(
					new Object[]{sf.getSozlesmeId(),sf.getOncekiBasvuruId()}, 
					"update s_basvuru set sozlesme_id = ? where basvuru_id=?", 
					conn);
		}				
	}
	
	@Override
	public int delete(AgemForm form) {	
		// AsyaUtil deletes the contract together with the files attached under "sozlesmeId".
		return AsyaUtil.getInstance().deleteFormWithNesneDosya(form, "sozlesmeId", true,null);
	}

	/**
	 * Lists files stored under the key "sozlesmeId" for this contract's id and exposes them as
	 * request attribute "dosyaListe"; the same key is used by delete.
	 */
	@Override
	public AgemForm select(AgemForm form) {
		SozlesmeForm sf=(SozlesmeForm)form;
		NesneDosyaParameterForm f = new NesneDosyaParameterForm();
		f.setNesneIdParam(sf.getSozlesmeId());
		f.setNesneKodParam("sozlesmeId");
		List<NesneDosyaForm> list =(List<NesneDosyaForm>)BDParameterizedList.getInstance().list(f);
		AgemUtils.putRequestAttribute("dosyaListe", list);
		return super.select(form);
	}
	
}
