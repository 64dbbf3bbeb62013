/*
 * On a button click, this listener starts the authorisation flow and then account verification, so
 * that an authorised user ends up editing a post.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class LoginPositiveListener(val outer: StartAuthorisationAndVerificationDialog) : DialogInterface.OnClickListener {
    override fun onClick(p1: DialogInterface?, p2: Int) {
        // The auth subscription goes into the dialog's composite disposable; on success it
        // re-tracks the screen view if that was requested, then verifies the returned email.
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
