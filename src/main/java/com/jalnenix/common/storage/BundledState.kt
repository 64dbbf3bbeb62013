package com.jalnenix.common.storage

import android.os.Bundle

/**
 * Stores data in its own Bundle by keyPrefix(default absent) + property name pairs
 */
class BundledState(keyPrefix: String = "") : BundlePropertyDelegate(keyPrefix) {

    /**
     * Each instance starts with its own empty Bundle, and assigning a new one replaces all state.
     */
    override var bundle: Bundle = Bundle()
}
