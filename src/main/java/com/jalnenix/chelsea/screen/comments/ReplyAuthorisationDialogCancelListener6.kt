/*
 * Leaves dialog cancellation with no effect, since onCancel has an empty body.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class ReplyAuthorisationDialogCancelListener6(dialog: ReplyAuthorisationDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
    }

}
