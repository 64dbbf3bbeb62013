/*
 * Defines a comment_button_click event preset to the matches section and match commentary values.
 * It leaves the platform at ALL, whereas CommentsClicked sends the same name to Firebase only.
 */
package com.jalnenix.chelsea.analytics.firebase

class CommentButtonClickEvent private constructor(builder: EventBuilder) : EngagementEvent(builder) {
    class EventBuilder : EngagementEvent.Builder<EventBuilder>() {
        override val name: String = "comment_button_click"
        init {
            section("matches")
            params.putString("cfc_item_type", "match commentary")
            params.putString("cfc_section_l3", "match centre - commentary")
        }
    }
}
