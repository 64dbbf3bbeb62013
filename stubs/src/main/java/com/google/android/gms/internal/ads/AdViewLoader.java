// Stand-in for Google Mobile Ads (no usable version served): the part of an ad view that loads its
// ad (the app's code reaches it as the view's field zza, calling zzg(request)). No ad server is
// reachable from it, so each load is kept and then reported, on the main thread, as a failed load.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdViewLoader {

    /** Gives the view's current listener. */
    public interface ListenerSource {
        AdListener getAdListener();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ListenerSource listenerSource;
    private zzbhn lastRequest;

    public AdViewLoader(ListenerSource listenerSource) {
        this.listenerSource = listenerSource;
    }

    public zzbhn getLastRequest() {
        return lastRequest;
    }

    /** Loads an ad for the request. */
    public void zzg(zzbhn request) {
        lastRequest = request;
        mainHandler.post(() -> {
            AdListener listener = listenerSource.getAdListener();
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL,
                        "No ad server is reachable", "com.google.android.gms.ads"));
            }
        });
    }
}
