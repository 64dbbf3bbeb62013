/*
 * Reacts to the current auth state when a user asks to report a comment. An authorised user who is
 * not the comment's author gets a confirmation dialog, provided the comment's messageId is in
 * neither presenter.reportedCommentsIds nor presenter.reportingCommentsIds; an authorised user who
 * fails that check sees nothing. Everyone else gets an auth dialog whose login path, once
 * authorization returns, repeats the same check before offering confirmation. Confirming in that
 * inline dialog marks the id as reporting, fetches a JWT token, submits the report, records an
 * analytics event, then marks the id as reported and rebuilds the display list.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import co.ix.chelsea.auth.gigya.AuthData
import co.ix.chelsea.screens.miniprofile.CommentsMiniProfileData
import com.chelseafc.the5thstand.R
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Holds the collaborators for one report request: commentData identifies the comment and its
 * author, and the presenter owns the reported and in-flight id sets that every eligibility check
 * here reads.
 */
internal class ReportCommentConsumer(
    private val compositeDisposable: CompositeDisposable,
    private val authManager: AuthManager,
    private val dialogFactory: DialogsFactory,
    private val dialogUiData: AuthDialogUiData,
    source: String?,
    private val commentData: CommentsMiniProfileData,
    private val presenter: CommentsScreenPresenter
) : Consumer<Optional<AuthData>> {

    /**
     * A present, authorised value ends in the report dialog or in nothing; an empty Optional or an
     * unauthorised value falls through to the auth dialog below.
     */
    override fun accept(authData: Optional<AuthData>) {
        authData.toNullable()?.let { data ->
            if (data.isAuthorised) {
                // Eligibility requires that the user is not the comment's author and that the
                // messageId is neither reported nor being reported; for example, an id still in
                // reportingCommentsIds after a first confirmation gets no second dialog.
                if (data.info.userId != commentData.userId
                    && !presenter.reportedCommentsIds.contains(commentData.messageId)
                    && !presenter.reportingCommentsIds.contains(commentData.messageId)
                ) {
                    presenter.showDialog(
                        R.string.comment_report_dialog_message,
                        R.string.comment_report_dialog_report_btn,
                        ReportCommentAuthenticatedAction(data, this)
                    )
                }
                // Returning here keeps an authorised user away from the auth dialog even when the
                // check failed, so asking to report one's own comment does nothing.
                return
            }
        }

        // The base dialog from authManager is customised before show() according to
        // isNeedSignUpButton.
        authManager.createBaseAuthDialog(dialogFactory, dialogUiData)
            .apply {
                if (dialogUiData.isNeedSignUpButton) {
                    // Sign-up, login and cancel each get a listener class constructed with this
                    // consumer.
                    setPositiveButton(
                        dialogUiData.signUpButtonText,
                        ReportCommentSignUpClickListener(this@ReportCommentConsumer)
                    )
                    setNegativeButton(
                        dialogUiData.loginButtonText,
                        ReportCommentNegativeClickListener(this@ReportCommentConsumer)
                    )
                    setNeutralButton(
                        dialogUiData.cancelButtonText,
                        ReportCommentNeutralClickListener(this@ReportCommentConsumer)
                    )
                } else {
                    // The authorization flow disallows skipping and includes the sign-up screen;
                    // its subscription joins compositeDisposable, so disposing that container
                    // cancels it.
                    setPositiveButton(dialogUiData.loginButtonText) { _, _ ->
                        compositeDisposable += authManager.startAuthorizationFlow(
                            allowSkipping = false,
                            includeSignUpScreen = true,
                            source = null,
                            includeChelseaSignScreen = false,
                            onResult = { authData ->
                                if (authData.info.userId != commentData.userId
                                    && !presenter.reportedCommentsIds.contains(commentData.messageId)
                                    && !presenter.reportingCommentsIds.contains(commentData.messageId)
                                ) {
                                    // The check is repeated with the freshly returned auth data,
                                    // since the account that logged in may be the comment's author
                                    // or the comment may have been reported meanwhile.
                                    presenter.showDialog(
                                        R.string.comment_report_dialog_message,
                                        R.string.comment_report_dialog_report_btn,
                                        DialogInterface.OnClickListener { _, _ ->
                                            // The comment may have been reported while the dialog was open
                                            if (!presenter.reportedCommentsIds.contains(commentData.messageId)
                                                && !presenter.reportingCommentsIds.contains(commentData.messageId)
                                            ) {
                                                // Closing the menu and adding the id to
                                                // reportingCommentsIds before any network call makes
                                                // further confirm taps fail the check above until
                                                // the request ends.
                                                presenter.getView()?.closeUserMenu()
                                                presenter.reportingCommentsIds.add(commentData.messageId)
                                                // Both the token and report subscriptions go to
                                                // presenter.disposables. The report is subscribed
                                                // and observed on io, so the analytics fact after
                                                // success is sent from an io thread into this
                                                // consumer's compositeDisposable; only then are
                                                // results moved to the main thread.
                                                presenter.disposables += presenter.authInteractor.getJWTToken().subscribe(
                                                    { (token) ->
                                                        presenter.disposables +=
                                                            presenter.interactor.reportComment(
                                                                token,
                                                                presenter.configuration.conversationId,
                                                                commentData.messageId
                                                            )
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(Schedulers.io())
                                                                .doAfterSuccess { _ ->
                                                                    compositeDisposable += presenter.analyticsRepository.analyticsAtomicFact(
                                                                        AwaAtomicFactEvent.POSTED_PROFANE_COMMENT_REPORTED.name,
                                                                        getPostedCommentReportedBundle(
                                                                            commentData,
                                                                            presenter.configuration
                                                                        )
                                                                    )
                                                                }
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .doAfterTerminate {
                                                                    // doAfterTerminate runs on the main thread after
                                                                    // success or error, so the in-flight mark is cleared
                                                                    // whichever way the report ends.
                                                                    presenter.reportingCommentsIds.remove(
                                                                        commentData.messageId
                                                                    )
                                                                }
                                                                .subscribe(
                                                                    {
                                                                        presenter.showDialog(
                                                                            R.string.post_report_success_message,
                                                                            R.string.dialog_ok,
                                                                            null,
                                                                            null
                                                                        )
                                                                        // Success builds a new set from the current
                                                                        // reportedCommentsIds plus this id and assigns it
                                                                        // back, then the display list is rebuilt from the
                                                                        // updated state.
                                                                        presenter.reportedCommentsIds =
                                                                            presenter.reportedCommentsIds.toMutableSet()
                                                                                .apply {
                                                                                    add(commentData.messageId)
                                                                                }
                                                                        presenter.updateDisplayList(presenter.createDisplayList())
                                                                    },
                                                                    { e ->
                                                                        Timber.e(
                                                                            e,
                                                                            "Failed to report comment!"
                                                                        )
                                                                        // A failed report only logs and toasts; the id never
                                                                        // enters reportedCommentsIds, so the user can try
                                                                        // again.
                                                                        presenter.showErrorToast()
                                                                    }
                                                                )
                                                    },
                                                    { e ->
                                                        presenter.reportingCommentsIds.remove(commentData.messageId)
                                                        // The in-flight id is removed on the line above
                                                        // because, without a token, the report chain and its
                                                        // doAfterTerminate never start.
                                                        Timber.e(e, "Failed to get JWT token!")
                                                        presenter.showErrorToast()
                                                    }
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                        )
                    }
                    // Cancel has an empty listener, so it just closes the dialog, and the cancel
                    // listener below likewise does nothing.
                    setNegativeButton(dialogUiData.cancelButtonText) { _, _ -> }
                }
                setOnCancelListener { }
            }
            .show()
    }
}
