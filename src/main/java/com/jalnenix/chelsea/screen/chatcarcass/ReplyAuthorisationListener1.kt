/*
 * On a dialog click, starts the authorisation flow with its first flag true. If the signed-in uid
 * differs from the message author's id, it then runs account verification with that user's email
 * before preparing the reply.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface

internal class ReplyAuthorisationListener1(
    private val outer: ReplyAuthorisationDialog
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val disp = outer.authorizationFlow.startAuthorizationFlow(true, true, null, false) {
            if (it.uid != outer.message.user.id) {
                outer.presenter.startAccountVerificationFlow(it.info.email) {
                    outer.presenter.messageToReply = outer.message
                    // While login is still required, opening the keyboard is deferred through this
                    // flag; otherwise edit mode is refreshed and the keyboard opens at once.
                    outer.presenter.deferredReplyKeyboardOpenAction = outer.presenter.chatMode.isLoginRequired
                    if (!outer.presenter.deferredReplyKeyboardOpenAction) {
                        outer.presenter.updateViewEditMode()

                        outer.presenter.view?.openKeyboard()
                    }
                }
            }
        }
        // The flow's disposable joins the dialog's disposables, so it is cleared with them.
        outer.disposables.add(disp)
    }
}
