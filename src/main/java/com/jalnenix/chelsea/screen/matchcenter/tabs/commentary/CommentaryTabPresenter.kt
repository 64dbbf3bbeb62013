/*
 * Presents a match's commentary tab. The scoreboard feed for the configured match is mapped, on
 * every audio commentary state emission, into a CommentaryTabState that holds the text and audio
 * flags, the fixture and a list of display items. onData stores that state and either shows the
 * empty view or pushes the audio, text and item data to the view. The stored state is read later
 * by the audio button handler, which needs the fixture's channel id to start playback, and by
 * refresh. Web links either open a comments overlay through the parent presenter or are tracked as
 * exit links and opened in a Chrome tab.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary

import android.net.Uri
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ExitLinkClick
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import com.jalnenix.chelsea.audio.AudioCommentaryManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.model.MatchSummary
import com.jalnenix.chelsea.screen.matchcenter.MatchAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.delegates.CommentaryBottomMessage
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.common.audio.AudioServiceState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.swagger.client.model.Fixture
import io.swagger.client.model.FixtureState
import java.util.ArrayList
import timber.log.Timber

class CommentaryTabPresenter(
        configuration: MatchCenterScreenContract.Configuration,
        sportInteractor: SportInteractor,
        private val router: UriRouter,
        private val parentPresenter: MatchCenterScreenContract.Presenter,
        private val audioCommentaryManager: AudioCommentaryManager,
        private val mediaInfoCreator: MediaInfoCreator,
        private val debuggableSettings: DebuggableSettings,
        private val userEngagementAnalytics: UserEngagementAnalytics,
        private val matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider
) : SingleFeedPresenter<CommentaryTabContract.View, MatchSummary, CommentaryTabPresenter.CommentaryTabState>(), CommentaryTabContract.Presenter {

    /**
     * Scoreboard feed entry for the configured match id. Its MatchSummary values are the input
     * type of onMapData.
     */
    override val feed: CachedFeedInt<MatchSummary> = sportInteractor.scoreboard[configuration.matchId]

    /**
     * Holds the last state received in onData. It starts with defaults (no fixture, not live), so
     * an audio click while stopped does nothing until the first data arrives.
     */
    private var commentaryTabState = CommentaryTabState()

    override fun onData(data: CommentaryTabState) {
        val state = data
        // The state is stored even when no view is attached, so refresh and audio clicks still use
        // the latest data.
        view?.onLoaded()
        commentaryTabState = state

        val view = view
        if (view == null) {
            return
        }

        // The empty view appears only when there are no items, text commentary is off and audio is
        // not live. For example, a fixture whose live audio start is already past has no items but
        // still shows the audio control.
        if (state.displayList.isEmpty() && !state.isLiveTextCommentary && !state.liveAudioCommentaryState.isLive) {
            view.onNoData()
        } else {
            view.showLiveAudioCommentary(state.liveAudioCommentaryState.isLive, state.liveAudioCommentaryState.isPlaying)
            view.showTextCommentary(state.isLiveTextCommentary)
            view.setItems(state.displayList)
        }
    }

    override fun onFullScreenWebVideoVisible(visible: Boolean) {
        parentPresenter.lockLiveVideoPlayerRotation(visible)
    }

    override fun onLiveAudioCommentaryClicked() {
        // A null manager state also differs from STOPPED, so a click in that case calls stop
        // instead of starting playback.
        if (audioCommentaryManager.state?.state != AudioServiceState.STOPPED) {
            audioCommentaryManager.stop()
        } else {
            val matchFixture = commentaryTabState.matchFixture
            if (matchFixture != null) {
                val channelId = matchFixture.liveAudioCommentaryChannelId
                if (channelId != null) {
                    // The channel info is resolved asynchronously and handled on the main thread.
                    // The subscription is kept in disposables, and a failure is only logged.
                    val disposable = mediaInfoCreator.getChannelInfo(channelId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                audioCommentaryManager.playCommentary(matchFixture, it)
                            }, {
                                Timber.e(it, "Failed to get audio commentary url")
                            })
                    disposables.add(disposable)
                }
            }
        }
    }

    override fun onMapData(data: MatchSummary): Observable<CommentaryTabState> {
        val scoreboard = data

        // The state is rebuilt for each audio state change, so the start-date comparison against
        // the current time is also re-evaluated only at those moments or on new feed data.
        return audioCommentaryManager.observeState().map {
            val openingAt = scoreboard.audioCommentaryStartDate

            val audioIsPlaying = it.state != AudioServiceState.STOPPED
            val matchFixture = scoreboard.fixture
            // The date is taken only when hasCommentary is false or null. It can still be null if
            // no text start date exists, and then no text announcement is added.
            val commentaryBottomMessage = if (scoreboard.fixture.hasCommentary != true) scoreboard.textCommentaryStartDate else null

            val items = ArrayList<Any>()
            val liveAudioCommentary =
                    if (debuggableSettings.audioCommentaryAlwaysOn) {
                        // The debug setting forces audio live whatever the fixture state or start
                        // date, and in that case no audio announcement item is added.
                        LiveAudioCommentaryState(true, isPlaying = audioIsPlaying)
                    } else when {
                        // Audio is live only for a PRE or LIVE fixture with live audio whose
                        // start date is set and already past. With a start of 15:00, at 14:50 it
                        // adds an announcement and reports not live; at 15:05 it reports live.
                        matchFixture.hasLiveAudioCommentary == true -> when (matchFixture.state) {
                            FixtureState.PREMATCH, FixtureState.LIVE -> when {
                                openingAt != null -> when {
                                    openingAt.time > System.currentTimeMillis() -> {
                                        items.add(AudioCommentaryAnnouncement(openingAt))
                                        false
                                    }
                                    else -> true
                                }
                                else -> false
                            }
                            else -> false
                        }
                        else -> false
                    }.let { LiveAudioCommentaryState(it, isPlaying = audioIsPlaying) }

            // The resulting item order is the audio announcement first, if any, then the text
            // announcement and the bottom message marker.
            if (commentaryBottomMessage != null) {
                items.add(TextCommentaryAnnouncement(commentaryBottomMessage))
                items.add(CommentaryBottomMessage)
            }

            CommentaryTabState(scoreboard.fixture.hasCommentary == true, liveAudioCommentary, matchFixture, items)
        }
    }

    override fun onNoContentButtonClicked() {
        parentPresenter.navigateToTab(MatchCenterScreenContract.Tab.MEDIA)
    }

    override fun onWebLinkClicked(url: String): Boolean {
        val uri = Uri.parse(url)
        // Only host "commentary-overlay" with a conversationId parameter opens the overlay. For
        // example, a query of conversationId=42 opens conversation "42", while that host without
        // the parameter falls through to the exit-link path.
        val conversationId = if (uri.host == "commentary-overlay") {
            uri.getQueryParameter("conversationId")
        } else null
        if (conversationId != null) {
            parentPresenter.openCommentsOverlay(conversationId)
        } else {
            with(userEngagementAnalytics) {
                with(matchAnalyticsValuesProvider) {
                    val params = EngagementAnalyticsParams()
                    params.putString("cfc_exit_link", url)
                    trackEvent(ExitLinkClick(
                            "matches",
                            sectionL1,
                            sectionL2,
                            "match centre - commentary",
                            params
                    ))
                }
            }
            router.navigateChromeTab(Uri.parse(url))
        }
        // Both branches handle the link, so it always reports it as consumed.
        return true
    }

    override fun refresh() {
        // Text commentary is reloaded only when the last stored state had it live. The feed itself
        // is not re-fetched here.
        if (commentaryTabState.isLiveTextCommentary) {
            view?.reloadTextCommentary()
        }
        view?.onLoaded()
    }

    /**
     * A snapshot built per emission in onMapData, where the defaults stand for "no data yet".
     */
    data class CommentaryTabState(
            val isLiveTextCommentary: Boolean = false,
            val liveAudioCommentaryState: LiveAudioCommentaryState = LiveAudioCommentaryState(),
            val matchFixture: Fixture? = null,
            val displayList: List<Any> = emptyList()
    )

    /**
     * isPlaying is true for any manager state other than STOPPED.
     */
    data class LiveAudioCommentaryState(val isLive: Boolean = false, val isPlaying: Boolean = false)
}
