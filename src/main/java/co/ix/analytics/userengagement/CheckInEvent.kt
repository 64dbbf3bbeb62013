/*
 * Firebase-only "checked_in" event; matchID stores the id as an Int under cfc_match_id before
 * build() passes the builder's state on.
 */
package co.ix.analytics.userengagement

class CheckInEvent(builder: EventBuilder) : EngagementEvent(builder) {

    class EventBuilder : Builder<EventBuilder>() {
        override val name = "checked_in"

        init {
            trackingPlatform(Platform.FIREBASE)
        }

        fun matchID(matchId: Int) = apply { params.putInt("cfc_match_id", matchId) }

        fun build() = CheckInEvent(this)
    }
}
