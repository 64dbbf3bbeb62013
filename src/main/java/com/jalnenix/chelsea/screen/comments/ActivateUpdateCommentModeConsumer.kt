/*
 * Switches the comments screen into edit mode for one comment, or asks the user to sign in first.
 * It receives an auth result, expected as Optional<AuthData>. When that result is authorised, it
 * writes the edit state onto the shared presenter and its view. Otherwise it builds an auth dialog
 * whose listeners get this consumer back, so they can resume from it.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.AuthData

import com.chelseafc.the5thstand.R
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.swagger.client.model.Comment

class ActivateUpdateCommentModeConsumer(
        private val disposable: CompositeDisposable,
        private val authManager: AuthManager,
        private val dialogFactory: DialogsFactory,
        private val dialogUiData: AuthDialogUiData,
        private val threadId: String,
        private val presenter: CommentsScreenPresenter,
        private val comment: Comment) : Consumer<Any> {

    override fun accept(response: Any) {
        // An empty Optional and a non-authorised AuthData both fall through to the dialog branch.
        if ((response as Optional<AuthData>).toNullable()?.isAuthorised == true) {
            // The reply container is opened only when the presenter is not already in comments
            // mode.
            if (!presenter.isCommentsMode) {
                presenter.view?.showReplyContainer(true)
            }
            presenter.updateCommentText(comment.text)
            presenter.view?.setPost(comment.text)
            presenter.view?.showActionBar(R.drawable.ic_mode_edit_white_24dp, presenter.resources.getString(R.string.edit_message), comment.text)
            presenter.view?.startEditPost()
            // Clearing both reply ids and setting editedCommentId makes the next post count as an
            // edit of this comment, not as a reply.
            presenter.replyCommentId = null
            presenter.replyCommentAuthorId = null
            presenter.editedCommentId = comment.id
        } else {
            val dialog = authManager.createBaseAuthDialog(dialogFactory, dialogUiData)
            // With the sign-up option the dialog gets three buttons: sign up, login and cancel.
            // Without it, it gets two: login and cancel. Each layout uses its own listener
            // classes.
            if (dialogUiData.isNeedSignUpButton) {
                dialog.setPositiveButton(dialogUiData.signUpButtonText, ActivateUpdateSignUpClickListener(this))
                dialog.setNegativeButton(dialogUiData.loginButtonText, ActivateUpdateLoginClickListener(this))
                dialog.setNeutralButton(dialogUiData.cancelButtonText, ActivateUpdateCancelClickListener(this))
            } else {
                dialog.setPositiveButton(dialogUiData.loginButtonText, ActivateUpdateLoginPositiveClickListener(this))
                dialog.setNegativeButton(dialogUiData.cancelButtonText, ActivateUpdateCancelNegativeClickListener(this))
            }
            // Back-press or outside-tap cancels go to a separate listener, which also receives
            // this consumer.
            dialog.setOnCancelListener(ActivateUpdateDismissListener(this))
            dialog.show()
        }
    }
}
