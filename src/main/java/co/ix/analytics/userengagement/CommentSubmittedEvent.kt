package co.ix.analytics.userengagement

/**
 * Sent once a comment or a reply is posted. isReply sets the chat type, as the comment flow of the
 * other version sent it ("reply" or "original").
 */
class CommentSubmittedEvent(builder: Builder) : EngagementEvent(builder) {

    class Builder(isReply: Boolean) : EngagementEvent.Builder<Builder>() {
        override val name = "comment"

        init {
            params.putString("cfc_chat_type", if (isReply) "reply" else "original")
        }

        fun build() = CommentSubmittedEvent(this)
    }
}
