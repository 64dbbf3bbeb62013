package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface
import com.jalnenix.chelsea.model.chat.ChatMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class RemoveMessageClickListener(private val presenter: ChatPresenter<*>,
                                          private val message: ChatMessage) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    // Tracking runs before the user id check, so it is recorded even when no delete request is
    // sent.
    presenter.trackDeleteMessage(message)
    presenter.trackMessageAction("delete", message.id)
    val userId = presenter.authManager.userId
    if (userId != null) {
      presenter.disposables.add(presenter.interactor.deleteMessage(userId, message.id).subscribeOn(
        Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ presenter.swipeItemManager.closeAllItems(false) }, { throwable -> presenter.onError(throwable, "Failed to delete post!") }))
    } else {
      // Without a signed-in user no request is made and an AuthorizationException is reported
      // instead.
      presenter.onError(ChatPresenter.AuthorizationException(), "Failed to delete post!")
    }
  }
}
