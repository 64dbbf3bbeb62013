/*
 * Forwards Braze in-app message dismissals to the supplied callback and ignores which message was
 * dismissed; other callbacks keep the inherited default behaviour.
 */
package com.jalnenix.chelsea.notification

import com.appboy.models.IInAppMessage
import com.appboy.ui.inappmessage.listeners.AppboyDefaultInAppMessageManagerListener

class BrazeInAppMessageListener(
    private val onInAppMessageDismissed: () -> Unit
) : AppboyDefaultInAppMessageManagerListener() {
    override fun onInAppMessageDismissed(inAppMessage: IInAppMessage?) {
        onInAppMessageDismissed.invoke()
    }
}
