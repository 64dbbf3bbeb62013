package co.ix.chelsea.screens.common.navigation.base

import android.net.Uri

import com.jalnenix.common.base.navigation.Router

interface UriRouter : Router {
    /**
     * By default the current screen stays open and no transition data is passed.
     */
    fun navigate(uri: Uri, finish: Boolean = false, data: TransitionData? = null)
    fun navigateChromeTab(uri: Uri, finish: Boolean = false)
}
