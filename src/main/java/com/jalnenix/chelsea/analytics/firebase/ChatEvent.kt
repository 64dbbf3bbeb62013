/*
 * Builds Firebase-only chat events with a caller-chosen name. Chained setters each write one chat,
 * supporters-club or match value into the builder's params and return the builder. build() then
 * hands that params object to the event.
 */
package com.jalnenix.chelsea.analytics.firebase

class ChatEvent private constructor(builder: EventBuilder) : EngagementEvent(builder) {

    class EventBuilder(override val name: String) : EngagementEvent.Builder<EventBuilder>() {

        init {
            trackingPlatform(Platform.FIREBASE)
        }

        /**
         * The event receives the builder's params object itself, so setters called on this builder
         * after build() still change the built event.
         */
        fun build() = ChatEvent(this)

        fun postedBy(postedBy: String) =
                apply { params.putString("cfc_chat_posted_by", postedBy) }

        fun repliedTo(repliedTo: String) =
                apply { params.putString("cfc_chat_replied_to", repliedTo) }

        fun chatType(type: String) =
                apply { params.putString("cfc_chat_type", type) }

        fun chatSubcategory(subcategory: String) =
                apply { params.putString("cfc_chat_subcategory", subcategory) }

        fun chatCategory(category: String) =
                apply { params.putString("cfc_chat_category", category) }

        fun supportersClubName(clubName: String) =
                apply { params.putString("cfc_osc_name", clubName) }

        fun supportersClubCity(city: String) =
                apply { params.putString("cfc_osc_city", city) }

        fun supportersClubCountry(country: String) =
                apply { params.putString("cfc_osc_country", country) }

        /**
         * Stored as an Int, unlike the string setters, whose values putString cuts to 100
         * characters.
         */
        fun matchId(matchId: Int) =
                apply { params.putInt("cfc_match_id", matchId) }
    }
}
