/*
 * Files a report on a chat message when a dialog button is clicked. It uses the userId given at
 * construction and the message id held in the handler's chat data. Before the request it closes
 * the user menu and tracks the action, and it keeps the subscription in the presenter's
 * disposables.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface
import co.ix.chelsea.repository.base.Response
import com.chelseafc.the5thstand.R
import io.reactivex.android.schedulers.AndroidSchedulers

class ReportMessageClickListener(
		private val userId: String, private val handler: ReportMessageHandler
): DialogInterface.OnClickListener {override fun onClick(dialog: DialogInterface, which: Int) {
	handler.presenter.view?.closeUserMenu()
	handler.presenter.trackReport()
	handler.presenter.trackMessageAction("report", handler.chatData.messageId)
	val disposable = handler.presenter.interactor.reportMessage(userId, handler.chatData.messageId)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(
			{ reportResponse: Response<*> ->
				if (reportResponse.error == null) {
					handler.presenter.view?.apply {
						showReportedMessage(
							handler.presenter.context.reportMessageInfoBubbleText
						)
					}
				} else {
					handler.presenter.resolveError(
							"Failed to report message!", reportResponse.error!!, R.string.ban_dialog_report_text)
				}
			}
		) { t: Throwable ->
			handler.presenter.resolveError(
					"Failed to report message!", t, R.string.ban_dialog_report_text)
		}
	handler.presenter.disposables.add(disposable)
}}
