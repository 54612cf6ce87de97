/*
 * Limits how many requests run through the application at once and turns away requests whose first
 * path segment is blocked. All requests share one in-flight counter guarded by the filter
 * instance. A delegate, chosen by the debug setting, raises the counter on entry, forwards to the
 * busy page when the count passes maxCounter, and lowers it when the request ends. Settings come
 * from init parameters and, given a properties file and a positive period, from a daemon timer
 * that rereads the file when its modification time changes. Two static blocks derive a JVM number
 * and append it to both log file names.
 */
package tr.com.rentenix.filter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Logger;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.user.User;

public class RequestCounterFilter implements Filter {

	public void destroy() {

	}

	/**
	 * Requests currently inside the filter, changed by both delegates and only while holding this
	 * filter's lock.
	 */
	private long counter = 0;
	/**
	 * Highest in-flight count still let through; a request that lifts counter above it goes to
	 * messagePage.
	 */
	private long maxCounter = 0;

	private FilterConfig filterConfig;
	private String messagePage;
	/**
	 * First path segments never sent to the busy page, though they still add to counter.
	 */
	private Set noFilterURIs;
	/**
	 * First path segments forwarded straight to engelliPage before any counting; rebuilt on each
	 * properties reload.
	 */
	private Set engelliURIs;

	/**
	 * Above 0 selects RequestCounterDebug; above 1 also logs every counter change.
	 */
	private int debug = 0;
	/**
	 * Timer interval in milliseconds for rereading the properties file; 0 keeps the reader from
	 * starting in init.
	 */
	private int period = 0;

	/**
	 * Current delegate; a reload carrying a debug key replaces it.
	 */
	private RequestCounterInterface filter;
	private String filename;
	private String engelliPage;
	private String engelliMessage = "Bu işlem geçici süre engellenmiştir. Lütfen daha sonra tekrar deneyiniz.";

	static {
		// Runs only when jvm.no is unset, so a value already set is kept as is.
		Properties prop = System.getProperties();
		if (prop.get("jvm.no") == null) {
			Iterator it = prop.entrySet().iterator();
			StringBuffer buf = new StringBuffer();
			buf.append("\n------------------------------------\n");
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();

				buf.append("\t");
				buf.append(entry.getKey());
				buf.append(": ");
				buf.append(entry.getValue());
				buf.append("\n");

			}
			buf.append("\n------------------------------------\n");

			System.out.println(buf.toString());
			String indexId = (String) prop.get("oracle.ons.indexid");
			System.out.println("JVM NO: " + indexId);
			if (!AgemUtils.isEmpty(indexId)) {
				// Keeps the last dot-separated segment, so an index id of "x.y.3" gives jvm.no
				// "3"; a missing id gives an empty string.
				String[] d = StringUtils.split(indexId, ".");
				System.setProperty("jvm.no", d[d.length - 1]);
			} else {
				System.setProperty("jvm.no", "");
			}
		}

	}

	static Logger counterLog;
	static Logger busyLog;

	static {
		// Depends on the block above having set jvm.no, which holds because static blocks run in
		// textual order.
		counterLog = Logger.getLogger("requestCounter.log");
		busyLog = Logger.getLogger("requestBusy.log");

		// With a JVM number the configured file is deleted if present and the appender reopens on
		// that name plus the number, e.g. f becomes f.3; with none the configured file stays in
		// use.
		if (!"".equals(System.getProperty("jvm.no"))) {
			DailyRollingFileAppender appender = (DailyRollingFileAppender) counterLog
					.getAppender("requestCounterLogFile");
			File file = new File(appender.getFile());
			if (file.exists()) {
				file.delete();
			}
			appender.setFile(appender.getFile() + "." + System.getProperty("jvm.no"));
			appender.activateOptions();
		}

		if (!"".equals(System.getProperty("jvm.no"))) {
			DailyRollingFileAppender appender = (DailyRollingFileAppender) busyLog.getAppender("requestBusyLogFile");
			File file = new File(appender.getFile());
			if (file.exists()) {
				file.delete();
			}
			appender.setFile(appender.getFile() + "." + System.getProperty("jvm.no"));
			appender.activateOptions();
		}
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {

		// Uses whichever delegate is current at call time, so a reload changes behaviour from the
		// next request on.
		filter.doFilter(request, response, chain);
	}

	/**
	 * Inner rather than static, so its timer task writes straight into the enclosing filter's
	 * settings.
	 */
	public class RequestCounterPropertyReader {

		Timer timer;
		/**
		 * Modification time of the last loaded file; starting at 0 makes the first check load any
		 * existing file.
		 */
		long lastModifiedTime = 0;

		public RequestCounterPropertyReader() {
			// Daemon timer, so it does not keep the JVM alive; the first read comes one period
			// after start.
			timer = new Timer(true);
			timer.schedule(new PropertyReadTimer(), period, period);
		}

		private class PropertyReadTimer extends TimerTask {

			public void run() {
				FileInputStream fin = null;
				try {
					File file = new File(filename);
					// The file is parsed only when its timestamp differs from the last load.
					if (file.exists() && file.lastModified() != lastModifiedTime) {
						lastModifiedTime = file.lastModified();
						Properties properties = new Properties();
						fin = new FileInputStream(file);
						properties.load(fin);

						Set set = properties.entrySet();
						Iterator it = set.iterator();
						// Reset before the loop, so a reload without an engelliURIs entry unblocks
						// every segment.
						engelliURIs = new HashSet();
						while (it.hasNext()) {
							Map.Entry element = (Map.Entry) it.next();
							String value = (String) element.getValue();
							// Blank values are skipped and leave the earlier setting in place.
							if (AgemUtils.isEmpty(StringUtils.trim(value))) {
								continue;
							}
							String key = (String) element.getKey();
							if ("maxCounter".equals(key)) {
								try {
									// A value that fails to parse is ignored and the previous
									// limit stays.
									maxCounter = Long.parseLong(value);
								} catch (Exception e) {

								}
							} else if ("debug".equals(key)) {
								try {
									debug = Integer.parseInt(value);
									if (debug > 0) {
										// Swapping the delegate leaves counter untouched, so
										// requests already inside are still counted.
										filter = new RequestCounterDebug();
									} else {
										filter = new RequestCounter();
									}

								} catch (Exception e) {
								}
							} else if ("noFilterURIs".equals(key)) {
								noFilterURIs = prepareURIs(value);
							} else if ("period".equals(key)) {
								try {
									period = Integer.parseInt(value);
									// Any period key, even an unchanged value, reschedules through
									// the overridden cancel.
									cancel();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if ("engelliURIs".equals(key)) {
								engelliURIs = prepareURIs(value);
							}
							if ("engelliMessage".equals(key)) {
								engelliMessage = value;
							}

						}

						// Logged only when the file was actually reloaded.
						busyLog.info("{maxCounter=" + maxCounter + ", period=" + period + ", debug=" + debug + "}");

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fin != null) {
						try {
							fin.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			// schedules a fresh task with the current period before cancelling this one
			public boolean cancel() {
				timer.schedule(new PropertyReadTimer(), period, period);
				return super.cancel();
			}

		}

	}

	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;

		messagePage = filterConfig.getInitParameter("messagePage");
		engelliPage = filterConfig.getInitParameter("engelliPage");

		noFilterURIs = prepareURIs(filterConfig.getInitParameter("noFilterURIs"));

		try {
			debug = Integer.parseInt(filterConfig.getInitParameter("debug"));
		} catch (Exception e) {

		}

		try {
			period = Integer.parseInt(filterConfig.getInitParameter("period"));
		} catch (Exception e) {

		}

		// Required: parseLong throws NumberFormatException on a missing or non-numeric value and
		// init fails, while debug and period fall back to 0.
		maxCounter = Long.parseLong(filterConfig.getInitParameter("maxCounter"));

		if (debug > 0) {
			filter = new RequestCounterDebug();
		} else {
			filter = new RequestCounter();
		}

		filename = filterConfig.getInitParameter("propertiesFile");

		// The reader starts only with both a file name and a positive period.
		if (!AgemUtils.isEmpty(filename) && period > 0) {
			new RequestCounterPropertyReader();
		}

		// The blocked set starts empty; only the properties file fills it.
		this.engelliURIs = new HashSet();

	}

	private Set prepareURIs(String param) {
		// Runs of semicolons, spaces, newlines, CRs and tabs count as one separator, so "a; b\nc"
		// gives {a, b, c}; duplicates collapse in the set.
		String[] d = StringUtils.split(param, "; \n\r\t");
		Set URIs = new HashSet(d.length);

		for (int i = 0; i < d.length; i++) {
			URIs.add(d[i]);
		}
		return URIs;
	}

	private class RequestCounter implements RequestCounterInterface {

		public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
				throws IOException, ServletException {
			String uri = ((HttpServletRequest) request).getRequestURI();
			// The limit 3 keeps the rest of the path in one piece, so for "/ctx/app/page.do" d[1]
			// is "app". A URI with only one segment gives an empty name.
			String[] d = StringUtils.split(uri, "/", 3);
			uri = d.length > 1 ? d[1] : "";
			// Blocked segments are handled before say(1), so they never change counter and need no
			// decrement.
			if (engelliURIs.contains(uri)) {
				RequestDispatcher rd = filterConfig.getServletContext().getRequestDispatcher(engelliPage);
				request.setAttribute("message", engelliMessage);
				rd.forward(request, response);
				return;
			}
			try {
				// say(1) runs even for exempt segments; with maxCounter 10 and ten requests
				// inside, the eleventh sees 11 and is forwarded unless its segment is in
				// noFilterURIs.
				if (say(1) && !noFilterURIs.contains(uri)) {
					RequestDispatcher rd = filterConfig.getServletContext().getRequestDispatcher(messagePage);
					rd.forward(request, response);
				} else {
					chain.doFilter(request, response);
				}
			} finally {
				// Runs whether the request was chained, forwarded or threw, so each increment gets
				// one decrement.
				say(-1);
			}

		}

		/**
		 * Adds i under the outer filter's lock and reports whether the new count exceeds
		 * maxCounter.
		 */
		private boolean say(int i) {
			synchronized (RequestCounterFilter.this) {
			counter += i;
			if (counter > maxCounter) {
				return true;
			} else {
				return false;
			}
			}
		}
	}

	private class RequestCounterDebug implements RequestCounterInterface {

		public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
				throws IOException, ServletException {
			String uri = ((HttpServletRequest) request).getRequestURI();
			String[] d = StringUtils.split(uri, "/", 3);
			uri = d.length > 1 ? d[1] : "";
			if (engelliURIs.contains(uri)) {
				String ip = request.getRemoteAddr();
				// getSession(false) logs the user only from an existing session and creates none.
				HttpSession session = ((HttpServletRequest) request).getSession(false);
				String kullaniciId = null;
				if (session != null) {
					try {
						// The name comes from a User in __C_USER; any other value or a lookup
						// error leaves it null, and "-" is logged.
						Object obj = session.getAttribute("__C_USER");
						if (obj != null) {
							User user = obj instanceof User ? (User) obj : null;
							if (user != null) {
								kullaniciId = user.getUserName();
							}
						}
					} catch (Exception e) {

					}
				}
				if (kullaniciId == null) {
					// Busy log line: segment; user; E for blocked or B for busy; client address.
					busyLog.info(uri + "; -; E; " + ip);
				} else {
					busyLog.info(uri + "; " + kullaniciId + "; E; " + ip);
				}

				RequestDispatcher rd = filterConfig.getServletContext().getRequestDispatcher(engelliPage);
				request.setAttribute("message", engelliMessage);
				rd.forward(request, response);
				return;
			} else {
				HttpSession session = null;
				session = ((HttpServletRequest) request).getSession(false);
				try {
					// Same counting rule as RequestCounter, with a busy-log line written before
					// forwarding.
					if (say(1) && !noFilterURIs.contains(uri)) {
						String ip = request.getRemoteAddr();
						String kullaniciId = null;
						if (session != null) {
							try {
								Object obj = session.getAttribute("__C_USER");
								if (obj != null) {
									User user = obj instanceof User ? (User) obj : null;
									if (user != null) {
										kullaniciId = user.getUserName();
									}
								}
							} catch (Exception e) {

							}
						}
						if (kullaniciId == null) {
							busyLog.info(uri + "; -; B; " + ip);
						} else {
							busyLog.info(uri + "; " + kullaniciId + "; B; " + ip);
						}

						RequestDispatcher rd = filterConfig.getServletContext().getRequestDispatcher(messagePage);
						rd.forward(request, response);
					} else {
						chain.doFilter(request, response);
					}
				} finally {
					say(-1);
				}
			}

		}

		private boolean say(int i) {
			synchronized (RequestCounterFilter.this) {
			counter += i;
			// At debug 2 or more each increment and decrement is logged as counter/maxCounter.
			if (debug > 1) {
				counterLog.info(counter + "/" + maxCounter);
			}

			if (counter > maxCounter) {
				return true;
			} else {
				return false;
			}
			}
		}
	}

}
