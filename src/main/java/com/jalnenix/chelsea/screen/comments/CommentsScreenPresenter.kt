/*
 * Drives a comments screen that either lists a conversation's comments or, in replies mode, the
 * replies under given root comments, and lets the signed-in user post, reply, edit, like, delete
 * and report. Each server response from the cached feed is combined in onMapResponse with the
 * locally stored reports of the current user, then flattened into one display list that reaches
 * the view through onData. Every user action first passes the authorisation dialog, then fetches a
 * JWT through withJwt and calls the interactor on the io thread, handling the result on the main
 * thread. The comments list, the reported ids and the in-flight id sets are shared state, and each
 * change to them rebuilds the whole display list. The draft text, the reply or edit target and the
 * sorting live in the restorable state delegate.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import android.content.res.Resources

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import co.ix.analytics.userengagement.CommentSubmittedEvent
import co.ix.analytics.userengagement.FirebaseScreenViewEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.analytics.userengagement.section
import co.ix.analytics.userengagement.sectionL1
import co.ix.analytics.userengagement.sectionL2
import co.ix.analytics.userengagement.sectionL3
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import co.ix.chelsea.screens.miniprofile.CommentsMiniProfileData
import co.ix.chelsea.screens.miniprofile.MiniProfileData
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract
import co.ix.chelsea.screens.miniprofile.AnalyticsData as MiniProfileAnalyticsData

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.authorisation.verification.VerificationManager
import com.jalnenix.chelsea.ext.DefaultConfigurable
import com.jalnenix.chelsea.ext.flatCommentsTo
import com.jalnenix.chelsea.ext.likeComment
import com.jalnenix.chelsea.ext.prepareForUi
import com.jalnenix.chelsea.interactor.comments.CommentsInteractor
import com.jalnenix.chelsea.screen.comments.configuration.CommentsConfiguration
import com.jalnenix.chelsea.screen.comments.configuration.Configuration
import com.jalnenix.chelsea.screen.comments.configuration.RepliesConfiguration
import com.jalnenix.chelsea.storage.CommentReport
import com.jalnenix.chelsea.storage.CommentReportDao
import com.jalnenix.chelsea.view.paging.ChelseaSwipeItemManager
import com.jalnenix.common.base.mvp.Configurable
import com.jalnenix.common.base.mvp.RestorablePresenter
import com.jalnenix.common.base.mvp.RestorablePresenterDelegate
import com.jalnenix.common.base.provider.SimpleDelegateItem

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.Comment
import io.swagger.client.model.CommentConversation
import io.swagger.client.model.CommentsSorting
import io.swagger.client.model.CreateComment
import io.swagger.client.model.GetComments

import java.lang.ref.WeakReference

/**
 * The screen works in one of two modes, picked from the configuration type. Many methods branch on
 * isCommentsMode for paging, the sort header, the toolbar and when the reply container is shown.
 */
class CommentsScreenPresenter(
    configuration: Configuration,
    private val interactor: CommentsInteractor,
    private val resources: Resources,
    private val authManager: AuthManager,
    private val authInteractor: AuthInteractor,
    private val dialogFactory: DialogsFactory,
    private val analytics: ScreenTracker,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val router: UriRouter,
    private val swipeItemManager: ChelseaSwipeItemManager,
    private val commentReportDao: CommentReportDao,
    private val verificationManager: VerificationManager,
    private val userSettings: UserSettings,
    private val analyticsParamsMapper: AnalyticsParamsMapper,
    private val miniProfilePresenter: UserMiniProfileContract.Presenter
) : SingleFeedPresenter<CommentsScreenContract.View, GetComments, Any>(), Configurable<Configuration> by DefaultConfigurable(configuration),
    RestorablePresenter by RestorablePresenterDelegate(keyPrefix = ""),
    CommentsScreenContract.Presenter {

    /**
     * Replaced by updateFeedForSort whenever the sorting changes or a view attaches, so it is only
     * valid after the first attachView.
     */
    override lateinit var feed: CachedFeedInt<GetComments>

    /**
     * Resolved on first use, so resources are read only when a title or a deleted placeholder is
     * needed.
     */
    private val defaultScreenTitle by lazy { resources.getString(R.string.comments) }
    private val deletedSenderName by lazy { resources.getString(R.string.comment_deleted_sender_name) }
    private val deletedCommentText by lazy { resources.getString(R.string.comment_deleted_text) }

    /**
     * Draft state kept in the restorable state delegate. In normal flows at most one of
     * replyCommentId and editedCommentId is set, because each activate method nulls the other one.
     */
    private var newCommentBody: String? by state
    private var replyCommentId: String? by state
    private var replyCommentAuthorId: String? by state
    private var editedCommentId: String? by state
    private var sorting: CommentsSorting by state.default(CommentsSorting.BEST)


    /**
     * Becomes true only when the latest authorisation emission is authorised and the latest
     * verification emission is also true.
     */
    private var authChecked: Boolean = false
    /**
     * Holds the single dialog opened by showDialog, so it can be dismissed when the next dialog
     * opens or on detach.
     */
    var currentDialog: AlertDialog? = null

    /**
     * Evaluated once at construction, which already works because the configuration delegate is
     * set up by then. Comments mode gets a back arrow and replies mode gets a close icon.
     */
    private val navigationIcon: Int =
        if (isCommentsMode) R.drawable.icon_back_white else R.drawable.ic_close_white

    /**
     * Configuration is not sealed: any type other than CommentsConfiguration (RepliesConfiguration)
     * is replies mode. A new subtype must be added here.
     */
    private val isCommentsMode: Boolean
        get() = when (configuration) {
            is CommentsConfiguration -> true
            else -> false
        }

    /**
     * Starts as the interactor's stub conversation, so attachView can fill the toolbar before any
     * data arrives.
     */
    private var conversation: CommentConversation = interactor.stubConversation
    /**
     * Both fields are reassigned wholesale rather than mutated. onMapResponse sets them from each
     * response, and changeLocalLikeStatus replaces comments.
     */
    private var reportedCommentsIds: Set<String> = mutableSetOf()
    private var comments: List<Comment> = mutableListOf()

    /**
     * Ids of comments with a request in flight. The liking and reporting sets act as guards,
     * because add returns false for an id already present. The deleting set is passed to
     * flatCommentsTo to mark rows that are being deleted.
     */
    private val deletingCommentsIds: MutableSet<String> = mutableSetOf()
    private val likingCommentsIds: MutableSet<String> = mutableSetOf()
    private val reportingCommentsIds: MutableSet<String> = mutableSetOf()
    /**
     * Starts out disposed, so onUserMenuClosed can dispose it safely even if the menu never
     * subscribed.
     */
    private var updateUserMenuDisposable: Disposable = Disposables.disposed()

    /**
     * Drops the view reference first, so callbacks that arrive later run through consumeIfNotNull
     * and do nothing. It then cancels pending requests and closes any open dialog and menu.
     */
    override fun detachView(view: CommentsScreenContract.View) {
        viewReference.clear()
        disposables.clear()
        view.clearPost()
        currentDialog?.dismiss()
        view.closeUserMenu()
    }

    override fun attachView(view: CommentsScreenContract.View) {
        // Rebuilds the feed with BEST sorting and a cleared cache before super.attachView runs, so
        // the lateinit feed is assigned before the base presenter's attach logic.
        updateFeedForSort(CommentsSorting.BEST, shouldRefresh = true)
        super.attachView(view)
        miniProfilePresenter.setOnReportListener(this)
        trackScreenViewIfNeeded()
        if (!isCommentsMode) {
            view.setupStatusBar(R.color.blue)
        }

        view.setPost(newCommentBody)

        view.setupToolbar(navigationIcon, null)
        view.setSwipeRefreshLayoutEnabled(isCommentsMode)

        // Shows the title and counter from the stub conversation, or from the last loaded one,
        // until fresh data arrives.
        updateConversation(conversation)

        // combineLatest emits only after both streams have produced a value. Errors from either
        // stream are swallowed.
        Observables.combineLatest(
            authManager
                .observeAuthorisation()
                .map { it.toNullable()?.isAuthorised ?: false },
            verificationManager
                .accountVerificationObservable()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (isAuthorised, isVerified) -> authChecked = isAuthorised && isVerified },
                { }
            )
            .apply { disposables.add(this) }

        // When the screen is opened to write, the auth and verification flow starts at once. It
        // ends by showing the reply container.
        if (configuration.openKeyboard) {
            startAuthorisationAndVerification()
        }
    }

    override fun shouldRespectAppStatus(): Boolean = false

    /**
     * Only comments mode loads further pages. In replies mode, reaching the end of the list does
     * nothing.
     */
    override fun onScrollLastItemVisible() {
        if (isCommentsMode) {
            super.onScrollLastItemVisible()
        }
    }

    override fun onError(error: Throwable) {
        // Empties the list before the base class handles the error, so stale cards are not shown
        // next to the error state.
        viewReference.consumeIfNotNull { this.setCards(emptyList()) }
        super.onError(error)
    }

    override fun startAuthorisationAndVerification() {
        // Captured before the dialog, so the callback can tell whether a login happened. In that
        // case the feed is reloaded for the new user.
        val wasNotAuthorised = !authManager.isAuthorised
        authManager.showAuthorisationDialog(
            dialogFactory,
            AuthDialogUiData(
                message = R.string.comment_area_auth_dialog_message,
                loginButtonText = R.string.comment_auth_dialog_login_btn,
                cancelButtonText = R.string.cancel,
                isCancelable = false
            )
        ) { authData ->
            if (wasNotAuthorised) {
                onFeedChanged()
            }
            // The email from the auth data goes into the verification message. The reply container
            // opens only after verification succeeds.
            startAccountVerificationFlow(authData.info.email) {
                viewReference.consumeIfNotNull { showReplyContainer(true) }
            }
        }.also { disposables.add(it) }
    }

    override fun updateCommentText(newCommentText: String) {
        newCommentBody = newCommentText
    }

    override fun sendComment() {
        authManager.showAuthorisationDialog(
            dialogFactory,
            AuthDialogUiData(
                message = R.string.comment_area_auth_dialog_message,
                loginButtonText = R.string.comment_auth_dialog_login_btn,
                cancelButtonText = R.string.cancel,
                isCancelable = false
            )
        ) { authData ->
            val commentBody = newCommentBody
            // A null or blank draft sends nothing. The draft is read when the dialog callback
            // runs, not when sendComment is called.
            if (!commentBody.isNullOrBlank()) {
                val conversationId = configuration.conversationId
                val commentId = editedCommentId
                val replyId = replyCommentId
                // The ids are copied into locals first, so edits to the state during the token
                // fetch cannot change the request. Edit wins over reply, and reply wins over a new
                // comment. For example, editedCommentId = "c1" calls updateComment even if
                // replyCommentId is also set.
                val request = authInteractor.getJWTToken().flatMap { jwt -> when {
                    commentId != null -> updateComment(jwt.token, conversationId, commentId, commentBody)
                    replyId != null -> replyComment(jwt.token, conversationId, commentBody, replyId, replyCommentAuthorId)
                    else -> createComment(jwt.token, conversationId, commentBody)
                } }
                // The success path is handled inside each helper's doAfterSuccess. Here only
                // failures surface, as a toast.
                disposables.add(request.subscribe({ }, { showErrorToast() }))
            }
        }.also { disposables.add(it) }
    }

    override fun likeComment(comment: Comment) {
        authManager.showAuthorisationDialog(
            dialogFactory,
            AuthDialogUiData(
                message = R.string.comment_like_auth_dialog_message,
                loginButtonText = R.string.comment_auth_dialog_login_btn,
                cancelButtonText = R.string.cancel,
                isCancelable = false
            )
        ) { authData ->
            val commentId = comment.id
            // A second tap while a like request for the same comment is still running is ignored.
            if (likingCommentsIds.add(commentId)) {
                // The new state is the inverse of the state on the tapped comment. For example,
                // isLiked null or false gives liked = true.
                val liked = comment.isLiked != true
                // Optimistic update: the list changes before the server answers, and the error
                // handler flips it back.
                changeLocalLikeStatus(commentId, liked)
                disposables.add(
                    withJwt { interactor.likeComment(it, configuration.conversationId, commentId, liked) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally { likingCommentsIds.remove(commentId) }
                        .subscribe({ }, {
                            // Restores the state from before the tap, then tells the user.
                            changeLocalLikeStatus(commentId, !liked)
                            showErrorToast()
                        })
                )
            }
        }.also { disposables.add(it) }
    }

    override fun activateReplyCommentMode(comment: Comment) {
        val wasNotAuthorised = !authManager.isAuthorised
        authManager.showAuthorisationDialog(
            dialogFactory,
            AuthDialogUiData(
                message = R.string.comment_reply_auth_dialog_message,
                loginButtonText = R.string.comment_auth_dialog_login_btn,
                cancelButtonText = R.string.cancel,
                isCancelable = false
            )
        ) {
            replyCommentId = comment.id
            replyCommentAuthorId = comment.author.id
            editedCommentId = null
            viewReference.consumeIfNotNull { showReplyContainer(true) }
            if (wasNotAuthorised) {
                onFeedChanged()
            }
        }.also { disposables.add(it) }
    }

    /**
     * There is no in-flight guard here. The confirmation dialog comes first, and the comment shows
     * as deleting until the request ends either way.
     */
    override fun deleteComment(comment: Comment) {
        authManager.showAuthorisationDialog(
            dialogFactory,
            AuthDialogUiData(
                message = R.string.comment_area_auth_dialog_message,
                loginButtonText = R.string.comment_auth_dialog_login_btn,
                cancelButtonText = R.string.cancel,
                isCancelable = false
            )
        ) { authData ->
            showDialog(R.string.comment_delete_confirm_message, R.string.yes, DialogInterface.OnClickListener { _, _ ->
                updateDeletingCommentsIds(comment.id, true)
                disposables.add(
                    withJwt { interactor.deleteComment(it, configuration.conversationId, comment.id) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            updateDeletingCommentsIds(comment.id, false)
                            // After a successful delete, the feed is reloaded with the current
                            // sorting instead of being patched locally.
                            sortBy(sorting)
                        }, {
                            updateDeletingCommentsIds(comment.id, false)
                            showErrorToast()
                        })
                )
            })
        }.also { disposables.add(it) }
    }

    /**
     * Switches the composer into edit mode. It clears any reply target and preloads both the draft
     * state and the view with the comment's text.
     */
    override fun activateUpdateCommentMode(comment: Comment) {
        authManager.showAuthorisationDialog(
            dialogFactory,
            AuthDialogUiData(
                message = R.string.comment_area_auth_dialog_message,
                loginButtonText = R.string.comment_auth_dialog_login_btn,
                cancelButtonText = R.string.cancel,
                isCancelable = false
            )
        ) {
            editedCommentId = comment.id
            replyCommentId = null
            replyCommentAuthorId = null
            newCommentBody = comment.text
            viewReference.consumeIfNotNull {
                setPost(comment.text)
                showReplyContainer(true)
            }
        }.also { disposables.add(it) }
    }

    override fun cancelCurrentAction() {
        if (!isCommentsMode) {
            viewReference.consumeIfNotNull { showReplyContainer(false) }
        }
        // The flag keeps the typed text only when a non-empty reply target exists in comments
        // mode. For example, replyCommentId = "r1" in comments mode gives false, so the text
        // stays. A null or "" target gives true, and replies mode always gives true.
        clearUserComment(replyCommentId?.isEmpty() != false || !isCommentsMode)
        swipeItemManager.closeAllItems(true)
    }

    /**
     * Reports only comment-based profile data. Other MiniProfileData types are ignored.
     */
    override fun onReportMessage(data: MiniProfileData) {
        if (data is CommentsMiniProfileData)
            authManager.showAuthorisationDialog(
                dialogFactory,
                AuthDialogUiData(
                    message = R.string.comment_report_auth_dialog_message,
                    loginButtonText = R.string.comment_auth_dialog_login_btn,
                    cancelButtonText = R.string.cancel,
                    isCancelable = false
                )
            ) { authData ->
                val commentId = data.messageId
                // The same set is used by onReportUser, keyed by the message id. So a message
                // report and a user report for one comment cannot run at the same time.
                if (reportingCommentsIds.add(commentId)) {
                    // On success, a CommentReport row is stored with the conversation id's
                    // hashCode as the key. This insert is placed before observeOn, so it runs
                    // before the switch to the main thread. The stored row then reaches both the
                    // report streams in onMapResponse and the open user menu.
                    disposables.add(
                        withJwt { interactor.reportComment(it, configuration.conversationId, commentId) }
                            .doAfterSuccess { commentReportDao.insert(CommentReport(commentId, authData.info.userId, configuration.conversationId.hashCode())) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally { reportingCommentsIds.remove(commentId) }
                            .subscribe({ viewReference.consumeIfNotNull { closeUserMenu() } }, { showErrorToast() })
                    )
                }
            }.also { disposables.add(it) }
    }

    /**
     * Unlike onReportMessage, nothing is stored locally. The reported flag on comments comes only
     * from the stored message reports.
     */
    override fun onReportUser(data: MiniProfileData) {
        if (data is CommentsMiniProfileData) {
            authManager.showAuthorisationDialog(
                dialogFactory,
                AuthDialogUiData(
                    message = R.string.comment_report_user_auth_dialog_message,
                    loginButtonText = R.string.comment_auth_dialog_login_btn,
                    cancelButtonText = R.string.cancel,
                    isCancelable = false
                )
            ) { authData ->
                val commentId = data.messageId
                if (reportingCommentsIds.add(commentId)) {
                    disposables.add(
                        withJwt { interactor.reportUser(it, data.userId) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally { reportingCommentsIds.remove(commentId) }
                            .subscribe({ viewReference.consumeIfNotNull { closeUserMenu() } }, { showErrorToast() })
                    )
                }
            }.also { disposables.add(it) }
        }
    }

    override fun onCommentOptionsClicked(comment: Comment) {
        // Deleted comments open no menu.
        if (comment.status != Comment.StatusEnum.DELETED) {
            // Shows the menu at once with the reported ids already known, then refreshes it from
            // the report stream below.
            miniProfilePresenter.setData(
                comment.toMiniProfileData(authManager.userId, reportedCommentsIds)
            )
            viewReference.consumeIfNotNull { showUserMenu() }
            // When signed out, Observable.never keeps the initial menu data. The disposable is
            // also added to disposables, so detaching stops it even if onUserMenuClosed is never
            // called.
            updateUserMenuDisposable =
                authManager
                    .observeAuthorisation()
                    .switchMap { authOptional ->
                        val authData = authOptional.toNullable()
                        if (authData != null) {
                            commentReportDao
                                .getStreamReports(configuration.conversationId.hashCode(), authData.info.userId)
                                .toObservable()
                        } else {
                            Observable.never()
                        }
                    }
                    .map { reports -> reports.map { it.commentId }.toSet() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { reportedCommentsIds ->
                            miniProfilePresenter.setData(
                                comment.toMiniProfileData(authManager.userId, reportedCommentsIds)
                            )
                        },
                        { }
                    )
                    .apply { disposables.add(this) }
        }
    }

    override fun onUserMenuClosed() {
        updateUserMenuDisposable.dispose()
    }

    /**
     * Only one alert is on screen at a time. Passing null as negativeLabelId leaves out the
     * negative button.
     */
    private fun showDialog(
        @StringRes messageId: Int, @StringRes positiveLabelId: Int,
        onClickListener: DialogInterface.OnClickListener?,
        @StringRes negativeLabelId: Int? = R.string.cancel,
        onNegativeClickedListener: DialogInterface.OnClickListener? = null
    ) {
        currentDialog?.dismiss()
        currentDialog = dialogFactory
            .alert()
            .setMessage(messageId)
            .setPositiveButton(positiveLabelId, onClickListener)
            .apply {
                if (negativeLabelId != null) setNegativeButton(
                    negativeLabelId,
                    onNegativeClickedListener
                )
            }
            .show()
    }

    /**
     * likeComment returns a new list with the flag changed for commentId, and the display list is
     * rebuilt from it.
     */
    private fun changeLocalLikeStatus(commentId: String, liked: Boolean) {
        comments = comments.likeComment(commentId, liked)
        updateDisplayList(createDisplayList())
    }

    private fun updateDeletingCommentsIds(commentId: String, deleting: Boolean) {
        if (deleting) {
            deletingCommentsIds.add(commentId)
        } else {
            deletingCommentsIds.remove(commentId)
        }
        updateDisplayList(createDisplayList())
    }

    /**
     * Creates, replies and edits share a tail: on success they clear the draft and reload the feed
     * with the current sorting. Only creates and replies record a submission event, which runs
     * after that tail because it is chained later.
     */
    private fun createComment(userToken: String, conversationId: String, commentBody: String): Single<CreateComment> =
        interactor.createComment(userToken, conversationId, commentBody, null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterSuccess {
                clearUserComment()
                sortBy(sorting)
            }
            .trackCommentSubmitted(isReply = false)

    private fun replyComment(
        userToken: String,
        conversationId: String,
        commentBody: String,
        replyId: String,
        replyAuthorId: String?
    ): Single<CreateComment> =
        interactor.createComment(userToken, conversationId, commentBody, replyId, replyAuthorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterSuccess {
                clearUserComment()
                sortBy(sorting)
            }
            .trackCommentSubmitted(isReply = true)

    private fun updateComment(
        userToken: String,
        conversationId: String,
        commentId: String,
        newCommentBody: String
    ): Single<CreateComment> =
        interactor.updateComment(userToken, conversationId, commentId, newCommentBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterSuccess {
                clearUserComment()
                sortBy(sorting)
            }

    /**
     * Runs only after a success, with the reply flag passed to the event builder.
     */
    private fun <T> Single<T>.trackCommentSubmitted(isReply: Boolean): Single<T> = doAfterSuccess {
        val builder = CommentSubmittedEvent.Builder(isReply)
        userEngagementAnalytics.trackEvent(builder.build())
    }

    /**
     * Fetches a fresh token for each request and subscribes the request itself on the io thread.
     */
    private fun <T> withJwt(request: (String) -> Single<T>): Single<T> =
        authInteractor.getJWTToken().flatMap { request(it.token).subscribeOn(Schedulers.io()) }

    private fun showErrorToast() {
        router.navigate(ToastConfiguration(textId = R.string.something_went_wrong))
    }

    private fun startAccountVerificationFlow(email: String?, onVerified: () -> Unit) {
        val message = resources.getString(R.string.email_verification_dialog_chat_message, email)
        disposables.add(
            verificationManager.showVerificationDialog(
                message,
                MiniProfileAnalyticsData(
                    configuration.analyticsData?.section ?: "link",
                    configuration.analyticsData?.sectionL1,
                    configuration.analyticsData?.sectionL2,
                    configuration.analyticsData?.sectionL3
                )
            ) { onVerified() }
        )
    }

    /**
     * The fifth argument is always false. The sixth is true when this comment's id is in the given
     * reported set. The seventh is true unless the current user wrote the comment, and also true
     * when userId is null.
     */
    fun Comment.toMiniProfileData(userId: String?, reportedCommentsIds: Set<String>): CommentsMiniProfileData {
        return CommentsMiniProfileData(
            author.id,
            author.name,
            author.photo,
            this.id,
            false,
            reportedCommentsIds.contains(this.id),
            userId != author.id,
            MiniProfileAnalyticsData(
                configuration.analyticsData?.section ?: "link",
                configuration.analyticsData?.sectionL1,
                configuration.analyticsData?.sectionL2,
                configuration.analyticsData?.sectionL3
            )
        )
    }

    /**
     * Replaces the feed with one for the new sorting and a cleared cache, then reloads. Several
     * success handlers call it with the current sorting just to refetch.
     */
    override fun sortBy(sorting: CommentsSorting) {
        updateFeedForSort(sorting, shouldRefresh = true)
        onFeedChanged()
    }

    override fun onData(data: Any) {
        // Unchecked cast. It relies on onMapResponse producing a Pair of display items and
        // conversation.
        data as Pair<List<Any>, CommentConversation>
        viewReference.consumeIfNotNull {
            onLoaded()
        }
        val (displayedItems, conversation) = data

        updateConversation(conversation)
        updateDisplayList(displayedItems)
    }

    /**
     * combineLatest re-emits the last response whenever the stored reports change. A new report
     * therefore rebuilds the list without another network call. When signed out, an empty list is
     * emitted so that the combine still fires, unlike the never stream used for the menu.
     */
    override fun onMapResponse(feedObservable: Observable<Response<GetComments>>): Observable<Response<Any>> {
        val updateReports = authManager
            .observeAuthorisation()
            .switchMap { optionalAuth ->
                val authData = optionalAuth.toNullable()
                if (authData != null) {
                    commentReportDao
                        .getStreamReports(configuration.conversationId.hashCode(), authData.info.userId)
                        .toObservable()
                } else {
                    Observable.just(emptyList())
                }
            }
            .map { reports -> reports.map { it.commentId }.toSet() }

        return Observable.combineLatest(
            feedObservable,
            updateReports,
            BiFunction<Response<GetComments>, Set<String>, Response<Any>> { response: Any, acceptedComments: Any ->
                response as Response<GetComments>
                acceptedComments as Set<String>

                val getComments = response.data
                if (getComments != null) {
                    // The shared fields are set inside the combiner, so later local rebuilds such
                    // as likes and deletes use the same comments and reports.
                    reportedCommentsIds = acceptedComments

                    val commentsRows = getComments.comments.orEmpty()

                    // prepareForUi receives the placeholder sender name and text for deleted
                    // comments, and the current user id.
                    comments = commentsRows.prepareForUi(
                        deletedSenderName,
                        deletedCommentText,
                        authManager.userId
                    )
                    val innerDisplayedItems = createDisplayList()
                    val conversation = getComments.conversation
                    Response(innerDisplayedItems to conversation, response.error)
                } else {
                    // A response without data keeps its error and carries no items.
                    Response<Any>(null, response.error)
                }
            })
    }

    /**
     * Builds the list fresh from comments, reportedCommentsIds and deletingCommentsIds each time,
     * so it is never empty. No rows gives a single no-comments placeholder. In comments mode, the
     * sorting value is put first as the sort header, so three rows become [sorting, r1, r2, r3].
     */
    private fun createDisplayList(): MutableList<Any> {
        val displayedItems = mutableListOf<Any>()

        comments.flatCommentsTo(displayedItems, reportedCommentsIds, deletingCommentsIds, false)
        if (displayedItems.isEmpty()) {
            displayedItems.add(SimpleDelegateItem(R.layout.delegate_no_comments))
        } else if (isCommentsMode) {
            displayedItems.add(0, sorting)
        }
        return displayedItems
    }

    private fun updateDisplayList(displayedItems: List<Any>) {
        viewReference.consumeIfNotNull {
            setCards(displayedItems)
            // Lists from createDisplayList are never empty, so in comments mode the container
            // shows after every load. Replies mode shows it only while a reply target is set.
            if (isCommentsMode) {
                showReplyContainer(!displayedItems.isEmpty())
            } else {
                showReplyContainer(!replyCommentId.isNullOrEmpty())
            }
        }
    }

    private fun updateConversation(conversation: CommentConversation) {
        this.conversation = conversation
        viewReference.consumeIfNotNull {
            setCommentSymbolsLimit(conversation.maxCommentLength)
        }
        // In comments mode, a count of 0 shows the plain title and any other count is formatted
        // into the title. For example, 12 fills the counter string with "12". Replies mode uses
        // the conversation title or the plain title.
        val commentsCount = conversation.commentCount
        if (isCommentsMode) {
            viewReference.consumeIfNotNull {
                setupToolbar(navigationIcon,
                    if (commentsCount == 0) {
                        defaultScreenTitle
                    } else {
                        resources.getString(R.string.comments_title_with_counter, commentsCount.toString())
                    })
            }
        } else {
            viewReference.consumeIfNotNull {
                setupToolbar(navigationIcon, conversation.title ?: defaultScreenTitle)
            }
        }

        viewReference.consumeIfNotNull {
            updateCommentsCount((commentsCount))
        }
    }

    /**
     * Always clears the reply and edit targets and hides the action bar. clearPost decides only
     * whether the draft text is wiped.
     */
    fun clearUserComment(clearPost: Boolean = true) {
        if (clearPost) {
            newCommentBody = ""
            viewReference.consumeIfNotNull { clearPost() }
        }
        replyCommentId = null
        replyCommentAuthorId = null
        editedCommentId = null
        viewReference.consumeIfNotNull { hideActionBar() }
    }

    private fun updateFeedForSort(sorting: CommentsSorting, shouldRefresh: Boolean) {
        this.sorting = sorting
        // The feed is built with the user id known at this moment. Replies mode ignores the
        // sorting, and the cast throws ClassCastException for any configuration other than
        // RepliesConfiguration.
        feed = if (isCommentsMode) {
            interactor.getComments(configuration.conversationId, this.sorting, authManager.userId)
        } else {
            interactor.getReplies(
                configuration.conversationId, (configuration as RepliesConfiguration).rootCommentsIds, authManager.userId
            )
        }
        if (shouldRefresh) {
            feed.clearCache()
        }
    }

    /**
     * Nothing is tracked when there is no analytics data or when its trackScreenView flag is
     * false.
     */
    private fun trackScreenViewIfNeeded() {
        configuration.analyticsData?.let { analyticsData ->
            if (!analyticsData.trackScreenView) return
            // Inside the callback, the params are converted, the section and any non-null
            // sub-sections are added, and the same params are sent as a screen view event through
            // userEngagementAnalytics.
            analytics.track(ScreenTracker.State.COMMENTS, analyticsData.analyticsTitle) { params ->
                analyticsParamsMapper.convertStateToParams(params.state, params.title, params.data)
                params.data.section(analyticsData.section)
                analyticsData.sectionL1?.let {
                    params.data.sectionL1(it)
                }
                analyticsData.sectionL2?.let {
                    params.data.sectionL2(it)
                }
                analyticsData.sectionL3?.let {
                    params.data.sectionL3(it)
                }
                userEngagementAnalytics.trackEvent(FirebaseScreenViewEvent(params.data))
            }
        }
    }
}

/**
 * Runs the block with the referent as receiver only while it is still reachable. After detachView
 * clears viewReference, every call through it does nothing.
 */
private inline fun <T> WeakReference<T>.consumeIfNotNull(block: T.() -> Unit) {
    get()?.block()
}
