/*
 * Shows a WebView's fullscreen custom view inside a container that the caller must assign before
 * the first request. onShowCustomView adds the view, hides the system bars, saves the orientation
 * and forces sensor landscape, then registers itself as a navigation hook; onHideCustomView
 * reverses these steps. A non-null customView marks the fullscreen state, and onBack uses it to
 * turn a back press into leaving fullscreen.
 */
package com.jalnenix.chelsea.view

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.jalnenix.chelsea.navigation.upback.UpBackNavigationController
import com.jalnenix.chelsea.navigation.upback.UpBackNavigationHook

class FullScreenWebChromeClient constructor(
        private val activity: Activity,
        private val navigationController: UpBackNavigationController,
        private val fullscreenVisibilityListener: ((Boolean) -> Unit)? = null) : WebChromeClient(), UpBackNavigationHook {

    /**
     * Must be assigned before a show or hide reaches it; both throw IllegalStateException
     * otherwise.
     */
    lateinit var container: ViewGroup
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    /**
     * Overwritten on each show with the activity's current requested orientation and restored on
     * hide.
     */
    private var originOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    fun changeSystemUiVisibility(showSystemUI: Boolean) {
        val window = activity.window
        WindowInsetsControllerCompat(window, container).apply {
            // Hidden bars can be brought back for a moment with a swipe and then hide again.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            if (showSystemUI) {
                show(WindowInsetsCompat.Type.systemBars())
            } else {
                hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    /**
     * Consumes back only while a custom view is shown.
     */
    override fun onBack(): Boolean {
        if (customView != null) {
            onHideCustomView()
            return true
        }
        return false
    }

    /**
     * Up navigation is never intercepted.
     */
    override fun onUp(): Boolean = false

    override fun onHideCustomView() {
        // Returns at once when nothing is shown, so repeated hide calls do nothing.
        if (customView == null) return
        if (!::container.isInitialized) throw IllegalStateException("Container for fullscreen view is not set")
        fullscreenVisibilityListener?.invoke(false)

        // Hide the custom view.
        container.removeView(customView)
        customView = null

        // Show the content view.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null

        changeSystemUiVisibility(true)

        // Puts back the orientation saved in onShowCustomView.
        activity.requestedOrientation = originOrientation
    }

    override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback) {
        // The requested orientation is ignored; the two-argument overload always forces landscape.
        onShowCustomView(view, callback)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second request while a view is already shown is refused by telling its callback
        // straight away that it was hidden.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        if (!::container.isInitialized) throw IllegalStateException("Container for fullscreen view is not set")

        fullscreenVisibilityListener?.invoke(true)

        customViewCallback = callback
        customView = view
        container.addView(view)

        changeSystemUiVisibility(false)

        // Saved before forcing landscape so that hide can restore it.
        originOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        // Registered so the controller can route back presses to onBack.
        navigationController.addUpBackNavigationHook(this)
    }

}
