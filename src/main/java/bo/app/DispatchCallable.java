/*
 * Returns every event the scheduler's dispatcher currently holds as an untyped result, wrapped as
 * a Callable so the read can run as a task.
 */
package bo.app;

import java.util.concurrent.Callable;

public final class DispatchCallable implements Callable<Object> {
    private final DispatchScheduler dispatchScheduler;

    public DispatchCallable(DispatchScheduler dispatchScheduler) {
        this.dispatchScheduler = dispatchScheduler;
    }

    @Override
    public Object call() {
        return dispatchScheduler.dispatcher.getAllEvents();
    }
}
