/*
 * Applies a routing event to the shared dispatch queue in one of four ways: it stores a pending
 * event, adds an event, moves all pending events into the dispatch map under a session id, or adds
 * a request. The branches that touch the pending map hold the queue's monitor, so an add and a
 * flush cannot interleave. An unknown route type throws IllegalStateException.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;
import com.appboy.support.AppboyLogger;

public final class EventRouterSubscriber implements IEventSubscriber<RouteEvent> {
    private final EventRouter eventRouter;
    private final EventPublisher eventPublisher;

    public EventRouterSubscriber(EventRouter eventRouter, EventPublisher eventPublisher) {
        this.eventRouter = eventRouter;
        this.eventPublisher = eventPublisher;
    }

    @Override
    public void trigger(RouteEvent event) {
        switch (event.type) {
            case ADD_PENDING_EVENT: {
                QueuedEvent pendingEvent = event.event;
                DispatchQueue dispatchQueue = eventRouter.dispatchQueue;
                synchronized (dispatchQueue) {
                    if (pendingEvent == null) {
                        AppboyLogger.w(DispatchQueue.TAG, "Tried to add null AppboyEvent to pending dispatch.");
                    } else {
                        // Events are keyed by unique id and stored with putIfAbsent, so when an id
                        // repeats the first event is kept and the later one is dropped.
                        dispatchQueue.pendingEvents.putIfAbsent(pendingEvent.getUniqueId(), pendingEvent);
                    }
                }
                break;
            }
            case ADD_EVENT: {
                eventRouter.dispatchQueue.addEvent(event.event);
                break;
            }
            case FLUSH_PENDING_EVENTS: {
                SessionId sessionId = event.sessionId;
                DispatchQueue dispatchQueue = eventRouter.dispatchQueue;
                synchronized (dispatchQueue) {
                    if (!dispatchQueue.pendingEvents.isEmpty()) {
                        AppboyLogger.d(DispatchQueue.TAG, "Flushing pending events to dispatcher map");
                        for (QueuedEvent pendingEvent : dispatchQueue.pendingEvents.values()) {
                            // Each pending event is stamped with the session id carried by the
                            // flush event before it is moved.
                            pendingEvent.setSessionId(sessionId);
                        }
                        // putAll replaces any dispatch entry that has the same id; clearing the
                        // pending map afterwards ensures no event is moved twice.
                        dispatchQueue.dispatchEvents.putAll(dispatchQueue.pendingEvents);
                        dispatchQueue.pendingEvents.clear();
                    }
                }
                break;
            }
            case ADD_REQUEST: {
                eventRouter.dispatchQueue.addRequest(eventPublisher, event.payload);
                break;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + event.type);
        }
    }
}
