/*
 * A base chat screen fragment that shows chat items in a RecyclerView and forwards message box,
 * alert and button events to a presenter. New items come through setItems, which either swaps them
 * in directly or computes a DiffUtil result on a background thread and applies it on the main
 * thread. After each update, and after the list's height settles, the visible item range is sent
 * to the presenter on the next pre-draw. The message box moves between edit, send and disabled
 * modes. Subscriptions and the report animation are released in onDestroyView, and the keyboard
 * listener lives from onStart to onStop.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.getSystemService
import androidx.emoji.widget.EmojiAppCompatEditText
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import co.ix.chelsea.screens.common.ext.addKeyboardStateListener
import co.ix.chelsea.screens.common.ext.closeKeyboard
import co.ix.chelsea.screens.common.ext.visibleItemsRange
import co.ix.chelsea.screens.common.ext.removeKeyboardStateListener
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.fragment.LoadableFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.miniprofile.UserMiniProfile
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.matchcenter.tabs.chat.ChatDiffUtilCallback
import com.jalnenix.chelsea.view.DisableTextWatcher
import com.jalnenix.chelsea.view.animation.SimpleAnimatorListener
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.screen_chat_carcass.*
import timber.log.Timber
import javax.inject.Inject

abstract class ChatFragment<V : ChatContract.View, T : ChatContract.Presenter<V>> :
	LoadableFragment<T>(), ChatContract.View {

	/**
	 * Extra pixels subtracted in scrollToReply; it is lazy because resources can only be read once
	 * the fragment is attached.
	 */
	private val replyVisibilityOffset by lazy {
		resources.getDimensionPixelOffset(R.dimen.chat_reply_alert_offset)
	}

	/**
	 * Handed to every UserMiniProfile dialog that showUserMenu creates.
	 */
	@Inject
	lateinit var miniProfilePresenter: UserMiniProfileContract.Presenter

	@Inject
	lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

	/**
	 * Holds the running diff computation. Each setItems call disposes it first, so an older diff
	 * result is never applied over newer items. It starts as an empty instance so dispose can be
	 * called before any work has started.
	 */
	private var computeDiffResultDisposable: Disposable =
			EmptyDisposable.INSTANCE
	private var recyclerHeightDisposable: Disposable =
			EmptyDisposable.INSTANCE
	/**
	 * Receives the list's new height from the layout change listener in bindViews.
	 */
	private val recyclerHeightSubject = PublishSubject.create<Int>()
	private var userMenuDialog: UserMiniProfile? = null
	private var reportMessageAnimator: ViewPropertyAnimator? = null

	private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

	override val contentLayout: Int = R.layout.screen_chat_carcass

	override val loadingViewDelegate: RecyclerFragmentLoadingView = RecyclerFragmentLoadingView(this)

	override fun bindViews() {
		super.bindViews()
		recyclerViewConfiguration.configure(recycler_view)

		edit_message_box.setOnSendAction { screenPresenter?.sendMessage() }
		edit_message_box.setOnReplyCancelAction { screenPresenter?.cancelReply() }
		edit_message_box.setOnFocusChangedAction { hasFocus -> onMessageBoxFocused(hasFocus) }
		edit_message_box.setOnTextEditedAction { text -> screenPresenter?.editMessage(text) }

		chat_scroll_down.setOnClickListener { screenPresenter?.onScrollDownClicked() }
		chat_new_posts.setOnClickListener { screenPresenter?.onScrollDownClicked() }
		chat_alert_replies.setOnClickListener { screenPresenter?.onReplyAlertClicked() }
		chat_alert_admin_announcement.setOnClickListener { screenPresenter?.onAdminAnnouncementAlertClicked() }

		// throttleWithTimeout emits only after 500 ms with no new height, so a burst of layout
		// passes leads to a single range report.
		recyclerHeightDisposable = recyclerHeightSubject
				.throttleWithTimeout(500, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({

					val recyclerView = recycler_view
					// The range is read on the next pre-draw so it reflects the finished layout.
					// The listener removes itself to fire only once, and the isAlive check skips
					// removal on an observer that is no longer alive.
					recyclerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
						override fun onPreDraw(): Boolean {
							recyclerView.viewTreeObserver.takeIf { it.isAlive }?.removeOnPreDrawListener(this)

							val range = recyclerView.visibleItemsRange
							if (range != null) {
								screenPresenter?.onVisibleItemRangeChanged(range.first, range.second)
							}

							return true
						}
					})
				}, {
					Timber.e(it)
				})

		// Only height changes are forwarded; the old height is oldBottom - oldTop, so a pure move
		// with the same height is ignored.
		recycler_view.addOnLayoutChangeListener { view, _, _, _, _, _, oldTop, _, oldBottom ->
			if (view.height != oldBottom - oldTop) {
				recyclerHeightSubject.onNext(view.height)
			}
		}

		chat_invisible_verification_gate.setOnClickListener { screenPresenter?.onVerificationGateClicked() }
	}

	override fun clearPost() {
		edit_message_box.setMessage(null)
		// Clearing the post also hides any reply header.
		edit_message_box.findViewById<Group>(R.id.reply_group).visible = false
	}

	override fun closeKeyboard() {
		closeKeyboard(false)
	}

	override fun closeUserMenu() {
		userMenuDialog?.dismiss()
	}

	override fun disableMode() {
		edit_message_box.visibility = View.GONE
	}

	override fun editMode(replyAuthorName: String?) {
		edit_message_box.run {
			visibility = View.VISIBLE
			findViewById<EmojiAppCompatEditText>(R.id.edit_message).isEnabled = true
			isTextInputDisabled = false

			// Removes the DisableTextWatcher that sendMode added, so typing works again.
			disableTextWatcher?.let {
				findViewById<EmojiAppCompatEditText>(R.id.edit_message).removeTextChangedListener(it)
				disableTextWatcher = null
			}

			updateMessageSymbolsLimit(defaultMessageSymbolsLimit)
			this@ChatFragment.resources.getString(R.string.chat_text_area)?.let {
				findViewById<EmojiAppCompatEditText>(R.id.edit_message).hint = it
			}

			findViewById<ImageView>(R.id.send_button).visibility = View.VISIBLE
			findViewById<ProgressBar>(R.id.send_progress).visibility = View.GONE

			// Refreshes the symbol counter for the text already present; null text counts as 0.
			updateSymbolsLimit(findViewById<EmojiAppCompatEditText>(R.id.edit_message).text?.length ?: 0, messageSymbolsLimit)

			// With an author name the reply header shows it through the format string; with null
			// the header is hidden.
			replyAuthorName?.let {
				findViewById<Group>(R.id.reply_group).visible = true
				findViewById<TextView>(R.id.reply_author).text =
						resources.getString(R.string.chat_reply_author_format, it)
			} ?: run { findViewById<Group>(R.id.reply_group).visible = false }
		}
	}

	/**
	 * Offset below the top alert. The admin announcement takes precedence over the replies alert
	 * when it is visible.
	 */
	open val scrollOffsetForTarget: Int
		get() = if (chat_alert_admin_announcement.visible) chat_alert_admin_announcement.bottom else chat_alert_replies.bottom

	override fun onDestroyView() {
		// Cleanup runs before super so callbacks do not reach views that are being torn down.
		reportMessageAnimator?.cancel()
		recyclerHeightDisposable.dispose()
		computeDiffResultDisposable.dispose()
		super.onDestroyView()
	}

	open fun onMessageBoxFocused(hasFocus: Boolean) {
		if (hasFocus) {
			screenPresenter?.onMessageBoxFocused()
		}
	}

	override fun onPause() {
		super.onPause()
		// With resumed false, openKeyboard stores a request instead of showing the soft input.
		edit_message_box.resumed = false
	}

	override fun onResume() {
		super.onResume()
		edit_message_box.onResume()
	}

	override fun onStart() {
		super.onStart()
		// The listener is attached to R.id.coordinator; when the keyboard closes, the message
		// field loses focus.
		keyboardListener = activity?.addKeyboardStateListener(R.id.coordinator) { keyboardOpened ->
			if (!keyboardOpened) {
				edit_message_box.findViewById<EmojiAppCompatEditText>(R.id.edit_message).clearFocus()
			}
		}
	}

	override fun onStop() {
		// Unregisters the listener added in onStart. The field itself is not cleared.
		keyboardListener?.let { listener ->
			activity?.removeKeyboardStateListener(R.id.coordinator, listener)
		}
		super.onStop()
	}

	override fun openKeyboard() {
		edit_message_box.run {
			val editMessage = findViewById<EmojiAppCompatEditText>(R.id.edit_message)
			editMessage.requestFocus()
			// Moves the cursor to the end of the existing text.
			editMessage.setSelection(editMessage.text?.length ?: 0)

			// The input method is only asked to show while the box is resumed; otherwise the
			// request is recorded in openKeyboardOnResume.
			if (resumed) {
				openKeyboardOnResume = false

				context.getSystemService<InputMethodManager>()
						?.showSoftInput(editMessage, InputMethodManager.SHOW_IMPLICIT)
			} else {
				openKeyboardOnResume = true
			}
		}
	}

	override fun scrollToNewest() {
		// Posting runs the scroll after pending layout work, so position 0 matches the latest
		// items.
		recycler_view.post {
			recycler_view.scrollToPosition(0)
		}
	}

	override fun scrollToReply(position: Int) {
		// Example: height 1000, scrollOffsetForTarget 120 and replyVisibilityOffset 40 give
		// topOffset 840, which places the reply's start edge 840 px from the list's start.
		val topOffset: Int = recycler_view.height - scrollOffsetForTarget - replyVisibilityOffset

		(recycler_view.layoutManager as? LinearLayoutManager)?.apply {
			scrollToPositionWithOffset(position, topOffset)
		}
	}

	override fun sendMode() {
		edit_message_box.run {
			isTextInputDisabled = true

			limitTextWatcher?.let {
				findViewById<EmojiAppCompatEditText>(R.id.edit_message).removeTextChangedListener(it)
			}
			limitTextWatcher = null

			// A watcher is added only when none is present, so repeated sendMode calls do not
			// stack watchers.
			disableTextWatcher ?: DisableTextWatcher().also {
				disableTextWatcher = it
				findViewById<EmojiAppCompatEditText>(R.id.edit_message).addTextChangedListener(it)
			}

			findViewById<ImageView>(R.id.send_button).visibility = View.GONE
			findViewById<ProgressBar>(R.id.send_progress).visibility = View.VISIBLE
		}
	}

	override fun setInputFieldSymbolsLimit(limit: Int) {
		edit_message_box.setInputSymbolsLimit(limit)
	}

	override fun setItems(items: List<Any>, positionStrategy: ChatContract.PositionStrategy) {
		// Direct swap when the first visible position is 0 or -1 (at the newest item, or an empty
		// list) and the strategy is not KEEP_VISIBLE_MESSAGES_WINDOW, or whenever the strategy is
		// KEEP_ADAPTER_POSITION. Example: first visible 5 with KEEP_VISIBLE_MESSAGES_WINDOW takes
		// the diff branch, and first visible 0 with KEEP_ADAPTER_POSITION swaps directly.
		if (((recycler_view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() <= 0
						&& positionStrategy != ChatContract.PositionStrategy.KEEP_VISIBLE_MESSAGES_WINDOW)
				|| positionStrategy == ChatContract.PositionStrategy.KEEP_ADAPTER_POSITION
		) {
			// Cancels any diff still running so its result cannot later replace these items.
			computeDiffResultDisposable.dispose()
			loadingViewDelegate.setItems(items)
			recycler_view.apply {
				viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
					override fun onPreDraw(): Boolean {
						viewTreeObserver.takeIf { it.isAlive }?.removeOnPreDrawListener(this)

						val range = recycler_view.visibleItemsRange
						if (range != null) {
							screenPresenter?.onVisibleItemRangeChanged(range.first, range.second)
						}

						return true
					}
				})
			}
		} else {
			computeDiffResultDisposable.dispose()
			// The diff compares the adapter's current items with the new list on the computation
			// scheduler. Both the diff and the new items are applied on the main thread.
			computeDiffResultDisposable = Single
					.fromCallable {
						DiffUtil.calculateDiff(ChatDiffUtilCallback(loadingViewDelegate.getItems<Any>(), items))
					}
					.subscribeOn(Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({ diff ->
						loadingViewDelegate.setItems(items, diff)
						val recyclerView = recycler_view
						recyclerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
							override fun onPreDraw(): Boolean {
								recyclerView.viewTreeObserver.takeIf { it.isAlive }?.removeOnPreDrawListener(this)

								val range = recyclerView.visibleItemsRange
								if (range != null) {
									screenPresenter?.onVisibleItemRangeChanged(range.first, range.second)
								}

								return true
							}
						})
					}, {
						// Errors are only logged, and the adapter keeps its previous items.
						Timber.e(it)
					})
		}
	}

	override fun setSendButtonEnabled(enabled: Boolean) {
		edit_message_box.isSendButtonEnabled = enabled
	}

	override fun showReportedMessage(message: CharSequence) {
		chat_reports_text.text = message
		// The view starts fully transparent and any running fade is cancelled, so a new message
		// always restarts from a fade-in.
		chat_reports.alpha = 0f

		reportMessageAnimator?.cancel()
		reportMessageAnimator = chat_reports
				.animate()
				.setStartDelay(0)
				.alpha(1f)
				.setListener(object : SimpleAnimatorListener() {
					override fun onAnimationStart(animation: Animator) {
						chat_reports?.visible = true
					}

					// After the fade-in, a fade-out starts 3 s later. The view is hidden when that
					// fade ends or is cancelled, for example by a newer message or by
					// onDestroyView.
					override fun onAnimationEnd(animation: Animator) {
						chat_reports.alpha = 1f
						reportMessageAnimator?.cancel()
						reportMessageAnimator = chat_reports
								?.animate()
								?.setStartDelay(3_000L)
								?.alpha(0f)
								?.setListener(object : SimpleAnimatorListener() {

									override fun onAnimationEnd(animation: Animator) {
										chat_reports?.visible = false
									}

									override fun onAnimationCancel(animation: Animator) {
										chat_reports?.visible = false
									}
								})
						reportMessageAnimator?.start()
					}
				})

		reportMessageAnimator?.start()
	}

	override fun showUserMenu() {
		context?.let { context ->
			userMenuDialog?.dismiss()
			// Only one menu is open at a time. The old one is dismissed first; its dismiss
			// listener only acts while its dialog is still the current one.
			userMenuDialog = UserMiniProfile(context, miniProfilePresenter).apply {
				setOnDismissListener {
					if (userMenuDialog === this@apply) {
						screenPresenter?.onUserMenuClosed()
						userMenuDialog = null
					}
				}
				// The keyboard is closed before the dialog is shown.
				this@ChatFragment.closeKeyboard(false)
				show()
			}
		}
	}

	override fun updateAdminAnnouncementAlertVisibility(visible: Boolean) {
		chat_alert_admin_announcement.visible = visible
	}

	override fun updateNewPostsButtonVisibility(visible: Boolean) {
		chat_new_posts.visible = visible
	}

	override fun updateRepliesAlert(repliesCount: Int) {
		// The alert is hidden at 0, but its text is still updated; the plural form is chosen by
		// repliesCount.
		chat_alert_replies.visible = repliesCount > 0
		chat_alert_replies_text.text = resources.getQuantityString(R.plurals.unread_reply_bubble, repliesCount, repliesCount)
	}

	override fun updateScrollDownButtonVisibility(visible: Boolean) {
		chat_scroll_down.visible = visible
	}

	override fun updateVerificationGateVisibility(visible: Boolean) {
		// GONE removes the gate from layout entirely, so it takes no clicks while hidden.
		chat_invisible_verification_gate.visibility = if (visible) View.VISIBLE else View.GONE
	}
}
