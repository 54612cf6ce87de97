package tr.com.rentenix.db.map;

import java.util.HashMap;
import java.util.Map;

import tr.com.rentenix.db.objects.QueryParameter;

/**
 * select operation kabul parametresi
 * 
 *
 */
public class SelectMapQuery {
	/**
	 * olusturalacak sql.
	 */
	private String query;
	/**
	 * select islemleri icin dinamik oluventuyordu artik map ile pagination ce
	 * count oluyor.
	 */
	private String countQuery;
	/**
	 * sorgu parametreleri.
	 */
	private Map<Integer, QueryParameter> queryParams = new HashMap<Integer, QueryParameter>();
	/**
	 * kolon alanlarindan donecek nesnelerin olusturulmasini saglayan code.
	 */
	private Map<Object, DBMapItem> returnFields;
	/**
	 * 1 select kullaniminda varolan alt sonucu dolduracak olan map tipindeki class . getResultList(Class cls)
	 * select islemindeki cls parametresi.
	 */
	private Class<?>[] subResultClass = new Class[0];
	/**
	 * 2 subResultClass da birden fazla class tanimlaniyor. bunlarin sonuc iceriginde hangileri
	 *  olacagini belirleyen property.
	 */
	private int[] subResultOrder = new int[0];
	/**
	 * 3 subResultClass da birden fazla class tanimlaniyor. bunlarin sonuc iceriginde hangi property adi
	 * ile doldurulacagini belirleyen property.
	 */
	private String[] subResultProperty = new String[0];
	/**
	 * global count query yapilmali mi
	 */
	private boolean globalCountQuery;

	/**
	 * Holds the SQL text; nothing here checks it, so null stays null until the executor reads it.
	 */
	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Returns the live map, not a copy, so callers that add entries change this query's parameters
	 * directly.
	 */
	public Map<Integer, QueryParameter> getQueryParams() {
		return queryParams;
	}

	/**
	 * Replaces the default empty map; passing null here makes getQueryParams return null.
	 */
	public void setQueryParams(Map<Integer, QueryParameter> queryParams) {
		this.queryParams = queryParams;
	}

	public Map<Object, DBMapItem> getReturnFields() {
		return returnFields;
	}

	public void setReturnFields(Map<Object, DBMapItem> returnFields) {
		this.returnFields = returnFields;
	}

	public String getCountQuery() {
		return countQuery;
	}

	public void setCountQuery(String countQuery) {
		this.countQuery = countQuery;
	}

	/**
	 * The three sub result arrays start empty and are read as parallel arrays, so setters should
	 * keep their lengths in step.
	 */
	public Class<?>[] getSubResultClass() {
		return subResultClass;
	}

	public void setSubResultClass(Class<?>[] subResultClass) {
		this.subResultClass = subResultClass;
	}

	public int[] getSubResultOrder() {
		return subResultOrder;
	}

	public void setSubResultOrder(int[] subResultOrder) {
		this.subResultOrder = subResultOrder;
	}

	public String[] getSubResultProperty() {
		return subResultProperty;
	}

	public void setSubResultProperty(String[] subResultProperty) {
		this.subResultProperty = subResultProperty;
	}

	/**
	 * Only a flag; the count query text itself comes from countQuery.
	 */
	public void setGlobalCountQuery(boolean globalCountQuery) {
		this.globalCountQuery = globalCountQuery;
	}
	
	public boolean getGlobalCountQuery(){
		return globalCountQuery;
	}
	
}
