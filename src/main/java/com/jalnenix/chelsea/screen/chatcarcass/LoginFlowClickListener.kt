/*
 * Lets a user report a chat message after logging in. A dialog click starts the authorization
 * flow; when it returns a user, a report confirmation dialog is offered, and confirming sends the
 * report request, whose result is handled on the main thread. The authorization subscription is
 * held in the handler's disposable, while the later report request is held in the presenter's
 * disposables.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface
import com.chelseafc.the5thstand.R
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginFlowClickListener(private val handler: ReportMessageHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only the first argument differs from the sign-up listener's call, which passes true
        // there. The last argument is the callback for the finished flow, and its info.userId is
        // the account that has just logged in.
        handler.disposable.add(handler.authManager
                .startAuthorizationFlow(
                        false,
                        true,
                        null,
                        false,
                        { buttonClicked ->
                            val userId = buttonClicked.info.userId
                            // only messages of other users that this user hasn't reported yet
                            if (handler.chatData.userId != userId && !handler.chatData.messageReportedBy.contains(userId)) {
                                // The report is sent only from this button's listener, so the
                                // dialog itself files nothing. Example: author "a" with
                                // messageReportedBy ["b"] shows the dialog to user "c", but not to
                                // "a" or "b".
                                handler.presenter.showDialog(R.string.chat_report_dialog_message, null, R.string.comment_report_dialog_report_btn,
                                        DialogInterface.OnClickListener { _, _ ->
                                            handler.presenter.view?.apply {
                                                closeUserMenu()
                                            }
                                            handler.presenter.apply {
                                                trackReport()
                                                trackMessageAction("report", handler.chatData.messageId)
                                                // The reporter is the userId captured from the auth
                                                // result, so the message's author and users already
                                                // in messageReportedBy never reach this request.
                                                val disposable = interactor.reportMessage(userId, handler.chatData.messageId)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe({ result ->
                                                            if (result.error == null) {
                                                                handler.presenter.view?.apply {
                                                                    showReportedMessage(handler.presenter.context.reportMessageInfoBubbleText)
                                                                }
                                                            } else {
                                                                handler.presenter.resolveError("Failed to report message!",
                                                                        result.error!!,
                                                                        R.string.ban_dialog_report_text)
                                                            }
                                                        }) { error ->
                                                            handler.presenter.resolveError("Failed to report message!", error,
                                                                    R.string.ban_dialog_report_text)
                                                        }
                                                disposables.add(disposable)
                                            }

                                        })
                            }
                        }
                ))
    }

}
