package com.jalnenix.chelsea.activity

import android.content.Intent
import android.os.Bundle
import com.jalnenix.common.storage.BundlePropertyDelegate

/**
 * Values live in the intent extras, so they travel with the intent. With a null intent they stay
 * only in memory.
 */
class ActivityStateSaver(private val intent: Intent?) : BundlePropertyDelegate("previousState") {
    // Intent.getExtras() returns a copy, so it is taken once and written back on every change
    override val bundle: Bundle = intent?.extras ?: Bundle()

    override fun <T> setValue(key: String, value: T?) {
        super.setValue(key, value)
        intent?.replaceExtras(bundle)
    }

    var previousIntent: Intent? by this

    var state: Bundle? by this
}
