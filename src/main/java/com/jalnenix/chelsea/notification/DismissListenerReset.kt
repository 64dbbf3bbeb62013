/*
 * An Action that removes the custom listener from the Braze in-app message manager by setting
 * null.
 */
package com.jalnenix.chelsea.notification

import com.appboy.ui.inappmessage.AppboyInAppMessageManager

import io.reactivex.functions.Action

object DismissListenerReset : Action {
    override fun run() {
        AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(null)
    }
}
