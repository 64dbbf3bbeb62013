/*
 * Defines the navigation menu's presenter and view contract. The presenter receives menu item
 * selections and clicks on live video and audio streams. The view shows or hides the live stream
 * module, audio commentary state, menu item titles and notification markers.
 */
package com.jalnenix.chelsea.navigation.menu

import com.jalnenix.chelsea.audio.AudioCommentaryServiceState
import com.jalnenix.common.base.navigation.sidenavigation.`NavigationContract$View`

import io.swagger.client.model.LiveStreamCard

interface ChelseaNavigationContract {
    interface Presenter {
        fun attachView(view: View)
        fun detachView()
        fun processMenuItem(itemId: Int): Boolean
        fun onVideoStreamClick(videoStream: LiveStreamCard)
        fun onVideoStreamCloseClick(url: String?)
        fun onAudioStreamPPClick()
        fun onAudioStreamCloseClick()
    }

    interface View : `NavigationContract$View` {
        fun showLiveStreamModule(streamCard: LiveStreamCard)
        fun hideLiveStreamModule()
        fun setAudioCommentaryState(state: AudioCommentaryServiceState)

        fun changeMenuItemTitle(itemId: Int, itemTitle: String, menuResourceId: Int)
        fun updateNavigationNotification(itemId: Int, enable: Boolean)
    }
}
