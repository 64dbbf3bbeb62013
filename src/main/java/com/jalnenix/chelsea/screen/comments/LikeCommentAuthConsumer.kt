/*
 * Handles the account state when a comment is liked. An authorised user toggles the like through a
 * JWT-token request; otherwise an auth dialog is built. The Rx steps and dialog buttons are helper
 * objects that receive this consumer, so they reach the presenter, comment and dialog data through
 * its fields.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.AuthData
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.swagger.client.model.Comment

class LikeCommentAuthConsumer(
	val thisApply: CompositeDisposable,
	val authManager: AuthManager,
	val dialogFactory: DialogsFactory,
	val dialogUiData: AuthDialogUiData,
	label: String,
	val presenter: CommentsScreenPresenter,
	val comment: Comment
) : Consumer<Any?> {
	override fun accept(t: Any?) {
		val auth = (t as Optional<AuthData>).toNullable()
		if (auth != null && auth.isAuthorised) {
			// Skips comments already in likingCommentsIds, so a second tap while the id is listed
			// starts no second request.
			if (!presenter.likingCommentsIds.contains(comment.id)) {
				presenter.likingCommentsIds.add(comment.id)

				// A null isLiked counts as not liked, so the new value is true; true becomes
				// false.
				val newLikeValue = !(comment.isLiked ?: false)

				val disposable: Disposable = presenter.authInteractor.getJWTToken()
					.toObservable()
					.switchMap(LikeCommentSwitchMap(newLikeValue, this))
					.doOnSubscribe(LikeCommentDoOnSubscribe(newLikeValue, this))
					.doOnTerminate(LikeCommentDoOnTerminate(this))
					.subscribe(
						LikeCommentSuccessConsumer,
						LikeCommentErrorConsumer(newLikeValue, this)
					)

				// Kept in the presenter's disposables alongside its other subscriptions.
				presenter.disposables.add(disposable)
			}
		} else {
			val authDialog = authManager.createBaseAuthDialog(dialogFactory, dialogUiData)

			// The sign-up layout uses three buttons; the other layout has only login and cancel.
			if (dialogUiData.isNeedSignUpButton) {
				authDialog.setPositiveButton(dialogUiData.signUpButtonText, LikeCommentSignUpClickListener(this))
				authDialog.setNegativeButton(dialogUiData.loginButtonText, LikeCommentLoginClickListener(this))
				authDialog.setNeutralButton(dialogUiData.cancelButtonText, LikeCommentCancelClickListener(this))
			} else {
				authDialog.setPositiveButton(dialogUiData.loginButtonText, LikeCommentSingleLoginClickListener(this))
				authDialog.setNegativeButton(dialogUiData.cancelButtonText, LikeCommentSingleCancelClickListener(this))
			}

			authDialog.setOnCancelListener(LikeCommentDialogCancelListener(this))
			authDialog.show()
		}
	}
}
