/*
 * Handles the result of an auth check made when someone tries to report a chat message. A
 * signed-in user gets a report confirmation dialog. Anyone else gets a sign-in dialog first, which
 * can still lead to the same confirmation. The confirmation and the sign-up, login and cancel
 * buttons are separate ReportMessage* listeners that receive this callback. The constructor's
 * collaborators stay fixed for every call to accept.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import co.ix.chelsea.auth.gigya.AuthData
import co.ix.chelsea.screens.miniprofile.ChatMiniProfileData
import com.chelseafc.the5thstand.R
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class ReportMessageAuthCallback(
    private val disposables: CompositeDisposable,
    private val authManager: AuthManager,
    private val dialogFactory: DialogsFactory,
    private val dialogUiData: AuthDialogUiData,
    chatUa: String,
    private val chatData: ChatMiniProfileData,
    private val presenter: ChatPresenter<*>
) : Consumer<Optional<AuthData>> {

    override fun accept(optionalAuthData: Optional<AuthData>) {
        val authData = optionalAuthData.toNullable()
        // A null Optional and a present but unauthorised AuthData both count as signed out and
        // take the dialog branch.
        val isAuthorised = authData?.isAuthorised ?: false
        if (isAuthorised) {
            // authData cannot be null here, because isAuthorised can only be true when the
            // Optional held a value.
            val uid = authData!!.info.userId
            // No dialog is shown if the user wrote the message or is already listed in
            // messageReportedBy, so a second report never starts; for example, a uid already in
            // that list shows nothing.
            if (uid != chatData.userId && !chatData.messageReportedBy.contains(uid)) {
                presenter.showDialog(
                    R.string.chat_report_dialog_message,
                    action = R.string.comment_report_dialog_report_btn,
                    onClickListener = ReportMessageConfirmClick(uid, this)
                )
            }
        } else {
            val builder = authManager.createBaseAuthDialog(dialogFactory, dialogUiData)

            // With sign-up enabled, the dialog gets three buttons that each hand this callback to
            // a separate listener; otherwise it has only an inline login button and a cancel
            // button.
            if (dialogUiData.isNeedSignUpButton) {
                builder.setPositiveButton(
                    dialogUiData.signUpButtonText,
                    ReportMessageSignUpClick(this)
                )
                builder.setNegativeButton(
                    dialogUiData.loginButtonText,
                    ReportMessageLoginButtonClick(this)
                )
                builder.setNeutralButton(
                    dialogUiData.cancelButtonText,
                    ReportMessageNeutralCancelClick(this)
                )
            } else {
                // The auth flow's disposable is added to the shared CompositeDisposable, so
                // clearing it stops a pending login.
                builder.setPositiveButton(dialogUiData.loginButtonText) { _, _ ->
                    disposables.add(authManager.startAuthorizationFlow(false, true, null, false) { authData ->
                        val uid = authData.info.userId
                        // The ownership and already-reported check is repeated because the user id
                        // is only known once login completes.
                        if (chatData.userId != uid && !chatData.messageReportedBy.contains(uid)) {
                            presenter.showDialog(
                                R.string.chat_report_dialog_message,
                                action = R.string.comment_report_dialog_report_btn,
                                onClickListener = ReportMessageConfirmClick(uid, this)
                            )
                        }
                    })
                }
                builder.setNegativeButton(dialogUiData.cancelButtonText) { _, _ -> }
            }

            // Backing out of the dialog does nothing, the same as pressing cancel.
            builder.setOnCancelListener { }
            builder.show()
        }
    }
}
