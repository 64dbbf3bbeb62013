/*
 * Decides what a reply request on a chat message leads to, based on the authorization state passed
 * to accept. A signed-out user gets an auth dialog whose button listeners hold this consumer. A
 * signed-in user who did not write the message goes through account verification, and after that
 * the presenter is set up to reply.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface
import co.ix.chelsea.auth.gigya.AuthData
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.model.chat.ChatMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class MessageReplyAuthorisationConsumer(
		val disposable: CompositeDisposable,
		val authManager: AuthManager,
		val dialogFactory: DialogsFactory,
		val dialogUiData: AuthDialogUiData,
		label: String, val presenter: ChatPresenter<*>,
		val message: ChatMessage
): Consumer<Any> {override fun accept(t: Any) {
	// The value must be an Optional, or the cast throws, and an empty Optional counts as signed
	// out. If the signed-in user wrote the message, neither branch runs and nothing happens.
	val authData = (t as Optional<*>).toNullable() as AuthData?
	if (authData == null || !authData.isAuthorised) {
		// start authorization dialog
		val builder = authManager.createBaseAuthDialog(dialogFactory, dialogUiData)
		// With sign-up, the dialog gets three buttons (sign up, log in, cancel). Without it, the
		// dialog gets only log in and cancel.
		if (dialogUiData.isNeedSignUpButton) {
			builder.setPositiveButton(
					dialogUiData.signUpButtonText, SignUpListener(this))
			builder.setNegativeButton(
					dialogUiData.loginButtonText, LoginListener(this))
			builder.setNeutralButton(
					dialogUiData.cancelButtonText, CancelListener(this))
		} else {
			builder.setPositiveButton(
					dialogUiData.loginButtonText, LoginOnlyListener(this))
			builder.setNegativeButton(
					dialogUiData.cancelButtonText, CancelOnlyListener(this))
		}
		// The builder's cancel listener is set to one that does nothing, so cancelling the dialog
		// runs no code.
		builder.P.mOnCancelListener = DialogInterface.OnCancelListener { _: DialogInterface? -> }
		builder.show()
	} else if (authData.info.userId != message.user.id) {
		presenter.startAccountVerificationFlow(
			authData.info.email
		) {
			presenter.messageToReply = message
			// If the chat mode requires login, opening the keyboard is deferred through this flag;
			// otherwise edit mode is updated and the keyboard opens at once.
			presenter.deferredReplyKeyboardOpenAction = presenter.chatMode.isLoginRequired
			if (!presenter.deferredReplyKeyboardOpenAction) {
				presenter.updateViewEditMode()
				presenter.view?.openKeyboard()
			}
		}
	}
}}
