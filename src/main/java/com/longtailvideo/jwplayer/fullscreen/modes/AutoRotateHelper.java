/*
 * Gives control of screen orientation back to the system once the device is physically turned to
 * the other orientation. On each sensor reading, and only while the system auto-rotate setting is
 * on, a listener checks whether the angle is near landscape (when portraitMode is set) or near
 * portrait (otherwise). On a match, the listener posts a runnable that runs 200 ms later and sets
 * the requested orientation to unspecified. It then disables itself, so it fires at most once per
 * enableDetection call.
 */
package com.longtailvideo.jwplayer.fullscreen.modes;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.OrientationEventListener;

public final class AutoRotateHelper {
    public Handler handler;
    public Runnable restoreOrientationRunnable;
    public OrientationEventListener orientationListener;
    public Context context;
    /**
     * Starts true. enableDetection enables the listener only while this is true and sets it back
     * to true, so a false value skips exactly one call.
     */
    public boolean enabled = true;
    /**
     * Chooses which angle window counts as a turn: the landscape angles when true, the portrait
     * angles when false.
     */
    public boolean portraitMode;

    public AutoRotateHelper(Activity activity, Handler handler) {
        context = activity;
        this.handler = handler;

        restoreOrientationRunnable = new Runnable() {
            public void run() {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        };

        orientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                // detect if screen auto-rotate is enabled
                if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                    if (portraitMode) {
                        // Strict bounds: 88 or 272 degrees match, while 85, 95, 265 and 275 do
                        // not.
                        if ((85 < orientation && orientation < 95) || (265 < orientation && orientation < 275)) {
                            // if we are in portrait mode, detect transition to landscape
                            AutoRotateHelper.this.handler.postDelayed(restoreOrientationRunnable, 200L);
                            // Disabled after the first match so that the runnable is posted only
                            // once.
                            orientationListener.disable();
                        }
                    } else {
                        // ORIENTATION_UNKNOWN is excluded because its value of -1 would otherwise
                        // fall inside the range around zero.
                        if ((orientation != ORIENTATION_UNKNOWN && -5 < orientation && orientation < 5) || (355 < orientation && orientation < 365)) {
                            // if we are in landscape mode, detect transition to portrait
                            AutoRotateHelper.this.handler.postDelayed(restoreOrientationRunnable, 200L);
                            orientationListener.disable();
                        }
                    }
                }
            }
        };
    }

    public void enableDetection() {
        // Enabling is skipped on devices whose sensors cannot report orientation.
        if (enabled && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        if (!enabled) {
            enabled = true;
        }
    }
}
