/*
 * Cancel listener with an empty body: cancelling the dialog triggers no action.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class ReportUserCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // noop
    }
}
