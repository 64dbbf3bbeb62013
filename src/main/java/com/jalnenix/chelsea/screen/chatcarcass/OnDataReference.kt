package com.jalnenix.chelsea.screen.chatcarcass

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

/**
 * A callable reference bound to a presenter that stands in for its onData. Name, owner and
 * signature describe that method.
 */
internal class OnDataReference(presenter: ChatPresenter<*>) : FunctionReference(1, presenter), Function1<ChatPresenter.ChatMode, Unit> {
  override fun invoke(chatMode: ChatPresenter.ChatMode) {
    with(receiver as ChatPresenter<*>) {
      view?.onLoaded()
      // The argument is true once no older page remains.
      view?.onNextPageLoading(!chatMode.hasOlderPage)
      displayChat(chatMode)
    }
  }

  override val name: String = "onData"
  override fun getOwner(): KDeclarationContainer = ChatPresenter::class
  override fun getSignature(): String = "onData(Lcom/jalnenix/chelsea/screen/chatcarcass/ChatPresenter\$ChatMode;)V"
}
