package com.jalnenix.chelsea.screen.chatcarcass

import io.reactivex.functions.Consumer

internal class HasDeferredMessagesConsumer<T : Any>(private val presenter: ChatPresenter<*>) : Consumer<Boolean> {
  override fun accept(it: Boolean) {
    // Only true shows the badge. False leaves it unchanged.
    if (it) {
      presenter.hasNewPosts = presenter.hasNewPosts.copy(isBadgeVisible = true)
      presenter.updateFastScrollButtons()
    }
  }
}
