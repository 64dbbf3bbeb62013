/*
 * Task that adds one queued event to the scheduler's dispatcher, so the add runs on whatever
 * executor is given this runnable.
 */
package bo.app;

public final class PendingEventRunnable implements Runnable {
    private final DispatchScheduler dispatchScheduler;
    private final QueuedEvent event;

    public PendingEventRunnable(DispatchScheduler dispatchScheduler, QueuedEvent event) {
        this.dispatchScheduler = dispatchScheduler;
        this.event = event;
    }

    @Override
    public void run() {
        dispatchScheduler.dispatcher.addEvent(event);
    }
}
