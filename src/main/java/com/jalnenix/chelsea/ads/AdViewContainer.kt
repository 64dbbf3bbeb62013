package com.jalnenix.chelsea.ads

import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * Mutable holder that pairs a banner view with its load state and an optional observer.
 */
data class AdViewContainer(
    var adView: AdManagerAdView,
    var state: AdLoadingState = AdLoadingState.NEW,
    var listener: AdLoadingListener? = null
)
