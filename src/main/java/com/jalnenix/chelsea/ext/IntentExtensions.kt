package com.jalnenix.chelsea.ext

import android.content.Intent

/**
 * Opens the device's e-mail app (the main activity of the app in the e-mail category); a new intent
 * on each read.
 */
val emailSelectorIntent: Intent
    get() = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
