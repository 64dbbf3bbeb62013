/*
 * On a click, this listener runs the same authorisation and verification chain as the login
 * button, using identical flow arguments.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class SignUpNegativeListener(val outer: StartAuthorisationAndVerificationDialog) : DialogInterface.OnClickListener {
    override fun onClick(p1: DialogInterface?, p2: Int) {
        // On success, the screen view is tracked again only when the dialog asks for it, and post
        // editing opens only after the email has been verified.
        outer.compositeDisposable.add(outer.authManager.startAuthorizationFlow(false, true, null, false) {
            if (outer.shouldReTrackScreenState) {
                outer.presenter.trackScreenViewIfNeeded()
            }
            outer.presenter.startAccountVerificationFlow(it.info.email) {
                outer.presenter.view?.startEditPost()
            }
        })
    }
}
