/*
 * Holds search conditions for workplace queries over aliases ISYERI, IL and ILCE. sgkKisaNo has no
 * column. Its getter joins sgkSiraNoParam and sgkIlKodParam using the three SGK_KISA arrays, and
 * its setter splits a string back into them. getSessionSubeIds fills the branch filter from the
 * session on first use when the user is not at the central branch.
 */
package tr.com.rentenix.sndk.genel.uye;

import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;

public class UyeIsyeriDbOrganizer {

	@DBParameterAttribute(columnName="ISYERI.ISYERI_ID")
	private Long isyeriIdParam;

	/* 
	 * sgkKisaNo: sgkSiraNoParam (7 hane) + sgkIlKodParam (3 hane), ikisi de sayısal
	 * */
	@DBParameterAttribute(columnName="lpad(ISYERI.SGK_SIRA_NO::TEXT,7,'0')", compare="like", format="$")
	private String sgkSiraNoParam;
	
	/**
	 * Both SGK parts are padded with zeros before comparing, so stored il kod 34 becomes '034' and
	 * matches typed "034". The format adds no '%', so the match is whole-value.
	 */
	@DBParameterAttribute(columnName="lpad(ISYERI.SGK_IL_KOD::TEXT,3,'0')", compare="like", format="$")
	private String sgkIlKodParam;
	
	/**
	 * Only the input is upper-cased, and the match is a prefix match against ISYERI.UNVAN as
	 * stored.
	 */
	@DBParameterAttribute(columnName="ISYERI.UNVAN", compare="like", format="upper($)||'%'")
	private String unvanParam;

	private String sgkKisaNo;

	/**
	 * format wraps the array in parentheses to build an IN list.
	 */
	@DBParameterAttribute(columnName="ISYERI.SUBE", compare="in", format="($)")
	private Long[] sessionSubeIds;
	
	/**
	 * Ensures the session lookup runs at most once per instance.
	 */
	private boolean _session_sube_okundu = false;
	
	public String getSgkKisaNo() {
		return AgemUtils.getFormatedString(this, SGK_KISA_PROPS, SGK_KISA_PROPS_NUMERIC, SGK_KISA_PROP_LENGTHS);
	}
	
	public void setSgkKisaNo(String sgkNo) {
		AgemUtils.setPropertiesFromFormatedString(this, sgkNo, SGK_KISA_PROPS, SGK_KISA_PROP_LENGTHS, SGK_KISA_PROPS_NUMERIC);
	}
	
	/**
	 * For a central-branch user the array stays null, so no branch limit is built. Otherwise the
	 * ids of SESSION_SUBE_LIST are copied in iteration order. The flag is set either way, so later
	 * calls return the cached array.
	 */
	public Long[] getSessionSubeIds() {
		if (this.sessionSubeIds == null && !_session_sube_okundu) {
			// Merkez şube değilse oturumdaki şubelerle sınırlanır
			if (!AsyaUtil.getInstance().merkezSube()) {
				Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
				sessionSubeIds = new Long[subeler.size()];
				int n=0;
				for (OrgBirimForm sube : subeler)
					sessionSubeIds[n++] = sube.getOrgBirimId();
			}
		}
		_session_sube_okundu = true;
		return sessionSubeIds;
	}
	
	/**
	 * The three arrays are read by index: entry i names a property, its length (7 or 3) and its
	 * numeric flag, so they must stay the same length and order.
	 */
	public static final String[] SGK_KISA_PROPS = {"sgkSiraNoParam", "sgkIlKodParam"};
	public static final int[] SGK_KISA_PROP_LENGTHS = {7, 3};
	public static final int[] SGK_KISA_PROPS_NUMERIC = {1, 1};
	
	@DBParameterAttribute(columnName="ISYERI.ISYERI_KATEGORI_ID")
	private Long isyeriKategoriIdParam;
	
	@DBParameterAttribute(columnName="IL.IL_KODU", compare="in", format="($)")
	private Long[] ilKodlari;
	
	/**
	 * columnName and compare are empty, and format holds the whole condition: a case-insensitive
	 * match of the value anywhere in KISA_AD.
	 */
	@DBParameterAttribute(columnName="", compare="", format="upper(ISYERI.KISA_AD) like '%' || upper($)||'%'")
	private String kisaAdParam;
	
	@DBParameterAttribute(columnName="IL.IL_KODU")
	private Long ilKoduParam;
	
	@DBParameterAttribute(columnName="ILCE.ILCE_KODU")
	private Long ilceKoduParam;
}
