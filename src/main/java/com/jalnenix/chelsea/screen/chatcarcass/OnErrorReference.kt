package com.jalnenix.chelsea.screen.chatcarcass

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer
import timber.log.Timber

internal class OnErrorReference(presenter: ChatPresenter<*>) : FunctionReference(1, presenter), Function1<Throwable, Unit> {
  override fun invoke(throwable: Throwable) {
    val presenter = receiver as ChatPresenter<*>
    Timber.e(throwable)
    // The list is cleared before the error state shows, so stale items never stay visible.
    presenter.view?.setItems(emptyList(), ChatContract.PositionStrategy.UNDEFINED)
    presenter.view?.onError()
  }

  override val name: String = "onError"
  override fun getOwner(): KDeclarationContainer = ChatPresenter::class
  override fun getSignature(): String = "onError(Ljava/lang/Throwable;)V"
}
