package tr.com.rentenix.db.connection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

import tr.com.rentenix.common.AgemUtils;

/**
 * <p>Db bağlantılarının, açık kalıp kalmadıklarını gözlemlemek için oluşturulan bir sınıf.
 * Bunun için db nesneleri thread'e bağlı bir map'e ekleniyor ve istek sonunda kontrol ediliyor.
 * Bu yapıyı etkin kullanabilmek için DBConnectionCheckServlet yada DBControlStrutsServlet kullanılmalı.
 * </p> 
 *
 */

public class DBConnectionControl {
	/**
	 * Inheritable, so threads started during a request see the same tracking map as their parent.
	 */
	private static Context userContext = new Context();
	static Logger logger = Logger.getLogger("connection.log");
	
	/**
	 * <p>Maksimum eş zamanlı connection sayısı.
	 */
	static int MAX_DB_C = 1000;  
	/**
	 * Returns null when no servlet has set up tracking for this thread.
	 */
	public static Map getContext()
	{
		return userContext.getContext();
	}
	
	
	/**
	 * <p>DB nesnelerinin eklendiği yer. bunun için thread based çalışıyoruz.
	 *
	 */
	private static class Context extends InheritableThreadLocal {
		public Map getContext()
		{
			return (Map)super.get();
		}
		
	}

	public static void setContext(HashMap hashMap) {
		userContext.set(hashMap);
	}
	
	/**
	 * <p>Thread'e bağlı map'i temizler.
	 * </p>
	 * 
	 */
	public static void releaseContext()
	{
		try
		{
			// A NoSuchMethodError from remove is caught and only printed, so request handling goes
			// on even then.
			userContext.remove();
			userContext.set(null);
		}
		catch (NoSuchMethodError err)
		{
			System.err.println("HATA - ConnectionControl.releaseContext()");
			System.err.println("Bu hata ajax requestlerinde alınılınıyor genellikle.");
		}
	}
	
	/**
	 * <p>db nesnesi olarak gelen değeri ekler. eklemek ve çıkarmak için,<br>
	 * XXX_C or XXX_S or XXX_R or XXX_X gibi unique bir key gerekiyor.<br>
 	 * XXX_C => Connection nesnesi olduğunu gösterir.<br>
 	 * XXX_S => Statement nesnesi olduğunu gösterir.<br> 
 	 * XXX_R => ResultSet nesnesi olduğunu gösterir.<br>
 	 * XXX_P => PreparedStatement nesnesi olduğunu gösterir.<br>
 	 * XXX_X => DB commit/rollback nesnesi olduğunu gösterir.<br>
 	 * XXX_A => Callablestatement nesnesi olduğunu gösterir.<br>
 	 * Nesneyi saklamak için bu key'in arkasına hashCode ekleniyor.
	 * </p>
	 * 
	 */
	public static void add(String pre, Object obj)
	{
		Map map = (Map)userContext.get();
		// Without a context map tracking is off and add does nothing.
		if (map==null) return;
		// "where" map'te varsa o kullanılıyor, yoksa istek ve çağrı yeri bulunuyor.
		String where = (String)map.get("where");		
		if (where==null)
		{
			try
			{
				where = AgemUtils.getRequestActionName();
			}
			catch (Exception e)
			{
				where = "NO_REQUESR_URI";
			}
		
			try
			{
				where += "," + 
					AgemUtils.getCallPosition(
						Thread.currentThread().getStackTrace(),
			    "tr.com.rentenix.db");
			}
			catch (Exception e)
			{
				where += ",NO_TRACE_URL";	
			}
			
		}
		
		// The key is prefix plus hashCode, so two live objects with equal hash codes share one
		// entry and the second overwrites the first.
		map.put(pre+obj.hashCode(), where);
		// N_ keeps the current open count for the prefix and MAX_ keeps its peak; for example
		// opening 3 connections and closing 1 leaves N_DB_C=2 and MAX_DB_C=3.
		Integer n = (Integer)map.get("N_"+pre);
		Integer max = (Integer)map.get("MAX_"+pre);
		if (max==null) max = 0;
		if (n==null) n = 0;
		map.put("N_"+pre, n+1);
		n++;
		
		if (n>max) {
			max = n;
			map.put("MAX_"+pre, max);
			
		}
		
	} 
	
	/**
	 * <p>map alandan nesne çıkarmak için kullanılıyor.
	 * </p>
	 */
	public static void remove(String pre, Object obj)
	{
		Map map = (Map)userContext.get();
		if (map==null)
			return;
		// A missing entry means the object was never added or was already removed, and this is
		// logged as a double close. For an unknown prefix the message is null.
		Object removedObj = map.remove(pre+obj.hashCode());
		if (removedObj==null)
		{
			String message = null;
			if (pre.equals("DB_C"))
			{
				message = "Connection 2 kere kapatildi. ";
			}
			else if (pre.equals("DB_X"))
			{
				message = "Connection 2 kere commit yada rollback edildi.";
			}
			else if (pre.equals("DB_P"))
			{
				message = "Prepared statement 2 kere kapatildi.";
			}
			else if (pre.equals("DB_A"))
			{
				message = "Callable statement 2 kere kapatildi.";
			}
			else if (pre.equals("DB_R"))
			{
				message = "Result Set 2 kere kapatildi.";
			}
			else if (pre.equals("DB_S"))
			{
				message = "Statement 2 kere kapatildi.";
			}
			
			
			logger.warn(message);
		}
			
		Integer n = (Integer)map.get("N_"+pre);
		// The count goes down even on a double close, so N_ can go below the real number of open
		// objects.
		map.put("N_"+pre, n==null?0:n-1);
	} 
	
	/**
	 * <p>Yığınlar kontrol edilerek, ac birakma ihtimali olan nesneler aramak için kullanılıyor.
	 * </p>
	 */
	public static void check()
	{
		Map map = (Map)userContext.get();
		if (map==null)
			return;
		// Throws on the first leftover object, so only one leak is reported per request. MAX_DB_C
		// is reported only when the peak reaches the configured limit.
		Iterator it = map.keySet().iterator();
		while (it.hasNext())
		{
			String key = (String)it.next();
			Object x = map.get(key);
			String message = null;
			String where = "";
			if (x instanceof String)
			{
				where = (String)x;
			}
			if (key.startsWith("DB_C"))
			{
				message = "Connection açık bırakıldı. ["+where+"]";
				
			}
			else if (key.startsWith("DB_X"))
			{
				message = "Connection commit edilmedi. ["+where+"]";
			}
			else if (key.startsWith("DB_P"))
			{
				message = "Prepared statement açık bırakıldı. ["+where+"]";
				
			}
			else if (key.startsWith("DB_A"))
			{
				message = "Callable statement açık bırakıldı. ["+where+"]";
			}
			else if (key.startsWith("DB_R"))
			{
				message = "Result Set açık bırakıldı. ["+where+"]";
			}
			else if (key.startsWith("DB_S"))
			{
				message = "Statement açık bırakıldı. ["+where+"]";
			}
			else if (key.equals("MAX_DB_C"))
			{
				Integer max = (Integer)map.get("MAX_DB_C");
				message = "Maksimum connection: "+max+"/"+MAX_DB_C+" ["+ map.get("where") +"]";
				if (max==null || max<MAX_DB_C)
				{
					logger.info(message);
					message=null;
				}
			}
			if (message!=null)
			{
				logger.info(message);
				throw new RuntimeException(message);
			}
		}
	}
}
