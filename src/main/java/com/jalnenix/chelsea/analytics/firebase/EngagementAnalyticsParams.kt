/*
 * Wraps an Android Bundle of event parameters with typed setters, an overwrite that deletes on
 * empty input, and a put that acts only when a value is present.
 */
package com.jalnenix.chelsea.analytics.firebase

import android.os.Bundle

/**
 * String values longer than 100 characters are truncated to 100 characters.
 */
class EngagementAnalyticsParams private constructor(val bundle: Bundle) {

    constructor() : this(Bundle())

    /**
     * Shares the other instance's bundle rather than copying it, so writes through either wrapper
     * are seen by both.
     */
    constructor(params: EngagementAnalyticsParams) : this(params.bundle)

    fun putString(key: String?, value: String?) {
        // The cut keeps the first 100 characters, so a 150-character title is stored as its first
        // 100.
        bundle.putString(key, if (value != null && value.length > 100) value.substring(0, 100) else value)
    }

    fun putInt(key: String, value: Int) {
        bundle.putInt(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        bundle.putBoolean(key, value)
    }

    // A null or empty value removes the key.
    fun overwrite(key: String, value: String?) {
        if (value == null || value.isEmpty())
            bundle.remove(key)
        else putString(key, value)
    }

    /**
     * Unlike overwrite, a null or empty value leaves any existing entry untouched.
     */
    fun putIfExists(key: String, value: String?) {
        if (!value.isNullOrEmpty()) putString(key, value)
    }
}
