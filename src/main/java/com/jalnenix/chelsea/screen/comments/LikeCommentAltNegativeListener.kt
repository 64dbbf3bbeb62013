package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

/**
 * Declining leaves the like status and the pending ids unchanged.
 */
internal class LikeCommentAltNegativeListener(flow: LikeCommentFlow) : DialogInterface.OnClickListener {
    // Nothing to do, the dialog just closes.
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
