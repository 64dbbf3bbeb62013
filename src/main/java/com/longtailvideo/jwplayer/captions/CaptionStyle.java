/*
 * Wraps a CaptioningManager and converts a packed color's alpha to a percentage.
 */
package com.longtailvideo.jwplayer.captions;

import android.view.accessibility.CaptioningManager;

public final class CaptionStyle {
    public CaptioningManager captioningManager;
    public CaptionStyle(CaptioningManager manager) {
        captioningManager = manager;
    }
    
    /**
     * The unsigned shift keeps the top 8 bits and integer division rounds down: alpha 128 gives
     * 12800 / 255 = 50, and 255 gives 100.
     */
    public static int alphaToPercent(int color) {
        return (color >>> 24) * 100 / 255;
    }
}
