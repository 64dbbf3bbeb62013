/*
 * Builds ad helpers that share one enabled flag, which is on when the debug force switch or the
 * remote configuration allows ads. Converters number placements and managers load banners, and
 * both receive the flag as it was when the factory was built.
 */
package com.jalnenix.chelsea.ads

import android.content.Context
import co.ix.chelsea.auth.gigya.UserSettings
import com.jalnenix.chelsea.debug.DebuggableSettings
import io.swagger.client.model.AdsConfiguration

class AdFactory(
    private val userSettings: UserSettings,
    private val config: AdsConfiguration,
    private val debuggableSettings: DebuggableSettings
) {

    /**
     * This is computed once at construction, so later changes to either setting never reach this
     * factory or its helpers.
     */
    val isEnabled: Boolean = debuggableSettings.forceAds || config.isEnabled

    fun createAdConverter(
        contentType: String? = null,
        tags: List<String>? = null
    ): BannerAdConvertor = BannerAdConvertor(contentType, tags, isEnabled)

    fun createBannerAdMannager(context: Context): AdsManager =
        AdsManager(
            context = context,
            userSettings = userSettings,
            appId = config.appId,
            enabled = isEnabled
        )
}
