/*
 * Handles the auth state that arrives when the user asks to reply to a comment. An authorised
 * account goes straight on: the screen view is re-tracked if the constructor flag asks for it,
 * then the presenter verifies the account's email. Only a verified user is put into reply mode for
 * this comment. Absent or unauthorised data instead shows an auth dialog whose buttons start an
 * authorization flow. That flow's subscription is added to the shared composite disposable, and on
 * completion it writes the same reply-mode fields on the presenter.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.AuthData
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.swagger.client.model.Comment

/**
 * Each instance is bound to one comment; the reply fields it writes on the presenter are shared
 * presenter state that setPostCaption then reads.
 */
class ReplyCommentModeAuthConsumer(
        private val compositeDisposable: CompositeDisposable,
        private val authManager: AuthManager,
        private val dialogsFactory: DialogsFactory,
        private val dialogUiData: AuthDialogUiData,
        customAuthButtonDiscount: String,
        private val presenter: CommentsScreenPresenter,
        private val shouldReTrackScreenState: Boolean,
        private val comment: Comment
) : Consumer<Optional<AuthData>> {

    override fun accept(optionalAuthData: Optional<AuthData>) {
        // toNullable maps an empty Optional to null, so missing data and an unauthorised account
        // both fall through to the dialog branch.
        val accountData = optionalAuthData.toNullable()

        if (accountData != null && accountData.isAuthorised) {

            // if boolean value is true, then we need to re-track screen state.
            if (shouldReTrackScreenState) {
                presenter.trackScreenViewIfNeeded()
            }

            // Reply state is written only inside this callback and only when isUserVerified is
            // true; a false result leaves the presenter unchanged and shows no dialog here.
            presenter.startAccountVerificationFlow(accountData.info.email) { isUserVerified ->
                if (isUserVerified) {
                    presenter.apply {
                        isReplyMode = true
                        replyCommentId = comment.id
                        // Picks the author id to reply to: author null or "" gives publicAuthorId,
                        // while author "abc" gives "abc".
                        replyCommentAuthorId = when {
                            comment.author.isNullOrEmpty() -> comment.publicAuthorId
                            else -> comment.author
                        }
                        replyCommentText = comment.text
                        // Runs after the fields above are assigned, so the caption is built from
                        // this comment's id and chosen author id.
                        setPostCaption(replyCommentId, replyCommentAuthorId)
                    }
                }
            }
        } else {
            // The builder comes back without buttons; the buttons are added below and the dialog
            // appears only at show().
            val builder = authManager.createBaseAuthDialog(dialogsFactory, dialogUiData)

            with(dialogUiData) {
                // With sign-up enabled the buttons are positive for sign-up (register flow),
                // negative for login and neutral for cancel. Otherwise positive is login and
                // negative is cancel.
                if (isNeedSignUpButton) {
                    // Adding the flow's disposable to the shared composite ties the running auth
                    // flow to the owner's lifetime; email verification is requested but an email
                    // is not mandatory.
                    builder.setPositiveButton(signUpButtonText) { _, _ -> compositeDisposable
                            .add(authManager
                                    .startAuthorizationFlow(
                                            isNeedRegisterFlow = true,
                                            shouldEnsureVerifyEmail = true,
                                            disposable = null,
                                            isEmailMandatory = false
                                    ) {
                                        presenter.apply {
                                            isReplyMode = true
                                            replyCommentId = comment.id
                                            // In the dialog paths the author id is copied from
                                            // comment.author as is, without the publicAuthorId
                                            // choice used in the verified path.
                                            replyCommentAuthorId = comment.author
                                            replyCommentText = comment.text
                                            setPostCaption(replyCommentId, replyCommentAuthorId)
                                        }
                                    }) }
                    builder.setNegativeButton(loginButtonText) { _, _ -> compositeDisposable
                            .add(authManager
                                    .startAuthorizationFlow(
                                            isNeedRegisterFlow = false,
                                            shouldEnsureVerifyEmail = true,
                                            disposable = null,
                                            isEmailMandatory = false
                                    ) {
                                        presenter.apply {
                                            isReplyMode = true
                                            replyCommentId = comment.id
                                            replyCommentAuthorId = comment.author
                                            replyCommentText = comment.text
                                            setPostCaption(replyCommentId, replyCommentAuthorId)
                                        }
                                    })
                    }
                    // Cancel has an empty handler, so clicking it sets no reply state.
                    builder.setNeutralButton(cancelButtonText) { _, _ -> }
                } else {
                    builder.setPositiveButton(loginButtonText) { _, _ -> compositeDisposable
                            .add(authManager
                                    .startAuthorizationFlow(
                                            isNeedRegisterFlow = false,
                                            shouldEnsureVerifyEmail = true,
                                            disposable = null,
                                            isEmailMandatory = false
                                    ) {
                                        presenter.apply {
                                            isReplyMode = true
                                            replyCommentId = comment.id
                                            replyCommentAuthorId = comment.author
                                            replyCommentText = comment.text
                                            setPostCaption(replyCommentId, replyCommentAuthorId)
                                        }
                                    })
                    }
                    builder.setNegativeButton(cancelButtonText) { _, _ -> }
                }
            }

            // An empty cancel listener means back-press or outside-touch cancellation leaves the
            // presenter untouched.
            builder.setOnCancelListener { }

            builder.show()
        }
    }
}
