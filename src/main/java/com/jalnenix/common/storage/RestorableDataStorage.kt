package com.jalnenix.common.storage

import android.os.Bundle

/**
 * Bundle-backed data storage identified by [key]
 */
class RestorableDataStorage(val key: String = "data") : BundlePropertyDelegate() {

    /**
     * Starts empty, and assigning a Bundle replaces every stored value at once.
     */
    override var bundle: Bundle = Bundle()
}
