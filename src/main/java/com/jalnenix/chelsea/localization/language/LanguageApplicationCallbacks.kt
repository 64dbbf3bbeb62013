/*
 * On any configuration change, including a system language change, reapplies the saved language to
 * the stored context.
 */
package com.jalnenix.chelsea.localization.language

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration

class LanguageApplicationCallbacks(private val context: Context, private val settings: AppLanguageSettings) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        settings.applyLocale(context)
    }

    override fun onLowMemory() {

    }
}
