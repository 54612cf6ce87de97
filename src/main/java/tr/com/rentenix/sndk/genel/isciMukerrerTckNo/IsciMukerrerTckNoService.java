/*
 * Merges person records that share a TC identity number. edit runs tckNoDuzelt, which lists rows
 * through a cursor on one connection, then commits the whole run or rolls it back. The cursor
 * groups rows that arrive one after another with the same tckNo. The first row of a group is the
 * survivor. Each later row has its memberships moved to the survivor, and its contact, identity
 * and other details folded into the survivor's records and deleted. When the number changes, and
 * once more after the last row, update() writes the group out: it deletes the leftover duplicates
 * and upserts the merged records.
 */
package tr.com.rentenix.sndk.genel.isciMukerrerTckNo;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.util.HashMap;

import org.apache.commons.beanutils.BeanUtilsBean;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.kimlik.KimlikForm;
import tr.com.rentenix.sndk.genel.kisiDiger.KisiDigerForm;

public class IsciMukerrerTckNoService extends AgemCrudService {
	@Override
	public int edit(AgemForm form) {
		IsciMukerrerTckNoParameterForm param = new IsciMukerrerTckNoParameterForm();
		param.setDuzeltmeParam("true");
		tckNoDuzelt(param);
		return 0;
	}
	
	/**
	 * Holds the state of the group in progress across calls to execute. The instance must be used
	 * by one listing only, since nothing resets it except update().
	 */
	private class IsciMukerrerTckNoDuzeltCursor implements BDCursorInterface {
		/**
		 * tckNo stays null until the first row is seen, and update() uses that to skip the flush.
		 * kisiId is the kisi id of the latest row in the group.
		 */
		private Long tckNo = null;
		private Long kisiId = null;
		private Connection connection;
		/**
		 * Holds the survivor's kisi_id, tck_no, ad and soyad. Each key is written only while it is
		 * null, so the first row of a group wins, and update() clears the map for the next group.
		 */
		private HashMap<String, Object> mergedFields = new HashMap<String, Object>();
	
		public IsciMukerrerTckNoDuzeltCursor(Connection connection) {
			this.connection = connection;
		}
	
		/**
		 * These are the survivor's records that collect merged values. They are loaded when a
		 * group starts, filled from duplicates, and written and nulled by update().
		 */
		IletisimForm iletisimTarget;
		KimlikForm kimlikTarget;
		KisiDigerForm kisiDigerTarget;
	
		@Override
		public boolean execute(Object obj) {
			IsciMukerrerTckNoForm frm = (IsciMukerrerTckNoForm)obj;
			// This row repeats the group's number, so it is a duplicate of the survivor in
			// mergedFields.
			if(this.tckNo != null && this.tckNo.equals(frm.getTckNo())) {
				this.tckNo = frm.getTckNo();
				this.kisiId = frm.getKisiId();
				// Moves the duplicate's s_uye and s_calisan rows to the survivor unless the
				// survivor already has one with the same dates (and workplace for s_calisan). Rows
				// left behind are deleted in update().
				BDBase.executeUpdate(new Object[]{mergedFields.get("kisi_id"), kisiId, mergedFields.get("kisi_id")}, 
						"update s_uye u set kisi_id = ? where u.kisi_id = ?  and not exists (select 1 from s_uye u_yeni where u_yeni.kisi_id = ? and u_yeni.giris_basvuru_tarihi = u.giris_basvuru_tarihi) ", connection);
				BDBase.executeUpdate(new Object[]{mergedFields.get("kisi_id"), kisiId, mergedFields.get("kisi_id")}, 
						"update s_calisan c set kisi_id = ? where c.kisi_id = ? and not exists (select 1 from s_calisan c_yeni where c_yeni.kisi_id = ? and c_yeni.isyeri_id=c.isyeri_id and c_yeni.giris_tarihi=c.giris_tarihi)", connection);
				BDBase.executeUpdate(new Object[]{mergedFields.get("kisi_id"), kisiId}, "update s_org_kisi set kisi_id = ? where kisi_id = ?", connection);
				Long iletisimId = (Long)BDBase.queryForObject(new Object[]{frm.getKisiId()}, null, "select iletisim_id from s_kisi where kisi_id = ?", Long.class, connection);
				if(iletisimId != null) {
					if(this.iletisimTarget == null) {
						this.iletisimTarget = new IletisimForm();
						// A fresh sequence id is taken when the survivor had no contact row, so
						// the merged contact data still gets a key, and the survivor is linked to it.
						this.iletisimTarget.setId(BDBase.getFromSequence("SEQ_ILETISIM"));
						BDBase.executeUpdate(new Object[]{this.iletisimTarget.getId(), mergedFields.get("kisi_id")}, "update s_kisi set iletisim_id = ? where kisi_id = ?", connection);
					}
					IletisimForm i = new IletisimForm();
					i.setId(iletisimId);
					// Fills only the survivor's null contact fields from the duplicate, then
					// deletes the duplicate's contact row, so earlier rows keep priority.
					i = BDSelect.getInstance().selectByKey(i, connection);
					IsciMukerrerTckNoService.this.propertyDoldur(iletisimTarget, i, IletisimForm.class);
					BDDelete.getInstance().deleteByKey(i, connection);
				}
				
				KimlikForm k = new KimlikForm();
				k.setKisiId(frm.getKisiId());
				k = BDSelect.getInstance().selectByKey(k, connection);
				if(k != null) {
					// A null target means the survivor had no identity row. A new one keyed by the
					// survivor's id is created, so update() will insert it when its update touches
					// no row.
					if(this.kimlikTarget == null) {
						this.kimlikTarget = new KimlikForm();
						this.kimlikTarget.setId(mergedFields.get("kisi_id"));
					}
					IsciMukerrerTckNoService.this.propertyDoldur(kimlikTarget, k, KimlikForm.class);
					BDDelete.getInstance().deleteByKey(k, connection);
				}

				KisiDigerForm kd = new KisiDigerForm();
				kd.setKisiId(frm.getKisiId());
				kd = BDSelect.getInstance().selectByKey(kd, connection);
				if(kd != null) {
					if(kisiDigerTarget == null) {
						kisiDigerTarget = new KisiDigerForm();
						kisiDigerTarget.setId(mergedFields.get("kisi_id"));
					}
					IsciMukerrerTckNoService.this.propertyDoldur(kisiDigerTarget, kd, KisiDigerForm.class);
					BDDelete.getInstance().deleteByKey(kd, connection);
				}
			} else {
				update();
				this.tckNo = frm.getTckNo();
				this.kisiId = frm.getKisiId();
				Long iletisimId = (Long)BDBase.queryForObject(new Object[]{kisiId}, null, "select iletisim_id from s_kisi where kisi_id = ?", Long.class, connection);
				if(iletisimId != null) {
					iletisimTarget = new IletisimForm();
					iletisimTarget.setId(iletisimId);
					iletisimTarget = BDSelect.getInstance().selectByKey(iletisimTarget, connection);
				}

				kimlikTarget = new KimlikForm();
				kimlikTarget.setKisiId(kisiId);
				kimlikTarget = BDSelect.getInstance().selectByKey(kimlikTarget, connection);
				kisiDigerTarget = new KisiDigerForm();
				kisiDigerTarget.setKisiId(kisiId);
				kisiDigerTarget = BDSelect.getInstance().selectByKey(kisiDigerTarget, connection);
			}

			// This runs after update() has cleared the map, so a row that starts a group always
			// becomes the new survivor.
			if(mergedFields.get("kisi_id") == null)
				mergedFields.put("kisi_id", frm.getKisiId());
			if(mergedFields.get("tck_no") == null)
				mergedFields.put("tck_no", frm.getTckNo());
			if(mergedFields.get("ad") == null)
				mergedFields.put("ad", frm.getAd());
			if(mergedFields.get("soyad") == null)
				mergedFields.put("soyad", frm.getSoyad());
				
			// Returns false for every row.
			return false;
		}
	
		/**
		 * Writes out the finished group. It does nothing if no row has been seen yet.
		 */
		private void update() {
			if(this.tckNo != null) {
				// Repeats the move for the group's last kisiId. For a one-row group this maps the
				// survivor onto itself.
				BDBase.executeUpdate(new Object[]{mergedFields.get("kisi_id"), kisiId, mergedFields.get("kisi_id")}, 
						"update s_uye u set kisi_id = ? where u.kisi_id = ?  and not exists (select 1 from s_uye u_yeni where u_yeni.kisi_id = ? and u_yeni.giris_basvuru_tarihi = u.giris_basvuru_tarihi) ", connection);
				BDBase.executeUpdate(new Object[]{mergedFields.get("kisi_id"), kisiId, mergedFields.get("kisi_id")}, 
						"update s_calisan c set kisi_id = ? where c.kisi_id = ? and not exists (select 1 from s_calisan c_yeni where c_yeni.kisi_id = ? and c_yeni.isyeri_id=c.isyeri_id and c_yeni.giris_tarihi=c.giris_tarihi)", connection);
				BDBase.executeUpdate(new Object[]{mergedFields.get("kisi_id"), kisiId}, "update s_org_kisi set kisi_id = ? where kisi_id = ?", connection);
				// Deletes every other kisi with the survivor's tck_no, clearing its s_uye,
				// s_calisan and s_isci rows before the s_kisi row itself.
				BDBase.executeUpdate(new Object[]{mergedFields.get("kisi_id"), mergedFields.get("tck_no")}, 
						"delete from s_uye where kisi_id in (select kisi_id from s_kisi where kisi_id != ? and tck_no = ?)", connection);
				BDBase.executeUpdate(new Object[]{mergedFields.get("kisi_id"), mergedFields.get("tck_no")}, 
						"delete from s_calisan where kisi_id in (select kisi_id from s_kisi where kisi_id != ? and tck_no = ?)", connection);
				BDBase.executeUpdate(new Object[]{mergedFields.get("kisi_id"), mergedFields.get("tck_no")}, 
						"delete from s_isci where kisi_id in (select kisi_id from s_kisi where kisi_id != ? and tck_no = ?)", connection);
				BDBase.executeUpdate(new Object[]{mergedFields.get("kisi_id"), mergedFields.get("tck_no")}, 
						"delete from s_kisi where kisi_id in (select kisi_id from s_kisi where kisi_id != ? and tck_no = ?)", connection);
				BDBase.executeUpdate(new Object[]{mergedFields.get("ad"), mergedFields.get("soyad"), mergedFields.get("kisi_id")}, 
						"update s_kisi set ad = ?, soyad = ? where kisi_id = ?", connection);
				// The map is cleared before the upserts, and they do not read it.
				mergedFields.clear();
				if(this.iletisimTarget != null) {
					// An update that touches no row means the record does not exist yet, so it is
					// inserted instead.
					if(BDUpdate.getInstance().update(iletisimTarget, connection) == 0)
						BDInsert.getInstance().insert(iletisimTarget, connection);
				}
				if(this.kimlikTarget != null) {
					if(BDUpdate.getInstance().update(kimlikTarget, connection) == 0)
						BDInsert.getInstance().insert(kimlikTarget, connection);
				}
				if(this.kisiDigerTarget != null) {
					if(BDUpdate.getInstance().update(kisiDigerTarget, connection) == 0)
						BDInsert.getInstance().insert(kisiDigerTarget, connection);
				}
				iletisimTarget = null;
				kimlikTarget = null;
				kisiDigerTarget = null;
			}
		}
	}

	private void tckNoDuzelt(IsciMukerrerTckNoParameterForm param) {
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		try {
			IsciMukerrerTckNoDuzeltCursor cursor = new IsciMukerrerTckNoDuzeltCursor(connection);
			BDParameterizedList.getInstance().list(param, cursor, connection);
			// Each group is flushed only when the next number arrives, so the last group is
			// flushed here. tckNo is still null if the listing returned no rows.
			if(cursor.tckNo != null) {
				cursor.update();
			}
			DBConnectionFactory.getInstance().commit(connection);
		} catch(Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			e.printStackTrace();
			throw new AgemServiceException("Mükerrer TC Kimlik Numaraları düzeltilirken hata oluştu...");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
	}
	
	/**
	 * Copies each property of c that has both a getter and a setter from source into target, only
	 * where target's value is null and source's is not. A reflection exception is printed and ends
	 * the copy, leaving the remaining properties uncopied.
	 */
	private void propertyDoldur(AgemForm target, AgemForm source, Class<?> c) {
		try {
			PropertyDescriptor[] props = BeanUtilsBean.getInstance().getPropertyUtils().getPropertyDescriptors(c);
			for(PropertyDescriptor prop : props) {
				if(prop.getWriteMethod() != null && prop.getReadMethod() != null) {
					Object targetValue = BeanUtilsBean.getInstance().getProperty(target, prop.getName());
					if(targetValue == null) {
						Object sourceValue = BeanUtilsBean.getInstance().getProperty(source, prop.getName());
						if(sourceValue != null)
							BeanUtilsBean.getInstance().setProperty(target, prop.getName(), sourceValue);
					}
				}
			}
		} catch(IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
}
