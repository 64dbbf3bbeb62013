/*
 * Firebase-only impression event named by the caller, created by passing its EventBuilder to the
 * constructor.
 */
package co.ix.analytics.userengagement

class CardImpressionEvent(builder: EventBuilder) : EngagementEvent(builder) {
    class EventBuilder(override val name: String) : Builder<EventBuilder>() {
        init {
            trackingPlatform(Platform.FIREBASE)
        }
    }
}
