/*
 * Reacts to an authorisation result: an authorised user is tracked and sent to the configured web
 * screen, and anyone else is shown an auth dialog. Each dialog button gets a listener that holds
 * this consumer and reads its disposable, authManager, presenter and config. The listeners that
 * start a login add their subscription to that disposable. When that login succeeds, they repeat
 * the same track-then-navigate step.
 */
package com.jalnenix.chelsea.screen.article

import co.ix.chelsea.auth.gigya.AuthData
import co.ix.chelsea.screens.common.navigation.base.navigate

import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.screen.web.WebViewScreenContract

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class FormstackAuthorisationConsumer(
        val disposable: CompositeDisposable,
        val authManager: AuthManager,
        val dialogFactory: DialogsFactory,
        val dialogUiData: AuthDialogUiData,
        formstackIntentUrl: String,
        val presenter: ArticleScreenPresenter,
        val config: WebViewScreenContract.Configuration
) :
        Consumer<Any> {

    override fun accept(response: Any) {
        // The cast expects an Optional holding AuthData or nothing. An empty Optional gives null
        // and falls to the dialog branch, while any other response type throws ClassCastException.
        val data = (response as Optional<*>).toNullable() as AuthData?
        if (data != null && data.isAuthorised) {
            if (data.isAuthorised) {
                presenter.trackFormstack()
                presenter.router.navigate(config)
            }
        } else {
            val dialogBuilder = authManager.createBaseAuthDialog(dialogFactory, dialogUiData)
            // With a sign-up button the dialog offers three choices (sign up, log in, cancel);
            // without it, it offers two (log in, cancel).
            if (dialogUiData.isNeedSignUpButton) {
                dialogBuilder.setPositiveButton(
                        dialogUiData.signUpButtonText,
                        FormstackPositiveSignUpClickListener(this)
                )
                dialogBuilder.setNegativeButton(
                        dialogUiData.loginButtonText,
                        FormstackNegativeLoginClickListener(this)
                )
                dialogBuilder.setNeutralButton(
                        dialogUiData.cancelButtonText,
                        FormstackNeutralCancelClickListener(this)
                )
            } else {
                dialogBuilder.setPositiveButton(
                        dialogUiData.loginButtonText,
                        FormstackPositiveLoginClickListener(this)
                )
                dialogBuilder.setNegativeButton(
                        dialogUiData.cancelButtonText,
                        FormstackNegativeCancelClickListener(this)
                )
            }
            // Cancelling the dialog reaches a listener whose onCancel does nothing.
            dialogBuilder.setOnCancelListener(FormstackCancelListener(this))
            dialogBuilder.show()
        }
    }
}
