package tr.com.rentenix.db.objects;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one select: SQL, count SQL, parameters and the rules for mapping result columns onto
 * returnClass and sub result classes.
 */
public class SelectQuery {
	/**
	 * olusturalacak sql.
	 */
	private String query;
	/**
	 * select islemleri icin dinamik oluventuyordu artik map ile pagination ce count oluyor.
	 */
	private String countQuery;
	/**
	 * sorgu parametreleri.
	 */
	private Map<Integer, QueryParameter> queryParams = new HashMap<Integer, QueryParameter>();
	/**
	 * kolon alanlarindan donecek nesnelerin olusturulmasini saglayan code.
	 */
	private Map<Object, Field> returnFields;
	/**
	 * sonucta doldurulacak objenin alacagi DBObject anotasyonu olan class.
	 */
	private Class<?> returnClass;
	/**
	 * 1 select kullaniminda varolan alt sonucu dolduracak olan map tipindeki class . getResultList(Class cls) select islemindeki cls parametresi.
	 */
	private Class<?>[] subResultClass = new Class[0];
	/**
	 * 2 subResultClass da birden fazla class tanimlaniyor. bunlarin sonuc iceriginde hangileri olacagini belirleyen property.
	 */
	private int[] subResultOrder = new int[0];
	/**
	 * 3 subResultClass da birden fazla class tanimlaniyor. bunlarin sonuc iceriginde hangi property adi ile doldurulacagini belirleyen property.
	 */
	private String[] subResultProperty = new String[0];
	/**
	 * global count query yapilmali mi
	 */
	private boolean globalCountQuery;

	/**
	 * tabloda kullanilacak kolon adlarinin , kendileri haricinde daha farkli adlarini degistirmesi icin dizi. normalde sayfadaki property adlari ile tablodaki kolon adlari
	 * birbirleriyle birebir uyumlu ise datasource sorgulari sonucunda onemsiz.
	 */
	private String[] propertyMapping = new String[0];

	public String getQuery() {
		return query;
	}

	public void setQuery(final String query) {
		this.query = query;
	}

	/**
	 * Live map; callers add parameters to it directly.
	 */
	public Map<Integer, QueryParameter> getQueryParams() {
		return queryParams;
	}

	public void setQueryParams(final Map<Integer, QueryParameter> queryParams) {
		this.queryParams = queryParams;
	}

	/**
	 * Null until set; readers of result mapping should set it first.
	 */
	public Map<Object, Field> getReturnFields() {
		return returnFields;
	}

	public void setReturnFields(final Map<Object, Field> returnFields) {
		this.returnFields = returnFields;
	}

	public Class<?> getReturnClass() {
		return returnClass;
	}

	public void setReturnClass(final Class<?> returnClass) {
		this.returnClass = returnClass;
	}

	public String getCountQuery() {
		return countQuery;
	}

	public void setCountQuery(final String countQuery) {
		this.countQuery = countQuery;
	}

	/**
	 * subResultClass, subResultOrder and subResultProperty are read as parallel arrays and start
	 * empty, so keep their lengths equal when setting them.
	 */
	public Class<?>[] getSubResultClass() {
		return subResultClass;
	}

	public void setSubResultClass(final Class<?>[] subResultClass) {
		this.subResultClass = subResultClass;
	}

	public int[] getSubResultOrder() {
		return subResultOrder;
	}

	public void setSubResultOrder(final int[] subResultOrder) {
		this.subResultOrder = subResultOrder;
	}

	public String[] getSubResultProperty() {
		return subResultProperty;
	}

	public void setSubResultProperty(final String[] subResultProperty) {
		this.subResultProperty = subResultProperty;
	}

	public void setGlobalCountQuery(final boolean globalCountQuery) {
		this.globalCountQuery = globalCountQuery;
	}

	public boolean getGlobalCountQuery() {
		return globalCountQuery;
	}

	/**
	 * Empty by default, meaning page property names and column names are used as they are.
	 */
	public String[] getPropertyMapping() {
		return propertyMapping;
	}

	public void setPropertyMapping(final String[] propertyMapping) {
		this.propertyMapping = propertyMapping;
	}

}
