/*
 * Supplies the Cast framework's options: a fixed receiver application ID, the reconnection service
 * turned on, and default media options.
 */
package com.jalnenix.chelsea.view.video

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions

class CastingOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context?) = CastOptions.Builder()
        .setReceiverApplicationId("CC1AD845")
        .setEnableReconnectionService(true)
        .setCastMediaOptions(
            CastMediaOptions.Builder()
                .build()
        )
        .build()

    /**
     * Returns null, so no extra session providers are supplied.
     */
    override fun getAdditionalSessionProviders(context: Context?): List<SessionProvider>? {
        return null
    }
}
