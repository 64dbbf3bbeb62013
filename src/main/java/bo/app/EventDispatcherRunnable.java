/*
 * Asks the dispatcher for a data sync using a fresh options builder with no fields set, so the
 * sync can run as a task.
 */
package bo.app;

public final class EventDispatcherRunnable implements Runnable {
    private final EventDispatcher dispatcher;

    public EventDispatcherRunnable(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.requestDataSync(new DispatchOptions.Builder());
    }
}
