/*
 * Runs the match centre screen. It has a collapsible app bar that holds a fixture header and a
 * scoreboard, a live stream panel with a video player, a tabbed view pager and a comments overlay.
 * The presenter pushes state through the View contract methods, such as onData, updateLiveStream,
 * setTabs and showComments, and each one rebuilds or rebinds only the views it owns. bindViews
 * must run before the others, because it creates castableVideoDelegate, headerController and the
 * keyboard, swipe and player listeners that later calls rely on. onDestroyView undoes those
 * registrations. Header expansion is tied to keyboard state: a downward swipe while the keyboard
 * is open first closes the keyboard and finishes the expansion only once the keyboard reports
 * closed.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.content.res.Configuration
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.activity
import co.ix.chelsea.screens.common.ext.addKeyboardStateListener
import co.ix.chelsea.screens.common.ext.closeKeyboard
import co.ix.chelsea.screens.common.ext.gone
import co.ix.chelsea.screens.common.ext.invisible
import co.ix.chelsea.screens.common.ext.removeKeyboardStateListener
import co.ix.chelsea.screens.common.setupToolbar
import co.ix.chelsea.screens.common.ext.toast
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import com.chelseafc.the5thstand.R
import com.longtailvideo.jwplayer.core.PlayerState
import com.longtailvideo.jwplayer.events.AdPlayEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.cast.CastableVideoFragmentDelegate
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.fragment.MatchCentreMenuDelegate
import com.jalnenix.chelsea.fragment.MatchCentreMenuOption
import com.jalnenix.chelsea.screen.comments.CommentsScreenFragment
import com.jalnenix.chelsea.screen.matchcenter.header.HeaderFinalDelegate
import com.jalnenix.chelsea.screen.matchcenter.header.HeaderLiveDelegate
import com.jalnenix.chelsea.screen.matchcenter.header.HeaderUpcomingDelegate
import com.jalnenix.chelsea.screen.matchcenter.scoreboard.ScoreboardDelegate
import com.jalnenix.chelsea.screen.matchcenter.scoreboard.ScoreboardFinalDelegate
import com.jalnenix.chelsea.screen.matchcenter.scoreboard.ScoreboardLiveDelegate
import com.jalnenix.chelsea.screen.matchcenter.scoreboard.ScoreboardUpcomingDelegate
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentsoverlay.CommentsCountAware
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentsoverlay.CommentsOverlayConfiguration
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentsoverlay.CommentsOverlayFragment
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.swipe.SwipeDetector
import com.jalnenix.chelsea.view.video.ChelseaPlayerState
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.jalnenix.chelsea.view.video.fullscreen.DefaultLayoutDelegate
import com.jalnenix.chelsea.view.video.fullscreen.DeviceOrientationDelegate
import com.jalnenix.chelsea.view.video.fullscreen.LockFullscreenHandler
import com.jalnenix.chelsea.view.video.fullscreen.PlayerFullscreenDialog
import com.jalnenix.chelsea.view.video.fullscreen.RecyclerLayoutDelegate
import com.jalnenix.chelsea.view.video.fullscreen.SystemUIDelegate
import com.jalnenix.chelsea.view.video.fullscreen.VideoFullscreenHandler
import com.jalnenix.chelsea.view.video.orientation.handler.DefaultScreenOrientationHandler
import com.jalnenix.chelsea.view.video.orientation.handler.LockPlayerOrientationHandler
import com.jalnenix.common.base.activity.tabs.BaseTabsAdapterLegacy
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.data.adapter.delegate.SmartDelegate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import io.swagger.client.model.Fixture
import io.swagger.client.model.FixtureFinal
import io.swagger.client.model.FixtureLive
import io.swagger.client.model.FixtureUpcoming
import io.swagger.client.model.VideoInfo
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.screen_match_center.*
import timber.log.Timber

/**
 * Screen fragment that implements the match centre view contract and CommentsCountAware, whose
 * updateCommentsCount hook rewrites the comments overlay title.
 */
class MatchCenterScreenFragment : BaseScreenFragment<MatchCenterScreenContract.Presenter>(), MatchCenterScreenContract.View, CommentsCountAware {

    @VisibleForTesting
    var debuggableSettings: DebuggableSettings? = null

    /**
     * Delegate that built the current fixture header. onData compares its runtime type with the
     * incoming fixture subtype to decide whether the header views must be rebuilt.
     */
    @set:VisibleForTesting
    var headerDelegate: SmartDelegate<*>? = null

    /**
     * Holder created by headerDelegate. onData binds into it with !!, so it must be set by
     * changeFixtureType before the first bind.
     */
    var headerViewHolder: SmartDelegate.ViewHolder? = null

    /**
     * Delegate that built the current scoreboard. onData swaps it in the same way as
     * headerDelegate.
     */
    @set:VisibleForTesting
    var scoreboardDelegate: ScoreboardDelegate? = null
    /**
     * Kept so changeScoreboardType can remove exactly the old scoreboard view from
     * scoreboard_container and leave the container's other children in place.
     */
    var scoreboardViewHolder: SimpleDelegate.ViewHolder? = null
    /**
     * Lazy, so requireContext is only called after the fragment is attached. It uses
     * childFragmentManager, so the tab pages are owned by this fragment.
     */
    private val tabAdapter: BaseTabsAdapterLegacy by lazy { BaseTabsAdapterLegacy(requireContext(), childFragmentManager) }
    /**
     * Last status applied by updateLiveStream. An equal status is ignored, and the player state
     * callbacks check its subtype to decide which controls to show.
     */
    @set:VisibleForTesting
    var currentLiveStreamModule: LiveStreamStatus? = null
    private lateinit var castableVideoDelegate: CastableVideoFragmentDelegate
    /**
     * Mirrors the last keyboard state accepted by onKeyboardStateChanged. That method ignores
     * events that arrive before the STARTED state.
     */
    private var isKeyboardOpened: Boolean = false
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set when expandHeader is called while the keyboard is open. It is cleared and acted on once
     * the keyboard reports closed.
     */
    private var needExpandHeader: Boolean = false
    /**
     * The pattern comes from a string resource and uses the default locale. It is lazy because
     * getString needs an attached fragment.
     */
    private val liveStreamDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(getString(R.string.match_livestream_announce_time), Locale.getDefault())
    }

    lateinit var headerController: MatchCenterHeaderController

    /**
     * Receives every swipe direction from the app bar's detector. The debounced subscription in
     * bindViews decides whether a swipe expands the header.
     */
    private val headerSwipeSubject: PublishSubject<SwipeDetector.Direction> = PublishSubject.create()
    /**
     * Starts as an already disposed Disposable, so onDestroyView can always call dispose, even if
     * bindViews never replaced it.
     */
    private var headerSwipeDisposable: Disposable = Disposables.disposed()

    /**
     * Only created when an activity is present during bindViews. Every later use goes through a
     * safe call, so a missing handler makes header sizing a no-op.
     */
    private var headerSizeHandler: HeaderSizeHandler? = null
    private lateinit var menuDelegate: MatchCentreMenuDelegate

    /**
     * Method injection. menuDelegate is lateinit, so getMenuDelegate or updateLiveStream called
     * before injection would throw UninitializedPropertyAccessException.
     */
    @Inject
    fun setMenuDelegate(menuDelegate: MatchCentreMenuDelegate) {
        this.menuDelegate = menuDelegate
    }

    override val contentLayout: Int
        get() = R.layout.screen_match_center

    /**
     * Wires all views once per view creation. The order matters: castableVideoDelegate is created
     * here before the player state listener below reads it in idle().
     */
    override fun bindViews() {
        super.bindViews()
        setupToolbar()

        commentary_overlay_header_close.setOnClickListener(MatchCenterClickListener(1, this))

        // The player is supplied through a lambda, so the delegate resolves the synthetic view
        // when it needs it. It is scoped to viewLifecycleOwner, not to the fragment.
        castableVideoDelegate = CastableVideoFragmentDelegate(viewLifecycleOwner) { live_stream_video_player }

        // debounce passes only the last direction of a burst, after 200 ms with no new swipe. For
        // example, UP at 0 ms then DOWN at 50 ms emits DOWN at about 250 ms and expands the
        // header, while DOWN then UP within 200 ms emits UP, which the filter drops. debounce
        // delivers on another scheduler, so observeOn moves the result to the main thread before
        // views are touched, and errors are only logged.
        headerSwipeDisposable = headerSwipeSubject.debounce(200, TimeUnit.MILLISECONDS)
            .filter { it == SwipeDetector.Direction.DOWN }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ expandHeader() }) { throwable -> Timber.e(throwable) }
        appbar.swipeDetector = SwipeDetector { swipeDetectorDirection -> headerSwipeSubject.onNext(swipeDetectorDirection) }

        activity?.let {
            // The handler tracks keyboard state against the coordinator root. Its listener is
            // removed in onDestroyView using its own keyboardListener and rootLayoutId.
            headerSizeHandler = HeaderSizeHandler(
                header_size_view,
                R.id.coordinator
            )
                .also { handler -> handler.startListenKeyboardState(it) }
        }

        // Keeps the pager's bottom padding equal to totalScrollRange plus the reported offset. For
        // example, a range of 300 and an offset of -120 give a padding of 180.
        headerController = MatchCenterHeaderController(appbar) { newOffset ->
            pages_container?.let { pages ->
                val bottomPadding = appbar.totalScrollRange + newOffset
                // Skips identical values, so repeated offset callbacks do not request a new layout
                // each time.
                if (bottomPadding != pages.paddingBottom) {
                    // Setting padding while the pager is in a layout pass would request layout
                    // during that pass, so the change is posted to run after it.
                    if (pages.isInLayout) {
                        pages.post {
                            pages.setPadding(pages.paddingLeft, pages.paddingTop, pages.paddingRight, bottomPadding)
                        }
                    } else {
                        pages.setPadding(pages.paddingLeft, pages.paddingTop, pages.paddingRight, bottomPadding)
                    }
                }
            }
        }

        view_pager.adapter = tabAdapter
        tab_layout.setupWithViewPager(view_pager)
        // Each page selection goes to the presenter. It can choose tab badges or the selected
        // item, which come back through setTabBadgeVisibility and setCurrentViewPagerItem.
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                screenPresenter?.onTabSelected(position)
            }
        })
        // The returned listener is stored only so onDestroyView can unregister it from the same
        // root id.
        keyboardListener = activity?.let { it.addKeyboardStateListener(R.id.coordinator) { isOpen -> onKeyboardStateChanged(isOpen) } }
        header_container.setOnClickListener(MatchCenterClickListener(0, this))
        live_stream_image.setOnClickListener(MatchCenterClickListener(0, this))
        live_stream_close.setOnClickListener { screenPresenter?.onLiveStreamCloseClick() }
        live_stream_video_player.setOnCloseClickListener(LiveStreamCloseAction(this))
        // One PlayListener serves both content playback and ad playback. Either event makes the
        // player visible through setPlayerVisible.
        live_stream_video_player.addOnPlayListener(playListener)
        live_stream_video_player.addOnAdPlayListener(playListener)
        // On every state change, LiveStreamVideoStateAction runs first, then the local helpers
        // below adjust the progress bar, the close button and the play button. States not listed
        // fall through to Unit.
        live_stream_video_player.stateListener = object : (ChelseaPlayerState, Boolean) -> Unit {
            override fun invoke(state: ChelseaPlayerState, isCasting: Boolean) {
                LiveStreamVideoStateAction(this@MatchCenterScreenFragment)(state, isCasting)
                when (state) {
                    ChelseaPlayerState.LOADING -> buffer()
                    ChelseaPlayerState.PLAYING -> playing()
                    ChelseaPlayerState.READY -> idle()
                    ChelseaPlayerState.COMPLETED -> complete()
                    is ChelseaPlayerState.ERROR -> error()
                    else -> Unit
                }
            }

            fun buffer() {
                live_stream_progress_bar.show()
            }

            fun playing() {
                live_stream_progress_bar.hide()
            }

            // Hides the progress bar. While casting it returns early and leaves the local controls
            // untouched. Otherwise it shows the play button and hides the close button only for an
            // announcement.
            fun idle() {
                live_stream_progress_bar.hide()

                val castableVideoDelegate = castableVideoDelegate

                if (castableVideoDelegate.isCasting) {
                    return
                }

                live_stream_video_player.a_3.a(0.0)
                val view = currentLiveStreamModule is AnnouncementLiveStream

                live_stream_close.visible = !view
                visible(live_stream_play_button)
            }

            // For a regular stream that has finished, the close button is hidden and the controls
            // are turned off when the player reports PlayerState.COMPLETE. Announcement and error
            // statuses only get the play button back.
            fun complete() {
                live_stream_progress_bar.hide()
                visible(live_stream_play_button)
                if (currentLiveStreamModule is RegularLiveStream) {
                    live_stream_video_player.a_3.a(0.0)
                    live_stream_close.visible = false
                    live_stream_video_player.setControls(!(live_stream_video_player.state == PlayerState.COMPLETE))
                }
            }

            // Shows the generic error toast and brings back the close button so the panel can
            // still be dismissed.
            fun error() {
                live_stream_progress_bar.hide()
                toast(R.string.common_error)
                visible(live_stream_close)
            }
        }

        live_stream_video_player.initRewindToLiveOnPlay()

        // A retry only goes to the presenter. Any new state comes back through updateLiveStream.
        live_stream_retry_button.setOnClickListener { screenPresenter?.onRetryButtonClicked() }
    }

    private val playListener = PlayListener()

    /**
     * With the keyboard open, expansion is deferred: the flag is set and the keyboard is closed,
     * and onKeyboardStateChanged calls this method again once the keyboard is hidden.
     */
    fun expandHeader() {
        if (isKeyboardOpened) {
            needExpandHeader = true
            closeKeyboard()
        } else {
            headerController.expandHeader()
        }
    }

    private fun onKeyboardStateChanged(isKeyboardOpened: Boolean) {
        // Events before STARTED are dropped entirely, so neither isKeyboardOpened nor the tab
        // visibility changes while the fragment is not started.
        if (lifecycle.currentState < Lifecycle.State.STARTED) {
            return
        }

        this.isKeyboardOpened = isKeyboardOpened
        // The tabs are hidden while the keyboard is open and shown again when it closes.
        tab_layout.visible = !isKeyboardOpened
        if (!isKeyboardOpened) {
            if (needExpandHeader) {
                needExpandHeader = false
                // Posted so expansion runs after the layout caused by the keyboard closing. By
                // then isKeyboardOpened is false, so the second expandHeader call expands
                // directly.
                view?.post { expandHeader() }
            }
        }
    }

    /**
     * Replaces the player's orientation and fullscreen handlers. The old orientation handler is
     * unbound and the old fullscreen handler destroyed before new ones are assigned. With no
     * activity, the unlocked branch leaves videoFullscreenHandler null.
     */
    override fun lockLiveVideoPlayerRotation(lock: Boolean) {
        with(live_stream_video_player) {
            screenOrientationHandler.unbind()
            videoFullscreenHandler?.onDestroy()
            if (lock) {
                screenOrientationHandler = LockPlayerOrientationHandler(this)
                videoFullscreenHandler = LockFullscreenHandler()
            } else {
                screenOrientationHandler = DefaultScreenOrientationHandler(this, this.activity, playerMode)
                videoFullscreenHandler = activity?.let {
                    val isUnspecifiedRequestedListener = requestUnspecifiedListener
                    // Any RecyclerView among the player's ancestors needs the recycler layout delegate
                    val isRecyclerLayout = generateSequence(this.parent) { it.parent }.find { it is RecyclerView }

                    // A single main-looper Handler is shared by the recycler layout delegate and
                    // the device orientation delegate.
                    val handler = Handler(it.mainLooper)
                    VideoFullscreenHandler(
                        layoutDelegate = if (isRecyclerLayout != null) {
                            RecyclerLayoutDelegate(
                                jwPlayerView = this,
                                dialog = PlayerFullscreenDialog(it),
                                handler = handler
                            )
                        } else {
                            DefaultLayoutDelegate(
                                jwPlayerView = this,
                                dialog = PlayerFullscreenDialog(it),
                                activity = it
                            )
                        },
                        deviceOrientationDelegate = DeviceOrientationDelegate(
                            activity = it,
                            handler = handler,
                            listener = isUnspecifiedRequestedListener
                        ),
                        systemUiDelegate = SystemUIDelegate(
                            decorView = it.window.decorView
                        )
                    )
                }
            }
            // Runs for both the locked and unlocked handlers, and is skipped when the unlocked
            // branch produced null.
            videoFullscreenHandler?.activate()
        }
    }

    /**
     * The player adapts to the new configuration before the base fragment handles it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        live_stream_video_player.changeConfiguration(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The header delegate is replaced only when the fixture subtype differs from the current
     * delegate. For example, Upcoming then Live rebuilds the header, while Live then Live only
     * rebinds it. A fixture of none of the three subtypes keeps the old delegate.
     */
    override fun onData(matchSummaryWrapper: MatchSummaryWrapper) {
        val fixtureHeader = matchSummaryWrapper.summary.fixture
        when {
            fixtureHeader is FixtureUpcoming && headerDelegate !is HeaderUpcomingDelegate -> changeFixtureType(
                HeaderUpcomingDelegate()
            )
            fixtureHeader is FixtureFinal && headerDelegate !is HeaderFinalDelegate -> changeFixtureType(
                HeaderFinalDelegate()
            )
            fixtureHeader is FixtureLive && headerDelegate !is HeaderLiveDelegate -> changeFixtureType(
                HeaderLiveDelegate()
            )
        }
        (headerDelegate as? SmartDelegate<Fixture>)?.onBindViewHolder(headerViewHolder!!, fixtureHeader)

        val matchSummary = matchSummaryWrapper.summary
        val fixtureScoreboard = matchSummary.fixture
        // A new CollapseClickAction is created on each call, but it only takes effect when a new
        // scoreboard delegate is built below.
        val listener = CollapseClickAction(this)
        when {
            fixtureScoreboard is FixtureUpcoming && scoreboardDelegate !is ScoreboardUpcomingDelegate -> changeScoreboardType(ScoreboardUpcomingDelegate(listener))
            fixtureScoreboard is FixtureFinal && scoreboardDelegate !is ScoreboardFinalDelegate -> changeScoreboardType(ScoreboardFinalDelegate(resources, listener))
            fixtureScoreboard is FixtureLive && scoreboardDelegate !is ScoreboardLiveDelegate -> changeScoreboardType(ScoreboardLiveDelegate(resources, listener))
        }
        scoreboardViewHolder?.let { scoreboardDelegate?.onBindViewHolder(it, matchSummaryWrapper) }

        val scoreboardLeftBgImage = matchSummary.scoreboardLeftBgImage
        val scoreboardRightBgImage = matchSummary.scoreboardRightBgImage
        // The focus point is the horizontal centre at the top edge, so cropped backgrounds keep
        // their top centre in view.
        val focusPoint = PointF(0.5f, 0f)
        // Both background images are required. If either is null, both image views are hidden and
        // the placeholder is shown.
        if (scoreboardLeftBgImage != null && scoreboardRightBgImage != null) {
            with(match_center_scoreboard_bg_img_left) {
                hierarchy.setActualImageFocusPoint(focusPoint)
                imageModelLoadingManager.load(scoreboardLeftBgImage)
            }
            with(match_center_scoreboard_bg_img_right) {
                hierarchy.setActualImageFocusPoint(focusPoint)
                imageModelLoadingManager.load(scoreboardRightBgImage)
            }
            visible(match_center_scoreboard_bg_img_left, match_center_scoreboard_bg_img_right)
            gone(match_center_scoreboard_bg_placeholder)
        } else {
            gone(match_center_scoreboard_bg_img_left, match_center_scoreboard_bg_img_right)
            visible(match_center_scoreboard_bg_placeholder)
        }

        // headerController receives the app bar's offset changes, which drive the pager padding
        // callback set up in bindViews.
        appbar.addOnOffsetChangedListener(headerController)
    }

    /**
     * Clears every child of header_container, then inserts the new delegate's view at index 0. The
     * header always holds just this delegate's view.
     */
    @VisibleForTesting
    fun changeFixtureType(newFixtureDelegate: SmartDelegate<*>) {
        headerDelegate = newFixtureDelegate
        header_container.removeAllViews()
        headerViewHolder = headerDelegate?.onCreateViewHolder(header_container)?.also {
            header_container.addView(it.itemView, 0)
        }
    }

    /**
     * Only the previous scoreboard view is removed, so other children of scoreboard_container
     * stay. The new view gets uniform margins and a generated id, because ConstraintSet
     * constraints are keyed by view id.
     */
    @VisibleForTesting
    fun changeScoreboardType(newScoreboardDelegate: ScoreboardDelegate) {
        scoreboardViewHolder?.let { scoreboard_container.removeView(it.itemView) }

        scoreboardDelegate = newScoreboardDelegate
        scoreboardViewHolder = newScoreboardDelegate.onCreateViewHolder(scoreboard_container)?.also { holder ->
            val margin = resources.getDimensionPixelOffset(R.dimen.match_center_scoreboard_common_margin)
            (holder.itemView.layoutParams as ConstraintLayout.LayoutParams).also {
                it.setMargins(margin, margin, margin, margin)
            }
            holder.itemView.id = View.generateViewId()
            scoreboard_container.addView(holder.itemView)
            // clone copies the current constraints of the container, including the new child.
            // Connecting TOP and BOTTOM to id 0, ConstraintSet.PARENT_ID, centres it vertically in
            // the parent.
            ConstraintSet().apply {
                clone(scoreboard_container)
                connect(holder.itemView.id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
                connect(holder.itemView.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                applyTo(scoreboard_container)
            }
        }

        // After the new scoreboard is laid out, ScrimHeightTrigger receives the next global layout
        // pass.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(ScrimHeightTrigger(this))
    }

    /**
     * maxTextLines is an integer resource id that is resolved through getInteger, not a line
     * count.
     */
    fun configureLiveStreamTitleAppearance(
        textAppearance: Int,
        gravity: Int,
        maxTextLines: Int,
        title: String
    ) {
        TextViewCompat.setTextAppearance(live_stream_title, textAppearance)
        live_stream_title.gravity = gravity
        live_stream_title.maxLines = resources.getInteger(maxTextLines)
        live_stream_title.text = title
    }

    override fun setupAnalytics(config: VideoAnalyticsHandler.Configuration) {
        live_stream_video_player.setupAnalytics(config)
    }

    override fun setVideoPlayerMode(mode: VideoPlayerView.Mode) {
        castableVideoDelegate.videoPlayerMode = mode
    }

    /**
     * The configuration is assigned before setVideo so the video is set up with it, and the media
     * is always marked LIVE.
     */
    override fun configurePlayer(
        videoInfo: VideoInfo,
        videoPlayerConfiguration: VideoPlayerConfiguration,
        playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
        title: String,
        liveVideoChannelId: String
    ) {
        live_stream_video_player.videoPlayerConfiguration = videoPlayerConfiguration
        live_stream_video_player.setVideo(videoInfo, VideoPlayerView.MediaType.LIVE, playerAuthorizedMode, title, liveVideoChannelId = liveVideoChannelId)
    }

    override fun playVideo() {
        setPlayerVisible(true)
        live_stream_video_player.play()
    }

    override fun stopLiveStream() {
        setPlayerVisible(false)
        live_stream_video_player.stop()
    }

    /**
     * The player and the close button are always toggled to opposite visibilities.
     */
    override fun setPlayerVisible(isVisible: Boolean) {
        live_stream_video_player.visible = isVisible
        live_stream_close.visible = !isVisible
    }

    private fun stopVideoPlayer() {
        live_stream_video_player.stop()
    }

    /**
     * Resets the overlay title to the plain text until updateCommentsCount supplies a count. The
     * overlay fragment is replaced with enter and exit animations only, none for back-stack pops,
     * and gets tab mode plus the configuration URI under "CONFIGURATION_ARG".
     */
    override fun showComments(configuration: CommentsOverlayConfiguration) {
        commentary_overlay_header_title.text = getString(R.string.comments_title)
        commentary_overlay_header_container.visibility = View.VISIBLE
        comments_fragment_container.visibility = View.VISIBLE

        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.trans_downwards, R.anim.trans_upwards, 0, 0)
            .replace(
                R.id.comments_fragment_container,
                CommentsOverlayFragment().apply {
                    arguments = CommentsScreenFragment.Arguments(Bundle()).apply {
                        isTabMode = true
                        bundle.putParcelable("CONFIGURATION_ARG", configuration.uri)
                    }.bundle
                }
            )
            .commit()
    }

    override fun closeKeyboard() {
        this.closeKeyboard(false)
    }

    /**
     * After the adapter receives the tabs, the tab layout rebuilds its tabs from the pager. Each
     * tab then gets the custom layout that holds the badge used by setTabBadgeVisibility.
     */
    override fun setTabs(tabs: Array<TabInfo>) {
        tabAdapter.setTabs(tabs)
        for (i in 0 until tab_layout.tabCount) {
            tab_layout.getTabAt(i)?.setCustomView(R.layout.view_match_center_tab_layout)
        }
    }

    /**
     * An out-of-range position, or a tab without the custom view, makes getTabAt or findViewById
     * return null, and nothing changes.
     */
    override fun setTabBadgeVisibility(position: Int, isVisible: Boolean) {
        tab_layout.getTabAt(position)?.customView?.findViewById<View>(R.id.match_center_tab_badge)?.visible = isVisible
    }

    override fun setCurrentViewPagerItem(position: Int, shouldAnimate: Boolean) {
        view_pager.setCurrentItem(position, shouldAnimate)
    }

    /**
     * When deferral is turned off, the delegate first processes the events it held back, then the
     * flag is cleared.
     */
    override fun setDeferVideoLifecycleToDestroy(value: Boolean) {
        castableVideoDelegate.apply {
            if (!value) {
                processDeferredEvents()
            }
            deferVideoLifecycleToDestroy = value
        }
    }

    override fun getMenuDelegate(): MatchCentreMenuDelegate {
        return menuDelegate
    }

    override fun showChromecastChooserDialog() {
        (menuDelegate.actionProvider as MediaRouteActionProvider?)?.mediaRouteButton?.showDialog()
    }

    /**
     * Turns off scrolling in the app bar behaviour before collapsing, so the collapsed scoreboard
     * is not scrolled back open.
     */
    override fun collapseScoreboard(animate: Boolean) {
        headerController.appBarBehaviour.shouldScroll = false
        headerController.appBar.setExpanded(false, animate)
    }

    /**
     * The player listeners and the swipe subscription are released before super. The keyboard
     * listeners are removed afterwards, and only if they were registered.
     */
    override fun onDestroyView() {
        live_stream_video_player.removeOnPlayListener(playListener)
        live_stream_video_player.removeOnAdPlayListener(playListener)
        headerSwipeDisposable.dispose()
        super.onDestroyView()

        val view = this.keyboardListener
        if (view != null) {
            activity?.removeKeyboardStateListener(R.id.coordinator, view)
        }

        headerSizeHandler?.keyboardListener?.let {
            activity?.removeKeyboardStateListener(headerSizeHandler!!.rootLayoutId, it)
        }
    }

    /**
     * An equal status returns early, so repeated pushes do not reload images or stop the player.
     * Each branch sets the panel's visibility, its title and menuOption, and the options menu is
     * then invalidated to pick up the new option.
     */
    override fun updateLiveStream(liveStreamStatus: LiveStreamStatus, isCastingEnabled: Boolean) {
        if (liveStreamStatus == currentLiveStreamModule) return
        currentLiveStreamModule = liveStreamStatus
        when (liveStreamStatus) {
            is AnnouncementLiveStream -> {
                val liveStream = liveStreamStatus.liveStream
                gone(
                    live_stream_play_button,
                    live_stream_close,
                    live_stream_video_player,
                    live_stream_message_container,
                    live_stream_paid_indicator
                )
                live_stream_container.visible = true
                headerSizeHandler?.setHeaderVisible(true)
                // With a date, the title is the formatted announcement text built from the title
                // and the date. Without one, it is the bare title.
                val announceTitle = liveStream.date
                    ?.let { resources.getString(R.string.livestream_announcement_title_format, liveStream.title, liveStreamDateFormat.format(it)) }
                    ?: liveStream.title
                configureLiveStreamTitleAppearance(
                    R.style.OnDarkHeadingsH3L,
                    Gravity.TOP,
                    R.integer.match_centre_live_stream_announcement_text_max_lines,
                    announceTitle
                )
                live_stream_image.imageModelLoadingManager.load(liveStream.image)
                stopVideoPlayer()
                menuDelegate.menuOption = MatchCentreMenuOption.NONE
            }
            is RegularLiveStream -> {
                val liveStream = liveStreamStatus.liveStream

                // A closed regular stream hides both the panel and the header area, but its views
                // are still configured below.
                live_stream_container.visible = !liveStreamStatus.isClosed
                headerSizeHandler?.setHeaderVisible(!liveStreamStatus.isClosed)

                // requiresPayment is nullable, so only an explicit true shows the paid indicator.
                // Null and false both hide it.
                live_stream_paid_indicator.visibility = if (liveStream.requiresPayment == true) View.VISIBLE else View.GONE
                visible(live_stream_close, live_stream_play_button, live_stream_title)
                gone(live_stream_message_container)
                invisible(live_stream_video_player)
                live_stream_image.imageModelLoadingManager.load(liveStream.image)
                configureLiveStreamTitleAppearance(
                    R.style.OnDarkHeadingsH4L,
                    Gravity.BOTTOM,
                    R.integer.match_centre_live_stream_preview_text_max_lines,
                    liveStream.title
                )
                // Open with casting enabled gives CAST, open without casting gives NONE, and
                // closed gives LIVESTREAM.
                menuDelegate.menuOption = if (!liveStreamStatus.isClosed) {
                    if (isCastingEnabled) MatchCentreMenuOption.CAST else MatchCentreMenuOption.NONE
                } else {
                    MatchCentreMenuOption.LIVESTREAM
                }
            }
            is ErrorLiveStream -> {
                gone(live_stream_video_player, live_stream_play_button, live_stream_paid_indicator)
                visible(live_stream_close)

                live_stream_container.visible = !liveStreamStatus.isClosed
                headerSizeHandler?.setHeaderVisible(!liveStreamStatus.isClosed)

                // A retriable error shows the message container in place of the title. The same
                // text is written to both views.
                live_stream_title.visible = !liveStreamStatus.retriableError
                live_stream_message_container.visible = liveStreamStatus.retriableError
                val title = getString(liveStreamStatus.errorMessageRes)
                configureLiveStreamTitleAppearance(
                    R.style.OnDarkHeadingsH4L,
                    Gravity.BOTTOM,
                    R.integer.match_centre_live_stream_over_text_max_lines,
                    title
                )
                live_stream_message.text = title
                live_stream_image.imageModelLoadingManager.load(liveStreamStatus.liveStream.image)
                stopVideoPlayer()
                menuDelegate.menuOption = if (!liveStreamStatus.isClosed) MatchCentreMenuOption.NONE else MatchCentreMenuOption.LIVESTREAM
            }
            // No stream: the whole panel and the header area are hidden and playback is stopped.
            EmptyLiveStream -> {
                gone(live_stream_container)
                headerSizeHandler?.setHeaderVisible(false)
                stopVideoPlayer()
                menuDelegate.menuOption = MatchCentreMenuOption.NONE
            }
        }
        // Rebuilds the options menu so it reflects the menuOption just assigned.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Counts above zero use the counter format, for example 3 gives the titled string with "3".
     * Zero or a negative count falls back to the plain title.
     */
    override fun updateCommentsCount(commentsCount: Int) {
        commentary_overlay_header_title.text = if (commentsCount > 0) {
            getString(R.string.comments_title_with_counter, commentsCount.toString())
        } else {
            getString(R.string.comments_title)
        }
    }

    /**
     * Makes the player visible as soon as content or an ad starts, which also hides the close
     * button through setPlayerVisible.
     */
    inner class PlayListener : VideoPlayerEvents.OnPlayListener, AdvertisingEvents.OnAdPlayListener {
        override fun onAdPlay(event: AdPlayEvent) {
            setPlayerVisible(true)
        }

        override fun onPlay(event: PlayEvent) {
            setPlayerVisible(true)
        }
    }
}
