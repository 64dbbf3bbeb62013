// Stand-in for Google Mobile Ads (no usable version served): a banner ad view. It shows nothing;
// a load is reported to its listener as failed (see AdViewLoader).
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.AdViewLoader;

public class AdManagerAdView extends FrameLayout {

    /** The loader, as the app's code reaches it. */
    public final AdViewLoader zza = new AdViewLoader(this::getAdListener);

    private AdListener adListener;

    private String adUnitId;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
