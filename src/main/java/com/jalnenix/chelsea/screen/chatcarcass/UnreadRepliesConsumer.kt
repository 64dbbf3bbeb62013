package com.jalnenix.chelsea.screen.chatcarcass

import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import io.reactivex.functions.Consumer

class UnreadRepliesConsumer<T : Any>(private val presenter: ChatPresenter<*>) : Consumer<ChatAlertsManager.UnreadReplies> {

  override fun accept(unreadReplies: ChatAlertsManager.UnreadReplies) {
    // The next page is requested while fewer than 50 replies are held and a cursor remains.
    if (unreadReplies.replies.size < 50 && unreadReplies.repliesCursor != null) {
      presenter.disposables.add(
        presenter.interactor.loadNextUserNotificationsPage(
          unreadReplies.repliesCursor
        )
      )
    }
    // The replies are stored straight away without waiting for that page.
    presenter.unreadReplies = unreadReplies.replies
  }
}
