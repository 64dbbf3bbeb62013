/*
 * Firebase-only chat event whose name the caller supplies. Each setter writes one key into the
 * builder's params and returns the builder, so calls chain; build() then hands the name, params
 * and platform to EngagementEvent. Calling a setter twice keeps the last value, since the Bundle
 * replaces the key.
 */
package co.ix.analytics.userengagement

class ChatEvent(builder: EventBuilder) : EngagementEvent(builder) {

    class EventBuilder(override val name: String) : Builder<EventBuilder>() {

        init {
            trackingPlatform(Platform.FIREBASE)
        }

        fun build() = ChatEvent(this)

        fun chatCategory(category: String) = this.apply { params.putString("cfc_chat_category", category) }

        fun chatSubcategory(subcategory: String) = this.apply { params.putString("cfc_chat_subcategory", subcategory) }

        fun chatType(type: String) = this.apply { params.putString("cfc_chat_type", type) }

        /**
         * Stored as an Int rather than a String, under the same key other events use for the
         * match.
         */
        fun matchId(matchId: Int) = this.apply { params.putInt("cfc_match_id", matchId) }

        fun postedBy(postedBy: String) = this.apply { params.putString("cfc_chat_posted_by", postedBy) }

        fun repliedTo(repliedTo: String) = this.apply { params.putString("cfc_chat_replied_to", repliedTo) }

        fun supportersClubCity(city: String) = this.apply { params.putString("cfc_osc_city", city) }

        fun supportersClubCountry(country: String) = this.apply { params.putString("cfc_osc_country", country) }

        fun supportersClubName(clubName: String) = this.apply { params.putString("cfc_osc_name", clubName) }
    }
}
