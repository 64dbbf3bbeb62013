/*
 * Reports card impressions to engagement analytics in fixed-size chunks as a list scrolls.
 * Subclasses fill analyticsCards and build the event for each card; onCompletelyVisibleItemUpdated
 * walks lastTrackedPosition forward chunk by chunk and calls trackFirebaseImpression with each
 * chunk's start index. Because lastTrackedPosition is kept in the bundled state, progress survives
 * with that state and a chunk already passed is not reported again. Cards past
 * maxAnalyticsTrackingPosition are never reported one by one.
 */
package com.jalnenix.chelsea.analytics

import co.ix.analytics.userengagement.CardImpressionEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics

import com.jalnenix.common.storage.BundledState

abstract class AnalyticsImpressionDelegate (
        state: BundledState,
        protected val userEngagementAnalytics: UserEngagementAnalytics,
        protected val analyticsCardsChunkSize: Int,
        protected val maxAnalyticsTrackingPosition: Int,
        protected val firstPositionToTrack: Int = 0
) {
    protected var analyticsCards: List<AnalyticsCard> = emptyList()
    /**
     * Start index of the next chunk to report; it moves in steps of analyticsCardsChunkSize from
     * its default of 0.
     */
    var lastTrackedPosition: Int by state.default(0)
    protected var onScreenOpenedTracked = false

    interface AnalyticsCard {
        val analyticsPosition: Int
    }

    /**
     * Fills a slot without info: chunks skip it, though one sitting exactly at the tracking limit
     * still triggers the summary event.
     */
    data class EmptyAnalyticsCard (override val analyticsPosition: Int) : AnalyticsCard

    interface AnalyticsCardWithInfo : AnalyticsCard {
        val id: String?
        val name: String
        val type: String
    }

    protected abstract fun getImpressionEventBuilder(analyticsCard: AnalyticsCard): CardImpressionEvent.EventBuilder

    /**
     * Each call tracks every chunk that starts at or before the visible position. With chunk 5 and
     * last tracked 0, a visible position of 12 reports 0..4, 5..9 and 10..14 and moves to 15.
     */
    open fun onCompletelyVisibleItemUpdated(lastCompletelyVisibleItemPosition: Int) {
        var position = lastCompletelyVisibleItemPosition
        while (lastTrackedPosition <= position) {
            trackFirebaseImpression(lastTrackedPosition)
            lastTrackedPosition += analyticsCardsChunkSize
        }
    }

    protected open fun trackFirebaseImpression(position: Int) {
        // A dropped position still counts as passed in the caller, so cards loaded later at that
        // index are not reported by a later call.
        if (position >= analyticsCards.size || position > maxAnalyticsTrackingPosition) {
            return
        }
        // the card at the tracking limit is reported once as a summary for everything after it
        if (position == maxAnalyticsTrackingPosition) {
            val analyticsPositionInt = analyticsCards[position].analyticsPosition
            val eventBuilder = getImpressionEventBuilder(analyticsCards[position])
            // The limit is compared with the chunk start as a list index, so the summary fires
            // only when a chunk starts exactly there. Example: analyticsPosition 20 gives name,
            // type and ID "Cards 20+" and position "20+"; with chunk 5 and limit 22, the chunk at
            // 20 is instead reported card by card.
            eventBuilder.params.putString("cfc_item_name", String.format("Cards %d+", analyticsPositionInt))
            eventBuilder.params.putString("cfc_item_type", String.format("Cards %d+", analyticsPositionInt))
            eventBuilder.params.putString("cfc_item_ID", String.format("Cards %d+", analyticsPositionInt))
            eventBuilder.params.putString("cfc_item_position", String.format("%d+", analyticsPositionInt))
            userEngagementAnalytics.trackEvent(CardImpressionEvent(eventBuilder))
            return
        }

        // The chunk end is clipped to the list size: start 10, chunk 5, 12 cards reports indexes
        // 10 and 11.
        val lastPosition = Math.min(position + analyticsCardsChunkSize, analyticsCards.size)
        for (i in position until lastPosition) {
            // Cards without name and type info are skipped, so a chunk can send fewer events than
            // its size.
            if (analyticsCards[i] is AnalyticsCardWithInfo) {
                val analyticsCardWithInfo = analyticsCards[i] as AnalyticsCardWithInfo
                val eventBuilder = getImpressionEventBuilder(analyticsCardWithInfo)

                eventBuilder.params.putString("cfc_item_name", analyticsCardWithInfo.name)
                eventBuilder.params.putString("cfc_item_type", analyticsCardWithInfo.analyticsType())
                eventBuilder.params.putString("cfc_item_position", analyticsCardWithInfo.analyticsPosition())
                if (analyticsCardWithInfo.id != null) {
                    eventBuilder.params.putString("cfc_item_ID", analyticsCardWithInfo.id)
                }
                userEngagementAnalytics.trackEvent(CardImpressionEvent(eventBuilder))
            }
        }

    }

    /**
     * Open hooks let subclasses change how position and type are written into the event.
     */
    protected open fun AnalyticsCardWithInfo.analyticsPosition(): String {
        return analyticsPosition.toString()
    }

    open fun AnalyticsCardWithInfo.analyticsType(): String {
        return type
    }
}
