/*
 * Takes region JSON from JavaScript and hands it, on the handler's thread, to the oldest waiting
 * safe-region callback. The region's coordinates are converted from dp to pixels, and only y and
 * height are passed on. When no callback is waiting, the message is ignored.
 */
package com.longtailvideo.jwplayer.core.bridge;

import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.JavascriptInterface;

import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.PlayerCore;

import org.json.JSONException;
import org.json.JSONObject;

public final class SafeRegionBridge {
    public Handler handler;
    /**
     * Must be set to a CoreContext before a region arrives, because run casts it.
     */
    public PlayerCore playerCore;

    public SafeRegionBridge(Handler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public final void onSafeRegion(final String regionJson) {
        // JavascriptInterface methods run on a WebView background thread, so the work is posted to
        // the handler's thread.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                PlayerCore core = SafeRegionBridge.this.playerCore;
                String json = regionJson;
                CoreContext coreContext = (CoreContext) core;
                // With no callback waiting, the JSON is not parsed at all.
                if (!coreContext.safeRegionCallbacks.isEmpty()) {
                    try {
                        JSONObject region = new JSONObject(json);
                        // x and width are converted but only y and height are passed on
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, region.getInt("x"),
                                coreContext.context.getResources().getDisplayMetrics());
                        // For example, y = 20 dp at a display density of 2.0 gives 40 px; the
                        // fraction is truncated by the int cast.
                        int y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, region.getInt("y"),
                                coreContext.context.getResources().getDisplayMetrics());
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, region.getInt("width"),
                                coreContext.context.getResources().getDisplayMetrics());
                        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, region.getInt("height"),
                                coreContext.context.getResources().getDisplayMetrics());
                        // poll removes the head, so each region reply serves exactly one waiting
                        // callback.
                        coreContext.safeRegionCallbacks.poll().onSafeRegionReceived(y, height);
                    } catch (JSONException e) {
                        // A missing or malformed field ends before poll, so the callback stays
                        // queued for a later region.
                        Log.e("SAFEREGION", "Could not parse output of getSafeRegion().");
                    }
                }
            }
        });
    }
}
