/*
 * Publishes a triggered in-app message only if its trigger card is still eligible, then records
 * the publication on the trigger tracker and on the card manager. The eligibility check, the
 * publish and the marking all run under the tracker's monitor, so callers that also lock the
 * tracker cannot publish the same trigger twice between the check and the mark.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;
import com.appboy.events.InAppMessageEvent;
import com.appboy.support.AppboyLogger;
import com.appboy.support.DateTimeUtils;

public final class InAppMessageSubscriber implements IEventSubscriber<InAppMessageTriggerEvent> {
    private final SessionController sessionController;

    public InAppMessageSubscriber(SessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public void trigger(InAppMessageTriggerEvent message) {
        Card triggerActionCard = message.card;
        synchronized (sessionController.messageTracker) {
            if (((DefaultMessageTriggerTracker) sessionController.messageTracker).isEligible(triggerActionCard)) {
                EventPublisher eventPublisher = sessionController.eventPublisher;
                ((EventMessenger) eventPublisher).publish(new InAppMessageEvent(message.inAppMessage, message.userId), InAppMessageEvent.class);
                // The trigger is marked with the current time in seconds; lastPublishedAt reads
                // the clock again below, so the two stamps can differ by a second.
                MessageTriggerTracker messageTrackerImpl = sessionController.messageTracker;
                ((DefaultMessageTriggerTracker) messageTrackerImpl).markPublished(triggerActionCard, DateTimeUtils.nowInSeconds());

                CardHandler cardManager = sessionController.cardHandler;
                ((CardManager) cardManager).lastPublishedAt = DateTimeUtils.nowInSeconds();
            } else {
                // An ineligible trigger is only logged with the card id; nothing is published or
                // recorded.
                AppboyLogger.d(SessionController.TAG, "Could not publish in-app message with trigger action id: " + triggerActionCard.getId());
            }
        }
    }
}
