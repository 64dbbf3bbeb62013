/*
 * Receives an optional auth state and either starts playback of a live stream or asks the user to
 * sign in first. When the unwrapped AuthData reports authorised, it clears the presenter's
 * registration-check flag and then checks availability for paid streams or plays straight away for
 * free ones. Otherwise it builds an auth dialog whose buttons start the authorization flow, and on
 * its AuthData result they repeat that same paid/free branch. Cancel choices and dismissal track
 * the click and navigate back. Flow subscriptions go into the shared CompositeDisposable, so they
 * end when whoever owns it clears it.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import android.content.DialogInterface

import co.ix.chelsea.auth.gigya.AuthData

import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.swagger.client.model.LiveStreamCard

class AuthorizeConsumer<T>(
    private val disposable: CompositeDisposable,
    private val authManager: AuthManager,
    private val dialogFactory: DialogsFactory,
    private val dialogUiData: AuthDialogUiData,
    authDialogUiData: String,
    private val card: LiveStreamCard,
    private val inlinePresenter: LiveStreamScreenPresenter,
    private val presenter: LiveStreamScreenPresenter,
    private val liveStream: LiveStreamCard,
    private val onSuccess: () -> Unit
) : Consumer<Any> {

    override fun accept(optional: Any?) {
        // The value must be an Optional holding AuthData or empty; an empty Optional counts as not
        // authorised, as does an isAuthorised that is not true, and both fall through to the
        // dialog.
        with((optional as Optional<*>).toNullable() as AuthData?) {
            if (this?.isAuthorised == true) {
                // This flag is reset on every path that leads to playback: here and in each
                // authorization-flow callback below.
                presenter.checkingLiveStreamRegistration = false
                // Paid streams go through checkAvailability with the same onSuccess; free ones
                // call startPlay directly.
                if (presenter.isPaidLiveStream) {
                    presenter.checkAvailability(liveStream, onSuccess)
                } else {
                    presenter.startPlay(onSuccess)
                }
                // Returning here means no dialog is built for an authorised user.
                return
            }
            val alertBuilder = authManager.createBaseAuthDialog(dialogFactory, dialogUiData)
            // With sign-up enabled the dialog has three buttons: sign up, login and cancel.
            // Without it there are two: login and cancel, with login moved to the positive slot.
            if (dialogUiData.isNeedSignUpButton) {
                alertBuilder.setPositiveButton(dialogUiData.signUpButtonText,
                    {
                            _: DialogInterface, _: Int ->
                        inlinePresenter.trackPaidStreamButtonClick("join Us")
                        // The first flag is true only for the sign-up button; the other three
                        // arguments match the login calls.
                        disposable.add(authManager.startAuthorizationFlow(true, true, null, false) { _: AuthData ->
                            presenter.checkingLiveStreamRegistration = false
                            if (presenter.isPaidLiveStream) {
                                presenter.checkAvailability(liveStream, onSuccess)
                            } else {
                                presenter.startPlay(onSuccess)
                            }
                        })
                    })

                alertBuilder.setNegativeButton(dialogUiData.loginButtonText,
                    {
                            _: DialogInterface, _: Int ->
                        inlinePresenter.trackPaidStreamButtonClick("login")
                        disposable.add(authManager.startAuthorizationFlow(false, true, null, false) { _: AuthData ->
                            presenter.checkingLiveStreamRegistration = false
                            if (presenter.isPaidLiveStream) {
                                presenter.checkAvailability(liveStream, onSuccess)
                            } else {
                                presenter.startPlay(onSuccess)
                            }
                        })
                    })

                alertBuilder.setNeutralButton(dialogUiData.cancelButtonText,
                    {
                            _: DialogInterface, _: Int ->
                        inlinePresenter.trackPaidStreamButtonClick("Login Cancel")
                        // Cancelling tracks "Login Cancel" and navigates back instead of playing.
                        inlinePresenter.router.back()
                    })
            } else {
                alertBuilder.setPositiveButton(dialogUiData.loginButtonText,
                    {
                            _: DialogInterface, _: Int ->
                        inlinePresenter.trackPaidStreamButtonClick("login")
                        disposable.add(authManager.startAuthorizationFlow(false, true, null, false) { _: AuthData ->
                            presenter.checkingLiveStreamRegistration = false
                            if (presenter.isPaidLiveStream) {
                                presenter.checkAvailability(liveStream, onSuccess)
                            } else {
                                presenter.startPlay(onSuccess)
                            }
                        })
                    })

                alertBuilder.setNegativeButton(dialogUiData.cancelButtonText,
                    {
                            _: DialogInterface, _: Int ->
                        inlinePresenter.trackPaidStreamButtonClick("Login Cancel")
                        inlinePresenter.router.back()
                    })
            }
            // Dismissing the dialog without pressing a button, such as by a back press, is handled
            // the same as the cancel button.
            alertBuilder.setOnCancelListener {
                inlinePresenter.trackPaidStreamButtonClick("Login Cancel")
                inlinePresenter.router.back()
            }
            alertBuilder.show()
        }
    }
}
