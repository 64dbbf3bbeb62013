/*
 * Declares navigation by Uri and adds a helper that takes a Uri provider.
 */
package com.jalnenix.chelsea.navigation.base

import android.net.Uri
import com.jalnenix.common.base.navigation.Router

interface UriRouter : Router {

    fun navigate(uri: Uri, animated: Boolean = false, data: TransitionData? = null)
    fun navigateChromeTab(uri: Uri, animated: Boolean = false)
}

/**
 * The provider is called once and animated keeps its default of false.
 */
fun UriRouter.navigate(provider: () -> Uri, data: TransitionData? = null) = navigate(provider(), data = data)
