/*
 * Fetches tick JSON from the listener's control and hands it to a waiting thread: the result goes
 * into slot 0 of the shared array, then the latch is counted down.
 */
package com.longtailvideo.jwplayer.core.playback;

import java.util.concurrent.CountDownLatch;

public final class TickDataTask implements Runnable {
    public final String[] results;
    public final ThreadSafeJsBridge.BridgeListener listener;
    public final CountDownLatch latch;

    @Override
    public final void run() {
        // The write must come before countDown, because the latch makes it visible to the thread
        // waiting to read results[0]. The listener must be a PlayerControlListener, or the cast
        // throws.
        this.results[0] = ((PlayerControlListener) this.listener).control.getWebTickData();
        this.latch.countDown();
    }

    public TickDataTask(String[] strArr, ThreadSafeJsBridge.BridgeListener listener, CountDownLatch countDownLatch) {
        this.results = strArr;
        this.listener = listener;
        this.latch = countDownLatch;
    }
}
