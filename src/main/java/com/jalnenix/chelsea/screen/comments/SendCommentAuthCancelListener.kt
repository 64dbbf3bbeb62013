/*
 * Cancelling the comment-authorisation dialog triggers no action, because onCancel has an empty
 * body.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class SendCommentAuthCancelListener(dialog: SendCommentAuthDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(p0: DialogInterface?) {
        // do nothing
    }
}
