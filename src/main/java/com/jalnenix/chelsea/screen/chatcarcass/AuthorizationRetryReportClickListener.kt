/*
 * Reports a chat message for a given user when a dialog button is clicked, reaching the presenter
 * and message data through the retry callback. It closes the user menu, records analytics, then
 * sends the report and handles the reply on the main thread. The subscription goes into the
 * presenter's disposables, so it ends when they are cleared.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface
import com.chelseafc.the5thstand.R
import io.reactivex.android.schedulers.AndroidSchedulers

class AuthorizationRetryReportClickListener(private val userId: String,
                                            private val callback: ChatPresenter.AuthorizationRetryCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

        callback.presenter.view?.apply {
            closeUserMenu()
        }
        callback.presenter.apply {
            trackReport()
            trackMessageAction("report", callback.listener.handler.chatData.messageId)
            // The report is filed under the userId passed to the constructor, not a user read from
            // chat data. A response carrying an error and a thrown error both reach resolveError
            // with the same text and string resource.
            val disposable = interactor.reportMessage(userId, callback.listener.handler.chatData.messageId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (result.error == null) {
                            callback.presenter.view?.apply {
                                showReportedMessage(callback.presenter.context.reportMessageInfoBubbleText)
                            }
                        } else {
                            callback.presenter.resolveError("Failed to report message!",
                                    result.error!!,
                                    R.string.ban_dialog_report_text)
                        }
                    }) { error ->
                        callback.presenter.resolveError("Failed to report message!", error,
                                R.string.ban_dialog_report_text)
                    }
            disposables.add(disposable)
        }

    }

}
