/*
 * Builds an organisation tree report from one flat query. The query lists each active top-level
 * branch with its active child units and their members, and for each member it adds the current
 * employment, workplace and mobile phone. Rows are sorted by the sira values of branch, unit and
 * member. reportData passes this form both as the parameter source and as the row callback, and
 * execute folds the sorted rows into nodes through lastSube, lastKurul and yonetimKuruluList.
 * These fields persist between calls and only yonetimKuruluList is cleared again, so each run
 * needs a fresh form.
 */
package tr.com.rentenix.sndk.rapor.organizasyon;

import java.util.ArrayList;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.rapor.RaporForm;

@DBParameterObject(query=
"select sube.birim_id subeId,\n" + 
"       sube.tanim subeTanim,\n" + 
"		sube.org_birim_tur_id subeBirimTur,\n" +
"       kurul.birim_id kurulId,\n" + 
"       kurul.tanim kurulTanim,\n" + 
"       kurul.org_birim_tur_id kurulTur,\n" + 
"       kisi.birim_id kisiBirimId,\n" + 
"       kisi.tanim kisiTanim,\n" + 
"       case when c.sendika_temsilci = 2 then 'Ba\u015f Temsilci' when c.sendika_temsilci = 1 then 'Temsilci' else null end temsilci,\n" + 
"       isy.unvan isyeriUnvan,\n" + 
"       i.cep cepTel\n" + 
"  from v_org_birim sube\n" + 
"  left join v_org_birim kurul on (kurul.ust_org_birim_id = sube.birim_id and kurul.pasif = 'H')\n" + 
"  left join v_org_birim kisi on (kisi.ust_org_birim_id = kurul.birim_id and kisi.pasif = 'H')\n" + 
"  left join s_org_kisi ok on (ok.org_kisi_id = kisi.birim_id)\n" + 
"  left join s_calisan c on (c.kisi_id = ok.kisi_id and CURRENT_DATE between coalesce(c.giris_tarihi,CURRENT_DATE) and coalesce(c.cikis_tarihi,CURRENT_DATE))\n" + 
"  left join s_isyeri isy on (isy.isyeri_id = c.isyeri_id)\n" + 
"  left join s_kisi k on (k.kisi_id = ok.kisi_id)\n" + 
"  left join s_iletisim i on (i.iletisim_id = k.iletisim_id)\n" +
"  left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n" + 
" WHERE sube.UST_ORG_BIRIM_ID = 0\n" + 
"   AND sube.PASIF = 'H'",
order = " sube.sira, kurul.sira, kisi.sira",
resultClass=OrganizasyonResultForm.class)
public class OrganizasyonForm extends RaporForm implements BDCursorInterface, Cloneable{
	
	private static final long serialVersionUID = 7415278477302966175L;

	// Filters by an in-list of branch ids. For a branch of type sendikayonetimkurulu the id of the
	// merkez unit is compared instead of the branch's own id. The getter reads this array from
	// AsyaUtil, not from this field.
	@DBParameterAttribute(columnName = "case when sube.org_birim_tur_id = 'sendikayonetimkurulu' then merkez.org_birim_id else sube.birim_id end", format = "($)", compare="in")
	private Long[] subeYetkiParam;
	
	private OrganizasyonResultForm lastSube = null,
				lastKurul = null;
	
	
	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;
			
		obj = new JasperParameterObject();
		obj.setName("SUBREPORT_DIR");
		obj.setValue("tr/com/rentenix/sndk/rapor/organizasyon/");
		obj.setType(1);
		list.add(obj);
		
		return list;
	}

	@Override
	public Object reportData() {
		return BDParameterizedList.getInstance().list(this, this);
	}

	private ArrayList<OrganizasyonResultForm> yonetimKuruluList = null; 
	 
	@Override
	public boolean execute(Object item) {
		boolean ret = false;
		
		OrganizasyonResultForm frm =(OrganizasyonResultForm) item;
		
		// Rows of management-board branches are only buffered as unit copies and always return
		// false. They are attached later, under the next branch of type merkez.
		if("sendikayonetimkurulu".equals(frm.getSubeBirimTur())){
			if(yonetimKuruluList == null){
				yonetimKuruluList = new ArrayList<OrganizasyonResultForm>();
			}
			yonetimKuruluList.add(getKurul(frm));
		}
		else{
			// This test relies on the sort order: rows of one branch and of one unit arrive
			// together, so comparing with the last ids is enough to spot a new unit.
			if(lastSube != null && lastSube.getSubeId().equals(frm.getSubeId())){
				if(lastKurul == null || !lastKurul.getKurulId().equals(frm.getKurulId())){
					addKurul(frm);
				}
			}
			else{
				lastSube = frm;
				// Any buffered board rows are attached only when a merkez branch starts. If none
				// follows them, they never reach the tree.
				if("merkez".equals(lastSube.getSubeBirimTur())
						&& yonetimKuruluList != null){
					addYonetimKurulu();
					yonetimKuruluList = null;
				}
				
				addKurul(frm);
				ret = true;
			}
			
			// A null member id comes from a unit with no members, because the query uses left
			// joins.
			if(frm.getKisiBirimId() != null)
				addKisi(frm);
		}		
		
		return ret;
	}

	// Adds a made-up unit with id -1, named after the first buffered row's branch, under the
	// current branch. Each buffered unit is then listed as a member of it, with the unit's id and
	// name used as the member's id and name.
	private void addYonetimKurulu() {
		OrganizasyonResultForm yonetimKurulu = new OrganizasyonResultForm();
		yonetimKurulu.setKurulId(-1l);
		yonetimKurulu.setKurulTanim(yonetimKuruluList.get(0).getSubeTanim());
		addKurul(yonetimKurulu);
		
		for(OrganizasyonResultForm f : yonetimKuruluList){
			f.setKisiBirimId(f.getKurulId());
			f.setKisiTanim(f.getKurulTanim());
			addKisi(f);
		}
		yonetimKuruluList = null;
	}

	private void addKisi(OrganizasyonResultForm frm) {
		OrganizasyonResultForm kisi = getKisi(frm);
		
		// The child list is created on first use, so units with no members keep a null list.
		if(lastKurul.getAltBirimler() == null){
			lastKurul.setAltBirimler(new ArrayList<OrganizasyonResultForm>());
		}
		lastKurul.getAltBirimler().add(kisi);
	}

	private OrganizasyonResultForm getKisi(OrganizasyonResultForm frm) {
		OrganizasyonResultForm kisi = new OrganizasyonResultForm();
		kisi.setKisiBirimId(frm.getKisiBirimId());
		kisi.setKisiTanim(frm.getKisiTanim());
		kisi.setTemsilci(frm.getTemsilci());
		kisi.setIsyeriUnvan(frm.getIsyeriUnvan());
		kisi.setCepTel(frm.getCepTel());
		return kisi;
	}

	private void addKurul(OrganizasyonResultForm frm) {
		// A branch row whose unit is null adds no unit and leaves lastKurul pointing at the
		// previous unit.
		if(frm.getKurulId() != null){
			OrganizasyonResultForm kurul = getKurul(frm);
			
			if(lastSube.getAltBirimler() == null){
				lastSube.setAltBirimler(new ArrayList<OrganizasyonResultForm>());
			}
			
			lastSube.getAltBirimler().add(kurul);
			lastKurul = kurul;
		}
		
	}

	private OrganizasyonResultForm getKurul(OrganizasyonResultForm frm) {
		OrganizasyonResultForm kurul = new OrganizasyonResultForm();
		kurul.setSubeTanim(frm.getSubeTanim());
		kurul.setKurulId(frm.getKurulId());
		kurul.setKurulTanim(frm.getKurulTanim());
		return kurul;
	}

	@Override
	public String filename() {
		return new StringBuilder("Organizasyon")
					.append(AgemUtils.getDate("yyyyMMddHHmmss"))
					.toString();
	}

	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/organizasyon/Organizasyon.jrxml";
	}

	public Long[] getSubeYetkiParam() {
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setSubeYetkiParam(Long[] subeYetkiParam) {
		this.subeYetkiParam = subeYetkiParam;
	}
}
