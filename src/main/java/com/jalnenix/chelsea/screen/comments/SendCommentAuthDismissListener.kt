/*
 * A click on the button this listener is attached to runs no code, because onClick is empty.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class SendCommentAuthDismissListener(dialog: SendCommentAuthDialog) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        // do nothing
    }
}
