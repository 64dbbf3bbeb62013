/*
 * A Firebase-only card impression event whose name is supplied by the caller when its builder is
 * created.
 */
package com.jalnenix.chelsea.analytics.firebase

class CardImpressionEvent private constructor(builder: EventBuilder) : EngagementEvent(builder) {

    class EventBuilder(override val name: String) : EngagementEvent.Builder<EventBuilder>() {
        init {
            trackingPlatform(Platform.FIREBASE)
        }
    }
}
