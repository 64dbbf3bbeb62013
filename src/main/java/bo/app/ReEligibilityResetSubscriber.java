/*
 * Clears the re-eligibility manager's reset-pending flag whenever a session start event arrives;
 * nothing else is touched.
 */
package bo.app;

import com.appboy.events.IEventSubscriber;

public final class ReEligibilityResetSubscriber implements IEventSubscriber<SessionStartEvent> {
    private final ReEligibilityManager manager;

    public ReEligibilityResetSubscriber(ReEligibilityManager manager) {
        this.manager = manager;
    }

    @Override
    public void trigger(SessionStartEvent event) {
        manager.resetPending.set(false);
    }
}
