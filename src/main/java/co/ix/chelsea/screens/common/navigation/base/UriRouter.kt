package co.ix.chelsea.screens.common.navigation.base

import android.net.Uri

import com.jalnenix.common.base.navigation.Router

interface UriRouter : Router {
    /**
     * By default nothing is added to the back stack and no transition data is passed.
     */
    fun navigate(uri: Uri, addToBackStack: Boolean = false, data: TransitionData? = null)
    fun navigateChromeTab(uri: Uri, addToBackStack: Boolean = false)
}
