/*
 * Plain TabInfo holding a title and fragment class, with optional arguments attached by chainable
 * withArguments calls.
 */
package com.jalnenix.common.base.activity.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment

import com.jalnenix.common.storage.BundlePropertyDelegate

data class DefaultTabInfo(
        override val title: String,
        override val fragmentClass: Class<out Fragment>
) : TabInfo {
    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode and copy.
     */
    override var fragmentArgs: Bundle? = null

    fun withArguments(arguments: Bundle) = apply { fragmentArgs = arguments }

    fun withArguments(arguments: BundlePropertyDelegate) = withArguments(arguments.bundle)
}
