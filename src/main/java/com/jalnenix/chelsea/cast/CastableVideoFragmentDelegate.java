/*
 * The delegate attaches itself to the owner's lifecycle when built and detaches on destroy, so one
 * instance serves one owner. The player view is never held: each event asks the supplier for it
 * and does nothing when it returns null. The chosen player mode lives in this object, so isCasting
 * answers from it rather than from the view.
 */
package com.jalnenix.chelsea.cast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalnenix.chelsea.view.video.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Passes the owner's resume, pause and destroy to the player view. While
 * deferVideoLifecycleToDestroy is set, resume and pause are queued instead, so a cast session goes
 * on in the background; processDeferredEvents replays the queue, destroy drops it.
 */
public class CastableVideoFragmentDelegate implements DefaultLifecycleObserver {

    private interface PlayerEvent {
        void apply(VideoPlayerView view);
    }

    /**
     * Called on every use; a null result means there is no view to act on.
     */
    private final Function0<VideoPlayerView> playerView;
    /**
     * Queued events in arrival order, so a resume followed by a pause replays in that order.
     */
    private final List<PlayerEvent> deferredEvents = new ArrayList<>();
    private boolean deferVideoLifecycleToDestroy;
    @Nullable
    private VideoPlayerView.Mode videoPlayerMode;

    public CastableVideoFragmentDelegate(LifecycleOwner lifecycleOwner, Function0<VideoPlayerView> playerView) {
        this.playerView = playerView;
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public boolean getDeferVideoLifecycleToDestroy() {
        return deferVideoLifecycleToDestroy;
    }

    public void setDeferVideoLifecycleToDestroy(boolean deferVideoLifecycleToDestroy) {
        this.deferVideoLifecycleToDestroy = deferVideoLifecycleToDestroy;
    }

    public VideoPlayerView.Mode getVideoPlayerMode() {
        return videoPlayerMode;
    }

    /**
     * The mode is stored even when no view exists or the mode is null, but only a non-null mode
     * reaches a present view.
     */
    public void setVideoPlayerMode(VideoPlayerView.Mode mode) {
        videoPlayerMode = mode;
        VideoPlayerView view = playerView.invoke();
        if (view != null && mode != null) {
            view.setPlayerMode(mode);
        }
    }

    public boolean isCasting() {
        return videoPlayerMode == VideoPlayerView.Mode.CHROMECAST;
    }

    /**
     * The queue is copied and emptied before replay, so it ends up empty even when there is no
     * view, and the events are then lost. Replay does not check the defer flag.
     */
    public void processDeferredEvents() {
        List<PlayerEvent> events = new ArrayList<>(deferredEvents);
        deferredEvents.clear();
        VideoPlayerView view = playerView.invoke();
        if (view != null) {
            for (PlayerEvent event : events) {
                event.apply(view);
            }
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        dispatch(VideoPlayerView::onResume);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        dispatch(VideoPlayerView::onPause);
    }

    /**
     * Drops queued events without replaying them and destroys the view whether or not deferral is
     * on.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        deferredEvents.clear();
        owner.getLifecycle().removeObserver(this);
        VideoPlayerView view = playerView.invoke();
        if (view != null) {
            view.onDestroy();
        }
    }

    private void dispatch(PlayerEvent event) {
        if (deferVideoLifecycleToDestroy) {
            deferredEvents.add(event);
        } else {
            VideoPlayerView view = playerView.invoke();
            if (view != null) {
                event.apply(view);
            }
        }
    }
}
