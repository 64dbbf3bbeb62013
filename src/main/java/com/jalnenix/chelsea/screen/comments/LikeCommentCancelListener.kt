package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

/**
 * Cancelling, like declining, changes neither the like status nor the pending ids.
 */
internal class LikeCommentCancelListener(flow: LikeCommentFlow) : DialogInterface.OnCancelListener {
    // Nothing to do when the dialog is cancelled.
    override fun onCancel(dialog: DialogInterface?) {
    }
}
