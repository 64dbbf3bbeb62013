/*
 * Timber tree that forwards log lines at or above a set priority to Crashlytics and records any
 * attached throwable. Error and assert lines also get the current user id appended, or "not
 * authorized" when no user is known.
 */
package com.jalnenix.chelsea.analytics

import android.util.Log

import co.ix.chelsea.auth.gigya.UserSettings

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class CFCCrashlyticsTree(
        private val lowestLoggingPriority: Int,
        private val userSettings: UserSettings
) : Timber.DebugTree() {

    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        var log = message
        // ASSERT ranks above ERROR, so it also gets the user id.
        if (priority >= Log.ERROR) {
            log += "\nuserId=${userSettings.userInfo?.userId ?: "not authorized"}"
        }

        if (priority >= lowestLoggingPriority) {
            // Example line: "E/Net: failed"; a null tag prints as "null".
            crashlytics.log("${priority.priorityToString()}$tag: $log")
            if (t != null) {
                crashlytics.recordException(t)
            }
        }
    }
}

/**
 * Priorities outside the six Log levels get an empty prefix.
 */
fun Int.priorityToString() = when (this) {
    Log.VERBOSE -> "V/"
    Log.DEBUG -> "D/"
    Log.INFO -> "I/"
    Log.WARN -> "W/"
    Log.ERROR -> "E/"
    Log.ASSERT -> "A/"
    else -> ""
}
