/*
 * Handles the auth state delivered before predictions are submitted. For an authorised user it can
 * first re-report the screen view for the "next-game" tab. It then requests a JWT token and the
 * account info together and passes the pair to SubmitPredictionsSuccessConsumer or
 * SubmitPredictionsErrorConsumer, both of which receive this consumer. Any other state, including
 * an empty Optional, shows an auth dialog whose button listeners also receive this consumer,
 * giving them access to its fields.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import co.ix.chelsea.auth.gigya.AuthData

import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Singles

class SubmitPredictionsAuthConsumer(
    val disposable: CompositeDisposable,
    val authManager: AuthManager,
    val dialogFactory: DialogsFactory,
    val dialogUiData: AuthDialogUiData,
    errorMessage: String,
    val dialogCancelAction: (Any?) -> Unit,
    val presenter: MatchDayPredictorScreenPresenter,
    val shouldReTrackScreenState: Boolean,
    val predictions: List<*>
) : Consumer<Optional<AuthData>> {

    override fun accept(data: Optional<AuthData>) {
        val authData = data.toNullable()
        if (authData?.isAuthorised == true) {
            if (shouldReTrackScreenState) {
                // If the tab map is null or has no "next-game" id, the result falls back to 0. For
                // example, keys with ids [results, next-game] give 1, and a missing id gives -1,
                // which takeIf turns into null and then 0.
                val tabIndex =
                    presenter.tabs?.keys?.toList()?.indexOfFirst { it.id == "next-game" }
                        .takeIf { it != -1 } ?: 0
                presenter.trackTab(tabIndex, presenter.tabs)
            }
            val tokenSource =
                presenter.authInteractor.getJWTToken()
            val userAccountSource =
                presenter.authInteractor.accountInfo.get()
            // zip waits until both singles succeed and emits them once as a pair; a failure in
            // either one goes to the error consumer. The subscription is added to the presenter's
            // disposables, not to the disposable passed to this class.
            Singles.zip(tokenSource,
                userAccountSource
            )
                .subscribe(
                    SubmitPredictionsSuccessConsumer(this),
                    SubmitPredictionsErrorConsumer(this)
                ).also { presenter.disposables.add(it) }
        } else {
            // User isn't authorised. Display dialog and listen for actions
            authManager.createBaseAuthDialog(dialogFactory, dialogUiData).apply {
                // With sign-up enabled, sign-up is positive, login negative and cancel neutral;
                // without it, login becomes positive and cancel negative.
                if (dialogUiData.isNeedSignUpButton) {

                    setPositiveButton(dialogUiData.signUpButtonText,
                        SignUpButtonListener(this@SubmitPredictionsAuthConsumer)
                    )

                    setNegativeButton(dialogUiData.loginButtonText,
                        LoginButtonListener(this@SubmitPredictionsAuthConsumer)
                    )

                    setNeutralButton(dialogUiData.cancelButtonText,
                        NeutralCancelButtonListener(this@SubmitPredictionsAuthConsumer)
                    )
                } else {

                    setPositiveButton(dialogUiData.loginButtonText,
                        LoginPositiveButtonListener(this@SubmitPredictionsAuthConsumer)
                    )

                    setNegativeButton(dialogUiData.cancelButtonText,
                        CancelButtonListener(this@SubmitPredictionsAuthConsumer)
                    )
                }
                // A cancel that bypasses the buttons is routed to DismissListener instead of a
                // button listener.
                setOnCancelListener(
                    DismissListener(
                        this@SubmitPredictionsAuthConsumer
                    )
                )
                show()
            }
        }


    }
}
