package com.jalnenix.chelsea.screen.chatcarcass

/**
 * Forwards to the wrapped action and adds no behaviour of its own.
 */
internal class VerifiedActionWrapper(private val verifiedAction: () -> Unit) : () -> Unit {

  override fun invoke() {
    verifiedAction.invoke()
  }
}
