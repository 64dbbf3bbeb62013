/*
 * Hosts a YouTube player that plays the video named in its Parcelable arguments. onViewCreated
 * reads the id and key, then playVideo either subscribes to a one-shot Flowable that initializes
 * the player and re-enters playVideo with it, or drives the existing player directly. The
 * subscription, player and restore flag are shared across these callbacks, and onDestroyView
 * disposes pending initialization and drops the player.
 */
package com.jalnenix.chelsea.screen.video.youtube

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.plugins.RxJavaPlugins

import timber.log.Timber

class VideoPlayerFragment : YouTubePlayerSupportFragment() {

    /**
     * The lambda runs initialize on each subscription and emits one player then completes, or
     * fails, so dropping under backpressure loses nothing.
     */
    private val initializePlayer = Flowable.create<YouTubePlayer>({ emitter ->
        val listener = object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationFailure(provider: YouTubePlayer.Provider, result: YouTubeInitializationResult) {
                val e = RuntimeException("Can't initialize YouTube player: ${result.name}")
                // tryOnError returns false once the subscriber is disposed, so the error goes to
                // the global RxJava handler instead of vanishing.
                if (!emitter.tryOnError(e)) {
                    RxJavaPlugins.onError(e)
                }
            }

            override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
                // Remembers whether the player came from saved state, which makes playVideo resume
                // with play() instead of loading.
                isRestored = wasRestored
                emitter.onNext(player)
                emitter.onComplete()
            }
        }
        if (developerId == null) {
            val e = IllegalStateException("YouTube developer ID must not be null")
            if (!emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e)
            }
        }
        initialize(developerId, listener)
    }, BackpressureStrategy.DROP)

    /**
     * SerialDisposable.set disposes the previous subscription, so repeated playVideo calls before
     * initialization keep only the latest request.
     */
    private var initializePlayerSubscription = SerialDisposable()
    private var player: YouTubePlayer? = null
    private var developerId: String? = null
    private var isRestored = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val videoArgs: VideoFragmentArgs? = arguments?.getParcelable(PARAM_ARGUMENTS)
        if (videoArgs != null) {
            developerId = videoArgs.key
            playVideo(videoArgs.id, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initializePlayerSubscription.dispose()
        player = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (view as? ViewGroup)?.let { viewGroup ->
            val views = (0 until viewGroup.childCount)
                .map { viewGroup.getChildAt(it) }
            // Excludes each direct child of the root view from the parent's state saving.
            views.forEach { it.isSaveFromParentEnabled = false }
        }
    }

    fun playVideo(videoId: String, autoPlay: Boolean) {
        val localPlayer = player
        if (localPlayer == null) {
            initializePlayerSubscription.set(initializePlayer.subscribe({ youTubePlayer ->
                player = youTubePlayer
                playVideo(videoId, autoPlay)
                youTubePlayer.setShowFullscreenButton(false)
                if (activity is YouTubePlayer.PlayerStateChangeListener) {
                    youTubePlayer.setPlayerStateChangeListener(activity as YouTubePlayer.PlayerStateChangeListener)
                }
            }, { e ->
                Timber.e(e, "Can't initialize YouTube player")
            }))
        } else {
            // A restored player plays regardless of autoPlay; otherwise autoPlay true loads and
            // starts videoId, while false only cues it.
            when {
                isRestored -> localPlayer.play()
                autoPlay -> localPlayer.loadVideo(videoId)
                else -> localPlayer.cueVideo(videoId)
            }
        }
    }

    companion object {
        const val PARAM_ARGUMENTS = "VIDEO_ARGUMENTS"
    }
}
