/*
 * Defines the MVP contract for the comments screen. The presenter drives the View through the card
 * list, toolbar, action bar, post input, reply container and user menu. The presenter receives
 * user actions from list rows and the input field.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.view.paging.OnRecyclerViewLastItemVisibleListener
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter
import io.swagger.client.model.Comment
import io.swagger.client.model.CommentsSorting

interface CommentsScreenContract {
    interface View : LoadingView {
        fun setupToolbar(titleRes: Int, title: String?)
        /**
         * Cards are untyped because the list mixes row kinds; each item is matched to a row by the
         * adapter delegates registered in the screen module.
         */
        fun setCards(cards: List<Any>)
        fun scrollToComment(comment: Comment)
        fun showActionBar(
                statusTextRes: Int,
                actionText: String,
                secondActionText: String)
        fun hideActionBar()
        fun setPost(text: String?)
        fun clearPost()
        fun enablePost()
        fun showPostMessage(message: String)
        fun startEditPost()
        fun setCommentSymbolsLimit(limit: Int)
        fun showReplyContainer(isVisible: Boolean)
        fun updateCommentsCount(countValue: Int)
        fun setupStatusBar(colorFrom: Int)
        fun setSwipeRefreshLayoutEnabled(isEnabled: Boolean)
        fun showProgress()
        fun showAuthVerifyButton(isUserVerified : Boolean)
        fun showUserMenu()
        fun closeUserMenu()
    }

    /**
     * The presenter also acts as the last-visible-item paging listener, the report listener and
     * the refresh target, so it can be passed directly wherever those roles are expected.
     */
    interface Presenter : MvpPresenter<View>,
            OnRecyclerViewLastItemVisibleListener,
            UserMiniProfileContract.OnReportListener,
            RefreshableMvpPresenter {
        fun deleteComment(comment: Comment)
        fun updateCommentText(text: String)

        /**
         * Own comments and other users' comments both reach this method, through separate callback
         * objects.
         */
        fun activateReplyCommentMode(comment: Comment)
        fun activateUpdateCommentMode(comment: Comment)

        fun cancelCurrentAction()
        fun sendComment()
        fun sortBy(sorting: CommentsSorting)
        fun likeComment(comment: Comment)
        fun startAuthorisationAndVerification()
        fun onUserMenuClosed()
        fun onCommentOptionsClicked(comment: Comment)
    }
}
