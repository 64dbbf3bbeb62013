/*
 * Describes one tab: its title, fragment class and optional fragment arguments.
 */
package com.jalnenix.common.base.activity.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment

interface TabInfo {
    val title: String
    val fragmentClass: Class<out Fragment>
    val fragmentArgs: Bundle?
}
