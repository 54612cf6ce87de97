/*
 * Loads, saves and exports province and district branch assignments held in s_il_sube and
 * s_ilce_sube. select fills a SubeAtamaForm for one province and puts its districts in a request
 * attribute for the view. edit writes the posted province branch and the per-district branches in
 * one transaction. list builds a combined province-and-district query for excel export and
 * otherwise defers to the base class.
 */
package tr.com.rentenix.sndk.genel.subeAtama;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;

public class SubeAtamaService extends AgemCrudService {

	
	@Override
	public AgemForm select(AgemForm form) {
		SubeAtamaForm f = (SubeAtamaForm)form;
		
		String sql = "select "
				+ "	IL.IL_KODU,"
				+ "	IL.IL_ADI,"
				+ "	IL_SUBE.SUBE  " 
				+ "	from X_IL IL"
				+ "	LEFT OUTER JOIN S_IL_SUBE IL_SUBE ON (IL_SUBE.IL_KODU = IL.IL_KODU)"
				+ "	LEFT OUTER JOIN S_ORG_BIRIM ORG_BIRIM ON (ORG_BIRIM.ORG_BIRIM_ID = IL_SUBE.SUBE )"
				+ "	WHERE IL.IL_KODU= ?";

		// The three names bind in order to the three selected columns, and sube stays null when
		// the province has no row in s_il_sube.
		f= (SubeAtamaForm) BDBase.queryForObject(new Object[] { f.getIlKodu() }, new String[] {
				 "ilKodu","ilAdi", "sube" }, sql, SubeAtamaForm.class, null);

		// The cursor below is an anonymous class and cannot capture f, because f is reassigned,
		// hence this final copy.
		final SubeAtamaForm res = f;
		
		// District codes of 80 and above are left out, and ORDER BY 2 sorts the rows by district
		// name.
		sql = "select "
				+ "	ILCE.ILCE_KODU,"
				+ "	ILCE.ILCE_ADI,"
				+ "	ILCE_SUBE.SUBE  "
				+ "	from X_ILCE ILCE"
				+ "	LEFT OUTER JOIN S_ILCE_SUBE ILCE_SUBE ON (ILCE_SUBE.ILCE_KODU = ILCE.ILCE_KODU AND ILCE_SUBE.IL_KODU = ILCE.IL_KODU )"
				+ "	LEFT OUTER JOIN S_ORG_BIRIM ORG_BIRIM ON (ORG_BIRIM.ORG_BIRIM_ID = ILCE_SUBE.SUBE )"
				+ "	WHERE ILCE.IL_KODU= ? AND ILCE.ILCE_KODU < 80 " + "	ORDER BY 2";

		Collection<?> col = BDBase.queryForList(new Object[] { f.getIlKodu() }, new String[] { "ilceKodu", "ilceAdi","sube" }, sql,
				SubeAtamaIlceForm.class,
				new BDCursorInterface() {

			@Override
			public boolean execute(Object o) {
				SubeAtamaIlceForm d =(SubeAtamaIlceForm)o;
				// A district without its own assignment shows the province's branch, so the screen
				// holds the effective value; with province branch 5 and no district row, sube
				// becomes 5.
				if(d.getSube() == null){
					d.setSube(res.getSube());				
				}
				return true;
			}
		}, null);

		AgemUtils.putRequestAttribute("ilceler", col);
		
		return f;
		
	}
	
	
	@Override
	public int edit(AgemForm form,boolean withList) {
		
		SubeAtamaForm f = (SubeAtamaForm)form;
		// Every statement below runs on this one connection and is committed together at the end.
		Connection conn = DBConnectionFactory.getInstance().getConnection(false);
		
		try {
			
			// When no branch is chosen, the province row is deleted, and the list then shows
			// 'MERKEZ' for that province.
			if(f.getSube() == null){
				BDBase.executeUpdate(new Object[] { f.getIlKodu() }, 			
						"DELETE FROM s_il_sube WHERE IL_KODU = ? ",
						conn);
			}else{
	
			// The update runs first and the insert follows only when no row matched, so repeated
			// saves change the existing row. SysDate's value must fit the dd/mm/yyyy hh24:mi:ss
			// pattern given to to_timestamp.
			if (BDBase.executeUpdate(new Object[] {  f.getSube(),new SysUser().getValue(),new SysDate().getValue(), f.getIlKodu()},
					"UPDATE s_il_sube SET sube=?, son_gunleyen=?, son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss') WHERE IL_KODU = ? ", conn) == 0)
				BDBase.executeUpdate(new Object[] { f.getIlKodu(), f.getSube(), new SysUser().getValue(),new SysDate().getValue() },
						"INSERT INTO s_il_sube(il_kodu, sube, ekleyen, ekleme_tarihi) " + " VALUES (?, ?, ?, to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'));", conn);
			}
			
			for (int i = 0; i < f.getIlceKodu().length; i++) {
				
				// With no province branch, every posted district row is deleted as well, and
				// ilceSube is not read.
				if(f.getSube() == null){
					BDBase.executeUpdate(new Object[] { f.getIlKodu(), new Long(f.getIlceKodu()[i]) },
							"DELETE FROM s_ilce_sube WHERE IL_KODU = ? AND ILCE_KODU = ? ",
							conn);
				}else{
				
				// This is the same update-then-insert, done per district; ilKodu 6, ilceKodu
				// {"3","7"} and ilceSube {"12","5"} update or insert (6,3,12) and (6,7,5).
				if (BDBase.executeUpdate(new Object[] {  new Long(f.getIlceSube()[i]),new SysUser().getValue(),new SysDate().getValue(), f.getIlKodu(), new Long(f.getIlceKodu()[i])},
						"UPDATE s_ilce_sube SET sube=?, son_gunleyen=?, son_gunleme_tarihi= to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss') WHERE IL_KODU = ? AND ILCE_KODU = ? ", conn) == 0)
					BDBase.executeUpdate(new Object[] { f.getIlKodu(),new Long(f.getIlceKodu()[i]), new Long(f.getIlceSube()[i]), new SysUser().getValue(),new SysDate().getValue() },
							"INSERT INTO s_ilce_sube( il_kodu, ilce_kodu, sube, ekleyen, ekleme_tarihi) " + 
							"   VALUES (?, ?, ?, ?, to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'))", conn);
				}
			}
			
			
			DBConnectionFactory.getInstance().commit(conn);
			
			return 1;
		} catch (Exception e) {
			// Any exception undoes all statements of this save before it is rethrown unchecked,
			// and the finally block closes the connection on both paths.
			DBConnectionFactory.getInstance().rollback(conn);
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().close(conn);
		}
	}

	@Override
	public void add(AgemForm form) {
		
		Connection conn = null;
		String ilKodu = null;
		String sube = null;
		
		HttpServletRequest request= (HttpServletRequest) UserContext.getRequest();
		
		ilKodu = request.getParameter("ilKodu");
		sube = request.getParameter("sube");
		
	}
	
	@Override
	public PagedList list(PagedList list) {
		
		SubeAtamaParameterForm parameters = (SubeAtamaParameterForm)list.getParameters();
		
		// Only the excel export uses the combined query below, and any other export type goes to
		// the base list.
		if(list.getExportType().toString().equals("excel")){
			
			System.out.println(list.getExportType().toString());
			
			// Province rows get sira 0 and district rows sira 1, so ordering by province code,
			// sira and name puts each province before its districts, which are sorted by name. A
			// district's branch name falls back to its province's branch and then to 'MERKEZ'.
			String sql = "	select il_ilce_sube.il_kodu,il_ilce_sube.ad ,coalesce (il_ilce_sube.tanim,'MERKEZ') " +
					"	from ( " +
					"		select  ILCE.IL_KODU, " +
					"					'   '||  ILCE.ILCE_KODU AS ILCE, " +
					"					ILCE.ILCE_ADI AS AD, " +
					"				ILCE_SUBE.SUBE," +
					"				coalesce(ORG_BIRIM.TANIM,ORG_BIRIM_IL.TANIM,'MERKEZ') AS TANIM," +
					"				1 sira  " +
					"		from  X_ILCE ILCE" +
					"		LEFT OUTER JOIN S_ILCE_SUBE ILCE_SUBE ON (ILCE_SUBE.ILCE_KODU = ILCE.ILCE_KODU AND ILCE_SUBE.IL_KODU = ILCE.IL_KODU )" +
					"			LEFT OUTER JOIN S_ORG_BIRIM ORG_BIRIM ON (ORG_BIRIM.ORG_BIRIM_ID = ILCE_SUBE.SUBE ) " +
					"		LEFT OUTER JOIN S_IL_SUBE IL_SUBE ON (IL_SUBE.IL_KODU = ILCE.IL_KODU)" +
					"			LEFT OUTER JOIN S_ORG_BIRIM ORG_BIRIM_IL ON (ORG_BIRIM_IL.ORG_BIRIM_ID = IL_SUBE.SUBE ) " +
					"		where ILCE.ILCE_KODU < 80 " +
					"	UNION" +
					"		select " +
					"	IL.IL_KODU,  " +
					"				null AS ILCE, " +
					"				IL.IL_ADI AS AD, " +
					"				IL_SUBE.SUBE,	" +
					"				ORG_BIRIM.TANIM AS TANIM, " +
					"				0 sira " +
					"		from " +
					"	X_IL IL" +
					"		LEFT OUTER JOIN S_IL_SUBE IL_SUBE ON (IL_SUBE.IL_KODU = IL.IL_KODU)" +
					"			LEFT OUTER JOIN S_ORG_BIRIM ORG_BIRIM ON (ORG_BIRIM.ORG_BIRIM_ID = IL_SUBE.SUBE )) as il_ilce_sube " +
					"		order by  il_ilce_sube.il_kodu, sira, ad";
			
			// Each row fills a SubeAtamaForm, with the province or district name in ilAdi and the
			// branch name in subeAdi.
			@SuppressWarnings("unchecked")
			List<Object> res = (List<Object>) BDBase.queryForList(new Object[] {}, new String[] {"ilKodu",
					"ilAdi", "subeAdi" }, sql,
					SubeAtamaForm.class, null);
			list.setList(res);
			
			return list;
		}
		
		return super.list(list);
	}
	
	

}
