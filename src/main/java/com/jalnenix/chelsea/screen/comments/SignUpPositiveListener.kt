/*
 * Starts the authorisation flow with its first argument set to true, unlike the login button. When
 * the flow succeeds, it runs account verification on the returned email.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class SignUpPositiveListener(val outer: StartAuthorisationAndVerificationDialog) : DialogInterface.OnClickListener {
    override fun onClick(p1: DialogInterface?, p2: Int) {
        // Once the user is verified, post editing starts; the subscription is held in the dialog's
        // composite disposable.
        outer.compositeDisposable.add(outer.authManager.startAuthorizationFlow(true, true, null, false) {
            if (outer.shouldReTrackScreenState) {
                outer.presenter.trackScreenViewIfNeeded()
            }
            outer.presenter.startAccountVerificationFlow(it.info.email) {
                outer.presenter.view?.startEditPost()
            }
        })
    }
}
