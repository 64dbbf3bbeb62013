package com.jalnenix.chelsea.screen.chatcarcass

/**
 * Opens the keyboard through the presenter's view. It does nothing while no view is attached.
 */
internal class OpenKeyboardAction(val action: VerificationGateClickedAction) : () -> Unit {

  override fun invoke() {
    action.presenter.view?.openKeyboard()
  }
}
