/*
 * "comment_button_click" event whose builder presets the section, the item type and the level-3
 * section, so callers add only the match id.
 */
package co.ix.analytics.userengagement

class CommentButtonClickEvent(builder: EventBuilder) : EngagementEvent(builder) {

    class EventBuilder : Builder<EventBuilder>() {
        override val name = "comment_button_click"

        /**
         * trackingPlatform is never set here, so this event keeps Platform.ALL.
         */
        init {
            section("matches")
            params.putString("cfc_item_type", "match commentary")
            params.putString("cfc_section_l3", "match centre - commentary")
        }

        fun matchId(matchId: Int) = this.apply { params.putInt("cfc_match_id", matchId) }

        fun build() = CommentButtonClickEvent(this)
    }
}
