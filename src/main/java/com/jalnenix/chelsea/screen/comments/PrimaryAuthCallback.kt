package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.AuthData
import com.chelseafc.the5thstand.R

/*
 * Shows the delete confirmation dialog once the user is authorised.
 */
class PrimaryAuthCallback(val listener: PrimaryAuthListener) : Function1<AuthData, Unit> {

    override fun invoke(authData: AuthData) {
        // Confirmation is asked only after authorisation succeeds; the delete listener reaches the
        // action through this callback.
        listener.action.presenter.showDialog(R.string.comment_remove_dialog_message, R.string.comment_remove_dialog_delete_btn, PrimaryDeleteListener(this@PrimaryAuthCallback))
    }

}
