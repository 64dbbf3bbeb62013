/*
 * Decides whether Chromecast casting can be used by combining a device check made once in
 * initialize, a remote config flag and a debug override, and hands out the shared cast session
 * manager only when that device check passed. Until initialize runs, isCastingEnabled is false and
 * getSessionManager returns null.
 */
package com.jalnenix.chelsea.cast

import android.content.Context

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.SessionManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager

import timber.log.Timber

class DefaultCastingManager constructor(
    val remoteConfigManager: RemoteConfigManager,
    val debuggableSettings: DebuggableSettings,
    val context: Context
) : CastingManager {

    var isCastingAvailable: Boolean = false

    override fun initialize() {
        this.isCastingAvailable = context.isChromecastAvailable()
    }

    override fun isCastingAvailableForItem(isLiveStreamItem: Boolean): Boolean {
        // The debug override wins outright, even when the device check failed; otherwise casting
        // needs isCastingEnabled and a live stream item.
        return debuggableSettings.forceEnableCasting || (isCastingEnabled() && isLiveStreamItem)
    }

    override fun getSessionManager(): SessionManager? {
        // Only uses an already initialized cast context, never creates one
        return if (isCastingAvailable) CastContext.getSharedInstance()?.sessionManager else null
    }

    override fun endSession() {
        try {
            sessionManager?.endCurrentSession(true)
        } catch (exception: Exception) {
            Timber.e(exception, "Can't stop casting. (Is the casting setup completed?)")
        }
    }

    override fun isCastingEnabled(): Boolean {
        // Here the override still needs the device check, and a missing cached remote value counts
        // as false.
        return isCastingAvailable && (debuggableSettings.forceEnableCasting ||
                remoteConfigManager.getCachedBoolean("video_casting_enable_feature") ?: false)
    }
}
