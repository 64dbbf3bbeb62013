/*
 * Reports a comment once the user confirms. It fetches a JWT token, sends the report, stores a
 * CommentReport locally and refreshes the presenter's list. The presenter and comment data are
 * reached through outer links; ReportJwtTokenConsumer and ReportJwtTokenFailConsumer walk the same
 * links to run the token-success and token-failure steps as named classes. reportingCommentsIds
 * marks reports in flight and reportedCommentsIds marks finished ones.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import co.ix.chelsea.auth.gigya.AuthData
import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.storage.CommentReport
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.SubmitPredictions
import timber.log.Timber

class ReportConfirmListener(
	val authorisation: AuthData,
	val outer: ReportAuthLambda
) : DialogInterface.OnClickListener {

	val reportMessage: ReportMessageLambda = outer.outer.outer

	override fun onClick(dialog: DialogInterface?, which: Int) {
		val presenter = reportMessage.presenter
		// Acts only when the comment is neither reported nor being reported, so repeated confirms
		// start no duplicate request while one is pending.
		if (!presenter.reportedCommentsIds.contains(reportMessage.commentData.messageId) && !presenter.reportingCommentsIds.contains(reportMessage.commentData.messageId)) {
			presenter.view?.closeUserMenu()
			// Added before the request; removed after the report terminates or when the token
			// request fails.
			presenter.reportingCommentsIds.add(reportMessage.commentData.messageId)

			val disposable: Disposable = presenter.authInteractor.getJWTToken()
				.subscribe({ jwtTokenResponse ->
					val disposable =
						presenter.interactor.reportComment(jwtTokenResponse.token, presenter.configuration.conversationId, reportMessage.commentData.messageId)
							.subscribeOn(Schedulers.io())
							.observeOn(Schedulers.io())
							.doAfterSuccess {
								// Runs on the io scheduler after a successful report, before
								// results move to the main thread; the conversation id is stored
								// as its hashCode.
								presenter.commentReportDao.insert(
									CommentReport(
										reportMessage.commentData.messageId,
										authorisation.info.userId,
										presenter.configuration.conversationId.hashCode()
									)
								)
							}
							.observeOn(AndroidSchedulers.mainThread())
							.doAfterTerminate { presenter.reportingCommentsIds.remove(reportMessage.commentData.messageId) }
							.subscribe({
								presenter.showDialog(R.string.post_report_success_message, R.string.dialog_ok, null, null)
								// Replaced with a new set, then the display list is rebuilt so the
								// comment shows as reported.
								presenter.reportedCommentsIds = presenter.reportedCommentsIds.plus(reportMessage.commentData.messageId)
								presenter.updateDisplayList(presenter.createDisplayList())
							}, { error ->
								Timber.e(error, "Failed to report comment!")
								presenter.showErrorToast()
							})

					// The report subscription is tracked separately from the token subscription
					// added below.
					presenter.disposables.add(disposable)
				}, { error ->
					presenter.reportingCommentsIds.remove(reportMessage.commentData.messageId)
					Timber.e(error, "Failed to get JWT token!")
					presenter.showErrorToast()
				})
			presenter.disposables.add(disposable)
		}
	}
}

class ReportJwtTokenConsumer(val outer: ReportConfirmListener) : Consumer<JWTTokenResponse> {
    override fun accept(response: JWTTokenResponse) {
        // Same object as the listener's reportMessage, reached through four outer links.
        val presenter = outer.outer.outer.outer.presenter
        val single: Single<SubmitPredictions> = presenter.interactor.reportComment(response.token,
                presenter.configuration.conversationId, outer.outer.outer.outer.commentData.messageId)
        val scheduler: Scheduler = Schedulers.io()
        // Mirrors the listener's inline chain: io for the request and the stored report, the main
        // thread for the result and cleanup.
        val reportDisposable: Disposable = single.subscribeOn(scheduler).observeOn(scheduler)
                .doAfterSuccess(ReportCommentInsertConsumer(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(ReportCommentDoneAction(this))
                .subscribe(ReportCommentSuccessConsumer(this), ReportCommentErrorConsumer(this))
        presenter.disposables.add(reportDisposable)
    }
}

class ReportJwtTokenFailConsumer(val outer: ReportConfirmListener) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // Clears the in-flight mark so the comment can be reported again after a token failure.
        outer.outer.outer.outer.presenter.reportingCommentsIds.remove(outer.outer.outer.outer.commentData.messageId)
        Timber.e(error, "Failed to get JWT token!")
        outer.outer.outer.outer.presenter.showErrorToast()
    }
}
