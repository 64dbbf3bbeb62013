/*
 * Maps each riddle model to a WebView; callers read and fill the public map directly.
 */
package com.jalnenix.chelsea.screen.follow

import android.webkit.WebView

import com.jalnenix.chelsea.model.RiddleModel

class RiddleViewPool {
    val riddleMap = mutableMapOf<RiddleModel, WebView>()
}
