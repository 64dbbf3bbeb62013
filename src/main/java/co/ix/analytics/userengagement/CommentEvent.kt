/*
 * All-platform "comment" event, created by passing a CommentEventBuilder to the constructor.
 */
package co.ix.analytics.userengagement

class CommentEvent(builder: CommentEventBuilder) : EngagementEvent(builder) {

    class CommentEventBuilder : Builder<CommentEventBuilder>() {
        override val name = "comment"
    }
}
