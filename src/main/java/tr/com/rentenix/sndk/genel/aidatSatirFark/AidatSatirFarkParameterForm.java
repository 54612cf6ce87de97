/*
 * Holds the search filters for listing aidat rows. The class annotation links its fields to a
 * query whose conditions go at the $CONDITION$ marker. Rows map to AidatSatirFarkForm, with an
 * IsyeriForm nested under "isyeri". Fields marked with DBParameterAttribute become column
 * conditions, and the hidden fields carry page values that the service reads. aidatIdsString is
 * the comma-separated text form of aidatIdsParam, so the id list can pass through a hidden input
 * and back. The form also supplies a list button and a reset button.
 */
package tr.com.rentenix.sndk.genel.aidatSatirFark;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject
	(
		query = "", 
		conditionPlaceIndicator = "$CONDITION$",
		dynamicQueryString = AidatSatirFarkDynQuery.class,
		conditionStartWith = DBParameterObject.ConditionStartTypeEnum.AND,
		
		resultClass = AidatSatirFarkForm.class,
		subResultClass = IsyeriForm.class,
		subResultOrder = 15,
		subResultProperty = "isyeri"
	)
	public class AidatSatirFarkParameterForm extends AgemForm implements FormWithButton
	{
		private static final long serialVersionUID = -7151184787060801278L;

		@Override
		public Object getId()
		{
			// The form has no identity of its own, so getId returns null and setId ignores its
			// argument.
			return null;
		}

		@Override
		public AgemForm renew()
		{
			// Returns a fresh instance with field defaults, so aidatIdParam starts again at -1.
			return new AidatSatirFarkParameterForm();
		}

		@Override
		public void setId(Object id)
		{
		}
		
		// Static, so every instance returns this same collection from buttonList.
		private static Collection<Button> BUTTONS = new ArrayList<Button>();
		
		static
		{
			BUTTONS.add(new Button("list","Listele", "listele()", "genel/aidatSatirFark/list"));
			// Resets the page form named 'genelAidatSatirFarkParameterForm'. Both buttons point at
			// the same list path.
			BUTTONS.add(new Button("temizle","Temizle","AgemForm.reset('genelAidatSatirFarkParameterForm')", "genel/aidatSatirFark/list" ));
		}
		
		@Override
		public Collection<Button> buttonList()
		{
			return BUTTONS;
		}
		
		// Starts at -1 rather than null. When isletmeParam is set, the service sets it to null and
		// fills aidatIdsParam, so the id list drives the filter.
		@DBParameterAttribute(columnName = "tur1.AIDAT_ID")
		@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
		private Long aidatIdParam  = -1L;
		
		// Matches the same column as aidatIdParam, but against the whole list with an in
		// comparison in the ($) format.
		@DBParameterAttribute(columnName = "tur1.AIDAT_ID", compare = "in", format = "($)")
		private Long[] aidatIdsParam;
		
		// The getter builds its value from aidatIdsParam and the setter writes back to
		// aidatIdsParam, so this field itself is never read.
		@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, attributes = " noClear='1' " )
		private String aidatIdsString;

		@DBParameterAttribute(columnName = "tur1.SATIR_TUR")
		@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
		private String satirTurParam;

		// Options come from SESSION_SUBE_LIST. The selected branch is compared with = against
		// ISYERI.SUBE.
		@DBParameterAttribute(columnName = "ISYERI.SUBE", compare = "=")
		@FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 120, width = 120, newLine = true )
		private Long subeParam;
		
		// This and the next three hidden fields have no DBParameterAttribute, so they add no query
		// condition. The service parses donemAy, donemYil and merkezId with new Long whenever
		// isletmeParam is non-empty, so all three must then be numeric.
		@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
		private String isletmeParam;
		
		@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
		private String donemAyParam;
		
		@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
		private String donemYilParam;
		
		@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
		private String merkezIdParam;

		public Long getAidatIdParam()
		{
			return aidatIdParam;
		}

		public void setAidatIdParam(Long aidatIdParam)
		{
			this.aidatIdParam = aidatIdParam;
		}

		public String getSatirTurParam()
		{
			return satirTurParam;
		}

		public void setSatirTurParam(String satirTurParam)
		{
			this.satirTurParam = satirTurParam;
		}

		public Long[] getAidatIdsParam()
		{
			return aidatIdsParam;
		}

		public void setAidatIdsParam(Long[] aidatIdsParam)
		{
			this.aidatIdsParam = aidatIdsParam;
		}

		// Joins the ids with commas, for example {3, 7} gives "3,7". A null or empty array gives
		// null, not "".
		public String getAidatIdsString()
		{
			if (aidatIdsParam == null || aidatIdsParam.length <= 0)
				return null;
			
			return StringUtils.join(aidatIdsParam, ",");
		}

		// Splits on commas and parses each piece with new Long, so "3,7" becomes {3, 7}. A piece
		// that is not a number, such as " 7" with a space, throws NumberFormatException. Empty
		// input clears the array to null.
		public void setAidatIdsString(String aidatIdsString)
		{
			if (!AgemUtils.isEmpty(aidatIdsString))
			{
				String[] ids = aidatIdsString.split(",");
				this.aidatIdsParam = new Long[ids.length];
				
				for (int i = 0; i < ids.length; i++)
					this.aidatIdsParam[i] = new Long(ids[i]);
			}
			else
				this.aidatIdsParam = null;
		}

		public Long getSubeParam()
		{
			return subeParam;
		}

		public void setSubeParam(Long subeParam)
		{
			this.subeParam = subeParam;
		}

		public String getIsletmeParam()
		{
			return isletmeParam;
		}

		public void setIsletmeParam(String isletmeParam)
		{
			this.isletmeParam = isletmeParam;
		}

		public String getDonemAyParam()
		{
			return donemAyParam;
		}

		public void setDonemAyParam(String donemAyParam)
		{
			this.donemAyParam = donemAyParam;
		}

		public String getDonemYilParam()
		{
			return donemYilParam;
		}

		public void setDonemYilParam(String donemYilParam)
		{
			this.donemYilParam = donemYilParam;
		}
		
		public String getMerkezIdParam()
		{
			return merkezIdParam;
		}
		
		public void setMerkezIdParam(String merkezIdParam)
		{
			this.merkezIdParam = merkezIdParam;
		}
	}
