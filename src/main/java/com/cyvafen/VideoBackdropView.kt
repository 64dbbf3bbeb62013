/*
 * Base container for video backdrops; subclasses decide how the sidebar gradient toggles.
 */
package com.cyvafen

import android.content.Context
import android.widget.FrameLayout

abstract class VideoBackdropView internal constructor(ctx: Context) :
    FrameLayout(ctx) {
    abstract fun setShowSidebarGradient(showSidebarGradient: Boolean)
}
