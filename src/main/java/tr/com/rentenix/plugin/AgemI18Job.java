/*
 * Quartz job that, each time it fires, asks the shared AgemI18Util to reload its properties files
 * if their modification times changed.
 */
package tr.com.rentenix.plugin;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AgemI18Job implements Job {
	private static Logger logger = Logger.getLogger(AgemI18Job.class);

	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		try {
			// False keeps missing-file errors out of the log on every tick.
			AgemI18Util.getInstance().read(false);
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("AgemI18 Job Çalıştırılıyor.");
		}
	}

}
