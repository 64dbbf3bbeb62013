/*
 * An event named comment, sent to all platforms by default, whose builder adds no setters of its
 * own.
 */
package com.jalnenix.chelsea.analytics.firebase

class CommentEvent private constructor(builder: CommentEventBuilder) : EngagementEvent(builder) {

    class CommentEventBuilder : Builder<CommentEventBuilder>() {
        override val name: String = "comment"
    }
}
