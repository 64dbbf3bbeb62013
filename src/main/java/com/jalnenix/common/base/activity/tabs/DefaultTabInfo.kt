package com.jalnenix.common.base.activity.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment

data class DefaultTabInfo(
        override val title: String,
        override val fragmentClass: Class<out Fragment>
) : TabInfo {
    /**
     * This is declared outside the constructor, so it plays no part in equals, hashCode or
     * toString.
     */
    override var fragmentArgs: Bundle? = null
}
