/*
 * Starts the auth flow on click. When it succeeds, PrimaryAuthCallback opens the delete
 * confirmation, which leads to PrimaryDeleteListener.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

/*
 * Starts the authorisation flow before a comment is deleted.
 */
class PrimaryAuthListener(val action: DeleteCommentAction) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The returned handle goes into the action's disposables, so it is cleared along with
        // them.
        action.disposables.add(action.authFlow.startAuthorizationFlow(suppressError = false,
                suppressProgress = true, authenticationListener = null, preventGuestAccess = false,
                callback = PrimaryAuthCallback(this@PrimaryAuthListener)))
    }

}
