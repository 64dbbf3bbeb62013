/*
 * Keeps the system bars hidden while fullscreen is active. hideUiRunnable applies the
 * immersive-sticky fullscreen flags to the view, but only when hideUiEnabled is set. The
 * visibility listener built in the constructor reacts to the bars reappearing: it shows the player
 * controls and posts the runnable to run again 4 seconds later. The listener takes effect only
 * once it is registered on a view.
 */
package com.longtailvideo.jwplayer.fullscreen.modes;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.PlayerCore;

public final class SystemUiController {
    public Handler handler;
    /**
     * Defaults to false, so the runnable changes nothing until this is set.
     */
    public boolean hideUiEnabled;
    public boolean autoHideEnabled = true;
    public View.OnSystemUiVisibilityChangeListener uiVisibilityListener;
    public PlayerCore playerCore;
    public View view;
    public Runnable hideUiRunnable = new Runnable() {
        public void run() {
            if (hideUiEnabled) {
                // Hides both bars and lays content out behind them; the sticky flag lets a swipe
                // show the bars briefly without leaving immersive mode.
                view.setSystemUiVisibility(   View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    };

    public SystemUiController(Activity activity, PlayerCore playerCore, Handler handler, View view) {
        this.playerCore = playerCore;
        this.handler = handler;
        this.view = view;

        // When the system bars become visible, notify the player and hide them again after a delay
        uiVisibilityListener = new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int visibility) {
                // A cleared FULLSCREEN bit means the status bar is showing again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // Controls are shown only when a core was supplied, but the hide is scheduled
                    // either way.
                    if (SystemUiController.this.playerCore != null) {
                        ((CoreContext) SystemUiController.this.playerCore).showControls();
                    }
                    SystemUiController.this.handler.postDelayed(hideUiRunnable, 4000L);
                }
            }
        };
    }

}
