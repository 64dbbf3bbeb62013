/*
 * Decides what to do once the user's auth state is known while they are sending a comment. If
 * there is no auth data, or the user is not authorised, it builds an auth dialog. Otherwise, it
 * fetches a JWT and passes it to SendCommentJwtConsumer, which does the actual send, or to
 * SendCommentJwtErrorConsumer on failure. Each listener and consumer receives this object as its
 * outer reference, so it can reach the presenter and the auth services. The comment text is always
 * read from the presenter, not from the constructor argument.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.AuthData
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class SendCommentAuthorisationConsumer(
    val compositeDisposable: CompositeDisposable,
    val authManager: AuthManager,
    val dialogFactory: DialogsFactory,
    val dialogUiData: AuthDialogUiData,
    newCommentBody: String,
    val presenter: CommentsScreenPresenter
) : Consumer<Optional<AuthData>> {
	
	override fun accept(it: Optional<AuthData>) {
		val authData = it.toNullable()
		when {
			// An empty Optional becomes null here, so missing auth data and unauthorised data both
			// lead to the dialog.
			authData == null || !authData.isAuthorised -> showAuthorization()
			// A blank comment is silently not sent
			!presenter.newCommentBody.isNullOrBlank() -> {
				presenter.view?.showProgress()
				// The token request is tied to the presenter's disposables, so it is cleared along
				// with the presenter's other work.
				presenter.disposables.add(
					presenter.authInteractor.getJWTToken().subscribe(
						SendCommentJwtConsumer(this),
						SendCommentJwtErrorConsumer(this)
					)
				)
			}
		}
	}
	
	private fun showAuthorization() {
		val commentTitles = dialogUiData
		val builder = authManager.createBaseAuthDialog(dialogFactory, dialogUiData)
		// With sign-up enabled, the dialog has three buttons (sign-up, login, cancel); without it,
		// it has two (login, cancel).
		if (commentTitles.isNeedSignUpButton) {
			builder.setPositiveButton(commentTitles.signUpButtonText, SendCommentSignUpPositiveListener(this))
			builder.setNegativeButton(commentTitles.loginButtonText, SendCommentSignUpNegativeListener(this))
			builder.setNeutralButton(commentTitles.cancelButtonText, SendCommentSignUpNeutralListener(this))
		} else {
			builder.setPositiveButton(commentTitles.loginButtonText, SendCommentLoginPositiveListener(this))
			builder.setNegativeButton(commentTitles.cancelButtonText, SendCommentCancelNegativeListener(this))
		}
		// Dismissing the dialog without pressing a button goes to a separate cancel listener.
		builder.setOnCancelListener(SendCommentCancelListener(this))
		builder.show()
	}
}
