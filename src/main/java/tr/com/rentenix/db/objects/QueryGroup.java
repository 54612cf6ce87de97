package tr.com.rentenix.db.objects;

import java.util.HashMap;
import java.util.Map;

/**
 * formlarda kullanılabilir. parantez içindeki kısımlar için kullanılacaktır. group & un her satırı(pipeline) TABLE_USER tibindeki objenin
 * dolmuş fomr alanlarından oluşur. aralarında or bağlacı vardır.
 * 
 * 
 */
public class QueryGroup {

	/**
	 * group id degeri olusturuluyor bu sekilde gelecektir. 0-n,. mesela 1-4 olacaktir. ayrica array halinde olmasi gerekecek
	 * burada her satir anlamina gelir. id ye gore gruplanir. asagidaki gibi veya ile birleşir. vt mantiginda (cond1 and cond2 and cond3) or (cond1 and cond2 and cond3)
	 */
	private String groupId;

	/**
	 * group icindeki query veya query leri.
	 */
	private StringBuffer groupQuery = new StringBuffer();

	/**
	 * group icindeki query veya querylerin parameterleri.
	 */
	private Map<Integer, QueryParameter> params = new HashMap<Integer, QueryParameter>();

	/**
	 * group icin atanan tüm kolon sayısı toplam condition sayısı kadar olmali. or lari icerecektir. and lar icerdedir.
	 * 
	 * mesela name=? and surname=? or name=? and surname=? or name=? and surname=? gibi
	 */
	private int conditionCount = 0;

	/**
	 * group alanlari sonunda query listesine eklenmistir veya eklenmesi beklenmektedir.
	 */
	private boolean addedToList = false;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(final String groupId) {
		this.groupId = groupId;
	}

	/**
	 * Live buffer; callers append condition text to it directly.
	 */
	public StringBuffer getGroupQuery() {
		return groupQuery;
	}

	public void setGroupQuery(final StringBuffer groupQuery) {
		this.groupQuery = groupQuery;
	}

	/**
	 * grup icine kolon parametrelerini ekleyen methot.
	 * 
	 * @param p
	 */
	public void addParameter(final QueryParameter p) {
		// Keys start at 0 and go up by one per call, so a group with three parameters holds keys
		// 0, 1 and 2, and conditionCount then reads 3.
		params.put(conditionCount++, p);
	}

	public boolean isAddedToList() {
		return addedToList;
	}

	public void setAddedToList(final boolean addedToList) {
		this.addedToList = addedToList;
	}

	/**
	 * Live map; replacing it through setParams does not reset conditionCount, so later keys can
	 * leave gaps or overwrite.
	 */
	public Map<Integer, QueryParameter> getParams() {
		return params;
	}

	public void setParams(final Map<Integer, QueryParameter> params) {
		this.params = params;
	}

	public int getConditionCount() {
		return conditionCount;
	}

}
