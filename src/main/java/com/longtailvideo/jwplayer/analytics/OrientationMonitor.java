/*
 * Listens for device orientation changes from the moment it is built and forwards a derived
 * orientation code to the WebBridge. Only a Context that is an Activity produces codes, and a code
 * is sent only when it differs from the last one sent. lastOrientation starts at -1, so the first
 * reading always goes out. sendOrientation throws for any code other than 0 or 1.
 */
package com.longtailvideo.jwplayer.analytics;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

import com.longtailvideo.jwplayer.R$string;

public final class OrientationMonitor {
    public OrientationEventListener listener;
    public Context context;
    public int lastOrientation;
    public WebBridge bridge;

    public OrientationMonitor(Context context, WebBridge mobileSDKBridge) {
        lastOrientation = -1;
        this.context = context;
        bridge = mobileSDKBridge;
        listener = new OrientationEventListener(this.context, 3) {
            @Override
            public final void onOrientationChanged(int i) {
                Context c = OrientationMonitor.this.context;
                if (c instanceof Activity) {
                    int a2 =  R$string.toOrientationCode(R$string.getOrientation((Activity) c));
                    if (a2 != lastOrientation) {
                        lastOrientation = a2;
                        bridge.sendOrientation(a2);
                    }
                }
            }
        };
        listener.enable();
    }

}
