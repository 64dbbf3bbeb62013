/*
 * Tracks one inline player at a time. setInlineVideoPlayer attaches and configures it,
 * playInlineVideo starts it, and removeInlineVideoPlayer hides it, undoes its listener
 * registrations and clears all tracked state. The card's list position is set only through
 * updateVideoCardPosition, so scroll-based removal stays inactive until that runs. While the
 * player reports fullscreen, the scroll check is suspended.
 */
package com.jalnenix.chelsea.screen.follow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.ext.visible

import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.core.a.b.j
import com.longtailvideo.jwplayer.core.a.b.m
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.FullscreenEvent
import com.longtailvideo.jwplayer.events.PlaylistCompleteEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnCompleteListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnFullscreenListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnPlaylistCompleteListener
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.screen.follow.delegate.VideoCardDelegateItem
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.VideoPlayerView

import io.swagger.client.model.VideoInfo

/**
 * Keeps an inline video player attached to a video card of the follow screen
 * and removes it when the card scrolls out of view or playback completes.
 */
class InlineVideoPlayerHandler(
    recyclerView: RecyclerView
) : RecyclerView.OnScrollListener(),
    OnCompleteListener,
    OnFullscreenListener,
    OnPlaylistCompleteListener {

    /**
     * Id of the card that owns the player; updateVideoCardPosition matches it against the video
     * ids of VideoCardDelegateItem entries.
     */
    private var currentVideoCardId: String? = null
    /**
     * Adapter index of that card. It stays null until updateVideoCardPosition finds the card, and
     * while null, onScrolled never removes the player.
     */
    private var currentVideoCardPosition: Int? = null
    var currentVideoPlayerView: VideoPlayerView? = null
    var isPlayerFullscreen = false
        private set

    init {
        // Registered in the constructor, so scroll checks begin as soon as the handler exists;
        // nothing here unregisters it.
        recyclerView.addOnScrollListener(this)
    }

    /**
     * Records the view and card id to track; the list position is left to updateVideoCardPosition.
     */
    fun setInlineVideoPlayer(
        videoPlayerView: VideoPlayerView,
        videoPlayerConfiguration: VideoPlayerConfiguration,
        videoCardId: String
    ) {
        currentVideoPlayerView = videoPlayerView
        currentVideoCardId = videoCardId
        videoPlayerView.visible = true
        videoPlayerView.videoPlayerConfiguration = videoPlayerConfiguration
        // The close button first leaves fullscreen, then calls a_3.g() on the player view.
        videoPlayerView.setOnCloseClickListener {
            videoPlayerView.setFullscreen(false, false)
            videoPlayerView.a_3.g()
        }
        // Each registration here has a matching b call with the same key in
        // removeInlineVideoPlayer; adding one means adding its removal there too.
        videoPlayerView.t.a(i.COMPLETE, this)
        videoPlayerView.A.a(j.PLAYLIST_COMPLETE, this)
        videoPlayerView.J.a(m.FULLSCREEN, this)
    }

    fun playInlineVideo(videoInfo: VideoInfo, playerAuthorizationMode: VideoAnalyticsHandler.PlayerAuthorizedMode?, sourceId: String?) {
        // Does nothing when no player is tracked, for example after a removal.
        currentVideoPlayerView?.apply {
            setVideo(videoInfo, VideoPlayerView.MediaType.VOD, playerAuthorizationMode, sourceId)
            a_3.f()
        }
    }

    fun removeInlineVideoPlayer() {
        currentVideoPlayerView?.apply {
            visible = false
            // Unregisters this handler with the same keys used in setInlineVideoPlayer.
            t.b(i.COMPLETE, this@InlineVideoPlayerHandler)
            A.b(j.PLAYLIST_COMPLETE, this@InlineVideoPlayerHandler)
            J.b(m.FULLSCREEN, this@InlineVideoPlayerHandler)
            removePlayerView()
        }
        // Cleared even when no view was set, so repeated calls just leave every field null.
        currentVideoPlayerView = null
        currentVideoCardPosition = null
        currentVideoCardId = null
    }

    fun updateVideoCardPosition(items: List<Any>) {
        // Example: items [header, video "a", video "b"] with current id "b" give index 2, which
        // becomes the position checked on scroll.
        val index = items.indexOfFirst { it is VideoCardDelegateItem && it.video.id == currentVideoCardId }
        if (index != -1) {
            currentVideoCardPosition = index
        } else {
            // The card is no longer in the list, so its player is removed instead of staying over
            // an unrelated row.
            removeInlineVideoPlayer()
        }
    }

    override fun onComplete(completeEvent: CompleteEvent) {
        removeInlineVideoPlayer()
    }

    override fun onPlaylistComplete(event: PlaylistCompleteEvent?) {
        removeInlineVideoPlayer()
    }

    override fun onFullscreen(event: FullscreenEvent?) {
        // A null event counts as leaving fullscreen.
        isPlayerFullscreen = event?.a ?: false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val position = currentVideoCardPosition
        val layoutManager = recyclerView.layoutManager
        // Skips the check in fullscreen, before a position is known, or with layout managers other
        // than LinearLayoutManager.
        if (!isPlayerFullscreen && position != null && layoutManager is LinearLayoutManager) {
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            // Example: visible rows 3..7 with the card at 9 remove the player, while a card at 5
            // keeps it. If nothing is visible, both finders return -1, so the player is removed.
            if (firstVisiblePosition > position || lastVisiblePosition < position) {
                removeInlineVideoPlayer()
            }
        }
    }
}
