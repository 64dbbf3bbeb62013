/*
 * Runs when an authorisation check finishes before deleting a comment. The value it receives must
 * be an Optional. If that Optional holds authorised AuthData, the code shows a confirmation
 * dialog. On confirmation it fetches a JWT, sends the delete request, and then updates the
 * presenter's comment list and comment count. Without authorised data it builds an auth dialog
 * instead, and each button listener holds this consumer. presenter.deletingCommentsIds guards the
 * whole request chain. Each path that ends the chain clears it again.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import co.ix.chelsea.auth.gigya.AuthData
import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import com.chelseafc.the5thstand.R
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.Comment
import io.swagger.client.model.SubmitPredictions
import timber.log.Timber
import com.jalnenix.chelsea.ext.deleteComment

class DeleteCommentAuthorisationConsumer(val thisApply: CompositeDisposable,
                                         val authManager: AuthManager,
                                         val dialogFactory: DialogsFactory,
                                         val dialogUiData: AuthDialogUiData,
                                         commentId: String,
                                         val presenter: CommentsScreenPresenter,
                                         val comment: Comment) : Consumer<Any?> {
  override fun accept(t: Any?) {
    // A value that is not an Optional throws ClassCastException here. An empty Optional becomes
    // null, which leads to the auth dialog branch.
    val authData = (t as Optional<*>).toNullable() as AuthData?
    if (authData != null && authData.isAuthorised) {
      presenter.showDialog(
          R.string.comment_remove_dialog_message,
          R.string.comment_remove_dialog_delete_btn,
          DialogInterface.OnClickListener { _, _ ->
            if (!presenter.deletingCommentsIds.contains(comment.id)) {
              // The id is marked before the token request, so a confirmation that arrives during
              // the token fetch is also ignored.
              presenter.updateDeletingCommentsIds(comment.id, true)
              val disposable = presenter.authInteractor.getJWTToken()
                  .subscribe(Consumer<JWTTokenResponse> { token ->
                    val disposable = presenter.interactor.deleteComment(token.token, presenter.configuration.conversationId,
                        comment.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate { presenter.updateDeletingCommentsIds(comment.id, false) }
                        .subscribe(Consumer<SubmitPredictions> {
                          presenter.swipeItemManager.closeAllItems(true)
                          // Rebuilds the list through the deleteComment extension. It passes the
                          // presenter's deleted sender name and deleted comment text.
                          presenter.comments = presenter.comments.deleteComment(comment.id,
                              presenter.deletedSenderName, presenter.deletedCommentText)
                          val conversation = presenter.conversation
                          // The count is decremented only after the server confirms. For example,
                          // 5 becomes 4.
                          presenter.updateConversation(conversation.copy(commentCount = conversation.commentCount - 1))
                        }, Consumer<Throwable> { throwable ->
                          Timber.e(throwable, "Failed to delete comment!")
                          presenter.showErrorToast()
                        })
                    // The inner request is tracked in presenter.disposables so it is disposed
                    // together with the presenter's other work.
                    presenter.disposables.add(disposable)
                  }, Consumer<Throwable> { throwable ->
                    Timber.e(throwable, "Failed to get JWT token!")
                    // The delete chain was never built, so its doAfterTerminate will not run. The
                    // flag must be cleared here.
                    presenter.updateDeletingCommentsIds(comment.id, false)
                    presenter.showErrorToast()
                  })
              presenter.disposables.add(disposable)
            }
          })
    } else {
      val builder = authManager.createBaseAuthDialog(dialogFactory, dialogUiData)
      // A sign-up option gives three buttons; otherwise only login and cancel are shown.
      if (dialogUiData.isNeedSignUpButton) {
        builder.setPositiveButton(dialogUiData.signUpButtonText, DeleteCommentSignUpListener(this))
        builder.setNegativeButton(dialogUiData.loginButtonText, DeleteCommentLoginListener(this))
        builder.setNeutralButton(dialogUiData.cancelButtonText, DeleteCommentDismissListener(this))
      } else {
        builder.setPositiveButton(dialogUiData.loginButtonText, DeleteCommentLoginOnlyListener(this))
        builder.setNegativeButton(dialogUiData.cancelButtonText, DeleteCommentCancelListener(this))
      }
      // Covers dismissal by back press or an outside touch, which fire no button listener.
      builder.setOnCancelListener(DeleteCommentCancelOnDismissListener(this))
      builder.show()
    }
  }
}
