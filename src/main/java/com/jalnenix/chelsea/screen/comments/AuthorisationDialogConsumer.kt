/*
 * Handles an emitted optional auth value: a signed-in user is sent through account verification
 * and then into post editing, and anyone else gets an auth dialog built by the auth manager. The
 * consumer hands itself to each dialog button listener, and the presenter is the shared target for
 * tracking, verification and the view.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.AuthData
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * shouldReTrackScreenState decides whether a signed-in result also reports the screen view again
 * before verification starts.
 */
class AuthorisationDialogConsumer<T>(
    private val compositeDisposable: CompositeDisposable,
    private val authManager: AuthManager,
    private val dialogFactory: DialogsFactory,
    private val dialogUiData: AuthDialogUiData,
    string: String,
    private val presenter: CommentsScreenPresenter,
    private val shouldReTrackScreenState: Boolean
) : Consumer<T> {

    override fun accept(authDataOptional: T?) {
        // T must be an Optional holding an AuthData or nothing, or the cast throws; an empty
        // Optional gives null and leads to the dialog.
        val authData = (authDataOptional as Optional<*>).toNullable() as AuthData?
        if (authData != null && authData.isAuthorised) {
            if (shouldReTrackScreenState) {
                presenter.trackScreenViewIfNeeded()
            }
            // Editing starts only from the callback passed to verification, so it runs after that
            // flow, and it is skipped when the presenter has no view.
            presenter.startAccountVerificationFlow(authData.info.email) {
                presenter.view?.startEditPost()
            }
        } else {
            val dialogBuilder = authManager.createBaseAuthDialog(dialogFactory, dialogUiData)
            // With sign-up enabled the dialog has three buttons (sign up, login, cancel);
            // otherwise login takes the positive slot and cancel the negative, each with its own
            // listener class.
            if (dialogUiData.isNeedSignUpButton)
            {
                dialogBuilder.setPositiveButton(
                    dialogUiData.signUpButtonText,
                    SignUpClickListener(this))
                dialogBuilder.setNegativeButton(dialogUiData.loginButtonText,
                    LoginClickListener(this))
                dialogBuilder.setNeutralButton(dialogUiData.cancelButtonText,
                    NeutralClickListener(this))
            } else {
                dialogBuilder.setPositiveButton(
                    dialogUiData.loginButtonText,
                    LoginPositiveClickListener(this))
                dialogBuilder.setNegativeButton(dialogUiData.cancelButtonText,
                    CancelClickListener(this))
            }
            // Cancelling the dialog runs no extra action.
            dialogBuilder.setOnCancelListener { }
            dialogBuilder.show()
        }
    }
}
