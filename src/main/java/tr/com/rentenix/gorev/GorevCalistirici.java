/*
 * Runs one task definition on a Scheduler, following the definition's own iterator. The
 * constructor calls init on the form, which builds that iterator, and prints its next date, so
 * start can pass the iterator straight to the scheduler. At each firing the task's start key is
 * read again from ws_gorev and compared with the key held in the form.
 */
package tr.com.rentenix.gorev;

import javax.servlet.ServletContext;

import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.scheduling.ScheduleIterator;
import tr.com.rentenix.scheduling.Scheduler;
import tr.com.rentenix.scheduling.SchedulerTask;

public class GorevCalistirici {

    private final Scheduler scheduler = new Scheduler();

    private GorevForm gorev;

    private ServletContext context;

    public GorevCalistirici(ServletContext context, GorevForm gorev) {
	this.gorev = gorev;
	this.context = context;
	gorev.init();
	System.out.println("GOREV KURULUMU: {" + gorev.getAciklama() + "} çalışacağı zaman : " + gorev.getIterator().getNextDate());
    }

    public void start() {
	scheduler.schedule(new SchedulerTask() {
	    @Override
	    public void run() {
		// A null key in the table, or one that no longer matches the form's key, cancels the whole
		// scheduler instead of running the task, so a runner left over after the key changes stops
		// itself.
		String gorevBaslangicAnahtari = (String) BDBase.queryForObject(new Object[] { gorev.getGorevId() }, null, "select gorev_baslangic_anahtari from ws_gorev where gorev_id = ?", String.class, null);
		if (gorevBaslangicAnahtari != null && gorevBaslangicAnahtari.equals(gorev.getGorevBaslangicAnahtari())) {
		    System.out.println("GOREV CALISTIRILIYOR: {" + gorev.getAciklama() + "} çalışacağı zaman : " + gorev.getIterator().getCurrentDate());
		    gorev.run(context);
		    System.out.println("GOREV SONLANDI: {" + gorev.getAciklama() + "} bir sonraki çalışacağı zaman : " + gorev.getIterator().getNextDate());
		} else {
		    scheduler.cancel();
		}
	    }
	}, gorev.getIterator());
    }

    public void cancel() {
	scheduler.cancel();
    }

    public int getStatus() {
	return scheduler.getStatus();
    }

    public ScheduleIterator getIterator() {
	return gorev.getIterator();
    }

    public void setIterator(ScheduleIterator iterator) {
	gorev.setIterator(iterator);
    }
}
