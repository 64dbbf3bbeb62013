package com.jalnenix.chelsea.screen.chatcarcass

import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import io.reactivex.functions.Consumer

/**
 * Passes every notifications update straight to the presenter.
 */
class NotificationsConsumer<T : Any>(private val presenter: ChatPresenter<*>) : Consumer<ChatAlertsManager.Notifications> {

  override fun accept(it: ChatAlertsManager.Notifications) {
    presenter.onNotificationsUpdated(it)
  }
}
