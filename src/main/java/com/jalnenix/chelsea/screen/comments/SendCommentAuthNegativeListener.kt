/*
 * Pressing the button that carries this listener runs no code of its own, because onClick is
 * empty.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class SendCommentAuthNegativeListener(dialog: SendCommentAuthDialog) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        // do nothing
    }
}
