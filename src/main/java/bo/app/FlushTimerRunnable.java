/*
 * Timer task that asks the SDK singleton for the given context to flush queued data at once; the
 * context is the only state it holds.
 */
package bo.app;

import android.content.Context;

import com.appboy.Appboy;
import com.appboy.support.AppboyLogger;

public final class FlushTimerRunnable implements Runnable {
    private final Context appContext;

    public FlushTimerRunnable(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void run() {
        AppboyLogger.d(SessionManager.TAG, "Requesting data flush on internal session close flush timer.");
        Appboy.getInstance(appContext).requestImmediateDataFlush();
    }
}
