/*
 * Registers the backdrop container with React Native as VideoPlayerBackdropView and creates a
 * StaticVideoBackdropView for each instance. The isDocked prop, false by default, is passed to the
 * view's sidebar gradient switch.
 */
package com.cyvafen

import com.brentvatne.exoplayer.ReactExoplayerView
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class VideoBackdropViewManager : ViewGroupManager<VideoBackdropView>() {
    override fun getName(): String {
        return "VideoPlayerBackdropView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): VideoBackdropView {
        return StaticVideoBackdropView(reactContext)
    }

    @ReactProp(name = "isDocked", defaultBoolean = false)
    fun setShowSidebarGradient(view: VideoBackdropView, showSidebarGradient: Boolean) {
        view.setShowSidebarGradient(showSidebarGradient)
    }

    /**
     * One player view reference shared by every manager instance, reachable from Java as a static
     * field.
     */
    companion object {
        @JvmStatic
        var playerView: ReactExoplayerView? = null
    }
}
