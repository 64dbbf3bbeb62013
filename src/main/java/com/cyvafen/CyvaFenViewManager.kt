package com.cyvafen

import com.brentvatne.exoplayer.ReactExoplayerView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * The package's video view: the player view of the React Native screens, kept as
 * [VideoBackdropViewManager.playerView], whose frames the backdrop views blur.
 */
class CyvaFenViewManager : SimpleViewManager<ReactExoplayerView>() {
    override fun getName(): String = "CyvaFenView"

    override fun createViewInstance(reactContext: ThemedReactContext): ReactExoplayerView {
        return ReactExoplayerView(reactContext).also { VideoBackdropViewManager.playerView = it }
    }
}
