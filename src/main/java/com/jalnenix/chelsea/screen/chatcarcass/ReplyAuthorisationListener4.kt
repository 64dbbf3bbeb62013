/*
 * On a dialog click, runs the same authorisation call as the second listener, with its first flag
 * false. A non-author user is then verified by email before the reply is prepared.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface

internal class ReplyAuthorisationListener4(
    private val outer: ReplyAuthorisationDialog
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val disp = outer.authorizationFlow.startAuthorizationFlow(false, true, null, false) {
            if (it.uid != outer.message.user.id) {
                outer.presenter.startAccountVerificationFlow(it.info.email) {
                    outer.presenter.messageToReply = outer.message
                    // If login is still required, the keyboard opening is left pending in this
                    // flag rather than done now.
                    outer.presenter.deferredReplyKeyboardOpenAction = outer.presenter.chatMode.isLoginRequired
                    if (!outer.presenter.deferredReplyKeyboardOpenAction) {
                        outer.presenter.updateViewEditMode()

                        outer.presenter.view?.openKeyboard()
                    }
                }
            }
        }
        // The disposable is added to the dialog's set so that clearing the dialog stops the flow.
        outer.disposables.add(disp)
    }
}
