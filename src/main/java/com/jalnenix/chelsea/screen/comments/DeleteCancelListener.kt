package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

/*
 * Handles cancelling the authorisation dialog.
 */
class DeleteCancelListener(action: DeleteCommentAction) : DialogInterface.OnCancelListener {

    /**
     * Cancelling sets no state, since deletion flags are only set after confirmation.
     */
    override fun onCancel(dialog: DialogInterface?) {
        // Nothing to do on cancel
    }

}
