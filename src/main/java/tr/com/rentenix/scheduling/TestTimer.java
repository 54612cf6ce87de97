/*
 * Manual demo of Scheduler: main runs a task on a five-second SecondsIterator and prints the
 * scheduler status once a second for twenty seconds. It then cancels the schedule.
 */
package tr.com.rentenix.scheduling;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

//Scheduling mantigina uygun loglara bakmayi unutmayin...

public class TestTimer
{
  private final Scheduler scheduler = new Scheduler();
  private final static SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss.SSS");

  private ScheduleIterator iterator;

  public TestTimer(ScheduleIterator iterator)
  {
    this.iterator = iterator;
  }

  public void start()
  {
    scheduler.schedule(new SchedulerTask()
    {
      public void run()
      {
        try
        {
          // The task sleeps six seconds, longer than the demo's five-second interval, before
          // printing the current time.
          Thread.sleep(6 * 1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        System.out.println("Calis saat:" + dateFormat.format(new Date()));
      }
    }, iterator);
  }

  /**
   * Cancels the current schedule, stores the new iterator, and schedules the task again with it.
   */
  public void restart(ScheduleIterator iterator)
  {
    scheduler.cancel();
    this.iterator = iterator;
    start();
  }

  public void cancel()
  {
    scheduler.cancel();

  }
  
  public int status() {
    return scheduler.getStatus();
  }

  public static void main(String[] args)throws IOException ,InterruptedException
  {
    TestTimer test = new TestTimer(new SecondsIterator(5));
    test.start();
    for(int i=0;i<20;i++)
    {
      Thread.sleep(1000);
      System.out.println("test."+test.status());
    }
    
    test.cancel();
  }

}
