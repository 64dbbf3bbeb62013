package com.jalnenix.chelsea.view.video.fullscreen

import android.app.Dialog
import android.content.Context

/**
 * The full-screen dialog without a title that the layout delegates move the player into.
 */
class PlayerFullscreenDialog(context: Context) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
