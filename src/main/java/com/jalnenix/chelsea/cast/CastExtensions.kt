package com.jalnenix.chelsea.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Casting needs Google Play services and a cast context that can be created.
 */
fun Context.isChromecastAvailable(): Boolean =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS &&
        try {
            CastContext.getSharedInstance(this)
            true
        } catch (e: Exception) {
            false
        }
