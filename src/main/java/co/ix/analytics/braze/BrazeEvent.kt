/*
 * Defines every Braze analytics event as a fixed subtype of one sealed class, each carrying a
 * display name, a property map and a flag named immediateDataFlush. Singleton objects cover fixed
 * events that have no properties and leave the flag false. Classes with constructor arguments turn
 * those arguments into properties or into part of the name. Most of these classes pass true for
 * the flag.
 */
package co.ix.analytics.braze

/**
 * Subtypes that give only a name get an empty property map and a false flag through the defaults.
 */
sealed class BrazeEvent(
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
    object LaunchConsentFlowCta : BrazeEvent("Launch Consent Flow CTA")
    object ChelseaEmptyScore : BrazeEvent("Predictions chelsea score 0")

    /**
     * Passes no third argument, so this event has properties but its flag stays false.
     */
    data class InAppMessageTrigger(val id: String) : BrazeEvent("Show IAM", mapOf("id" to id))
    /**
     * The content type goes into the event name rather than the property map, so each value is a
     * separate event name, e.g. "Video played - clip".
     */
    data class VideoPlayed(val contentType: String) : BrazeEvent("Video played - $contentType")
    object PlaysAudioCommentary : BrazeEvent("Plays Audio Commentary")
    object ClosedPaidLiveStream : BrazeEvent("Closed paid Live Stream")
    data class ArticleOpened(val content: String) : BrazeEvent("Article opened - $content")
    /**
     * listOfNotNull drops the title pair when title is null, so ArticleViewed("42", null) carries
     * only {"article_id" to "42"}.
     */
    class ArticleViewed(
        id: String,
        title: String?
    ) : BrazeEvent(
        "Article Viewed",
        listOfNotNull(
            "article_id" to id,
            title?.let { "title" to it }
        ).toMap(),
        true
    )

    object ChatHubOpened : BrazeEvent("Chat Hub Opened")
    data class FavouritePlayerSelected(
        val playerId: Int
    ) : BrazeEvent(
        "Favourite Player Selected",
        mapOf(
            "player_id" to playerId
        ),
        true
    )

    /**
     * competition is optional in the same way, so the map holds two entries when it is null and
     * three otherwise.
     */
    class MatchCheckIn(
        season: String,
        matchId: Int,
        competition: Int?
    ) : BrazeEvent(
        "Match Check-In",
        listOfNotNull(
            "season" to season,
            "match_id" to matchId,
            competition?.let { "competition" to it }
        ).toMap(),
        true
    )

    class FirstMessageInChat(
        customRoomId: String
    ) : BrazeEvent(
        "First Message in the Chat",
        mapOf(
            "chat_id" to customRoomId
        ),
        true
    )

    data class LiveVideoViewed(
        val title: String,
        val videoId: String
    ) : BrazeEvent(
        "Live Video Viewed",
        mapOf(
            "title" to title,
            "video_id" to videoId
        ),
        true
    )

    /**
     * Omits the flag argument, so it stays false even though the event has a property.
     */
    class LandsOnChatHub(
        isEmailVerified: Boolean
    ) : BrazeEvent(
        "Lands on Chat Hub",
        mapOf(
            "is_email_verified" to isEmailVerified
        )
    )

    data class VideoViewed(
        val title: String,
        val videoId: String
    ) : BrazeEvent(
        "Video Viewed",
        mapOf(
            "title" to title,
            "video_id" to videoId
        ),
        true
    )

    data class PredictorSubmitted(
        val matchId: Int
    ) : BrazeEvent(
        "Predictor Submitted",
        mapOf("match_id" to matchId),
        true
    )

    /**
     * timeOfEvent is stored exactly as the caller formats it; nothing here parses or checks it.
     */
    data class UserProfileOpened(
        val isFirstTime: Boolean,
        val timeOfEvent: String
    ) : BrazeEvent(
        "User Profile Opened",
        mapOf(
            "first_time" to isFirstTime,
            "time_of_event" to timeOfEvent
        ),
        true
    )
}
