/*
 * Handles the signed-in state delivered when a user asks to report a comment's author. If there is
 * no authorisation, it shows a sign-in dialog built by AuthManager, with buttons that depend on
 * AuthDialogUiData. If the signed-in user is someone other than the comment's author, it asks the
 * presenter to confirm, and a confirmed tap calls reportUser with the comment data.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.AuthData
import co.ix.chelsea.screens.miniprofile.CommentsMiniProfileData
import com.chelseafc.the5thstand.R
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

internal class CommentsScreenPresenterOnReportUserInlinedLetLambda1<T>(private val disposable: CompositeDisposable, private val authManager: AuthManager, private val dialogFactory: DialogsFactory, private val dialogUiData: AuthDialogUiData, it: String?, private val commentData: CommentsMiniProfileData, private val presenter: CommentsScreenPresenter) : Consumer<Optional<AuthData>> {
    override fun accept(data: Optional<AuthData>) {
        val authData = data.toNullable()
        // A missing value and an unauthorised one both lead to the sign-in prompt, so the report
        // branch only runs for an authorised user.
        if (authData == null || !authData.isAuthorised) {
            val dialog = authManager.createBaseAuthDialog(
              dialogFactory, dialogUiData).apply {

                // The first argument to startAuthorizationFlow is true only for sign-up and false
                // for login. The rest of the call is the same in both layouts.
                if (dialogUiData.isNeedSignUpButton) {
                    // Each flow's disposable goes into the shared composite. Its completion
                    // callback is empty, so a successful sign-in does not resume the report; the
                    // user must ask again.
                    setPositiveButton(dialogUiData.signUpButtonText) { _, _ ->
                        disposable.add(authManager.startAuthorizationFlow(true, true, null, false) { })
                    }
                    setNegativeButton(dialogUiData.loginButtonText) { _, _ ->
                        disposable.add(authManager.startAuthorizationFlow(false, true, null, false) { })
                    }
                    setNeutralButton(dialogUiData.cancelButtonText) { _, _ -> }
                } else {
                    setPositiveButton(dialogUiData.loginButtonText) { _, _ ->
                        disposable.add(authManager.startAuthorizationFlow(false, true, null, false) { })
                    }
                    setNegativeButton(dialogUiData.cancelButtonText) { _, _ -> }
                }
            }
            // Cancelling the dialog, for example with the back button, runs no action.
            dialog.setOnCancelListener { _ -> }
            dialog.show()
        } else if (authData.info.userId != commentData.userId) {
            // Nothing happens when the signed-in user wrote the comment, so users cannot report
            // themselves.
            presenter.showDialog(R.string.comment_report_user_dialog_message,
                                   R.string.comment_report_dialog_report_btn,
                                   { presenter.reportUser(commentData) })
        }
    }
}
