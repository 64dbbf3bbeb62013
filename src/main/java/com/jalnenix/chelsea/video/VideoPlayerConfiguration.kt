/*
 * Bundles the context, language settings, skin URL and analytics-title flag as read-only
 * constructor properties.
 */
package com.jalnenix.chelsea.video

import android.content.Context
import com.jalnenix.chelsea.localization.language.AppLanguageSettings

class VideoPlayerConfiguration(
    val context: Context,
    val appLanguageSettings: AppLanguageSettings,
    val skinUrl: String,
    val useSeparateTitleForAnalytics: Boolean
)
