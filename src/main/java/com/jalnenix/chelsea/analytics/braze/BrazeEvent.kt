/*
 * Defines the analytics events that BrazeAnalytics logs. Each subclass fixes a name, optional
 * properties and whether data should be flushed at once. Events without data are singleton
 * objects, while those carrying data build their name or property map from constructor arguments.
 */
package com.jalnenix.chelsea.analytics.braze

abstract class BrazeEvent(
        val name: String,
        val properties: Map<String, Any> = emptyMap(),
        val immediateDataFlush: Boolean = false
) {
    object AppFirstStart : BrazeEvent("First Session Start on Follow")
    object AppStart : BrazeEvent("Session Start on Follow")
    object LandsOnFollow : BrazeEvent("Lands on Follow")
    object LandsOnWatch : BrazeEvent("Lands on Watch")
    object LandsOnMatches : BrazeEvent("Lands on Matches")
    object ContentSwiped : BrazeEvent("Content Swiped")
    object PostChatComment : BrazeEvent("Post Chat Comment")
    object ChelseaEmptyScore : BrazeEvent("Predictions chelsea score 0")
    data class InAppMessageTrigger(val id: String)
        : BrazeEvent("Show IAM", mapOf("id" to id))
    /**
     * The content type becomes part of the event name, so each distinct value is logged as a
     * separate event with no properties.
     */
    data class VideoPlayed(val contentType: String)
        : BrazeEvent("Video played - $contentType")
    object PlaysAudioCommentary : BrazeEvent("Plays Audio Commentary")
    object ClosedPaidLiveStream : BrazeEvent("Closed paid Live Stream")
    data class ArticleOpened(val content: String)
        : BrazeEvent("Article opened - $content")


    /**
     * A null title leaves out the title key rather than storing null; for example,
     * ArticleViewed("42", null) produces {article_id=42}.
     */
    class ArticleViewed(articleId: String, articleTitle: String?) : BrazeEvent(
        name = "Article Viewed",
        properties = listOfNotNull(
            "article_id" to articleId,
            articleTitle?.let { "title" to articleTitle }
        ).associate { it },
        immediateDataFlush = true
    )

    object ChatHubOpened : BrazeEvent("Chat Hub Opened")

    data class FavouritePlayerSelected(val playerId: Int)
        : BrazeEvent("Favourite Player Selected", mapOf("player_id" to playerId), immediateDataFlush = true)

    /**
     * A null competitionId drops its key in the same way; the Int ids match the Int branch in
     * BrazeAnalytics.
     */
    class MatchCheckIn(season: String, matchId: Int, competitionId: Int?)
        : BrazeEvent(
        name = "Match Check-In",
        properties = listOfNotNull(
            "season" to season,
            "match_id" to matchId,
            competitionId?.let { "competition" to competitionId }
        ).associate { it },
        immediateDataFlush = true
    )

    class FirstMessageInChat(customRoomId: String)
        : BrazeEvent("First Message in the Chat", mapOf("chat_id" to customRoomId), immediateDataFlush = true)


    /**
     * Both values are Strings, so they take the String branch when BrazeAnalytics copies them.
     */
    data class LiveVideoViewed(val title: String, val videoId: String) : BrazeEvent(
        name = "Live Video Viewed",
        properties = mapOf("title" to title, "video_id" to videoId),
        immediateDataFlush = true
    )
}
