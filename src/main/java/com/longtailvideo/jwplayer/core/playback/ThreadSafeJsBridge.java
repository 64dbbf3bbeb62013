/*
 * Sits between page JavaScript and a PlayerControl delegate. Setters and commands are posted to
 * the handler's thread and return at once. Every getter except getWebTickData calls the delegate
 * directly on the JavaScript bridge thread. getWebTickData alone posts its work and blocks until
 * the handler thread has produced the result. Because posted calls run later, a getter called
 * right after a setter can still see the old value. Calls posted through this bridge run in the
 * order they were posted.
 */
package com.longtailvideo.jwplayer.core.playback;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

/**
 * This bridge acts as the interface between javascript in the webview and this PlayerControl instance.
 * It ensures that the calls are dispatched to the thread of the given handler.
 */
public final class ThreadSafeJsBridge implements PlayerControl {

    /**
     * Receives posted commands on the handler's thread and direct getter calls on the JavaScript
     * thread, so it must tolerate being read from both.
     */
    public final PlayerControl delegate;
    /**
     * Posts go to the handler's looper queue, which runs them one at a time in posting order.
     */
    public final Handler handler;

    /**
     * Wraps a PlayerControl to ensure calls are dispatched to the correct thread.
     *
     * @param handler  The handler for the correct thread
     * @param delegate The delegate PlayerControl.
     */
    public ThreadSafeJsBridge(Handler handler, PlayerControl delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    @JavascriptInterface
    public void setProviderId(final String providerId) {
        // post returns immediately; the provider id changes only when the handler thread reaches
        // this task.
        handler.post(() -> delegate.setProviderId(providerId));
    }

    @Override
    @JavascriptInterface
    public String getProviderId() {
        // Runs on the JavaScript thread, so it may not yet reflect a setProviderId posted just
        // before.
        return delegate.getProviderId();
    }

    @Override
    @JavascriptInterface
    public void load(final String url, final String type, final String title,
                     final String id, final String reference, final boolean autostart,
                     final float mute, final boolean live, final float sourceCount) {
        // Queued like the other commands, so a play posted after load runs after the load has been
        // handed to the delegate.
        handler.post(() -> delegate.load(url, type, title, id, reference, autostart, mute, live, sourceCount));
    }

    @Override
    @JavascriptInterface
    public int getCurrentAudioTrack() {
        return delegate.getCurrentAudioTrack();
    }

    @Override
    @JavascriptInterface
    public void setCurrentAudioTrack(final int audioTrack) {
        handler.post(() -> delegate.setCurrentAudioTrack(audioTrack));
    }

    @Override
    @JavascriptInterface
    public void pause() {
        handler.post(delegate::pause);
    }

    @Override
    @JavascriptInterface
    public void mute(final boolean mute) {
        handler.post(() -> delegate.mute(mute));
    }

    @Override
    @JavascriptInterface
    public void stop() {
        handler.post(delegate::stop);
    }

    @Override
    @JavascriptInterface
    public String getQualityLevels() {
        return delegate.getQualityLevels();
    }

    @Override
    @JavascriptInterface
    public void setCurrentQuality(final int quality) {
        handler.post(() -> delegate.setCurrentQuality(quality));
    }

    @Override
    @JavascriptInterface
    public String getAudioTracks() {
        return delegate.getAudioTracks();
    }

    @Override
    @JavascriptInterface
    public void seek(final float position) {
        handler.post(() -> delegate.seek(position));
    }

    @Override
    @JavascriptInterface
    public void play() {
        handler.post(delegate::play);
    }

    @Override
    @JavascriptInterface
    public boolean setFullscreen(final boolean value) {
        handler.post(() -> delegate.setFullscreen(value));
        // Always returns true, because the delegate's own result is produced later on the handler
        // thread and cannot be returned here.
        return true;
    }

    @Override
    @JavascriptInterface
    public void setPlaybackRate(final float playbackRate) {
        handler.post(() -> delegate.setPlaybackRate(playbackRate));
    }

    @JavascriptInterface
    @Override
    public void setSubtitlesTrack(final int captionsIndex) {
        handler.post(() -> delegate.setSubtitlesTrack(captionsIndex));
    }

    @Override
    @JavascriptInterface
    public int getBufferPercentage() {
        return delegate.getBufferPercentage();
    }

    @Override
    @JavascriptInterface
    public float getPositionJS() {
        return delegate.getPositionJS();
    }

    @Override
    @JavascriptInterface
    public float getCurrentPositionJS() {
        return delegate.getCurrentPositionJS();
    }

    @Override
    @JavascriptInterface
    public float getDurationJS() {
        return delegate.getDurationJS();
    }

    @Override
    @JavascriptInterface
    public boolean isAudioFile() {
        return delegate.isAudioFile();
    }

    @Override
    @JavascriptInterface
    public boolean supports(String feature) {
        return delegate.supports(feature);
    }

    @Override
    @JavascriptInterface
    public int getTickInterval() {
        return delegate.getTickInterval();
    }

    @Override
    @JavascriptInterface
    public String getWebTickData() {
        // Blocks the JavaScript thread until the handler's thread has produced the tick data.
        Supplier<String> tickSupplier = delegate::getWebTickData;
        // A one-slot array lets the posted lambda hand back its result, since captured locals must
        // be effectively final.
        String[] webTickDataArray = new String[1];

        // Count 1, released once the posted task has stored the tick data.
        CountDownLatch latch = new CountDownLatch(1);
        handler.post(() -> {
            webTickDataArray[0] = tickSupplier.get();
            latch.countDown();
        });

        try {
            // countDown happens-before the return of await, so the value written on the handler
            // thread is visible here; if this thread is interrupted first, the slot may still be
            // empty and null is returned.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return webTickDataArray[0];
    }

    public interface BridgeListener {

    }
}
