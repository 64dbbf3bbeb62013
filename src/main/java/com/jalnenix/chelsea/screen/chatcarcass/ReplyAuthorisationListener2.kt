/*
 * On a dialog click, starts the authorisation flow with its first flag false. A user who is not
 * the message's author goes through account verification before the message is set as the reply
 * target.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface

internal class ReplyAuthorisationListener2(
    private val outer: ReplyAuthorisationDialog
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val disp = outer.authorizationFlow.startAuthorizationFlow(false, true, null, false) {
            if (it.uid != outer.message.user.id) {
                outer.presenter.startAccountVerificationFlow(it.info.email) {
                    outer.presenter.messageToReply = outer.message
                    // The keyboard opens now only if login is no longer required; otherwise the
                    // flag records it for later.
                    outer.presenter.deferredReplyKeyboardOpenAction = outer.presenter.chatMode.isLoginRequired
                    if (!outer.presenter.deferredReplyKeyboardOpenAction) {
                        outer.presenter.updateViewEditMode()

                        outer.presenter.view?.openKeyboard()
                    }
                }
            }
        }
        // Keeping the disposable in the dialog's set ties the flow's lifetime to the dialog.
        outer.disposables.add(disp)
    }
}
