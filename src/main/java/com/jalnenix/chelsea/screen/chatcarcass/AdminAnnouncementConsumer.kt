package com.jalnenix.chelsea.screen.chatcarcass

import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import io.reactivex.functions.Consumer

internal class AdminAnnouncementConsumer<T : Any>(private val presenter: ChatPresenter<*>) : Consumer<Optional<ChatAlertsManager.Announcement>> {
  override fun accept(it: Optional<ChatAlertsManager.Announcement>) {
    // An empty Optional clears the announcement by storing null.
    presenter.adminAnnouncement = it.toNullable()
  }
}
