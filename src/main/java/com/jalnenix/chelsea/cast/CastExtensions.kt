package com.jalnenix.chelsea.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastContext

/**
 * Casting needs a cast context that can be created (the Cast framework fails to create one without
 * Google Play services).
 */
fun Context.isChromecastAvailable(): Boolean =
    try {
        CastContext.getSharedInstance(this)
        true
    } catch (e: Exception) {
        false
    }
