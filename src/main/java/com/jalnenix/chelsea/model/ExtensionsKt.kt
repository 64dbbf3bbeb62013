/*
 * Extension and helper functions that turn models from the generated API client into what screens,
 * the video player and analytics need. Match events are grouped per player and kind, then rendered
 * as scoreboard rows with joined minute labels; fixtures yield analytics maps, refresh intervals,
 * team kinds and check-in cards. Several UriRouter extensions choose which screen a content card,
 * video card or boxset opens, and show a subscription dialog before gated videos. The rest map
 * cards into swimlane delegates, test personalization rules against the user's segments and turn
 * Observable errors into Optional values. The functions keep no shared mutable state.
 */
package com.jalnenix.chelsea.model

import android.content.DialogInterface
import android.content.res.Resources
import android.net.Uri
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView
import com.chelseafc.the5thstand.R
import com.longtailvideo.jwplayer.media.captions.Caption
import com.longtailvideo.jwplayer.media.captions.CaptionType
import com.longtailvideo.jwplayer.media.playlists.MediaSource
import com.longtailvideo.jwplayer.media.playlists.MediaType
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem
import com.jalnenix.chelsea.activity.DialogsFactory
import co.ix.chelsea.screens.common.navigate
import co.ix.chelsea.screens.common.navigateChromeTab
import co.ix.analytics.userengagement.ScreenTracker
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.authorisation.AuthManager
import co.ix.chelsea.screens.common.ext.inflate
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.jalnenix.chelsea.screen.boxset.BoxsetScreenContract
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenContract
import com.jalnenix.chelsea.screen.video.details.VideoDetailsScreenContract
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.AnalyticsData
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.FullScreenVideoConfiguration
import com.jalnenix.chelsea.screen.web.WebViewScreenContract
import io.swagger.client.model.ContentCard
import io.swagger.client.model.Fixture
import io.swagger.client.model.FixtureLive
import io.swagger.client.model.FixtureState
import io.swagger.client.model.FixtureUpcoming
import io.swagger.client.model.ImageCloudinary
import io.swagger.client.model.MatchEvent
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.NewsCard
import io.swagger.client.model.Player
import io.swagger.client.model.PlayerSummary
import io.swagger.client.model.Table
import io.swagger.client.model.VideoCard
import io.swagger.client.model.VideoInfo
import io.swagger.client.model.VideoPlaylistItem
import android.content.res.Resources as AndroidResources
import io.swagger.client.model.Season
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.loggedInStatus
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoCardItem
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem
import com.jalnenix.chelsea.ext.ExceptionLogger
import com.jalnenix.chelsea.ext.shortenName
import com.jalnenix.chelsea.screen.boxset.item.BoxsetVideoItemWrapper
import com.jalnenix.common.image.cloudinary.CloudinaryFetchingImage
import io.reactivex.Observable
import io.swagger.client.model.BoxsetVideoItem
import io.swagger.client.model.BoxsetVideos
import io.swagger.client.model.Card
import io.swagger.client.model.ChatHubCardCategory
import io.swagger.client.model.ChelseaCornersQuestion
import io.swagger.client.model.ChelseaFirstGoalTimeQuestion
import io.swagger.client.model.ChelseaOverallShotsCountQuestion
import io.swagger.client.model.ChelseaPossessionQuestion
import io.swagger.client.model.ChelseaShotsOnTargetCountQuestion
import io.swagger.client.model.FeaturedVideos
import io.swagger.client.model.LiveStreamScheduleItem
import io.swagger.client.model.LiveStreamScheduleParameterStreams
import io.swagger.client.model.MatchDayPredictorGameQuestion
import io.swagger.client.model.Page
import io.swagger.client.model.PersonalizationConfig
import io.swagger.client.model.PersonalizationConfigRules
import io.swagger.client.model.PredictionsLeaderboardParticipant
import io.swagger.client.model.Team
import io.swagger.client.model.TeamScoreQuestion
import io.swagger.client.model.VideoList
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.jalnenix.chelsea.delegate.matchcheckin.CheckInInfo
import io.swagger.client.model.TeamConfig

/**
 * Joins the events' minute labels with ", ", wrapping penalty and own goals in their format
 * strings. For example, a goal at "23'" and a penalty goal at "45'" give "23', " followed by the
 * penalty format filled with "45'". An empty list gives an empty sequence.
 */
fun List<MatchEvent>.buildEventsString(resources: Resources): CharSequence {
    return with(StringBuilder()) {
        this@buildEventsString.forEach { event ->
            if (isNotBlank()) {
                append(", ")
            }
            val string = when (event.kind) {
                MatchEvent.KindEnum.PENALTYGOAL -> resources.getString(R.string.penalty_goal_format, event.matchTime.label)
                MatchEvent.KindEnum.OWNGOAL -> resources.getString(R.string.own_goal_format, event.matchTime.label)
                else -> event.matchTime.label
            }
            append(string)
        }
        this
    }
}

/**
 * Rebuilds the container from scratch, one TextView row per event that carries a player event,
 * with a kind icon on the left.
 */
fun ViewGroup.buildScoreboardEvents(events: List<ScoreboardEvent>) {
    this.removeAllViews()
    if (events.isNotEmpty()) {
        events.forEach { event ->
            val (player, summaryEvent) = event.playerEvent ?: return@forEach
            val (kind, events1) = summaryEvent
            with(this.inflate(R.layout.fixture_takeover_event_text_view, false) as TextView) {
                // The row shows the player's known name, or the last name when there is none,
                // followed by the joined labels of every event of that kind.
                this.text = this@buildScoreboardEvents.resources.getString(R.string.scoreboard_event_string_format, player.knownName ?: player.lastName, events1.buildEventsString(this@buildScoreboardEvents.resources))
                val iconRes = when (kind) {
                    MatchEvent.KindEnum.SUBSTITUTIONIN -> R.drawable.ic_substitution_in_scoreboard
                    MatchEvent.KindEnum.SUBSTITUTIONOUT -> R.drawable.ic_substitution_out_scoreboard
                    MatchEvent.KindEnum.YELLOWCARD -> R.drawable.ic_yellow_card_scoreboard
                    // All three goal kinds share one icon. This matters because gropedByKind files
                    // them all under GOAL anyway.
                    MatchEvent.KindEnum.GOAL,
                    MatchEvent.KindEnum.OWNGOAL,
                    MatchEvent.KindEnum.PENALTYGOAL -> R.drawable.ic_goal_scoreboard
                    else -> R.drawable.ic_red_card_scoreboard
                }
                // Zero for the other three sides leaves only the left drawable.
                this.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
                // The view is inflated without attaching, so it is added here, in the order of the
                // events list.
                addView(this)
            }
        }
    }
}

/**
 * Groups one player's events by kind. A null list gives an empty map.
 */
fun gropedByKind(events: List<MatchEvent>?): Map<MatchEvent.KindEnum, List<MatchEvent>> {
    // LinkedHashMap keeps the kinds in the order they first appear, and that order becomes the
    // order of the scoreboard rows.
    val map = LinkedHashMap<MatchEvent.KindEnum, MutableList<MatchEvent>>()
    events?.forEach { event ->
        // All goal kinds are grouped together under GOAL
        val kind = when (event.kind) {
            MatchEvent.KindEnum.GOAL,
            MatchEvent.KindEnum.PENALTYGOAL,
            MatchEvent.KindEnum.OWNGOAL -> MatchEvent.KindEnum.GOAL
            else -> event.kind
        }
        map.getOrPut(kind) { mutableListOf() }.add(event)
    }
    return map
}

/**
 * Flattens the summaries into one entry per player and kind. For example, a player with two goals
 * and a yellow card gives two entries: (player, GOAL to both goals) and (player, YELLOWCARD to the
 * card). A null receiver gives an empty list.
 */
public fun List<PlayerSummary>?.eventsGroupedByPlayerAndKind(): List<Pair<Player, Pair<MatchEvent.KindEnum, List<MatchEvent>>>> {
    val events = this ?: return emptyList()
    return events.fold(mutableListOf()) { acc, summary ->
        acc.addAll(gropedByKind(summary.events).map { kVPair -> summary.player to (kVPair.key to kVPair.value) })
        acc
    }
}

/**
 * Fixed to English, so grouping separators don't change with the device locale.
 */
val bigNumberLocale = Locale.ENGLISH

/**
 * Formats with thousands separators: 1234567 becomes "1,234,567".
 */
fun Int.toFormattedString(): String = String.format(bigNumberLocale, "%,d", this)

/**
 * Builds the match analytics map. The id, date, time and opponent are always present, while
 * status, venue and competition appear only when the fixture has them.
 */
fun Fixture.getAnalyticsMatchFields(bootstrap: MultilangBootstrap): Map<String, String> {
    // New formatters are made on each call, and they format in the device's default time zone.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
    // The opponent is whichever side is not one of the bootstrap's own team ids. When the home
    // team is not one of them, the home team's name is used.
    val opponentName = if (bootstrap.isChelsea(this.homeTeam.id)) this.awayTeam.name else this.homeTeam.name

    // listOfNotNull drops the pairs that the let blocks return as null, so toMap only sees the
    // fields that exist.
    val parameters = listOfNotNull(
            "cfcData.match.id" to id.toString(),
            "cfcData.match.date" to dateFormat.format(this.date),
            "cfcData.match.time" to timeFormat.format(this.date),
            "cfcData.match.opponent" to opponentName,
            this.state?.let {
                // This when has no else branch, so it must cover every FixtureState value. A new
                // enum value would stop it compiling.
                val state = when (it) {
                    FixtureState.LIVE -> "Live Match"
                    FixtureState.POSTPONED -> "Postponed Match"
                    FixtureState.ABANDONED -> "Abandoned Match"
                    FixtureState.PREMATCH -> "Pre Match"
                    FixtureState.FINISHED -> "Past Match"
                }
                "cfcData.match.status" to state
            },
            this.venue?.let {
                "cfcData.match.venue" to it.name
            },
            this.competitionStage?.let{
                "cfcData.match.competition" to it.competition.name
            }
    ).toMap()

    return parameters
}

/**
 * Opens a content card. Cards without an http or https url are only logged. Video cards either go
 * through the subscription dialog or open as videos, and all other cards open in the web view
 * screen.
 */
public fun UriRouter.navigateContentCard(card: ContentCard, dialogFactory: DialogsFactory, authManager: AuthManager, deeplinkUri: String? = null, sourceType: String? = null) {
    // Video cards prefer their mobile target url and fall back to the generic targetUrl when it is
    // null.
    val url = (card as? VideoCard)?.mobileTargetUrl ?: card.targetUrl
    if (url == null || (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url))) {
        Timber.w("Incorrect url into news card: %s", url)
    } else if (card is VideoCard) {
        if (card.requiresSubscription == true) {
            // The dialog receives the mobile target url, not the fallback, so a gated video card
            // without one gets a dialog whose button does nothing.
            showSubscriptionRequiredDialog(dialogFactory, authManager, this, card.mobileTargetUrl, deeplinkUri)
        } else {
            // sourceType is passed in as the video card's deeplinkUri.
            navigateVideoCard(card, deeplinkUri = sourceType)
        }
    } else {
        navigate(WebViewScreenContract.Configuration(
                url = url,
                title = card.title,
                analyticsScreenName = if (card is NewsCard) ScreenTracker.State.FOLLOW_ARTICLE.title else ScreenTracker.State.FOLLOW_WEBVIEW.title,
                contentId = card.id
        ))
    }
}

/**
 * The column count comes from the first row. A table with no rows has 0 columns.
 */
val Table.columns: Int get() = tableData.getOrNull(0)?.size ?: 0

/**
 * Builds a flag image by putting the country code into the bootstrap's flag id template in place
 * of "{countryCode}".
 */
fun io.swagger.client.model.Resources.getCountryFlag(countryCode: String): ImageCloudinary =
        ImageCloudinary(
                "ImageCloudinary", null, false,
                countryFlagIdTemplate.replace("{countryCode}", countryCode),
                null, null, null, null
        )

/**
 * Converts every entry of the video's playlist into a player PlaylistItem, keeping the order.
 */
fun VideoInfo.getPlayerPlaylist() = playlist.map { it.toPlaylistItem() }

/**
 * Returns null when no entry has that media id, and also when mediaId is null unless an entry's
 * mediaid is null too.
 */
fun VideoInfo.getPlaylistByMediaId(mediaId: String?) = playlist.firstOrNull { it.mediaid == mediaId }

/**
 * Maps an API playlist entry onto the player library's PlaylistItem, converting its sources and
 * caption tracks.
 */
fun VideoPlaylistItem.toPlaylistItem(): PlaylistItem {

    val sources: List<MediaSource> = mutableListOf<MediaSource>().apply {
        this@toPlaylistItem.sources.forEach {

            // An empty type is guessed from the file name. Otherwise the upper-cased type is
            // looked up, and the file name is the fallback when the name is not recognised.
            val type: MediaType? =  if(it.type.isEmpty()) MediaSource.parseTypeFromFile(it.file) else
                MediaSource.typeAsMediaType(it.type.toUpperCase(Locale.US)) ?: MediaSource.parseTypeFromFile(it.file)

            this += MediaSource.Builder()
                    .file(it.file)
                    .type(type)
                    .label(it.label)
                    .build()
        }
    }

    // When there are no tracks, captions stay null rather than becoming an empty list.
    val captions = tracks?.map {
        // A track kind with no matching CaptionType gives a null caption type instead of throwing.
        Caption(it.file, try {CaptionType.valueOf(it.kind.toUpperCase(Locale.US)) } catch (e: IllegalArgumentException) { null }, it.label, null)
    }

    return PlaylistItem.Builder()
            .title(title)
            .description(description)
            .image(image)
            .mediaId(mediaid)
            .sources(sources)
            .captions(captions)
            .build()
}

/**
 * Joins the tag titles with commas and no spaces. Returns null when the card has no tags.
 */
fun VideoCard.getTagsString() = tags?.joinToString(separator = ",") { it.title }

/**
 * Only an explicit true counts as registered. Both null and false map to FREE.
 */
fun VideoCard.getPlayerAuthorizedMode() = when(requiresRegistration) {
    true -> VideoAnalyticsHandler.PlayerAuthorizedMode.REGISTERED
    else -> VideoAnalyticsHandler.PlayerAuthorizedMode.FREE
}

/**
 * Seconds until the next refresh of the fixture. Live fixtures and a missing fixture give -1, and
 * fixtures that are neither live nor upcoming give null. An upcoming kickoff 600 s away gives 480,
 * which lands 2 minutes before kickoff. A kickoff 90 s away gives 90, and one already past gives
 * -1.
 */
fun updateInterval(fixture: Fixture?): Long? = when(fixture) {
    null           -> -1
    is FixtureLive -> -1
    is FixtureUpcoming -> {
        // The difference in milliseconds is truncated to whole seconds before the checks below.
        TimeUnit.MILLISECONDS.toSeconds(fixture.date.time - System.currentTimeMillis()).run {
            when {
                this > 120 -> this - 120
                this > 0   -> this
                else       -> -1
            }
        }
    }
    else -> null
}

/**
 * Wraps the dialog in authManager.ensureAuthorised, with deeplinkUri passed as its message. Only
 * the block given to it builds and shows the dialog.
 */
fun showSubscriptionRequiredDialog(
        dialogFactory: DialogsFactory,
        authManager: AuthManager,
        router: UriRouter,
        url: String?,
        deeplinkUri: String?,
        callback: ((newUrl: String) -> Unit)? = null
) {
    authManager.ensureAuthorised(message = deeplinkUri) {
        dialogFactory.alert().apply {
            setTitle(R.string.video_subscription_required_title)
            setMessage(R.string.video_subscription_required_message)
            setPositiveButton(R.string.video_subscription_go, DialogInterface.OnClickListener { _, _ ->
                val newUrl = url?.replace("?mode=native", "")
                newUrl?.also { callback?.invoke(it) }
                // With a null url the positive button only closes the dialog.
                if (newUrl != null) router.navigateChromeTab(Uri.parse(newUrl))
            })
            // A null listener means "not now" just closes the dialog.
            setNegativeButton(R.string.video_subscription_not_now, null)
        }.show()
    }
}

/**
 * Opens a video card. Without a video id it falls back to the card's social video url, and with
 * one it opens either the full-screen player or the details screen.
 */
fun UriRouter.navigateVideoCard(
        card: VideoCard,
        fullScreen: Boolean = false,
        deeplinkUri: String? = null,
        configuration: AnalyticsData? = null
) {
    val videoId = card.videoId
    // A card with neither a video id nor a social url does nothing.
    if (videoId.isNullOrBlank()) {
        if (!card.socialVideoURL.isNullOrBlank()) {
            navigate(Uri.parse(card.socialVideoURL))
        }
    } else {
        if (fullScreen) {
            navigate(FullScreenVideoConfiguration(
                    videoId = videoId,
                    playerAuthorizedMode = card.getPlayerAuthorizedMode(),
                    bucket = card.bucket,
                    contentType = card.contentType,
                    tags = card.getTagsString(),
                    analyticsData = configuration
            ))
        } else {
            // The details screen needs a content path, so without one nothing opens. A missing
            // title becomes an empty string.
            val contentPath = card.contentPath ?: return
            val title = card.title ?: ""
            navigate(VideoDetailsScreenContract.Configuration(contentPath, title, deeplinkUri))
        }
    }
}

/**
 * Checks membership in the bootstrap's configured team ids.
 */
fun MultilangBootstrap.isChelsea(teamId: Int) = teamId in this.chelseaTeamIds

/**
 * A given item, or hasMedia being true, opens the boxset video screen. hasMedia null or false
 * without an item opens the plain boxset screen.
 */
fun UriRouter.navigateBoxset(
        contentPath: String,
        hasMedia: Boolean?,
        item: VideoItem? = null,
        deeplinkUri: String? = null
) =
        navigate(when {
            // videoId is null when only hasMedia chose this branch.
            item != null || hasMedia == true -> BoxsetVideoScreenContract.Configuration(
                    contentPath = contentPath,
                    videoId = item?.videoId,
                    findingMethod = deeplinkUri
            )
            else -> BoxsetScreenContract.Configuration(
                    contentPath = contentPath,
                    findingMethod = deeplinkUri)
        })

/**
 * A blank short name counts as missing, so the full name is used instead.
 */
val Team.shortNameOrName: String
        get() = shortName?.takeIf { it.isNotBlank() } ?: name

/**
 * First name and the initial of the last name, e.g. "John S.".
 */
fun PredictionsLeaderboardParticipant.getShortenFullName(resources: AndroidResources): String =
        listOfNotNull(firstName, lastName).joinToString(" ").shortenName()

/**
 * The value a question starts with; null for questions without one (the goal scorer).
 */
val MatchDayPredictorGameQuestion.default: Int?
        get() = when (this) {
            is TeamScoreQuestion -> defaultValue
            is ChelseaCornersQuestion -> defaultValue
            is ChelseaFirstGoalTimeQuestion -> defaultValue
            is ChelseaOverallShotsCountQuestion -> defaultValue
            is ChelseaPossessionQuestion -> defaultValue
            is ChelseaShotsOnTargetCountQuestion -> defaultValue
            else -> null
        }

// The page's analytics block wins over the page's own fields.
val Page.analyticsContentType: String? get() = analytics?.contentType ?: contentType

/**
 * Like the content type, the analytics block's category is preferred over the page's own category.
 */
val Page.analyticsContentCategory: String? get() = analytics?.contentCategory ?: contentCategory

/**
 * Unlike its siblings, there is no fallback to a page-level field here, so it is null whenever the
 * analytics block or its value is missing.
 */
val Page.analyticsContentSubCategory: String? get() = analytics?.contentSubCategory

/**
 * The analytics sponsor is preferred, and the page's own sponsor is the fallback.
 */
val Page.analyticsSponsor: String? get() = analytics?.sponsor ?: sponsor

/**
 * Trimmed first and last name of the author; null when there is no author or both are blank.
 */
val Page.authorName: String?
        get() = author?.let { author ->
            listOfNotNull(author.firstName, author.lastName).map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
        }?.takeIf { it.isNotEmpty() }

/**
 * Parameters of a swimlane click: the item's type, 1-based position, id and title, and the
 * swimlane's title and location.
 */
fun getSwimlaneAnalyticsParams(
        itemType: String,
        index: Int,
        itemId: String?,
        itemTitle: String?,
        swimlaneTitle: String?,
        swimlaneLocation: String?
): EngagementAnalyticsParams = EngagementAnalyticsParams().apply {
    putString("cfc_item_type", itemType)
    // index is 0-based, so the first item is reported as position "1".
    putString("cfc_item_position", (index + 1).toString())
    putIfExists("cfc_content_id", itemId)
    putIfExists("cfc_item_name", itemTitle)
    putIfExists("cfc_swimlane_name", swimlaneTitle)
    putIfExists("cfc_swimlane_location", swimlaneLocation)
}

/**
 * OneSite images come as plain URLs, which Cloudinary fetches.
 */
fun String.convertOneSiteImageToImageObject(): CloudinaryFetchingImage = CloudinaryFetchingImage(this)

/**
 * Copies the channel id and the purchase start and end dates into the streams parameter object.
 */
fun LiveStreamScheduleItem.toLiveStreamScheduleParameterStreams(): LiveStreamScheduleParameterStreams =
        LiveStreamScheduleParameterStreams(channelId, purchaseStartDate, purchaseEndDate)

/**
 * "fan-chat" is reported as "fan chat".
 */
fun ChatHubCardCategory.ChatTypeEnum.toAnalyticsValue(): String = value.replace('-', ' ')

/**
 * Boxset items pass true as VideoItem's third argument, while the swimlane cards built below pass
 * false.
 */
fun BoxsetVideoItem.toVideoItem(): VideoItem = VideoItem(card, info, true)

/**
 * Marks the first and last episode and the one whose video id is selectedVideoId.
 */
fun List<BoxsetVideoItem>.toBoxsetVideoItemWrappers(selectedVideoId: String?): List<BoxsetVideoItemWrapper> =
        mapIndexed { index, item ->
            val videoItem = item.toVideoItem()
            // In a one-item list that item is both first and last. A null selectedVideoId selects
            // nothing.
            BoxsetVideoItemWrapper(videoItem, index == 0, index == lastIndex,
                    selectedVideoId != null && videoItem.videoId == selectedVideoId)
        }

/**
 * A missing showVideoTitles counts as true, and a missing title becomes empty. The resources
 * parameter is not read here.
 */
fun FeaturedVideos.toDelegate(resources: AndroidResources, id: String?): SwimlaneVideoItem =
        SwimlaneVideoItem.FeaturedVideo(id, type,
                videos.map { SwimlaneVideoCardItem(VideoItem(it, null, false), showVideoTitles ?: true) },
                title.orEmpty())

/**
 * titleRes names the swimlane when the list has no title of its own.
 */
fun VideoList.toDelegate(
        resources: AndroidResources,
        titleRes: Int? = null,
        showSeeAll: Boolean = totalItems > results.videoFeed.size,
        showTitles: Boolean = showVideoTitles ?: true,
        id: String? = null
): SwimlaneVideoItem =
        SwimlaneVideoItem.VideoList(id, type,
                results.videoFeed.map { SwimlaneVideoCardItem(VideoItem(it, null, false), showTitles) },
                title ?: titleRes?.let { resources.getString(it) }.orEmpty(),
                results.tagFilters,
                showSeeAll)

/**
 * Every boxset card is converted with toVideoItem, and the list's showVideoTitles is passed
 * through as is.
 */
fun BoxsetVideos.toDelegate(id: String?): SwimlaneVideoItem =
        SwimlaneVideoItem.BoxsetVideos(id, type,
                videos.map { SwimlaneVideoCardItem(it.toVideoItem(), showVideoTitles) },
                title, contentPath, autoplay)

/**
 * Wraps each value in an Optional; an error ends the stream with None instead, and is logged under
 * tag unless it is of the type of one of ignoredErrors.
 */
fun <T> Observable<T>.toOptionalObserver(tag: String, ignoredErrors: Set<Throwable> = emptySet()): Observable<Optional<Any>> {
    // Ignored errors are compared by class, so each instance in ignoredErrors stands for every
    // error of its exact type.
    val logger = ExceptionLogger(ignoredErrors.mapTo(HashSet<Class<*>>()) { it.javaClass }, tag)
    // The cast to Any? widens T so that toOptional yields Optional<Any>, which matches the return
    // type.
    @Suppress("UNCHECKED_CAST")
    return map { (it as Any?).toOptional() }.onErrorReturn { logger.apply(it) }
}

/**
 * The user's segments are the app language, the country and the login status ("loggedIn" or
 * "loggedOut"). A require-any rule needs one of its segments, an exclude-any rule none of them.
 */
fun PersonalizationConfig.isAcceptable(userSettings: UserSettings): Boolean {
    // Segments that are null are left out. For example, a user with language "en", no country, who
    // is logged in, has the segments {"en", "loggedIn"}.
    val segments = setOfNotNull(userSettings.language, userSettings.country, userSettings.userInfo.loggedInStatus)
    // Every rule must pass, so a config with no rules accepts everyone. For the user above,
    // REQUIRE_ANY ["fr", "loggedIn"] passes, but adding EXCLUDE_ANY ["en"] makes the whole config
    // reject the user.
    return rules.all { rule ->
        val matches = rule.segments.any { it in segments }
        // This when has no else branch, so a new rule kind would have to be handled here before it
        // compiles.
        when (rule.kind) {
            PersonalizationConfigRules.KindEnum.REQUIRE_ANY -> matches
            PersonalizationConfigRules.KindEnum.EXCLUDE_ANY -> !matches
        }
    }
}

/**
 * No configuration accepts everyone.
 */
fun PersonalizationConfig?.isAcceptableOrNull(userSettings: UserSettings): Boolean =
        this == null || isAcceptable(userSettings)

/**
 * The first card whose configuration accepts the user, else the first card without one.
 */
fun <T : Card> List<T>.getPersonalizationAcceptableCard(userSettings: UserSettings): T? =
        firstOrNull { it.personalizationConfig?.isAcceptable(userSettings) == true }
                ?: firstOrNull { it.personalizationConfig == null }

/**
 * The kind of the Chelsea team playing the fixture; the men's team when neither side is a
 * configured Chelsea team.
 */
fun Fixture.getTeamKind(bootstrap: MultilangBootstrap): TeamConfig.KindEnum =
        bootstrap.chelseaTeamConfigs.firstOrNull { it.id == homeTeam.id || it.id == awayTeam.id }?.kind
                ?: TeamConfig.KindEnum.MEN

/**
 * "development-squad" is reported as "development squad".
 */
fun TeamConfig.KindEnum.asAnalyticsSectionValue(): String? = value.replace('-', ' ')

/**
 * The analytics section value of the Chelsea team playing the fixture.
 */
fun Fixture.getAnalyticsTeamType(bootstrap: MultilangBootstrap): String? = getTeamKind(bootstrap).asAnalyticsSectionValue()

/**
 * The season's name put into the given format string; an empty name when there is no season.
 */
fun Season?.convertSeasonName(resources: AndroidResources, format: Int): String = resources.getString(format, this?.name.orEmpty())

/**
 * The check-in card of the fixture: its header image is the one of the Chelsea team that played.
 */
fun Fixture.asCheckinInfo(bootstrap: MultilangBootstrap, resources: AndroidResources): CheckInInfo {
    // The check-in resources supply both the header image for each team kind and the sponsor
    // images.
    val checkIn = bootstrap.resources.checkIn
    // This when has no else branch, so every team kind needs a header image field here.
    val headerImage = when (getTeamKind(bootstrap)) {
        TeamConfig.KindEnum.MEN -> checkIn.headerImages.menTeam
        TeamConfig.KindEnum.WOMEN -> checkIn.headerImages.womenTeam
        TeamConfig.KindEnum.DEVELOPMENT_SQUAD -> checkIn.headerImages.developmentSquadTeam
    }
    // A missing competition or season leaves its name empty. The date pattern comes from a string
    // resource and is applied with the device's default locale.
    return CheckInInfo(
            competitionName = competitionStage?.competition?.name.orEmpty(),
            homeTeamLogo = homeTeam.logo,
            awayTeamLogo = awayTeam.logo,
            matchDate = SimpleDateFormat(resources.getString(R.string.match_centre_date_format), Locale.getDefault()).format(date),
            seasonName = season?.name.orEmpty(),
            headerImage = headerImage,
            sponsorImages = checkIn.sponsorImages
    )
}
