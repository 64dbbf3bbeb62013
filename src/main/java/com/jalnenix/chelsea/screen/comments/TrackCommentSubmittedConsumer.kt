/*
 * Sends one comment analytics event per accepted value, combining login status and method from the
 * presenter's user settings with section and content fields from the screen configuration. When
 * the configuration has no analytics data, the event falls back to the fixed section "link" with
 * the conversation id as content id.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.analytics.userengagement.CommentEvent
import io.reactivex.functions.Consumer
import io.swagger.client.model.CreateComment
import co.ix.chelsea.auth.gigya.loggedInStatus

class TrackCommentSubmittedConsumer<T>(
    private val presenter: CommentsScreenPresenter,
    private val isReply: Boolean
) : Consumer<T> {

    /**
     * The comment is only cast and never read, and let runs on null too, so the event is sent even
     * for a null comment.
     */
    override fun accept(comment: T?) {
        val userInfo = presenter.userSettings.userInfo
        (comment as CreateComment?).let { _ ->

            val builderUe = CommentEvent.CommentEventBuilder()
                .loginStatus(userInfo.loggedInStatus)
                .chatType(if (isReply) "reply" else "original")

            // Login method and social provider are added only when userInfo and the value are both
            // present.
            userInfo?.authMethod?.let { authMethod -> builderUe.loginMethod(authMethod) }
            userInfo?.authSocial?.let { authSocial -> builderUe.loginSocial(authSocial) }

            // e is the builder returned by the let block, or the result of the last builder call
            // in the fallback branch.
            val e = presenter.configuration.analyticsData?.let {
                builderUe.section(it.section)
                it.sectionL1?.let { sectionL1 -> builderUe.sectionL1(sectionL1) }
                it.sectionL2?.let { sectionL2 -> builderUe.sectionL2(sectionL2) }
                it.sectionL3?.let { sectionL3 -> builderUe.sectionL3(sectionL3) }
                it.contentName?.let { contentTitle -> builderUe.contentTitle(contentTitle) }
                it.contentId?.let { contentId -> builderUe.contentId(contentId) }
                it.contentCategory?.let { contentCategory -> builderUe.contentCategory(contentCategory) }
                it.contentSubcategory?.let { contentSubcategory -> builderUe.contentSubcategory(contentSubcategory) }
                // Every optional analytics field is copied only when non-null, so a missing field
                // leaves the builder's own value for it.
                it.contentType?.let { contentType ->
                    builderUe.contentType(contentType)
                }
                it.matchId?.let { matchId ->
                    builderUe.matchId(matchId)
                }
                return@let builderUe
            } ?: run {
                builderUe.section("link")
                builderUe.contentId(presenter.configuration.conversationId)
            }

            // The event is built and sent within accept, once per emitted value.
            presenter.userEngagementAnalytics.trackEvent(e.build())
        }

    }
}
