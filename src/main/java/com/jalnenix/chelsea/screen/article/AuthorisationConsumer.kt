/*
 * Decides what happens when the auth state for a live stream arrives. If the user is signed out,
 * it builds the auth dialog and hands each button to a listener class that receives this consumer.
 * If the user is signed in, it fetches the stream's status for that user and passes it to the
 * presenter. The constructor values are the shared state that those listeners read back through
 * `outer`.
 */
package com.jalnenix.chelsea.screen.article

import co.ix.chelsea.auth.gigya.AuthData
import com.android.billingclient.api.SkuDetails
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.LiveStreamScheduleItem
import io.swagger.client.model.LiveStreamScheduleParameterStreams
import io.swagger.client.model.LiveStreamScheduleStatusStreams

class AuthorisationConsumer(val compositeDisposable: CompositeDisposable,
        val authManager: AuthManager, val dialogFactory: DialogsFactory,
        val dialogUiData: AuthDialogUiData, TAG: String,
        val presenter: ArticleScreenPresenter,
        val liveStreamScheduleParameterStreams:
                LiveStreamScheduleParameterStreams,
        val liveStreamScheduleItem: LiveStreamScheduleItem,
        val liveStreamSkuDetails: SkuDetails):
        Consumer<Any> {
    /**
     * The input must be an `Optional<AuthData>`. The cast is unchecked, so any other value throws
     * ClassCastException. An empty Optional becomes null and is treated like a signed-out user.
     */
    override fun accept(optional: Any) {
        val authData = (optional as Optional<AuthData>).toNullable()
        if (authData == null || !authData.isAuthorised) {
            val dialog =
                    authManager.createBaseAuthDialog(dialogFactory, dialogUiData)
            // This flag picks the layout. True gives three buttons (sign up, login, cancel). False
            // gives two (login, cancel). Both login listeners start the same auth flow call.
            if (dialogUiData.isNeedSignUpButton) {
                dialog.setPositiveButton(dialogUiData.signUpButtonText,
                        SignUpClickListener(this))
                dialog.setNegativeButton(dialogUiData.loginButtonText,
                        LoginClickListener(this))
                dialog.setNeutralButton(dialogUiData.cancelButtonText,
                        DismissClickListener(this))
            }
            else {
                dialog.setPositiveButton(dialogUiData.loginButtonText, PositiveLoginClickListener(this))
                dialog.setNegativeButton(dialogUiData.cancelButtonText, NegativeCancelClickListener(this))
            }
            // Cancelling is not a button click, so it needs its own listener alongside the button
            // listeners.
            dialog.setOnCancelListener(CancelListener(this))
            dialog.show()
        } else {
            if (authData.isAuthorised) {
                // The request runs on the io scheduler and the result is observed on the main
                // thread, so the presenter calls run on the UI thread.
                presenter.liveStreamInteractor.getLiveStreamStatus(liveStreamScheduleParameterStreams, authData.info.userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<LiveStreamScheduleStatusStreams> {
                            // The screen is refreshed first, and then the status is processed
                            // together with the schedule item and SKU details passed to this
                            // consumer.
                            presenter.refresh()
                            presenter.processUserAuthorizedLiveStreamStatus(liveStreamScheduleItem, liveStreamScheduleParameterStreams, it.status, liveStreamSkuDetails)
                        },
                                OnBuyLiveStreamErrorConsumer).also {
                            // This subscription is tied to `presenter.disposables`, not to
                            // `compositeDisposable`.
                            presenter.disposables.add(it)
                        }
            }
        }
    }
}
