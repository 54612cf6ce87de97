/*
 * Keeps the range text of the form as numbered rows in s_aidat_tutar_aralik. add replaces the
 * whole table with one row per entered line, select rebuilds the text from those rows in id order,
 * and edit reruns add and reports 1.
 */
package tr.com.rentenix.sndk.genel.aidatTutarAralik;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;

public class AidatTutarAralikService extends AgemCrudService
{
	public void add(AgemForm form, boolean validate)
	{
		AidatTutarAralikForm f = (AidatTutarAralikForm) form;
		// The separator string is a set of characters, so CR and LF both split and runs of them
		// count once, e.g. "1-5\r\n\r\n6-10" gives two parts and no empty rows.
		String[] parts = StringUtils.split(f.getMetin(), "\n\r");
		
		// Replace all stored ranges with one row per entered line
		BDBase.executeUpdate(null, "delete from s_aidat_tutar_aralik", null);
		
		// Ids restart at 1 on every save, which is possible only because the delete above has
		// emptied the table.
		int sira = 1;
		for (String item : parts)
		{
			BDBase.executeUpdate(new Object[] { sira++, item}, 
					"insert into s_aidat_tutar_aralik (aidat_tutar_aralik_id, aralik) values (?,?)", null);
		}
	}
	
	public AgemForm select(AgemForm form)
	{
		List<?> list = BDBase.queryForList(null, null, "select aralik from s_aidat_tutar_aralik order by aidat_tutar_aralik_id", String.class, null);
		
		// An empty table joins to an empty string, so the form comes back with a blank textarea.
		String metin = StringUtils.join(list, "\n");
		AidatTutarAralikForm f = new AidatTutarAralikForm();
		f.setMetin(metin);
		return f;
	}
	
	/**
	 * Edit is routed to the add path of this class, and it always reports 1.
	 */
	public int edit(AgemForm form, boolean validate)
	{
		add(form, validate);
		return 1;
	}
}
