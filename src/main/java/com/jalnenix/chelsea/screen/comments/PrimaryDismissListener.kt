package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

/*
 * Dismisses the authorisation dialog.
 */
class PrimaryDismissListener(action: DeleteCommentAction) : DialogInterface.OnClickListener {

    /**
     * Left empty: deletion state is only set after confirmation, so nothing needs undoing.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Nothing to do on dismiss
    }

}
