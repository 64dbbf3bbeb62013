/*
 * Extends the JW Player view so that one listener receives player and ad events, and its state
 * callback drives audio focus, the pausing of audio commentary and an optional external listener.
 * Construction reads XML attributes to choose the analytics handler, player mode and close button
 * behaviour. It then builds the orientation, close button, keep-screen-on and ad button helpers,
 * registers the listener and adds a captions-list callback. An assigned audio commentary manager
 * streams its state to the main thread, and the last state decides whether starting the video
 * pauses the commentary. The fullscreen handler is built on the first window attach, and callers
 * must set the companion adsManager before setVideo.
 */
package com.jalnenix.chelsea.view.video

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.ext.activity
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.longtailvideo.jwplayer.configuration.SkinConfig
import com.longtailvideo.jwplayer.core.PlayerState
import com.longtailvideo.jwplayer.core.a.b.d
import com.longtailvideo.jwplayer.core.a.b.f
import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.jalnenix.chelsea.R
import com.jalnenix.chelsea.ads.VideoAdsManager
import com.jalnenix.chelsea.analytics.video.CastingSessionsVideoAnalyticsHandler
import com.jalnenix.chelsea.analytics.video.DefaultVideoAnalyticsHandler
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.audio.AudioCommentaryManager
import com.jalnenix.chelsea.audio.AudioCommentaryServiceState
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.fullscreen.BaseLayoutDelegate
import com.jalnenix.chelsea.view.video.fullscreen.DefaultLayoutDelegate
import com.jalnenix.chelsea.view.video.fullscreen.DeviceOrientationDelegate
import com.jalnenix.chelsea.view.video.fullscreen.PlayerFullscreenDialog
import com.jalnenix.chelsea.view.video.fullscreen.RecyclerLayoutDelegate
import com.jalnenix.chelsea.view.video.fullscreen.SimpleFullscreenHandler
import com.jalnenix.chelsea.view.video.fullscreen.SystemUIDelegate
import com.jalnenix.chelsea.view.video.fullscreen.VideoFullscreenHandler
import com.jalnenix.chelsea.view.video.orientation.handler.DefaultScreenOrientationHandler
import com.jalnenix.chelsea.view.video.orientation.handler.ScreenOrientationHandler
import com.jalnenix.common.audio.AudioFocusListener
import com.jalnenix.common.audio.AudioFocusManager
import com.jalnenix.common.audio.AudioServiceState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.VideoInfo
import java.util.Locale
import timber.log.Timber
import com.jalnenix.chelsea.model.getPlayerPlaylist

/**
 * A [JWPlayerView] that wires up analytics, audio focus, screen orientation and fullscreen handling.
 */
public class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : JWPlayerView(context, attrs), AudioFocusListener {

    /**
     * Called with each state and flag before this view handles audio focus for that state, so the
     * listener sees a state even if focus handling later logs an error.
     */
    public var stateListener: ((ChelseaPlayerState, Boolean) -> Unit)? = null

    public companion object {
        /**
         * Held in the companion, so one instance is shared by every player view; setVideo reads
         * it, and calling setVideo before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var adsManager: VideoAdsManager
    }

    private val playerListener = PlayerListener(object : OnPlayerStateListener {
        override fun onStateChanged(state: ChelseaPlayerState, flag: Boolean) {
            stateListener?.invoke(state, flag)

            state.also {
                when (it) {
                    is ChelseaPlayerState.PLAYING -> {
                        // If the commentary last reported PLAYING, it is paused as the video
                        // starts, so both never play together.
                        if (lastAudioState == AudioServiceState.PLAYING) {
                            audioManager?.pause()
                        }
                        // Focus errors are only logged, so a failed request does not stop the
                        // state callback or playback.
                        try {
                            AudioFocusManager.INSTANCE.requestFocus(this@VideoPlayerView)
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                    is ChelseaPlayerState.PAUSED,
                    is ChelseaPlayerState.COMPLETED -> {
                        abandonAudioFocus()
                    }
                    is ChelseaPlayerState.ERROR -> {
                        abandonAudioFocus()
                        // The exception is built only to log the player's error code with a stack
                        // trace; it is never thrown.
                        val error = Exception("JWPlayer failed with error code: ${it.errorCode}")
                        Timber.e(error)
                    }
                    else -> {
                    }
                }
            }
        }
    })

    /**
     * Starts as an already-disposed instance, so the dispose call in the audioManager setter and
     * the isDisposed check in onDestroy work before any subscription exists.
     */
    public var audioStateDisposable: Disposable = Disposables.disposed()

    public fun abandonAudioFocus() {
        try {
            AudioFocusManager.INSTANCE.abandonFocus(this)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    internal var screenOrientationHandler: ScreenOrientationHandler
    public var videoFullscreenHandler: SimpleFullscreenHandler? = null
    /**
     * Lazy, so the rewind handler is created only on the first initRewindToLiveOnPlay call.
     */
    private val liveRewindHandler: LiveRewindHandler by lazy { LiveRewindHandler(this) }

    /**
     * Set first to STANDALONE by this initializer, then overwritten by the videoAnalyticsHandler
     * block below, because Kotlin runs property initializers and init blocks in declaration order.
     */
    internal var playerMode: Mode = Mode.STANDALONE

    public var audioManager: AudioCommentaryManager? = null
        set(value) {
            field = value
            if (value == null) return
            // Any previous subscription is dropped before subscribing to the new manager, so only
            // one manager's stream updates lastAudioState.
            audioStateDisposable.dispose()
            audioStateDisposable = value
                .observeState()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The stream runs on the computation scheduler and is observed on the main
                    // thread, so this field and the player state check are read on the UI thread.
                    lastAudioState = (it as AudioCommentaryServiceState).state
                    // Pause the video while the audio commentary is playing
                    if (lastAudioState == AudioServiceState.PLAYING && state == PlayerState.PLAYING) {
                        a_3.g()
                    }
                }, {
                    Timber.e(it, "Failed to subscribe AudioManager")
                })
        }

    private var lastAudioState: AudioServiceState? = null

    /**
     * Like playerMode, overwritten from XML in the block below before the init block passes it to
     * CloseButtonHandler.
     */
    var closeButtonBehaviour: CloseButtonBehaviour = CloseButtonBehaviour.NORMAL

    public val videoAnalyticsHandler: VideoAnalyticsHandler = run {
        // Reads analytics_mode (default 1, which is CASTING), player_mode (default 0, STANDALONE)
        // and close_button_mode (default 0, the first CloseButtonBehaviour) as enum indexes; a
        // value outside an enum's range throws during construction. Both branches fix
        // showMediaPosts and showLiveStatus to true.
        val (mode, showMediaPosts, showLiveStatus) = if (attrs != null) {
            val arr =
                context.obtainStyledAttributes(attrs, R.styleable.VideoPlayerView, defStyle, 0)
            val mode = arr.getInteger(R.styleable.VideoPlayerView_analytics_mode, 1)
            playerMode = Mode.values()[arr.getInteger(R.styleable.VideoPlayerView_player_mode, 0)]
            val closeButtonMode = arr.getInteger(R.styleable.VideoPlayerView_close_button_mode, 0)
            closeButtonBehaviour = CloseButtonBehaviour.values()[closeButtonMode]
            arr.recycle()
            Triple(AnalyticsMode.values()[mode], true, true)
        } else {
            playerMode = Mode.STANDALONE
            Triple(AnalyticsMode.CASTING, true, true)
        }

        // CASTING picks the casting-sessions handler; STANDARD picks the default one.
        if (mode == AnalyticsMode.CASTING) {
            CastingSessionsVideoAnalyticsHandler(this, true, null, showMediaPosts, showLiveStatus)
        } else {
            DefaultVideoAnalyticsHandler(this, true, showMediaPosts, showLiveStatus)
        }
    }

    var videoPlayerConfiguration: VideoPlayerConfiguration? = null
        set(value) {
            field = value
            // A null configuration, or one without the flag, turns separate analytics titles off.
            videoAnalyticsHandler.setUseSeparateTitleForAnalytics(value?.useSeparateTitleForAnalytics ?: false)
        }

    private val closeButtonHandler: CloseButtonHandler

    /**
     * Runs after the analytics block, so playerMode and closeButtonBehaviour already hold their
     * XML values here.
     */
    init {
        screenOrientationHandler = DefaultScreenOrientationHandler(
                this,
                activity,
                playerMode)

        // Created for their effect on this view; neither instance is kept in a field.
        KeepScreenOnHandler(this, activity)
        closeButtonHandler = CloseButtonHandler(this, playerMode, closeButtonBehaviour)
        PlayAdButtonHandler(this)

        // The same playerListener is registered for each of these event keys, so every state
        // change reaches the single callback built above.
        t.a(i.BUFFER, playerListener)
        I.a(f.READY, playerListener)
        t.a(i.PLAY, playerListener)
        t.a(i.PAUSE, playerListener)
        t.a(i.COMPLETE, playerListener)
        t.a(i.ERROR, playerListener)
        I.a(f.SETUP_ERROR, playerListener)

        u.a(com.longtailvideo.jwplayer.core.a.b.a.AD_PLAY, playerListener)
        u.a(com.longtailvideo.jwplayer.core.a.b.a.AD_PAUSE, playerListener)
        u.a(com.longtailvideo.jwplayer.core.a.b.a.AD_COMPLETE, playerListener)
        u.a(com.longtailvideo.jwplayer.core.a.b.a.AD_SKIPPED, playerListener)
        u.a(com.longtailvideo.jwplayer.core.a.b.a.AD_ERROR, playerListener)

        x.a(d.CAPTIONS_LIST, VideoPlayerEvents.OnCaptionsListListener { event ->
            val captionsList = event.a
            // Each caption is mapped to its d value and compared without case to the English
            // display name of the app language.
            val languages = captionsList.map { caption -> caption.d }
            val index = languages.indexOfFirst { caption ->
                // Display name of the app language in English, or null when the app language is English
                val preferredLanguageInEnglish = videoPlayerConfiguration?.let { configuration ->
                    val locale = configuration.appLanguageSettings.getLocale(configuration.context)
                    // English apps yield null, which matches no caption, so the first track is
                    // used.
                    if (Locale.ENGLISH.language == locale.language) null else locale.getDisplayLanguage(Locale.US)
                }
                caption.equals(preferredLanguageInEnglish, ignoreCase = true)
            }
            // Both a match at index 0 and no match (-1) select track 0; for example, values
            // "English" and "French" with a French app locale give index 1.
            setCurrentCaptions(if (index > 0) index else 0)
        })
    }

    /**
     * Sets the listener which is called when the close button is clicked.
     * @param onCloseClick lambda which will be called on the close button click.
     */
    public fun setOnCloseClickListener(onCloseClick: () -> Unit) {
        closeButtonHandler.setOnCloseClickListener(onCloseClick)
    }

    /**
     * Sets the player mode and updates the orientation and close button handling for it.
     */
    public fun setPlayerMode(mode: Mode) {
        playerMode = mode
        // The old handler is unbound before it is replaced, so only the handler for the new mode
        // reacts to orientation changes.
        screenOrientationHandler.unbind()
        screenOrientationHandler = DefaultScreenOrientationHandler(
            this,
            activity,
            playerMode)
        closeButtonHandler.mode = playerMode
        // Recomputes close button visibility at once for the new mode instead of waiting for the
        // next fullscreen change.
        closeButtonHandler.updateCloseButtonVisibility(fullscreen, c_3.r)
    }

    override fun onResume() {
        super.onResume()
        screenOrientationHandler.onResume()
    }

    override fun onPause() {
        // The orientation handler pauses before the player does; exceptions from the player's own
        // pause are logged, not rethrown.
        screenOrientationHandler.onPause()
        try {
            super.onPause()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Analytics stop and the audio subscription is disposed before the player is torn down, so no
     * state update reaches a destroyed player.
     */
    override fun onDestroy() {
        videoAnalyticsHandler.stop()
        if (!audioStateDisposable.isDisposed) {
            audioStateDisposable.dispose()
        }
        screenOrientationHandler.onDestroy()

        super.onDestroy()
    }

    public fun removePlayerView() {
        // Tears the player down first, then detaches it; a parent that is not a ViewGroup leaves
        // the view attached.
        onDestroy()

        (parent as? ViewGroup)?.removeView(this)
    }

    public fun setUserEngagementAnalytics(userEngagementAnalytics: UserEngagementAnalytics) {
        videoAnalyticsHandler.setFirebaseAnalytics(userEngagementAnalytics)
    }

    public fun setBrazeAnalytics(brazeAnalytics: BrazeAnalytics) {
        videoAnalyticsHandler.setBrazeAnalytics(brazeAnalytics)
    }

    public fun setDebuggableSettings(debuggableSettings: DebuggableSettings) {
        videoAnalyticsHandler.setDebuggableSettings(debuggableSettings)
    }

     fun changeConfiguration(newConfig: Configuration) {
        screenOrientationHandler.changeConfiguration(newConfig)
    }

    public fun setupAnalytics(config: VideoAnalyticsHandler.Configuration) {
        videoAnalyticsHandler.setup(config)
    }

    public fun initRewindToLiveOnPlay() {
        videoAnalyticsHandler.setLive(true)
        liveRewindHandler.init()
    }

    public fun setVideo(videoInfo: VideoInfo,
                        mediaType: MediaType,
                        playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
                        title: String? = null,
                        analyticsFeed: String? = null,
                        liveVideoChannelId: String? = null) {
        // An analytics title exists only when a title is given and the first playlist item has a
        // media id; for example, media id abc and title Highlights give Title(abc, Highlights),
        // while an empty playlist gives null.
        val analyticsTitle = if (title == null) null else
            videoInfo.playlist.firstOrNull()?.mediaid?.let { VideoAnalyticsHandler.Title(it, title) }
        // Analytics get the media before the player is set up, so events from the new playlist
        // have media information to report.
        videoAnalyticsHandler.setupMedia(listOf(videoInfo), mediaType, playerAuthorizedMode, analyticsTitle?.let { listOf(it) }, analyticsFeed, liveVideoChannelId)
        val skinConfig = SkinConfig.Builder()
            .url(videoPlayerConfiguration?.skinUrl)
            .build()

        this.setup(PlayerConfig.Builder()
            .skinConfig(skinConfig)
            .playlist(videoInfo.getPlayerPlaylist())
            .advertising(adsManager.getAdvertising())
            .build()
        )
    }

    /**
     * Acts only when the player is PAUSED; in any other state, regaining focus changes nothing.
     */
    override fun onAudioFocusGained() {
        if (state == PlayerState.PAUSED) {
            a_3.f()
        }
    }

    override fun onAudioFocusLost(canDuck: Boolean) {
        // Acts only when focus loss does not allow ducking and the video is PLAYING; a duckable
        // loss leaves playback alone.
        if (state == PlayerState.PLAYING && !canDuck) {
            a_3.g()
        }
    }

    public enum class MediaType {
        LIVE, VOD, AOD
    }

    public enum class Mode {
        STANDALONE, FULLSCREEN, INLINE, CHROMECAST
    }

    public enum class AnalyticsMode {
        STANDARD, CASTING
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Built once, on the first attach that has an activity; later attaches reuse the same
        // handler even if the layout around the view has changed.
        if (videoFullscreenHandler == null) {
            activity?.let {
                val unspecifiedListener = requestUnspecifiedListener
                // True when any ancestor is a RecyclerView, whatever the list holds; a null parent
                // gives an empty sequence and therefore false.
                val listHasItems = generateSequence(parent) { p -> p.parent }.any { it is RecyclerView }
                // One handler on the activity's main looper is shared by the recycler layout
                // delegate and the orientation delegate.
                val handler = Handler(it.mainLooper)
                val layoutDelegate: BaseLayoutDelegate = if (listHasItems) {
                    RecyclerLayoutDelegate(
                            this,
                            PlayerFullscreenDialog(it),
                            handler
                    )
                } else {
                    DefaultLayoutDelegate(
                            this,
                            PlayerFullscreenDialog(it),
                            it
                    )
                }

                videoFullscreenHandler = VideoFullscreenHandler(
                    layoutDelegate,
                    DeviceOrientationDelegate(
                        it,
                        handler,
                        unspecifiedListener
                    ),
                    SystemUIDelegate(it.window.decorView))

                setFullscreenHandler(videoFullscreenHandler)
            }

        }
    }

    /**
     * Initialized after the init block runs, so it is available only once construction finishes,
     * which is before any window attach can use it.
     */
    internal val requestUnspecifiedListener =
        object : DeviceOrientationDelegate.OnUnspecifiedRequestedListener {
            // Reads screenOrientationHandler on every call, so after setPlayerMode replaces the
            // handler, requests go to the new one.
            override fun requested(isRequested: Boolean) = screenOrientationHandler.onUnspecifiedRequested(isRequested)
        }
}
