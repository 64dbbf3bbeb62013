/*
 * Makes a dialog button click do nothing, since onClick has an empty body.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class ReplyAuthorisationDialogClickListener3(dialog: ReplyAuthorisationDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }

}
