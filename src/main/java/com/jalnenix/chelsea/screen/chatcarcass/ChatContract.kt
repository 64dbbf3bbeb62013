/*
 * Defines the two sides of the chat screen's presenter and view pair. The view and its scroll, tap
 * and input helpers report events to the presenter. The presenter answers through the view's
 * commands, which render the list, the input box, alerts and the keyboard. The list is always
 * replaced whole through setItems, together with a position strategy the presenter chooses for
 * that update.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.view.paging.OnRecyclerViewLastItemVisibleListener
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract
import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatBottomMessageDelegateItem
import com.jalnenix.common.base.mvp.MvpPresenter

interface ChatContract {

    enum class PositionStrategy {
        KEEP_VISIBLE_MESSAGES_WINDOW,
        KEEP_ADAPTER_POSITION,
        UNDEFINED
    }

    /**
     * A presenter is also the listener for the list's last visible item and for reports from the
     * mini profile, so one object can be handed to both the chat list and the mini profile.
     */
    interface Presenter<T : View> : MvpPresenter<T>, OnRecyclerViewLastItemVisibleListener, UserMiniProfileContract.OnReportListener {
        /**
         * ChatItemVisibilityListener calls this on each scroll event that yields a visible item
         * range, passing that range's first and last bounds.
         */
        fun onVisibleItemRangeChanged(first: Int, last: Int)
        fun onAboveVerticalScrollOffsetThreshold()
        fun onBelowVerticalScrollOffsetThreshold()

        fun onVerificationGateClicked()

        fun onReplyAlertClicked()
        fun onAdminAnnouncementAlertClicked()

        fun onMessageBoxFocused()
        fun onUserMenuClosed()
        fun onScrollDownClicked()

        //region interactions
        fun onMessageOptionsClicked(message: ChatMessage)
        fun editMessage(messageText: String)
        fun cancelReply()
        fun sendMessage()
        fun removeMessage(message: ChatMessage)
        //endregion

        fun onMessageReplyClicked(message: ChatMessage)
        fun onBottomMessageButtonClicked(item: ChatBottomMessageDelegateItem)
    }

    interface View : LoadingView {
        fun setInputFieldSymbolsLimit(limit: Int)
        /**
         * The items are typed Any because one list mixes chat messages with other row models, such
         * as the bottom row item; each is drawn by a delegate registered in ChatModule.
         */
        fun setItems(items: List<Any>, strategy: PositionStrategy)
        fun setSendButtonEnabled(enabled: Boolean)
        fun updateScrollDownButtonVisibility(visible: Boolean)
        fun closeKeyboard()
        fun showUserMenu()
        fun closeUserMenu()
        fun openKeyboard()
        fun scrollToReply(position: Int)
        fun disableMode()
        fun updateRepliesAlert(replies: Int)
        fun editMode(text: String?)
        fun sendMode()
        fun clearPost()
        fun updateNewPostsButtonVisibility(visible: Boolean)
        fun updateVerificationGateVisibility(visible: Boolean)
        fun updateAdminAnnouncementAlertVisibility(visible: Boolean)
        fun scrollToNewest()
        fun showReportedMessage(message: CharSequence)
    }
}
