/*
 * Runs the comments screen as the view half of a presenter pair. The presenter pushes list items,
 * draft text, progress, the reply container, the action bar and the user menu through the view
 * methods, and the message box and buttons send input back to it. A keyboard listener lives from
 * onStart to onStop, and the message box follows onResume and onPause. In tab mode, read from the
 * arguments, the toolbar stays hidden and toolbar and status bar setup are skipped.
 */
package com.jalnenix.chelsea.screen.comments

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiAppCompatEditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager

import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.ext.addKeyboardStateListener
import co.ix.chelsea.screens.common.ext.closeKeyboard
import co.ix.chelsea.screens.common.ext.removeKeyboardStateListener
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.common.setupToolbar
import co.ix.chelsea.screens.miniprofile.UserMiniProfile
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract

import com.jalnenix.chelsea.model.CommentWrapper
import com.jalnenix.chelsea.view.EditMessageBoxLegacy
import com.jalnenix.chelsea.view.SafeRecyclerTransition
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.storage.BundlePropertyDelegate

import io.swagger.client.model.Comment

import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

import kotlinx.android.synthetic.main.screen_comments_list.*

open class CommentsScreenFragment : BaseScreenFragment<CommentsScreenContract.Presenter>(), CommentsScreenContract.View {

    override val contentLayout: Int = R.layout.screen_comments_list
    // Receives every list update from setCards, so items go through the loading view rather than
    // straight to the adapter.
    override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

    // Kept between onStart and onStop so that the same instance that was added can be removed.
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    @Inject
    lateinit var miniProfilePresenter: UserMiniProfileContract.Presenter

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration
    // The open mini-profile menu, if any; showUserMenu dismisses it before opening another.
    private var userMenuDialog: UserMiniProfile? = null

    override fun bindViews() {
        super.bindViews()
        recyclerViewConfiguration.configure(recycler_view)
        edit_message_box.setOnSendAction { screenPresenter?.sendComment() }
        edit_message_box.setOnTextEditedAction { screenPresenter?.updateCommentText(it) }
        // Each time the field gains focus, authorisation and verification start again, so every
        // new tap on the box triggers the check.
        edit_message_box.setOnFocusChangedAction { hasFocus ->
            if (hasFocus) {
                screenPresenter?.startAuthorisationAndVerification()
            }
        }

        thread_detail_invisible_auth_verify_button.setOnClickListener { screenPresenter?.startAuthorisationAndVerification() }
        comments_action_close_btn.setOnClickListener { screenPresenter?.cancelCurrentAction() }

        // Tab mode hides the toolbar here, and setupToolbar likewise does nothing in that mode.
        toolbar.visible = !isTabMode
    }

    override fun startEditPost() {
        edit_message_box.requestFocusAndPrint()
    }

    override fun setPost(post: String?) {
        edit_message_box.setMessage(post)
        edit_message_box.enable()
    }

    // Re-enables the box after showProgress, and drops focus so the next tap fires the focus
    // action again.
    override fun clearPost() {
        closeKeyboard(false)
        edit_message_box.clearText()
        edit_message_box.clearFocus()
        edit_message_box.enable()
    }

    override fun setCommentSymbolsLimit(commentSymbolsLimit: Int) {
        edit_message_box.messageSymbolsLimit = commentSymbolsLimit
    }

    override fun showProgress() {
        edit_message_box.showProgress()
    }

    override fun enablePost() {
        edit_message_box.enable()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showAuthVerifyButton(show: Boolean) {
        thread_detail_invisible_auth_verify_button.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showReplyContainer(show: Boolean) {
        val newVisibility = if (show) View.VISIBLE else View.GONE
        // Animates only on a real change, so repeated calls with the same value start no
        // transition.
        if (reply_container.visibility != newVisibility) {
            TransitionManager.beginDelayedTransition(reply_container, null)
            reply_container.visibility = newVisibility
        }
    }

    override fun setCards(items: List<Any>) {
        loadingViewDelegate.setItems(items)
    }

    override fun scrollToComment(comment: Comment) {
        recycler_view.apply {
            // Runs in a posted callback, so the lookup happens after work already queued on the
            // view. A comment missing from the adapter gives -1, which is dropped, and nothing
            // scrolls.
            post {
                (adapter as ListDelegateAdapter<*>)
                        .items
                        .asSequence()
                        .indexOfFirst { it is CommentWrapper && it.comment.id == comment.id }
                        .takeIf { it != -1 }
                        ?.let { commentPosition ->
                            val firstCommentPosition =
                                    (layoutManager as LinearLayoutManager)
                                            .findFirstVisibleItemPosition()
                            // Example: with the first visible item at 4, a comment at 3 is
                            // scrolled to directly. A comment at 10 aims at 11, or at itemCount -
                            // 1 when 11 is past the end. If no item is visible, the first position
                            // is -1, so the else branch is taken.
                            if (commentPosition <= firstCommentPosition) {
                                scrollToPosition(commentPosition)
                            } else {
                                // Scroll one item past the comment so it ends up fully visible
                                adapter?.itemCount?.let { itemCount ->
                                    scrollToPosition(
                                            (commentPosition + 1).takeIf { it < itemCount } ?: itemCount - 1)
                                }
                            }
                        }
            }
        }
    }

    override fun showUserMenu() {
        // Without a context no menu is shown and the previous one stays open.
        context?.let {
            userMenuDialog?.dismiss()
            val userMiniProfile =
                    UserMiniProfile(
                            it,
                            miniProfilePresenter)
            // Tells the presenter the menu is closed and drops the reference, however the dialog
            // was dismissed, unless a newer menu has replaced it meanwhile.
            userMiniProfile.setOnDismissListener {
                // The identity check keeps a replaced dialog's late dismissal from closing or
                // clearing the newer menu.
                if (userMenuDialog === userMiniProfile) {
                    screenPresenter?.onUserMenuClosed()
                    userMenuDialog = null
                }
            }
            // The keyboard is closed first so it does not cover the dialog.
            closeKeyboard(false)
            userMiniProfile.show()
            userMenuDialog = userMiniProfile
        }
    }

    override fun closeUserMenu() {
        // Cleanup, notifying the presenter and clearing the reference, is left to the dismiss
        // listener set in showUserMenu.
        userMenuDialog?.dismiss()
    }

    override fun showPostMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onResume() {
        super.onResume()
        edit_message_box.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Only the flag is reset here, while resuming goes through the box's own onResume.
        edit_message_box.resumed = false
    }

    override fun setupToolbar(iconRes: Int, title: String?) {
        if (!isTabMode) {
            (this as Fragment).setupToolbar(iconRes, title = title)
        }
    }

    override fun setupStatusBar(colorRes: Int) {
        // statusBarColor needs Lollipop; in tab mode the window is left untouched.
        if (isTabMode || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        activity?.window?.run {
            // The translucent flag must be cleared and system bar backgrounds drawn, or the colour
            // set below has no effect.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(requireContext(), colorRes)
        }
    }

    override fun updateCommentsCount(commentsCount: Int) {
    }

    override fun onStart() {
        super.onStart()
        // When the keyboard closes, the inner edit field loses focus, so reopening it refocuses
        // the field and runs the authorisation check again.
        keyboardListener = activity?.addKeyboardStateListener(R.id.comments_screen_container) { isOpen ->
            if (!isOpen) {
                edit_message_box.findViewById<EmojiAppCompatEditText>(R.id.edit_message).clearFocus()
            }
        }
    }

    override fun onStop() {
        // Removed before super.onStop, while the activity is still reachable through the fragment.
        keyboardListener?.let { keyboardListener ->
            activity?.removeKeyboardStateListener(R.id.comments_screen_container, keyboardListener)
        }
        super.onStop()
    }

    override fun setSwipeRefreshLayoutEnabled(enabled: Boolean) {
        swipe_to_refresh_layout.isEnabled = enabled
    }

    override fun showActionBar(iconRes: Int, title: String, description: String) {
        comments_action_title.text = title
        comments_action_description.text = description
        comments_action_icon.setImageResource(iconRes)

        // A transition runs only when the group was hidden, so updating the text of a visible bar
        // does not animate; hideActionBar hides it with no transition.
        if (comments_action_group.visibility != View.VISIBLE) {
            TransitionManager.beginDelayedTransition(comments_screen_container, SafeRecyclerTransition())
            comments_action_group.visibility = View.VISIBLE
        }
    }

    override fun hideActionBar() {
        comments_action_group.visibility = View.GONE
    }

    // Read afresh on each access. Missing arguments fall back to an empty bundle, which gives
    // false.
    val isTabMode: Boolean
        get() = CommentsScreenFragment.Arguments(arguments ?: Bundle()).isTabMode

    // Typed view of the fragment's arguments bundle; isTabMode reads false unless it was set.
    class Arguments(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {
        var isTabMode: Boolean by default(false)
    }
}
