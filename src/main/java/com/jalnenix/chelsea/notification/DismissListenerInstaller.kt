package com.jalnenix.chelsea.notification

import com.appboy.ui.inappmessage.AppboyInAppMessageManager

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Installs a Braze in-app message listener that calls [dismissAction] when a message is dismissed.
 */
class DismissListenerInstaller<T>(val dismissAction: () -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        val disposable = value as Disposable
        val inAppMessageManager = AppboyInAppMessageManager.getInstance()
        // The manager holds one custom listener, so this replaces any earlier one.
        // DismissListenerReset clears it.
        inAppMessageManager.setCustomInAppMessageManagerListener(
            BrazeInAppMessageListener(
                onInAppMessageDismissed = DismissCallback(outer = this)
            )
        )
    }
}
