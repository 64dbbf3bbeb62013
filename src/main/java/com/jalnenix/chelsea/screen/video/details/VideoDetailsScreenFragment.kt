/*
 * Shows one video's details screen: a card with image, title, description, publish time and
 * duration, a player that takes the image's place once playback starts, related videos and ways
 * into the comments. The presenter drives the screen through the View contract methods, while
 * bindViews wires clicks and player listeners that report back to the presenter. Content stays
 * hidden until onLoaded's delayed runnable runs, and that runnable also restores the scroll offset
 * saved in onSaveInstanceState and read in onActivityCreated. The casting delegate is created in
 * bindViews, so any method that uses castableVideoDelegate needs bindViews to have run first.
 */
package com.jalnenix.chelsea.screen.video.details

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.transition.TransitionManager

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.isEllipsized
import co.ix.chelsea.screens.common.setupToolbar
import co.ix.chelsea.screens.common.showTextIfHas
import co.ix.chelsea.screens.common.ext.invisible
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.view.ChelseaToolbar

import com.chelseafc.the5thstand.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.longtailvideo.jwplayer.events.AdPlayEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.jalnenix.chelsea.analytics.video.CastingSessionsVideoAnalyticsHandler
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.cast.CastableVideoFragmentDelegate
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoDelegate
import com.jalnenix.chelsea.ext.getRelativeTimeSpanText
import com.jalnenix.chelsea.fragment.VideoDetailsMenuDelegate
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.jalnenix.common.image.FrescoModelLoadingImageView
import com.jalnenix.common.storage.BundlePropertyDelegate

import io.swagger.client.model.VideoCard
import io.swagger.client.model.VideoInfo
import io.swagger.client.model.VideoList

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import co.ix.chelsea.screens.common.ext.updateByComments
import com.jalnenix.chelsea.model.toDelegate

class VideoDetailsScreenFragment : BaseScreenFragment<VideoDetailsScreenContract.Presenter>(), VideoDetailsScreenContract.View {
    companion object {
        /**
         * Bundle key for the scroll container's vertical offset, written in onSaveInstanceState
         * and read back in onActivityCreated.
         */
        private const val SCROLL_STATE_SAVE_KEY = "SCROLL_STATE_SAVE_KEY"
    }

    @Inject
    lateinit var swimlaneDelegate: SwimlaneVideoDelegate

    @Inject
    lateinit var brazeAnalytics: BrazeAnalytics

    @Inject
    lateinit var userEngagementAnalytics: UserEngagementAnalytics

    @Inject
    lateinit var menuDelegate: VideoDetailsMenuDelegate

    override fun getMenuDelegate(): MenuDelegate? = menuDelegate

    override val contentLayout: Int = R.layout.screen_video_details_enhanced

    /**
     * Scroll offset restored from saved state and held until showContentRunnable applies it once
     * and resets it to zero.
     */
    private var deferredScroll = 0
    private lateinit var castableVideoDelegate: CastableVideoFragmentDelegate

    /**
     * Read from the fragment arguments on every access; with no arguments an empty Bundle is used,
     * so the default of false applies. In tab mode the toolbar is hidden and setTitle does
     * nothing.
     */
    val isTabMode: Boolean
        get() = Arguments(arguments ?: Bundle()).isTabMode

    class Arguments(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {
        var isTabMode: Boolean by default(false)
    }

    override fun bindViews() {
        super.bindViews()
        // The player view is supplied through a lambda that calls requireView, so the delegate may
        // only invoke it while the fragment's view exists.
        castableVideoDelegate = CastableVideoFragmentDelegate(viewLifecycleOwner) { requireView().findViewById(R.id.video_player) }

        if (isTabMode) {
            requireView().findViewById<ChelseaToolbar>(R.id.toolbar)?.visible = false
        } else {
            setupToolbar()
        }

        // Tapping the still image asks the presenter to start playback; playVideo then shows the
        // player in place of the image.
        requireView().findViewById<FrescoModelLoadingImageView>(R.id.card_image).setOnClickListener { screenPresenter?.onPlayClick() }

        requireView().findViewById<TextView>(R.id.card_description).apply {
            // The description starts collapsed to this resource line count, and the show-more
            // toggle in setVideoCard compares against the same value to decide which way to
            // switch.
            maxLines = this@VideoDetailsScreenFragment.resources.getInteger(R.integer.video_description_enhanced_collapsed_lines)
        }

        requireView().findViewById<VideoPlayerView>(R.id.video_player).apply {
            // A play event is reported to the presenter through onVideoPlaying.
            t.a(com.longtailvideo.jwplayer.core.a.b.i.PLAY, object : VideoPlayerEvents.OnPlayListener {
                override fun onPlay(event: PlayEvent) {
                    screenPresenter?.onVideoPlaying()
                }
            })
            // An ad starting also swaps the image for the player, so the ad is visible even before
            // any content play event.
            u.a(com.longtailvideo.jwplayer.core.a.b.a.AD_PLAY, object : AdvertisingEvents.OnAdPlayListener {
                override fun onAdPlay(event: AdPlayEvent) {
                    setPlayerVisible(true)
                }
            })
            // The close button first drops fullscreen with setFullscreen(false, true), then makes
            // the a_3.g() call on the player.
            setOnCloseClickListener {
                setFullscreen(false, true)
                a_3.g()
            }
        }
    }

    override fun configurePlayer(
        videoInfo: VideoInfo,
        videoPlayerConfiguration: VideoPlayerConfiguration,
        playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
        title: String?
    ) {
        // All four calls target the same player view, and the configuration and both analytics
        // objects are set before setVideo is called.
        requireView().findViewById<VideoPlayerView>(R.id.video_player).videoPlayerConfiguration = videoPlayerConfiguration
        requireView().findViewById<VideoPlayerView>(R.id.video_player).setUserEngagementAnalytics(userEngagementAnalytics)
        requireView().findViewById<VideoPlayerView>(R.id.video_player).setBrazeAnalytics(brazeAnalytics)
        requireView().findViewById<VideoPlayerView>(R.id.video_player).setVideo(videoInfo, VideoPlayerView.MediaType.VOD, playerAuthorizedMode, title)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null state and a missing key both give 0, and with 0 no scroll is applied later.
        deferredScroll = savedInstanceState?.getInt(SCROLL_STATE_SAVE_KEY) ?: 0
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The player receives the new configuration before the superclass handles it.
        requireView().findViewById<VideoPlayerView>(R.id.video_player).changeConfiguration(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The base onLoaded is not called here; it is deferred into showContentRunnable, which runs
     * 300 ms later on the content container's message queue.
     */
    override fun onLoaded() {
        // Content is shown after a short delay
        requireView().findViewById<LinearLayout>(R.id.video_screen_content_container).postDelayed(showContentRunnable, 300)
    }

    /**
     * Uses nullable view lookups because it runs after a delay, when the view may already be gone.
     */
    private val showContentRunnable = Runnable {
        super.onLoaded()
        // Read and clear, so the restore happens once: a saved 450 scrolls to y = 450 on the first
        // load, and later loads find 0 and skip the scroll.
        val scroll = deferredScroll
        deferredScroll = 0
        val container = view?.findViewById<NestedScrollView>(R.id.scroll_container)
        // The scroll is applied before the content is made visible.
        if (scroll > 0 && container != null) {
            container.scrollTo(0, scroll)
        }
        view?.findViewById<LinearLayout>(R.id.video_screen_content_container)?.visible = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val container = view?.findViewById<NestedScrollView>(R.id.scroll_container)
        // With no view nothing is saved, so a restore falls back to 0.
        container?.let { outState.putInt(SCROLL_STATE_SAVE_KEY, it.scrollY) }
    }

    override fun playVideo() {
        // The player is shown over the image before the a_3.f() call on it.
        setPlayerVisible(true)
        requireView().findViewById<VideoPlayerView>(R.id.video_player).a_3.f()
    }

    override fun setCastingButtonVisible(visible: Boolean) {
        // The flag is stored on the delegate even when actionProvider is null, and the provider is
        // updated only if one exists.
        menuDelegate.isButtonVisible = visible
        menuDelegate.actionProvider?.setButtonVisible(visible)
    }

    override fun setCommentsInfo(commentsCount: Int?, showDash: Boolean) {
        // Tapping the count opens comments with false, while the comments FAB passes true.
        requireView().findViewById<TextView>(R.id.card_comment_count).updateByComments(commentsCount, showDash) {
            screenPresenter?.onCommentsClicked(false)
        }
    }

    override fun setDeferVideoLifecycleToDestroy(value: Boolean) {
        // When deferral is switched off, the delegate's queued events are processed before the
        // flag is cleared.
        if (!value) {
            castableVideoDelegate.processDeferredEvents()
        }
        castableVideoDelegate.deferVideoLifecycleToDestroy = value
    }

    override fun setPlayerVisible(visible: Boolean) {
        val videoPlayerView: VideoPlayerView? = view?.findViewById(R.id.video_player)
        val cardImageView: FrescoModelLoadingImageView? = view?.findViewById(R.id.card_image)

        // Does nothing when the view is gone or either view is not found.
        if (videoPlayerView == null || cardImageView == null) {
            return
        }
        if (visible) {
            visible(videoPlayerView)
            invisible(cardImageView)
        } else {
            visible(cardImageView)
            invisible(videoPlayerView)
        }
    }

    /**
     * Created on the first setRelatedVideos call with a non-empty feed, and its item view is added
     * to the container only then; later calls rebind the same holder instead of adding another
     * view.
     */
    private val relatedVideosHolder: SwimlaneVideoDelegate.SwimlaneVideosHolder by lazy {
        val view = swimlaneDelegate.onCreateViewHolder(requireView().findViewById<FrameLayout>(R.id.related_news_container))
        requireView().findViewById<FrameLayout>(R.id.related_news_container).addView(view.itemView)
        view
    }

    override fun setRelatedVideos(relatedVideos: VideoList) {
        // An empty feed leaves the container at its layout visibility and never creates the
        // holder.
        if (relatedVideos.results.videoFeed.isEmpty()) {
            return
        }
        requireView().findViewById<FrameLayout>(R.id.related_news_container).visibility = View.VISIBLE
        swimlaneDelegate.onBindViewHolder(relatedVideosHolder,
            relatedVideos.toDelegate(resources, R.string.related_videos, false, true))
    }

    override fun setTitle(title: String) {
        // In tab mode the toolbar is hidden, so the title is not applied.
        if (!isTabMode) {
            setupToolbar(title = title)
        }
    }

    override fun setVideoCard(card: VideoCard, showPublishDate: Boolean) {
        requireView().findViewById<FrescoModelLoadingImageView>(R.id.card_image).imageModelLoadingManager
            .load(card.image)
        requireView().findViewById<TextView>(R.id.card_title).showTextIfHas(card.title)
        requireView().findViewById<TextView>(R.id.card_description).showTextIfHas(card.description)
        // When showPublishDate is false the label text is cleared to null.
        requireView().findViewById<TextView>(R.id.posted_on_label).text = if (showPublishDate) {
            getString(R.string.video_details_posted_on_format, context?.getRelativeTimeSpanText(card.date))
        } else {
            null
        }
        // The duration is in milliseconds: 125000 gives 2 minutes and 125 - 120 = 5 seconds. The
        // seconds pass through the two-digit number format, both values go into
        // video_duration_format, and that result goes into video_details_duration_format. A null
        // duration stays null.
        val duration: String? = card.duration?.let {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(it.toLong())
            val seconds = TimeUnit.MILLISECONDS.toSeconds(it.toLong()) - TimeUnit.MINUTES.toSeconds(minutes)
            getString(R.string.video_duration_format, minutes.toString(), String.format(Locale.getDefault(),
                getString(R.string.number_format_two_digits), seconds))
        }?.let {
            getString(R.string.video_details_duration_format, it)
        }
        requireView().findViewById<TextView>(R.id.card_time_label).showTextIfHas(duration)
        // The click compares the current maxLines with the collapsed count. If they are equal it
        // expands to Integer.MAX_VALUE and shows the "less" label; otherwise it collapses back.
        // beginDelayedTransition animates the change within the content container.
        requireView().findViewById<TextView>(R.id.card_show_more).setOnClickListener {
            val maxLines = resources.getInteger(R.integer.video_description_enhanced_collapsed_lines)
            TransitionManager.beginDelayedTransition(requireView().findViewById(R.id.video_screen_content_container))
            if (requireView().findViewById<TextView>(R.id.card_description).maxLines == maxLines) {
                requireView().findViewById<TextView>(R.id.card_show_more).setText(R.string.video_details_show_less)
                requireView().findViewById<TextView>(R.id.card_description).maxLines = Integer.MAX_VALUE
            } else {
                requireView().findViewById<TextView>(R.id.card_show_more).setText(R.string.video_details_show_more)
                requireView().findViewById<TextView>(R.id.card_description).maxLines = maxLines
            }
        }
        // Show-more is visible only when the description reports itself ellipsized at this point,
        // right after its text was set.
        requireView().findViewById<TextView>(R.id.card_show_more)
            .visible = requireView().findViewById<TextView>(R.id.card_description).isEllipsized()
        requireView().findViewById<ConstraintLayout>(R.id.video_container).requestLayout()
    }

    override fun setVideoPlayerMode(mode: VideoPlayerView.Mode) {
        // Player mode changes go through the casting delegate rather than straight to the player
        // view.
        castableVideoDelegate.setVideoPlayerMode(mode)
    }

    override fun setupAnalytics(config: CastingSessionsVideoAnalyticsHandler.Config) {
        requireView().findViewById<VideoPlayerView>(R.id.video_player).setupAnalytics(config)
    }

    override fun showChromecastChooserDialog() {
        // Opens the cast chooser only when both the action provider and its route button exist;
        // otherwise nothing happens.
        menuDelegate.actionProvider?.mediaRouteButton?.showDialog()
    }

    override fun showCommentsFab(show: Boolean) {
        requireView().findViewById<View>(R.id.fab_background).visible = show
        requireView().findViewById<FloatingActionButton>(R.id.comments_fab).visible = show
        // The listener is attached only when showing; hiding leaves any earlier listener in place
        // on the hidden button.
        if (show) {
            requireView().findViewById<FloatingActionButton>(R.id.comments_fab).setOnClickListener {
                screenPresenter?.onCommentsClicked(true)
            }
        }
    }

    override fun showSharing(show: Boolean) {
        // The flag is set first, then invalidateOptionsMenu makes the activity prepare its options
        // menu again with the new value.
        menuDelegate.showSharingIcon = show
        activity?.invalidateOptionsMenu()
    }
}
