/*
 * Turns player and ad callbacks into ChelseaPlayerState updates for one OnPlayerStateListener. Ad
 * callbacks always report isAd as true and keep isAdPlaying current. Buffer, complete, error,
 * pause, ready and setup-error callbacks reuse that flag, so a buffer during an ad is reported as
 * an ad state. Content play clears the flag and always reports false. Playback errors carry an
 * HTTP response code when one can be read from the event.
 */
package com.jalnenix.chelsea.view.video

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException
import com.longtailvideo.jwplayer.events.AdCompleteEvent
import com.longtailvideo.jwplayer.events.AdErrorEvent
import com.longtailvideo.jwplayer.events.AdPauseEvent
import com.longtailvideo.jwplayer.events.AdPlayEvent
import com.longtailvideo.jwplayer.events.AdSkippedEvent
import com.longtailvideo.jwplayer.events.BufferEvent
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.ErrorEvent
import com.longtailvideo.jwplayer.events.PauseEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.ReadyEvent
import com.longtailvideo.jwplayer.events.SetupErrorEvent
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdCompleteListener
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdErrorListener
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdPauseListener
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdPlayListener
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdSkippedListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnBufferListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnCompleteListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnErrorListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnPauseListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnPlayListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnReadyListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnSetupErrorListener

class PlayerListener(val stateListener: OnPlayerStateListener) : OnBufferListener, OnReadyListener, OnPlayListener, OnPauseListener,
    OnCompleteListener, OnErrorListener, OnSetupErrorListener, OnAdPlayListener, OnAdPauseListener, OnAdCompleteListener, OnAdSkippedListener, OnAdErrorListener {

    /**
     * True from an ad play or ad pause until ad complete, ad skip, ad error or a content play
     * event.
     */
    var isAdPlaying: Boolean = false

    override fun onAdComplete(event: AdCompleteEvent?) {
        stateListener.onStateChanged(ChelseaPlayerState.COMPLETED, true)
        // The order of these two steps does not matter, because isAd is passed as true rather than
        // read from the flag.
        isAdPlaying = false
    }

    override fun onAdError(event: AdErrorEvent?) {
        stateListener.onStateChanged(ChelseaPlayerState.ERROR(), true)
        isAdPlaying = false
    }

    override fun onAdPause(event: AdPauseEvent?) {
        // A paused ad still counts as an ad in progress, so buffering or pausing afterwards
        // reports isAd as true.
        isAdPlaying = true
        stateListener.onStateChanged(ChelseaPlayerState.PAUSED, true)
    }

    override fun onAdPlay(event: AdPlayEvent?) {
        isAdPlaying = true
        stateListener.onStateChanged(ChelseaPlayerState.PLAYING, true)
    }

    override fun onAdSkipped(event: AdSkippedEvent?) {
        stateListener.onStateChanged(ChelseaPlayerState.COMPLETED, true)
        isAdPlaying = false
    }

    override fun onBuffer(event: BufferEvent?) {
        stateListener.onStateChanged(ChelseaPlayerState.LOADING, isAdPlaying)
    }

    override fun onComplete(event: CompleteEvent?) {
        stateListener.onStateChanged(ChelseaPlayerState.COMPLETED, isAdPlaying)
    }

    override fun onError(event: ErrorEvent?) {
        // If event.b is an ExoPlaybackException caused by an InvalidResponseCodeException with
        // code 404, the result is 404. Any other cause, a non-ExoPlaybackException value or a null
        // event gives null.
        val httpResponseCode: Int? = (event?.b as? ExoPlaybackException)?.cause.let {
            (it as? InvalidResponseCodeException)?.responseCode
        }
        stateListener.onStateChanged(ChelseaPlayerState.ERROR(httpResponseCode), isAdPlaying)
    }

    override fun onPause(event: PauseEvent?) {
        stateListener.onStateChanged(ChelseaPlayerState.PAUSED, isAdPlaying)
    }

    override fun onPlay(event: PlayEvent?) {
        // Content play ends any ad, so the flag is reset and false is passed whatever the previous
        // state was.
        isAdPlaying = false
        stateListener.onStateChanged(ChelseaPlayerState.PLAYING, false)
    }

    override fun onReady(event: ReadyEvent?) {
        stateListener.onStateChanged(ChelseaPlayerState.READY, isAdPlaying)
    }

    override fun onSetupError(event: SetupErrorEvent?) {
        // Setup errors report ERROR() without a response code, unlike onError.
        stateListener.onStateChanged(ChelseaPlayerState.ERROR(), isAdPlaying)
    }

}
