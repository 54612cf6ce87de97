/*
 * CRUD service for organisational units built on the generic AgemCrudService. select loads a unit,
 * stores its ancestor path in a request attribute and, for the "static" action, also loads its
 * contact record. add and edit run the row write and the unpublish step on one connection that
 * they commit or roll back together. delete goes ahead only when the unit's type has silinebilir
 * equal to 1.
 */
package tr.com.rentenix.sndk.genel.orgBirim;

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
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;

public class OrgBirimService extends AgemCrudService{

	/**
	 * Request attribute key under which select stores the unit's IletisimForm.
	 */
	public static final String C_ORG_BIRIM_ILETISIM = "OrgBirimService.C_ORG_BIRIM_ILETISIM";
	public static final String C_ORG_BIRIM_ACIKLAMA = "OrgBirimService.C_ORG_BIRIM_ACIKLAMA";

	@Override
	public AgemForm select(AgemForm form) {
		form = super.select(form);
		OrgBirimForm frm = (OrgBirimForm) form;
	
		// A null result means no row matched the key, for example because another user deleted it.
		if(frm == null) throw new AgemValidationException("İstenilen birim bulunamadı... Kayıt silinmiş olabilir");
		
		// Stores the full ancestor path, built from the top of the hierarchy, with an empty prefix
		// for the first call.
		AgemUtils.putRequestAttribute("C_HIYERARSIDEKI_YER", getHierachiStr(frm, null));
		
		// The contact is loaded only for the "static" action, using the iletisimId read with the
		// unit.
		if("static".equals(AgemUtils.getRequestActionName())) {
			IletisimForm iletisim = new IletisimForm();
			iletisim.setIletisimId(frm.getIletisimId());
			iletisim = BDSelect.getInstance().selectByKey(iletisim);
			AgemUtils.putRequestAttribute(C_ORG_BIRIM_ILETISIM, iletisim);
		}

		return form;
	}
	
	/**
	 * Bir organizasyon birimin hiyerarşideki yerini bulabilmek için yaratılan fonksiyon
	 * @param o [in] ilk çağırışta verilmeli. bulunacak birim
	 * @param str [in] birimin diğerleri ile olan hiyerarşik yakınlığının verildiği string
	 */
	private String getHierachiStr(OrgBirimForm o, String str) {
		// The parent query loads the parent's own ust_org_birim_id into ustOrgBirimId. This lets
		// the recursion climb one level per call until it reaches a unit with no parent.
		if(o.getUstOrgBirimId() != null) {
			OrgBirimForm ust = (OrgBirimForm) 
				BDBase
					.queryForObject(new Object[] {o.getUstOrgBirimId()}, 
									new String[] {"ustOrgBirimId", "tanim"},
									"select ust_org_birim_id, tanim from s_org_birim where org_birim_id = ?", 
									OrgBirimForm.class, null
					);
			// Ancestors are resolved before this unit's name is appended, so the path reads
			// top-down. Example: for Yazılım under Bilgi İşlem under Genel, the result is "Genel >
			// Bilgi İşlem > Yazılım". A missing parent row stops the climb there.
			if(ust != null)
				str = getHierachiStr(ust, str);
		}
		
		return str == null ? o.getTanim() : str + " > " + o.getTanim();
	}

	private void cikisGuncelle(OrgBirimForm frm, Connection connection) {
		// A filled end date unpublishes the unit by setting yayinla to 0. The update runs on the
		// caller's connection, so it commits or rolls back with the insert or update it follows.
		if(!AgemUtils.isEmpty(frm.getBitisTarihi())) {
			BDBase.executeUpdate(new Object[] {frm.getOrgBirimId()}, "update s_org_birim set yayinla=0 where org_birim_id = ?", connection);
		}
	}
	
	@Override
	public int edit(AgemForm form, boolean validate) {
		String type = AgemUtils.getRequestParameter("type");
		OrgBirimForm orgBirim = (OrgBirimForm)form;
		// When the request type is "resim", only resim_id is updated, with no validation and no
		// transaction. The method returns -1 even when a null id means nothing was written.
		if("resim".equals(type)){
			if(orgBirim.getOrgBirimId() != null && orgBirim.getResimId() != null)
				BDBase.executeUpdate(new Object[] {orgBirim.getResimId(), orgBirim.getOrgBirimId()}, "update s_org_birim set resim_id = ? where org_birim_id = ?", null);
			return -1;
		}
		
		if(validate && form instanceof AgemValidationForm) {
			String validateResult = ((AgemValidationForm) form).validate();
			if(validateResult != null) 
				throw new AgemValidationException(validateResult);
		}
		
		int retVal = 0;
		// The service owns this connection: it commits the connection only after both writes
		// succeed and closes it in finally.
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		
		try {
			retVal = BDUpdate.getInstance().update(form, connection);			
			cikisGuncelle(orgBirim, connection);
			DBConnectionFactory.getInstance().commit(connection);
		} catch(Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			e.printStackTrace();
			throw new AgemServiceException("Organizasyonda birimi güncellenirken hata oluştu...");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}

		return retVal;
	}
	
	@Override
	public void add(AgemForm form, boolean validate) {
		if(validate && form instanceof AgemValidationForm) {
			String validateResult = ((AgemValidationForm) form).validate();
			if(validateResult != null) 
				throw new AgemValidationException(validateResult);
		}
				
		OrgBirimForm orgBirim = (OrgBirimForm)form;
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		
		try {
				BDInsert.getInstance().insert(form, connection);
				cikisGuncelle(orgBirim, connection);
				DBConnectionFactory.getInstance().commit(connection);
			} catch(Exception e) {
				DBConnectionFactory.getInstance().rollback(connection);
				e.printStackTrace();
				throw new AgemServiceException("Organizasyonda birimi eklenirken hata oluştu...");
			} finally {
				DBConnectionFactory.getInstance().close(connection);
			} 
	}
	
	/**
	 * Reads the direct children from v_org_birim, loading their pasif column into the aciklama
	 * field. It returns false when a child's pasif is "H"; otherwise it recurses into that child.
	 * With no children it returns true.
	 */
	private boolean checkKapanis(Long orgBirimId, Connection connection) {
		boolean retVal = true;
		List<?> list = BDBase.queryForList(new Object[] {orgBirimId}, 
											new String[] {"orgBirimId", "aciklama"},
											"select org_birim_id, pasif from v_org_birim where ust_org_birim_id = ?",
											OrgBirimForm.class, 
											connection);
		for (Object arr : list) {
			OrgBirimForm f = (OrgBirimForm)arr;
			if("H".equals(f.getAciklama())) {
				retVal = false;
				break;
			} else {
				retVal = checkKapanis(f.getOrgBirimId(), connection);
				if("H".equals(f.getAciklama())) {
					retVal = false;
					break;
				}
			}
			
		}
		
		return retVal;
	}
	
	@Override
	public int delete(AgemForm form) {
		OrgBirimForm f = (OrgBirimForm)form;
		// The delete permission comes from the unit's type. It is null when the unit or its type
		// row is missing, and only exactly 1 allows the delete.
		Integer silinebilir = (Integer)BDBase.queryForObject(new Object[] { f.getOrgBirimId() }, 
																null,
																"select t.silinebilir " +
																"from s_org_birim o " + 
																"join a_org_birim_tur t on (o.org_birim_tur_id = t.org_birim_tur_id) " + 
																"where o.org_birim_id = ?"
																, Integer.class
																, null
																);
		
		if(silinebilir != null && silinebilir == 1) {
			return super.delete(form);
		}
		
		// Re-reads the unit and copies its type name onto the caller's form so the page can show
		// it with the refusal. select itself throws if the unit no longer exists.
		f = (OrgBirimForm) select(form);
		((OrgBirimForm)form).setOrgBirimTurTanim(f.getOrgBirimTurTanim());
		throw new AgemValidationException("Organizasyondan bu kaydı silmeye izin verilmemiştir...");
	}
}
