/*
 * Lets a user report a chat message after signing up. The click starts the authorization flow with
 * its first flag set to true. When the flow returns a user who neither wrote the message nor
 * already reported it, a confirmation dialog appears, and confirming sends the report. The auth
 * subscription lives in the handler's disposable, and the report request lives in the presenter's
 * disposables.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface
import com.chelseafc.the5thstand.R
import io.reactivex.android.schedulers.AndroidSchedulers

class SignUpFlowClickListener(private val handler: ReportMessageHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Apart from the first argument, which is true here, this call matches the login
        // listener's call. The callback's info.userId is the account that finished the flow and
        // becomes the reporter.
        handler.disposable.add(handler.authManager
                .startAuthorizationFlow(
                        true,
                        true,
                        null,
                        false,
                        { buttonClicked ->
                            val userId = buttonClicked.info.userId
                            // only messages of other users that this user hasn't reported yet
                            if (handler.chatData.userId != userId && !handler.chatData.messageReportedBy.contains(userId)) {
                                // Only this button's listener sends the report. Example: for a
                                // message by "a" with messageReportedBy ["b"], user "c" sees this
                                // dialog, while "a" and "b" see nothing.
                                handler.presenter.showDialog(R.string.chat_report_dialog_message, null, R.string.comment_report_dialog_report_btn,
                                        DialogInterface.OnClickListener { _, _ ->
                                            handler.presenter.view?.apply {
                                                closeUserMenu()
                                            }
                                            handler.presenter.apply {
                                                trackReport()
                                                trackMessageAction("report", handler.chatData.messageId)
                                                // The request uses the userId captured from the auth
                                                // callback together with the message id from the
                                                // handler's chat data.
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
