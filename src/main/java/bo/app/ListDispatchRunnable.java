/*
 * Task that deletes the given list of events from the scheduler's dispatcher, passing on the list
 * as it was captured at construction.
 */
package bo.app;

import java.util.List;

public final class ListDispatchRunnable implements Runnable {
    private final DispatchScheduler dispatchScheduler;
    private final List list;

    public ListDispatchRunnable(DispatchScheduler dispatchScheduler, List list) {
        this.dispatchScheduler = dispatchScheduler;
        this.list = list;
    }

    @Override
    public void run() {
        dispatchScheduler.dispatcher.deleteEvents(list);
    }
}
