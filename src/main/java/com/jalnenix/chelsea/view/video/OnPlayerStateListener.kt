/*
 * Callback for each new ChelseaPlayerState, with a flag saying whether it concerns an ad.
 */
package com.jalnenix.chelsea.view.video

interface OnPlayerStateListener {
    fun onStateChanged(state: ChelseaPlayerState, isAd: Boolean)
}
