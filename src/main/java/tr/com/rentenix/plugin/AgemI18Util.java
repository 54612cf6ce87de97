/*
 * Keeps key-to-text translations from a classpath properties file, plus an optional per-language
 * override file, in one shared map. init stores the file name and loads the files. If the loaded
 * values hold a cron expression under quartz.agemi18.cron, init then starts a Quartz scheduler
 * whose AgemI18Job calls read on that schedule. read loads a file again only when its modification
 * time differs from the one recorded at its last load. getPropertyValue answers lookups from the
 * map.
 */
package tr.com.rentenix.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

import tr.com.rentenix.common.AgemUtils;

public class AgemI18Util {
	/**
	 * Created eagerly, so every caller shares this one instance and its map.
	 */
	private static AgemI18Util instance = new AgemI18Util();
	private static Logger logger = Logger.getLogger(AgemI18Util.class);
	private static final String TARGET_LANG = "target.lang";

	/**
	 * Modification times recorded at the last load of the base and language files; -1 makes the
	 * first comparison differ.
	 */
	private long lastModifiedTime = -1;
	private long envLastModifiedTime = -1;

	private String filename = null;
	private Scheduler scheduler = null;

	/**
	 * Loading a file only adds or overwrites entries, so a key deleted from a file keeps its last
	 * loaded value.
	 */
	Map<String, String> properties = new HashMap<String, String>();

	public static AgemI18Util getInstance() {
		return instance;
	}

	public void init(String filename) {
		if (AgemUtils.isEmpty(filename)) {
			logger.error("Properties dosyası tanimlanmadi.");
			return;
		}

		if (!StringUtils.endsWith(filename, ".properties")) {
			logger.error("Properties dosyasının sonu <.properties> olmalidir.");
			return;
		}

		try {
			this.filename = filename;
			// Reading must come first, because quartz takes its cron expression from the values
			// just loaded.
			this.read(true);
			this.quartz();
		} catch (IOException e) {
			logger.error("Properties dosyası yüklenemedi.", e);
			e.printStackTrace();
		} catch (SchedulerException e) {
			logger.error("Quartz kurulumunda hata.", e);
			e.printStackTrace();
		}
	}

	/**
	 * Schedules reloading only when "quartz.agemi18.cron" has a value.
	 */
	private void quartz() throws SchedulerException {
		String cron = this.properties.get("quartz.agemi18.cron");

		if (AgemUtils.isEmpty(cron)) {
			logger.info("Quartz kurulumadı. quartz.agemi18.cron tanimli değil.");
			return;
		} else {
			logger.info("Quartz başarı ile kuruldu. quartz.agemi18.cron = " + cron);
		}

		this.scheduler = new StdSchedulerFactory().getScheduler();
		this.scheduler.start();

		// create job and trigger
		JobDetail job = JobBuilder.newJob(AgemI18Job.class).withIdentity("AgemI18Job", "AgemI18Group").build();

		Trigger trigger = TriggerBuilder.newTrigger().withIdentity("AgemI18Trigger", "AgemI18Group")
				.withSchedule(CronScheduleBuilder.cronSchedule(cron)).build();

		// schedule the job
		this.scheduler.scheduleJob(job, trigger);
	}

	/**
	 * Names go through Class.getResource, so a name without a leading slash resolves relative to
	 * this class's package. File.lastModified gives 0 for a path that is not on disk, such as an
	 * entry inside a jar, so such a file loads on the first call and its time never changes
	 * afterwards.
	 */
	protected void read(boolean log) throws IOException {
		URL url = AgemI18Util.class.getResource(this.filename);
		if (url == null) {
			if (log) {
				logger.error("Properties dosyası bulunamadı. Dosya : " + this.filename);
			}
			return;
		}
		File f = new File(url.getFile());
		if (f.lastModified() != this.lastModifiedTime) {
			this.lastModifiedTime = f.lastModified();
			this.propeties(this.filename);
		}

		// Example: filename /i18n/msg.properties with -Dtarget.lang=en gives
		// /i18n/msg.en.properties. It loads after the base file, so in that call its values
		// replace base values for shared keys.
		Object targetEnv = System.getProperty(TARGET_LANG);
		if (targetEnv != null) {
			String firstname = StringUtils.removeEnd(this.filename, ".properties");
			String envFilename = firstname + "." + targetEnv + ".properties";

			url = AgemI18Util.class.getResource(envFilename);
			if (url == null) {
				if (log) {
					logger.error("Properties dosyası bulunamadı. Dosya : " + envFilename);
				}
				return;
			}
			f = new File(url.getFile());
			if (f.lastModified() != this.envLastModifiedTime) {
				this.envLastModifiedTime = f.lastModified();
				this.propeties(envFilename);
			}
		}

	}

	private void propeties(String filename) throws IOException {
		Properties properties = new Properties();

		URL url = AgemI18Util.class.getResource(filename);
		InputStream inputStream = url.openStream();

		if (inputStream == null) {
			logger.error("Properties dosyası bulunamadı. Dosya : " + filename);
			return;
		}

		properties.load(inputStream);

		Enumeration<Object> keySet = properties.keys();
		Object keyObject;
		while (keySet.hasMoreElements()) {
			keyObject = keySet.nextElement();
			System.out.println(keyObject + ": " + properties.getProperty(keyObject.toString()));
			this.properties.put(keyObject.toString(), properties.getProperty(keyObject.toString()));
		}
	}

	/**
	 * A missing key comes back unchanged, so menu.title with no entry is shown as menu.title.
	 */
	public String getPropertyValue(String key) {
		String s = properties.get(key);
		if (s == null) {
			return key;
		}
		return s;
	}

	public void destroy() {
		logger.info("Quartz kapatılıyor.");
		try {
			if (this.scheduler != null) {
				this.scheduler.shutdown();
			}
		} catch (Exception e) {
			logger.info("Quartz kapatılırken hata oluştu.", e);
		}
	}

}
