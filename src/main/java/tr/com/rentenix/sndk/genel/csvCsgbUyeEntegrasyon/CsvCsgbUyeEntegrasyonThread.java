/*
 * Implements the Quartz Job interface, so a scheduler can create this class and call execute with
 * a job context.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeEntegrasyon;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CsvCsgbUyeEntegrasyonThread implements Job {
	
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		
		
	}
	
}
