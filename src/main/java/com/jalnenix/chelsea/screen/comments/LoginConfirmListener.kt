/*
 * Handles a confirmed report in three steps. It marks the comment as in flight, fetches a JWT,
 * then submits the report with that token, followed by persistence, UI updates and cleanup.
 * reportingCommentsIds blocks double submission: the id is added before the token request. It is
 * removed by LoginJwtTokenFailConsumer if the token fails, or by LoginReportDoneAction once the
 * report ends. Each subscription is added to presenter.disposables.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import co.ix.chelsea.auth.gigya.AuthData
import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.SubmitPredictions
import timber.log.Timber

class LoginConfirmListener(val authorisation: AuthData, val outer: LoginAuthLambda) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

        // Checked again here because the id may have been reported or marked between the dialog
        // opening and the click.
        if (outer.outer.outer.presenter.reportedCommentsIds.contains(outer.outer.outer.commentData.messageId)
                || outer.outer.outer.presenter.reportingCommentsIds.contains(outer.outer.outer.commentData.messageId)) {
            return
        }

        outer.outer.outer.presenter.view?.closeUserMenu()
        // The id is marked before subscribing, so a second tap sees it and returns early.
        outer.outer.outer.presenter.reportingCommentsIds.add(outer.outer.outer.commentData.messageId)

        val jwtTokenDisposable = outer.outer.outer.presenter.authInteractor.jwtToken
                .subscribe(
                        LoginJwtTokenConsumer(this),
                        LoginJwtTokenFailConsumer(this))

        outer.outer.outer.presenter.disposables.add(jwtTokenDisposable)
    }
}

class LoginJwtTokenConsumer(val outer: LoginConfirmListener) : Consumer<JWTTokenResponse> {
    override fun accept(response: JWTTokenResponse) {
        val presenter = outer.outer.outer.outer.presenter
        val single: Single<SubmitPredictions> = presenter.interactor.reportComment(response.token,
                presenter.configuration.conversationId, outer.outer.outer.outer.commentData.messageId)
        val scheduler: Scheduler = Schedulers.io()
        // The request and the DAO insert run on io. The chain then switches to the main thread, so
        // the done action and the consumers touch the presenter there. doAfterTerminate runs after
        // the success or error consumer, so on success the id leaves reportingCommentsIds only
        // after reportedCommentsIds already holds it.
        val reportDisposable: Disposable = single.subscribeOn(scheduler).observeOn(scheduler)
                .doAfterSuccess(LoginCommentInsertConsumer(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(LoginReportDoneAction(this))
                .subscribe(LoginReportSuccessConsumer(this), LoginReportErrorConsumer(this))
        presenter.disposables.add(reportDisposable)
    }
}

class LoginJwtTokenFailConsumer(val outer: LoginConfirmListener) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // Clearing the in-flight mark lets the comment be reported again later.
        outer.outer.outer.outer.presenter.reportingCommentsIds.remove(outer.outer.outer.outer.commentData.messageId)
        Timber.e(error, "Failed to get JWT token!")
        outer.outer.outer.outer.presenter.showErrorToast()
    }
}
