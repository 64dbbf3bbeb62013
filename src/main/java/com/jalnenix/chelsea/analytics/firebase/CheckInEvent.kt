/*
 * A Firebase-only event with the fixed name checked_in, whose builder adds no setters beyond the
 * base section and platform ones.
 */
package com.jalnenix.chelsea.analytics.firebase

class CheckInEvent private constructor(builder: EventBuilder) : EngagementEvent(builder) {

    class EventBuilder : EngagementEvent.Builder<EventBuilder>() {
        override val name: String = "checked_in"
        init {
            trackingPlatform(Platform.FIREBASE)
        }
    }
}
