/*
 * Serves an organisation tree in which units live in s_org_birim and person nodes in s_org_kisi,
 * both read through v_org_birim. Before a node is moved or added, the placement is checked against
 * the type matrix a_org_birim_tur_matris, and the node gets a fractional sort key (sira) between
 * its neighbours. A successful add also creates the automatic child units listed for its type.
 * setOrganizasyonTurleri stores a type map under C_ORG_BIRIM_TURLERI in the servlet context, and
 * createJsonList reads that map, so the setter must run first. Search hits are turned into
 * ancestor paths, merged into a nested map and flattened into one comma-separated id list.
 */
package tr.com.rentenix.sndk.genel.organizasyon;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;

public class OrganizasyonService extends AgemCrudService {
	
	/**
	 * Returns the child type ids for which the unit bound to the parameter already has at least
	 * the matrix count (sayi) of active (pasif = 'H') children of that type, that is, the child
	 * types whose limit is reached.
	 */
	private static final String Q_SONLANAN_ALT_BIRIMLER = 
		  "select m.org_birim_tur_id " 
		+ "  from v_org_birim o "
		+ "  join a_org_birim_tur_matris m on (m.base_org_birim_tur_id = o.org_birim_tur_id) "
		+ "   join v_org_birim s on (s.ust_org_birim_id = o.birim_id and s.org_birim_tur_id = m.org_birim_tur_id and s.pasif ='H' and (m.sayi is not null or m.sayi > 0 )) "
		+ "where o.birim_id = ? "
		+ "group by m.org_birim_tur_id, m.sayi having count(*) >= m.sayi" ;
	
	/**
	 * Joins the returned type ids with '#' and chomp drops the trailing separator, so ["A","B"]
	 * gives "A#B" and a null or empty list gives an empty string.
	 */
	public String sonlananAltBirimler(OrganizasyonForm frm) {
		StringBuffer str = new StringBuffer();
		List<String> list = (List<String>)BDBase.queryForList(new Object[]{frm.getOrgBirimId()}, null, Q_SONLANAN_ALT_BIRIMLER, String.class, null);
		if(list != null ) {
			for (String s : list) {
				str.append(s).append("#");
			}
		}
	
		return StringUtils.chomp(str.toString(), "#");
	}
	
	/**
	 * Writes a JSON array with one object per OrganizasyonForm, separating entries by checking
	 * it.hasNext, and runs one sonlananAltBirimler query per node. A node gets "children":[] and
	 * "state":"closed" only when its type has at least one addable child type, so the client can
	 * expand it on demand. The type map is read from the servlet context and must already have
	 * been stored by setOrganizasyonTurleri.
	 */
	protected void createJsonList(HttpServletResponse response, List<?> list) {
		try {
			response.setContentType("text/html;charset=UTF-8");
	        response.setCharacterEncoding("UTF-8");
			PrintWriter writer = response.getWriter();
			writer.println("[");
			Iterator<?> it = list.iterator();
			while (it.hasNext()) {
				OrganizasyonForm o = (OrganizasyonForm)it.next();
				writer.println(" { ");
				writer.println(" \"data\" : { \"title\":\"" + jsonEscape(o.getTanim()) + "\"}");
				// id and sira are written as they are, while every text value passes through
				// jsonEscape.
				writer.println(" ,\"attr\": { \"id\":\"" + o.getOrgBirimId() + "\", \"birimTip\": \""  + jsonEscape(o.getOrgBirimTurId())  +"\", \"sira\":\"" + o.getSira()  + "\", \"tanim\":\"" + jsonEscape(o.getTanim()) + "\", \"sonlananAltBirimler\":\"" + jsonEscape(sonlananAltBirimler(o)) + "\" }");
				Map<String, OrganizasyonTurForm> turler = (Map<String, OrganizasyonTurForm>)(((HttpServletRequest)UserContext.getRequest()).getSession()).getServletContext().getAttribute("C_ORG_BIRIM_TURLERI");
				if( turler.get(o.getOrgBirimTurId()) != null && !turler.get(o.getOrgBirimTurId()).getEklenebilirList().isEmpty()) {
					writer.println(", \"children\":[], \"state\" : \"closed\" ");
				}
				writer.println(" } ");
				if(it.hasNext()) {
					writer.print(",");
				}
			}
			writer.println("]");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String jsonEscape(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\'' || c == '\u2028' || c == '\u2029') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	
	/*Bir birimin istenilen veya çekilen konuma yerleştirilip yerleştirilemeyeceğini denetler.
	Öncelikle üst birimin uygun oluğu konum tipini denetler
	Uygun ise konumdaki aynı tür birim sayısının limiti aşıp aşmadığını denetler.*/
	
	private static Integer MAX_ALT_BIRIM = 999999999;
	
	/**
	 * A null matrix sayi counts as MAX_ALT_BIRIM, meaning no practical limit. The parent type is
	 * the reference's own type for 'inside' and the reference's parent's type otherwise. The query
	 * returns the largest allowed count of the existing unit's type under that parent type, or
	 * null when no matrix row allows it.
	 */
	private static final String Q_KONUM_DENETLE_BY_BIRIM_ID = 
		" select max(case when m.sayi is null then " +  MAX_ALT_BIRIM + " else m.sayi end) from a_org_birim_tur_matris m " +
	    " join " + 
	    " ( " + 
	    "  select " + 
	    "  case when 'inside' = ? then ref.org_birim_tur_id else refParent.org_birim_tur_id end as tur " + 
	    "  from v_org_birim ref " + 
	    "  left outer join v_org_birim refParent on ( refParent.birim_id = ref.ust_org_birim_id) " + 
	    "  where ( ref.birim_id = ? ) " + 
	    " ) as refTur on (refTur.tur = m.base_org_birim_tur_id) " + 
	    " join v_org_birim o on (o.birim_id = ? and o.org_birim_tur_id=m.org_birim_tur_id)" +
	    " where (m.sayi > 0 or m.sayi is null)" ;
	
	/**
	 * Same check as the query above, but the child type is bound directly, for a unit that does
	 * not exist yet.
	 */
	private static final String Q_KONUM_DENETLE_BY_BIRIM_TUR_ID = 
		" select max(case when m.sayi is null then " + MAX_ALT_BIRIM + " else m.sayi end) from a_org_birim_tur_matris m " +
	    " join " + 
	    " ( " + 
	    "  select " + 
	    "  case when 'inside' = ? then ref.org_birim_tur_id else refParent.org_birim_tur_id end as tur " + 
	    "  from v_org_birim ref " + 
	    "  left outer join v_org_birim refParent on ( refParent.birim_id = ref.ust_org_birim_id) " + 
	    "  where ( ref.birim_id = ? ) " + 
	    " ) as refTur on (refTur.tur = m.base_org_birim_tur_id) " + 
	    " where " + 
	    " m.org_birim_tur_id = ? and (m.sayi > 0 or m.sayi is null)" ;

	
	/**
	 * HAVING without GROUP BY treats all matched rows as one group, so the query gives 1 when the
	 * active siblings of the same type under the target parent are fewer than the limit, and no
	 * row otherwise. The unit being moved is excluded from the count, so moving it within its own
	 * parent does not count against it.
	 */
	private static final String Q_SAYI_DENETLE_BY_BIRIM_ID = 
		  "select 1" 
		+ "     from v_org_birim as org "
		+ "   join v_org_birim as base on (base.birim_id = ?) "
		+ "     join (select case "
		+ "                 when 'inside' = ? then "
		+ "                  ref.birim_id "
		+ "                 else "
		+ "                  refParent.birim_id "
		+ "               end as birim_id "
		+ "          from v_org_birim ref "
		+ "          left outer join v_org_birim refParent "
		+ "            on (refParent.birim_id = ref.ust_org_birim_id) "
		+ "         where (ref.birim_id = ?)) as refTur "
		+ "  on (org.ust_org_birim_id = refTur.birim_id and org.org_birim_tur_id= base.org_birim_tur_id) "
		+ "where base.birim_id != org.birim_id and org.pasif='H' "
		+ "having count(*) < ? ";

	/**
	 * Counts active children of the given type under the target parent, with nothing excluded; it
	 * returns 1 under the limit and no row at or over it.
	 */
	private static final String Q_SAYI_DENETLE_BY_BIRIM_TUR_ID =
		  "select 1 "
		+ "from v_org_birim as org "
		+ "  join (select case "
		+ "                 when 'inside' = ?  then "
		+ "                  ref.birim_id "
		+ "                 else "
		+ "                  refParent.birim_id "
		+ "               end as birim_id "
		+ "          from v_org_birim ref "
		+ "          left outer join v_org_birim refParent "
		+ "            on (refParent.birim_id = ref.ust_org_birim_id) "
		+ "         where (ref.birim_id = ?)) as refTur "
		+ "  on (org.ust_org_birim_id = refTur.birim_id and org.org_birim_tur_id=? and org.pasif='H') "
		+ " having count(*) < ? ";

	/**
	 * Returns 0 when no matrix row allows the type at that position, -1 when the type is allowed
	 * but the limit is reached, and 1 otherwise. For example, with a limit of 3, two siblings give
	 * count 2 < 3 and the result 1, while three siblings give no row and the result -1. The order
	 * of the parameter arrays must match the placeholder order of each query.
	 */
	protected int konumDenetle(Long birimId, Long referansId, String konum, String orgBirimTurId) {
		Integer x = null;
		if(birimId != null) {
			x = (Integer)BDBase.queryForObject(new Object[]{konum, referansId, birimId}, null, Q_KONUM_DENETLE_BY_BIRIM_ID, Integer.class, null);
			if(x != null) {
				x = (Integer)BDBase.queryForObject(new Object[]{birimId,  konum, referansId, x}, null, Q_SAYI_DENETLE_BY_BIRIM_ID, Integer.class, null);
				if(x == null ) {
					x = -1;
				}
			}
		} else {
			x = (Integer)BDBase.queryForObject(new Object[]{konum, referansId, orgBirimTurId}, null, Q_KONUM_DENETLE_BY_BIRIM_TUR_ID, Integer.class, null);
			if(x != null) {
				x = (Integer)BDBase.queryForObject(new Object[]{konum, referansId, orgBirimTurId, x}, null, Q_SAYI_DENETLE_BY_BIRIM_TUR_ID, Integer.class, null);
				if(x == null ) {
					x = -1;
				}
			}
		}
		return x==null?0:x;
	}

	
	
	/**
	 * The type id "kisi" marks a person link row, which is deleted by org_kisi_id; any other type
	 * deletes the unit row. Only the single row is deleted here.
	 */
	protected void removeNode(OrganizasyonForm frm) {
		if("kisi".equals(frm.getOrgBirimTurId())) {
			BDBase.executeUpdate(new Object[]{frm.getOrgBirimId()}, "delete from s_org_kisi where org_kisi_id = ?", null);
		} else {
			BDBase.executeUpdate(new Object[]{frm.getOrgBirimId()}, "delete from s_org_birim where org_birim_id = ?", null);
		}
		
	}

	/**
	 * For person nodes, birimId is the org_kisi_id. The linked s_kisi record is renamed by
	 * splitting tanim with parseAdSoyad, and the SQL stores the name in upper case.
	 */
	protected void updateNodeLabel(Long birimId, String orgBirimTurId, String tanim) {
		if("kisi".equals(orgBirimTurId)) {
			String[] adSoyad = AsyaUtil.getInstance().parseAdSoyad(tanim);
			BDBase.executeUpdate(new Object[]{adSoyad[0], adSoyad[1] ,birimId}, "update s_kisi set ad=upper(?), soyad =upper(?) where kisi_id = (select kisi_id from s_org_kisi where org_kisi_id = ?)", null);
		} else {
			BDBase.executeUpdate(new Object[]{tanim, birimId}, "update s_org_birim set tanim=? where org_birim_id = ?", null);
		}
	}
	
	/**
	 * Returns the reference's parent, its sira and the highest active sibling sira below it; the
	 * left join leaves the third column null when there is no earlier sibling.
	 */
	private static final String Q_SIRA_ONCEKI = 
		  " select ref.ust_org_birim_id, ref.sira, o.sira"
		+ "  from v_org_birim ref"
		+ "  left outer join v_org_birim o on (ref.ust_org_birim_id = o.ust_org_birim_id and o.sira < ref.sira and o.pasif = 'H')"
		+ "  where ref.birim_id = ? and coalesce(o.pasif,'H') = 'H' order by o.sira desc offset 0 limit 1";
	/**
	 * Mirror of the previous query; it fetches the lowest active sibling sira above the reference,
	 * or null when the reference is last.
	 */
	private static final String Q_SIRA_SONRAKI = 
		  " select ref.ust_org_birim_id, ref.sira, o.sira"
		+ "  from v_org_birim ref"
		+ "  left outer join v_org_birim o on (ref.ust_org_birim_id = o.ust_org_birim_id and o.sira > ref.sira and o.pasif = 'H')"
		+ "  where ref.birim_id = ? and coalesce(o.pasif,'H') = 'H'"
		+ "  order by o.sira asc offset 0 limit 1";
	
	
	/**
	 * Largest sira among the active children of the given parent, or no row when it has none.
	 */
	private static final String Q_SIRA_ICINE = 
		  " select o.sira"
		+ "  from v_org_birim o"
		+ "  where o.ust_org_birim_id = ? and o.pasif ='H' order by o.sira desc offset 0 limit 1 ";

	/**
	 * Returns null on success and a user-facing message on failure. For a move (frm null), the
	 * node's type is read from the view.
	 */
	protected String placeNode(Long birimId, Long referansId, OrganizasyonForm frm, String place, String placeType) {
		String sonuc = null;
		OrganizasyonForm org = null;
		String tur = frm == null ?     (String)BDSelect.queryForObject(new Object[]{birimId},null,"select org_birim_tur_id from v_org_birim where birim_id = ?", String.class,null) : frm.getOrgBirimTurId();
		Integer konum = null;
		// A result of 0 means the type is not allowed at that position, and -1 means its count
		// limit is reached; each gets its own message.
		if((konum = konumDenetle(birimId, referansId, place, tur)) < 1 ) {
			if(konum == 0){
				sonuc = "Seçilen öğe istenilen yere yerleştirilemedi...";
			} else {
				sonuc = "Seçilen öğe istenilen yere yerleştirilemedi... Konuma aynı tür öğe'den daha fazla yerleştirilemez...";
			}
		} else {
			if("before".equals(place)) {
				org =  (OrganizasyonForm)BDBase.queryForObject(new Object[] { referansId }, new String[] { "ustOrgBirimId", "sira", "oncekiSira" }, Q_SIRA_ONCEKI, OrganizasyonForm.class, null);
				if( org == null) {
					sonuc = "Kayıtlarla ilgili bir sorun olabilir, kaydın yerleşeceği yer bulunamadı...";
				} else {
					// The new key is the midpoint between the reference and its predecessor, or
					// between the reference and 0 when there is no predecessor: reference 64 after
					// 32 gives 48, and a first reference at 32 gives 16.
					org.setSira( (org.getSira() + (org.getOncekiSira() == null?0:org.getOncekiSira()))/2);
				}
			} else if ("after".equals(place)) {
				org =  (OrganizasyonForm)BDBase.queryForObject(new Object[] { referansId }, new String[] { "ustOrgBirimId", "sira", "oncekiSira" }, Q_SIRA_SONRAKI, OrganizasyonForm.class, null);
				if( org == null) {
					sonuc = "Kayıtlarla ilgili bir sorun olabilir, kaydın yerleşeceği yer bulunamadı...";
				} else {
					// The new key is the midpoint between the reference and its successor, or
					// reference + 32 when there is none, since (64 + (64 + 64)) / 2 = 96.
					org.setSira((org.getSira() + (org.getOncekiSira() == null?org.getSira() + 64:org.getOncekiSira()))/2);
				}
			} else if ("inside".equals(place)) {
				// A node placed inside goes after the last active child with a gap of 32: the
				// first child gets 32, and a last child at 96 gives 128.
				Double sira = (Double)BDBase.queryForObject(new Object[] { referansId }, null, Q_SIRA_ICINE, Double.class, null);
				if(sira == null) {
					sira = 32d; 
				} else {
					sira = sira + 32d;
				}
				org = new OrganizasyonForm();
				org.setSira(sira);
				org.setUstOrgBirimId(referansId);
			}
			if(sonuc == null) {
				// A move rewrites both the parent and the sira. For person links, the parent is
				// stored in org_birim_id.
				if("move".equals(placeType)) {
					if("kisi".equals(tur) && org != null) {
						BDBase.executeUpdate(new Object[]{org.getSira(), org.getUstOrgBirimId() ,birimId}, "update s_org_kisi set sira=?, org_birim_id =? where org_kisi_id = ?", null);
					} else {
						BDBase.executeUpdate(new Object[]{org.getSira(), org.getUstOrgBirimId() ,birimId}, "update s_org_birim set sira=?, ust_org_birim_id =? where org_birim_id = ?", null);
					}
				} else if("add".equals(placeType) && frm != null) {
					// Both units and persons take their id from seq_org_birim; a person uses it as
					// its org_kisi_id.
					frm.setOrgBirimId(BDBase.getFromSequence("seq_org_birim"));
					frm.setSira(org.getSira());
					if("kisi".equals(tur) && org != null) {
						createBirimForKisi(frm);
					} else {
						BDBase.executeUpdate(
							new Object[]{frm.getOrgBirimId(), frm.getTanim(),frm.getUstOrgBirimId(),frm.getOrgBirimTurId(), frm.getSira()},
							"insert into s_org_birim (org_birim_id,tanim,ust_org_birim_id,org_birim_tur_id, sira, yayinla) values (?,?,?,?,?, 0)" , null);
					}
				}
			}
		}
		return sonuc;
	}

	/**
	 * Moves an existing node relative to a reference node, with place being before, after or
	 * inside.
	 */
	protected String placeNodeForMove(Long birimId, Long referansId, String place) {
		return placeNode(birimId, referansId, null, place, "move");
	}
	
	/**
	 * Adds the form's node inside ustOrgBirimId. After success, the method fills
	 * sonlananAltBirimler and reads the automatic child rows of the new type that the matrix still
	 * allows, with the new id selected as their parent. Each row is created sayi times, and a null
	 * sayi counts as 1. Each of those placeNode calls checks the limits again. They go straight to
	 * placeNode, so automatic children do not get automatic children of their own.
	 */
	protected String placeNodeForAdd(OrganizasyonForm frm) {
		String message = placeNode(null, frm.getUstOrgBirimId(), frm, "inside", "add"); 
		if(message == null) {
			frm.setSonlananAltBirimler(sonlananAltBirimler(frm));
			List<OrganizasyonForm> alt = (List<OrganizasyonForm>)BDBase.queryForList(new Object[] { frm.getOrgBirimId() , frm.getOrgBirimTurId()}, new String[] { "ustOrgBirimId", "orgBirimTurId", "tanim", "sayi", "sira" }, 
					"select distinct ?, o.org_birim_tur_id, o.label, o.sayi, o.sira from a_org_birim_tur_otomatik o " + 
					"  join a_org_birim_tur_matris m on (o.base_org_birim_tur_id = m.base_org_birim_tur_id and o.org_birim_tur_id = m.org_birim_tur_id and (m.sayi > 0 or m.sayi is null) ) where o.base_org_birim_tur_id = ? order by o.sira", OrganizasyonForm.class, null);
			if(alt != null) {
				for (OrganizasyonForm org : alt) {
					if(org.getSayi() == null) {
						org.setSayi(1);
					}
					for(int i = 0; i <  org.getSayi();i++) {
						placeNode(null, org.getUstOrgBirimId(), org, "inside", "add");
					}
				}
			}
		}
		
		return message;
	}
	
	/**
	 * Runs in one transaction on its own connection. If the request has a tcKimlikNo matching an
	 * s_kisi row, that person is reused and its name replaces tanim; otherwise a new s_kisi row is
	 * inserted with the name parsed from the original tanim. The link row is inserted next and
	 * both are committed. Any exception, including a non-numeric tcKimlikNo, rolls back and is
	 * rethrown unchecked, and the connection is always closed.
	 */
	private void createBirimForKisi(OrganizasyonForm frm) {
		Connection conn = DBConnectionFactory.getInstance().getConnection(false);
		
		try {
			String[] adSoyad = AsyaUtil.getInstance().parseAdSoyad(frm.getTanim()); 
			String tcKimlikNo = StringUtils.trimToNull(AgemUtils.getRequestParameter("tcKimlikNo"));
			Long kisiId = null;
			if(tcKimlikNo != null) {
				KisiForm kisi = (KisiForm)BDBase.queryForObject(new Object[] { Long.parseLong(tcKimlikNo) }, new String[] { "kisiId", "ad", "soyad"}, "select kisi_id, initcap(ad), upper(soyad) from s_kisi where tck_no = ?", KisiForm.class, null);
				
				if(kisi != null) {
					frm.setTanim(kisi.getAd() + " " + kisi.getSoyad());
					kisiId = kisi.getKisiId();
				}
			} 
			
			if(kisiId == null) {
				kisiId = BDBase.getFromSequence("seq_kisi");
				BDBase.executeUpdate(new Object[]{kisiId,adSoyad[0], adSoyad[1], tcKimlikNo == null ? null : Long.parseLong(tcKimlikNo)},
						"insert into s_kisi (kisi_id,ad,soyad, tck_no) values (?,upper(?),upper(?),?)" , conn);
			}
			
			BDBase.executeUpdate(new Object[]{frm.getOrgBirimId(), kisiId, frm.getUstOrgBirimId(), frm.getSira()},
					"insert into s_org_kisi (org_kisi_id,kisi_id,org_birim_id,sira, yayinla) values (?,?,?,?, 0)" , conn);
			
			
			DBConnectionFactory.getInstance().commit(conn);
			
		} catch(Exception e) {
			DBConnectionFactory.getInstance().rollback(conn);
			if(e instanceof RuntimeException) {
				throw (RuntimeException)e;
			}
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().close(conn);
		}
	}

	/**
	 * The left join yields one row per pair of type and allowed child type, ordered by type, so
	 * the rows of each type come together. The first row of each run becomes that type's map
	 * entry, and every row appends its child type to the entry's eklenebilirList. A type with no
	 * allowed children gives one row with a null child type and keeps an empty list. The map is
	 * stored in the servlet context, shared across sessions.
	 */
	protected void setOrganizasyonTurleri(HttpServletRequest request ) {
		List<OrganizasyonTurForm> list = (List<OrganizasyonTurForm>)BDBase.queryForList(null,
				new String[] { "baseOrgBirimTurId", "iconYeri", "tanim", "ekleUrl", "silUrl", "gosterUrl", "orgBirimTurId", "silinebilir" },
				"select o.org_birim_tur_id, o.icon_yeri, o.tanim, ekle_url, sil_url, goster_url, m.org_birim_tur_id, o.silinebilir " + 
				"  from a_org_birim_tur o " + 
				"  left outer join a_org_birim_tur_matris m " + 
				"    on (m.base_org_birim_tur_id = o.org_birim_tur_id and (m.sayi > 0 or m.sayi is null)) " +
				" order by o.org_birim_tur_id", OrganizasyonTurForm.class, null);
		
		String baseOrgBirimTurId  = null;
		Map<String, OrganizasyonTurForm> turler = new HashMap<String, OrganizasyonTurForm>();
		OrganizasyonTurForm base = null;
		for (OrganizasyonTurForm frm : list) {
			if(!frm.getBaseOrgBirimTurId().equals(baseOrgBirimTurId)) {
				base = frm;
				baseOrgBirimTurId = frm.getBaseOrgBirimTurId();
				turler.put(baseOrgBirimTurId, base);
			}
			if(frm.getOrgBirimTurId() != null) {
				base.getEklenebilirList().add(frm.getOrgBirimTurId());
			}
		}
		
		request.getSession().getServletContext().setAttribute("C_ORG_BIRIM_TURLERI", turler);		
	}

	/**
	 * For each hit, the method builds the quoted "#id" path from the root down, drops the hit
	 * itself and splits the rest on commas. Each path is inserted into a nested map so that shared
	 * ancestors merge. A hit 7 under 3 under 1 adds "#1" then "#3". The flattened keys are written
	 * as one array.
	 */
	public void createSearchResults(HttpServletResponse response, List<?> list) {
		
		try {
			response.setContentType("text/html;charset=UTF-8");
	        response.setCharacterEncoding("UTF-8");
	        Map<String, Map<?, ?>> paths = new HashMap<String, Map<?,?>>();
	       
			
			Iterator<?> it = list.iterator();
			while (it.hasNext()) {
				OrganizasyonForm o = (OrganizasyonForm)it.next();
				// A root-level hit has no leading comma before its own id, so chomp leaves its
				// path unchanged and the hit's own id is kept.
				String path=StringUtils.chomp(this.printSearchResultObject(o, null), ",\"#" + o.getOrgBirimId() + "\"");
				String[] ids= StringUtils.split(path,",");
				Map<String, Map<?, ?>> id = paths;
				for (int i = 0; i < ids.length; i++) {
					Map<String, Map<?, ?>> nxt = (Map<String, Map<?, ?>>)id.get(ids[i]);
					if(nxt == null) {
						nxt = new HashMap<String, Map<?,?>>();
						id.put(ids[i], nxt);
					}
					id = nxt;
				}
			}
			 
			PrintWriter writer = response.getWriter();
			
			writer.print("[");
			writer.print(this.iteratePath(null, paths));
			writer.print("]");	
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Walks the nested map depth first, appending each key before its descendants, separated by
	 * commas. Siblings follow HashMap iteration order, and an empty tree returns start unchanged
	 * (null at the top).
	 */
	private String iteratePath(String start,  Map<String, Map<?, ?>> paths) {
		String str = start;
		if(!paths.isEmpty()) {
			Iterator<?> it = paths.entrySet().iterator();
		    while (it.hasNext()) {
		        Map.Entry pairs = (Map.Entry)it.next();
		        str = str == null ? (String)pairs.getKey() : str + "," + pairs.getKey();
		        str = this.iteratePath(str, (Map<String, Map<?, ?>>)pairs.getValue());
		    }
		}
		return str;
	}
	
	
	/**
	 * Climbs the parent chain with one query per level and builds the string on the way back, so
	 * the root comes first and o's own "#id" comes last.
	 */
	private String printSearchResultObject(OrganizasyonForm o, String str) {
		if(o.getUstOrgBirimId() != null) {
			OrganizasyonForm ust =(OrganizasyonForm)BDBase.queryForObject(new Object[] { o.getUstOrgBirimId() }, new String[] { "orgBirimId", "ustOrgBirimId" }, "select birim_id, ust_org_birim_id from v_org_birim where birim_id = ?", OrganizasyonForm.class, null);
			str = this.printSearchResultObject(ust, str);
		} 
		return str == null ? "\"#" + o.getOrgBirimId() + "\"" : str + ",\"#" + o.getOrgBirimId() + "\"";
	}

}
